package com.ibm.ilel.seedlist.service.valid.imp;

import com.ibm.ilel.seedlist.service.actions.Action;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * Validation of incoming gzip encoding. This validator only requires that if a gzip property is defined
 * that 'gzip' is the value. 
 */
public class GzipValidator extends BaseValidator {

	private static final String CLASSNAME = GzipValidator.class.getName();
	private static final Logger logger = Logger.getLogger( CLASSNAME );

	public static final String ENCODING = "gzip";

	public GzipValidator( Action.ActionProperty prop ) {
		super(prop);
	}

	public boolean isValid(Properties props, HttpServletRequest request) {
        final String methodName = "isValid";
		if ( logger.isLoggable(Level.FINER) ) {
			logger.entering( CLASSNAME, methodName, new Object [] {getName(), props.getProperty(getName())});
		}
		String param = props.getProperty(getName());

    	// The property is optional, so an absent or empty value passes.
    	if ( !isPropertyDefined( param ) ) { return true; }

    	// Matching ignores case, so "GZIP" passes. The value in props is left as sent.
    	if ( !param.equalsIgnoreCase(ENCODING) ) {
			return false;
		}
		
		return true;
	}
}
