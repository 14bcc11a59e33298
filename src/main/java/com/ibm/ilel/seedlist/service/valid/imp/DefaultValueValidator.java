package com.ibm.ilel.seedlist.service.valid.imp;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.SeedlistMessage;
import com.ibm.ilel.seedlist.SeedlistMessageArg;
import com.ibm.ilel.seedlist.service.actions.Action;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * A DefaultValueValidator checks the property value and sets a default value when the property is missing.
 */
public class DefaultValueValidator extends BaseValidator 
{
	private static final String CLASSNAME = DefaultValueValidator.class.getName();
	private static final Logger logger = Logger.getLogger( CLASSNAME );

	/**
	 * Indicates that the default property is invalid
	 */
	private static final String MSG_DEFAULT_VALUE_ERROR = "SEEDLISTHELPERSRV0301E";

	private String defValue;

	/**
	 * The default comes from the servlet init parameter with the same name as the property.
	 */
	public DefaultValueValidator(Action.ActionProperty prop, ServletContext sc) throws SeedlistException {
		this(prop.name(), sc);
	}

	public DefaultValueValidator(Action.ActionProperty prop, String defValue) throws SeedlistException{
		this(prop.name(), defValue);
	}
	
	public DefaultValueValidator(String name, ServletContext sc) throws SeedlistException{
		this(name, sc.getInitParameter(name));
	}

	/**
	 * The default is checked at construction, so a missing or invalid default throws
	 * SeedlistException at once. A subclass's isValidValue runs here, before its own constructor
	 * body.
	 */
	public DefaultValueValidator(String name, String defValue) throws SeedlistException{
		super(name);
		this.defValue = defValue;
		if ( logger.isLoggable(Level.FINER) ) {
			logger.entering( CLASSNAME, "DefaultValueValidator", new Object [] {getName(), defValue} );
		}
		if(! isValidValue(defValue)) {
			SeedlistMessageArg[] args = {
					new SeedlistMessageArg(defValue), // value
					new SeedlistMessageArg(getName()), // property
			};
			throw new SeedlistException(SeedlistMessage.SEVERITY_ERROR, SeedlistException.TYPE_PARAMETER_ERROR,
				MSG_DEFAULT_VALUE_ERROR, "com.ibm.ilel.seedlist.service.resources.SeedlistServiceMessages", args);
		}
	}

	public boolean isValid(Properties props, HttpServletRequest request) 
	{
        final String methodName = "isValid";
		if ( logger.isLoggable(Level.FINER) ) {
			logger.entering( CLASSNAME, methodName, new Object [] {getName(), props.getProperty(getName())});
		}
		String param = props.getProperty(getName());

		// A missing value is written into props, so later readers see it. The request default wins
		// over the configured default. A filled-in value is not passed through isValidValue.
		if ( !isPropertyDefined( param ) ) {
			String reqDef = getRequestDefault(request);
			if(! isPropertyDefined(reqDef)) {				
				props.setProperty(getName(), getDefault());
			}	else {
				props.setProperty(getName(), reqDef);
			}
		} else if ( !isValidValue( param )) {
			// Only a value the caller supplied can fail validation.
			return false;
		}
		
		return true;
	}

	public String getDefault()
	{
		// Always a value that passed isValidValue at construction.
		return defValue;
	}

	/**
	 * By default no request default is found (just returns null), subclass should override this method
	 * @param request the current request
	 * @return the default value taken from the request, or null
	 */
	protected String getRequestDefault(HttpServletRequest request) {
		return null;
	}
	
	/**
	 * @param value the value of the property.
	 * @return true if the property is considered to be valid. By default any non-empty value is valid.
	 */
	protected boolean isValidValue(String value) {
		return isPropertyDefined(value);
	}
}
