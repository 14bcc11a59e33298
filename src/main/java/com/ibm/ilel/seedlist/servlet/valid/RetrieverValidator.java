/*
 * Validates a configured "Source" property (or another property name given to the constructor) by
 * requiring it to name a class that implements RetrieverFactory. The class is looked up through
 * the calling thread's context class loader. A value that is undefined, cannot be found or does
 * not implement the interface makes isValid return false.
 */
package com.ibm.ilel.seedlist.servlet.valid;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.retriever.RetrieverFactory;
import com.ibm.ilel.seedlist.service.valid.imp.BaseValidator;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class RetrieverValidator extends BaseValidator
{
	/**
	 * Default Parameter name
	 */
	public static final String PARAM_NAME = "Source";
	/**
	 * Defined Class Name
	 */
	private static final String CLASSNAME = RetrieverValidator.class.getName();
	/**
	 * The instance of class logger
	 */
	private static final Logger logger = Logger.getLogger(CLASSNAME);

	public RetrieverValidator() throws SeedlistException
	{
		// Delegates with the default "Source" name, so both constructors end in BaseValidator.
		this(PARAM_NAME);
	}

	public RetrieverValidator(String name) throws SeedlistException
	{
		super(name);
	}

	public boolean isValid(Properties config, HttpServletRequest pRequest)
	{
		String propName = getName();
		String className = config.getProperty(propName);
		String METHODNAME = "isValid";

		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(CLASSNAME,
							METHODNAME,
							new Object[] { propName, className });
		}
		// perform default validation on the given value to check if the given value
		// is defined.
		if (!(isPropertyDefined(className)))
		{
			// When isPropertyDefined rejects the value, no class loading is attempted.
			return false;
		}
		// The false flag loads the class without running its static initializers. asSubclass
		// throws ClassCastException when the class is not a RetrieverFactory.
		try
		{
			// load classname and check if it implements the RetrieverFactory.
			Class.forName(className, false, Thread.currentThread()
					.getContextClassLoader())
					.asSubclass(RetrieverFactory.class);
		}
		catch (ClassCastException e)
		{
			if (logger.isLoggable(Level.FINER))
			{
				logger.exiting(CLASSNAME,
						METHODNAME,
						"Class "
								+ className
								+ " doesn't implement "
								+ RetrieverFactory.class);
			}
			return false;
		} catch (ClassNotFoundException e)
		{
			if (logger.isLoggable(Level.FINER))
			{
				logger.exiting(CLASSNAME,
						METHODNAME,
						"Class " + className + " is not found by Java");
			}
			return false;
		}
		return true;
	}

}
