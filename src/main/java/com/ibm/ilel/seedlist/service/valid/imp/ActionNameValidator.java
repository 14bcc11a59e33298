/*
 * Accepts a value only when it exactly matches the name of an Action.ActionName constant, case
 * included. The default comes from the servlet init parameter named after the property. The
 * superclass constructor checks that default with this same test and throws if it fails.
 */
package com.ibm.ilel.seedlist.service.valid.imp;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.service.actions.Action;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;

/**
 * This class validates if the action name is a proper one.
 */
public class ActionNameValidator extends DefaultValueValidator {
	
	private static final String CLASSNAME = ActionNameValidator.class.getName();
	private static final Logger logger = Logger.getLogger( CLASSNAME );

	public ActionNameValidator(Action.ActionProperty prop, ServletContext sc) throws SeedlistException {
		super(prop, sc);
	}

	/* (non-Javadoc)
	 * @see com.ibm.ilel.seedlist.service.valid.imp.DefaultValueValidator#isValidValue(java.lang.String)
	 */
	@Override
	protected boolean isValidValue(String value) {
		if ( logger.isLoggable(Level.FINER) ) {
			logger.entering( CLASSNAME, "isValidValue", new Object [] {getName(), value});
		}
		try{
			// valueOf throws IllegalArgumentException for an unknown name and NullPointerException
			// for null, and both become false. For example, "getdocuments" fails where
			// "GetDocuments" passes.
			Action.ActionName.valueOf(value);
			return true;
		} catch (IllegalArgumentException iae) {
			return false;
		} catch (NullPointerException npe) {
			return false;
		}
	}

}
