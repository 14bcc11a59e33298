/*
 * Validates the locale property, with the JVM default locale's string taken as the fallback when
 * the validator is built. For a missing value, the superclass isValid first tries the request's
 * locale from getRequestDefault, then that fallback. A value passes when LocaleValidatorHelper
 * returns a non-null locale for it.
 */
package com.ibm.ilel.seedlist.service.valid.imp;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.service.actions.Action;
import com.ibm.ilel.seedlist.service.valid.util.LocaleValidatorHelper;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * Validates the locale parameter
 */
public class LocaleValidator extends DefaultValueValidator {

	private static final String CLASSNAME = LocaleValidator.class.getName();
	private static final Logger logger = Logger.getLogger( CLASSNAME );

	public LocaleValidator( Action.ActionProperty prop ) throws SeedlistException {
		// The superclass constructor throws if the helper does not accept the JVM default's
		// string.
		super( prop, Locale.getDefault().toString() );
	}
	
	protected String getRequestDefault(HttpServletRequest request) {
		// The servlet container gives the preferred Accept-Language locale, or the server default
		// if the header is absent. toString gives a form like "en_US".
		Locale l = request.getLocale();
		return l == null ? null : l.toString(); 
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ilel.seedlist.service.valid.imp.DefaultValueValidator#isValidValue(java.lang.String)
	 */
	@Override
	protected boolean isValidValue(String value) {
		if ( logger.isLoggable(Level.FINER) ) {
			logger.entering( CLASSNAME, "isValidValue", new Object [] {getName(), value});
		}
		// Only a non-null result from the helper counts as valid.
		return (LocaleValidatorHelper.getLocaleFromISOCode(value) != null);
	}
	
}
