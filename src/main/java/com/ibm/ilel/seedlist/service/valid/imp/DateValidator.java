/*
 * Checks an optional date property. An absent or empty value passes and the properties are left
 * unchanged. Otherwise the value must parse with a pattern of ISO-style local date-time followed
 * by a numeric zone offset such as +0100.
 */
package com.ibm.ilel.seedlist.service.valid.imp;

import com.ibm.ilel.seedlist.service.actions.Action;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * Validates date format
 */
public class DateValidator extends BaseValidator {
	
	private static final String CLASSNAME = DateValidator.class.getName();
	private static final Logger logger = Logger.getLogger( CLASSNAME );

	public DateValidator(Action.ActionProperty prop) {
		super(prop);
		if ( logger.isLoggable(Level.FINER) ) {
			logger.entering( CLASSNAME, "DateValidator", getName() );
		}
	}

	public boolean isValid(Properties props, HttpServletRequest request) {
        final String methodName = "isValid";
		String propValue = props.getProperty(getName());
		if ( logger.isLoggable(Level.FINER) ) {
			logger.entering( CLASSNAME, methodName, new Object [] {getName(), propValue});
		}
		if (!isPropertyDefined(propValue)) { 
			return true; 
		}
		// A new formatter is created on each call, because SimpleDateFormat instances are not
		// thread-safe.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		try {
			// parse(String) is lenient by default, and it succeeds once a leading part of the text
			// matches the pattern. Out-of-range fields roll over and trailing text is ignored
			// rather than rejected.
			dateFormat.parse(propValue);
			return true;
		} catch (ParseException pex) {
			if ( logger.isLoggable(Level.FINER) ) {
				logger.exiting( CLASSNAME, methodName, "Can't parse date " + propValue );
			}
		}		
		return false;
	}
}
