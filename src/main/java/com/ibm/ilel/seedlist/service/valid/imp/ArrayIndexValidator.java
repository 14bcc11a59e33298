/*
 * Accepts values that parse as a non-negative int. The default comes from the servlet context and
 * must pass the same check when the validator is built.
 */
package com.ibm.ilel.seedlist.service.valid.imp;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.service.actions.Action;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;

/**
 * Validates whether the array index is correct.
 */
public class ArrayIndexValidator extends DefaultValueValidator {
	private static final String CLASSNAME = ArrayIndexValidator.class.getName();
	private static final Logger logger = Logger.getLogger( CLASSNAME );
	
	public ArrayIndexValidator( Action.ActionProperty prop, ServletContext sc) throws SeedlistException {
		super(prop, sc);
	}
	
	@Override
	protected boolean isValidValue(String value) {
		if ( logger.isLoggable(Level.FINER) ) {
			logger.entering( CLASSNAME, "isValidValue", new Object [] {getName(), value});
		}
		try {
			// "0" and "25" pass and "-1" fails. A null, empty, non-numeric or out-of-int-range
			// value throws NumberFormatException and gives false.
			int iVal = Integer.parseInt(value);
			if(iVal >= 0) {
				return true;
			}
			return false;
		} catch (NumberFormatException nfe) {
			return false;
		}
	}

}
