/*
 * Builds the HTML formatting pieces: getFormatterService makes a new FormatterServiceImp from the
 * given properties on every call, and createFormatterRequest wraps an EntrySet in a
 * FormatterRequestImp for that service's format method to consume. The version string is shared
 * with FormatterServiceImp, which stamps it on each filter it formats.
 */
package com.ibm.ilel.seedlist.formatter.html;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.common.EntrySet;
import com.ibm.ilel.seedlist.formatter.FormatterFactory;
import com.ibm.ilel.seedlist.formatter.FormatterRequest;
import com.ibm.ilel.seedlist.formatter.FormatterService;
import com.ibm.ilel.seedlist.formatter.imp.FormatterRequestImp;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Document Formatter implementation of FormatterFactory.
 *
 */
public class FormatterFactoryImp implements FormatterFactory {
	
	/**
	 * Package-private so FormatterServiceImp.format can hand the same value to its filter;
	 * getVersion returns it as well.
	 */
	static final String FORMATTER_VERSION = "1.2.2";
	
	private static final String CLASSNAME = FormatterFactoryImp.class.getName();
	private static final Logger logger    = Logger.getLogger(CLASSNAME);
	
	/**
	 * @see com.ibm.ilel.seedlist.formatter.FormatterFactory#getFormatterService(java.util.Properties)
	 */
	public FormatterService getFormatterService(Properties properties) throws SeedlistException {
		String methodName = "getFormatterService";
		
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASSNAME, methodName, properties);
		}
		
		// No caching: each call builds a fresh service, and with it a fresh XSLT engine, so later
		// properties never affect an earlier instance.
		FormatterServiceImp instance = new FormatterServiceImp(properties);
		
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASSNAME, methodName, instance);
		}
		
		return instance;
	}

	/**
	 * @see com.ibm.ilel.seedlist.formatter.FormatterFactory#getVersion()
	 */
	public String getVersion() {
		return FormatterFactoryImp.FORMATTER_VERSION;
	}

	/**
	 * @see com.ibm.ilel.seedlist.formatter.FormatterFactory#createFormatterRequest(com.ibm.ilel.seedlist.common.EntrySet)
	 */
	public FormatterRequest createFormatterRequest(EntrySet entrySet)
			throws SeedlistException {
		return new FormatterRequestImp(entrySet);
	}
}
