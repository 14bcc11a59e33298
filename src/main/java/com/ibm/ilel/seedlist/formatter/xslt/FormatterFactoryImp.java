package com.ibm.ilel.seedlist.formatter.xslt;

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
 * Creates an XSLT formatter service
 */
public class FormatterFactoryImp implements FormatterFactory {

	/**
	 * Reported by getVersion and stamped on every filter by FormatterServiceImp.format. It is
	 * package-private so the service can read it.
	 */
	static final String FORMATTER_VERSION = "1.2.2";
	
	private final static String CLASSNAME = FormatterFactoryImp.class.getName();
	private final static Logger logger = Logger.getLogger(CLASSNAME);

	/**
	 * Construct FormatterFactoryImp
	 */
	public FormatterFactoryImp() {
	}

	/**
	 * Return a FormatterService 
	 * 
	 * @param config - additional configuration properties for formatter 
	 * 		Should contain property XML transformer URL
	 * @return an XSLT formatter service
	 * 
	 * @throws SeedlistException
	 * 			Either unable to create XSLT Transformer Factory, 
	 * 			read the xsltUrl resource or unable to parse the XSLT file.
	 */
	public FormatterService getFormatterService(Properties config) throws SeedlistException {
		String methodName = "getFormatterService";
		
		if(logger.isLoggable(Level.FINER)){
			logger.entering(CLASSNAME, methodName, config);
		}

		// A new service is built on every call, and its constructor compiles or looks up the
		// stylesheet. A SeedlistException from that escapes before the exit trace is logged.
		FormatterServiceImp fs = new FormatterServiceImp(config);

		if(logger.isLoggable(Level.FINER)){
			logger.exiting(CLASSNAME,methodName);
		}

		return fs;
	}

	/**
	 * Return the formatter version.
	 * @return the formatter version
	 */
	public String getVersion() {
		return FORMATTER_VERSION;
	}
	
	@Override
	public FormatterRequest createFormatterRequest(EntrySet entrySet) throws SeedlistException {
		// Each request only wraps the given entry set; nothing is checked here.
		return new FormatterRequestImp(entrySet);
	}

}
