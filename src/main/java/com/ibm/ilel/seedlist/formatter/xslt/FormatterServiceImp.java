package com.ibm.ilel.seedlist.formatter.xslt;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.formatter.FormatterRequest;
import com.ibm.ilel.seedlist.formatter.filter.EntrySetAtomFilter;
import com.ibm.ilel.seedlist.formatter.imp.AbstractFormatterService;

import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * XSLT formatter service.
 * Formats the ATOM XML for an entry set into HTML format.
 */
public class FormatterServiceImp extends AbstractFormatterService {

	/**
	 * Default formatted format: "application/xhtml+xml".
	 */
	public static final String FORMAT_DEFAULT_MIME_TYPE = "application/xhtml+xml";

	private XsltFormatterEngine formatterEngine;
	
	private final static String CLASSNAME = FormatterServiceImp.class.getName();
	private final static Logger logger = Logger.getLogger(CLASSNAME);


	/**
	 * Create a XSLT formatter service
	 * <br>
	 * <br>configuration properties:
	 * <li><code>XsltFormatUri</code> - resource location of XSLT sheet.</li>
	 * <li><code>XsltParamsResourceBundle</code> - resource bundle with substitutible parameters passed to XSLT</li>
	 * 
	 * @param config initialization properties
	 * @throws SeedlistException Error creating XSLT template
	 */
	public FormatterServiceImp(Properties config) throws SeedlistException {

		// Must run first. The inherited encoding passed to the engine below is taken from the base
		// class and is not set in this constructor.
		super(config, FORMAT_DEFAULT_MIME_TYPE);

		String xsltUri = null;
		String paramsResBundleName = null;
		// A null config is accepted: both names stay null, so the engine uses no stylesheet and no
		// parameters and writes the ATOM XML unchanged.
		if(config != null){
			xsltUri = config.getProperty(XSLT_FORMAT_URI_PROP);
			paramsResBundleName = config.getProperty(XSLT_PARAMS_RESOURCE_BUNDLE_PROP);
		}

		// If XsltFormatUri is set but cannot be compiled, the engine throws SeedlistException and
		// the service is never created.
		formatterEngine = new XsltFormatterEngine(xsltUri, paramsResBundleName, encoding);

		if(logger.isLoggable(Level.FINER)){
			logger.exiting(CLASSNAME,"FormatterServiceImp");
		}
	}

	/**
	 * @see AbstractFormatterService#format(FormatterRequest, java.io.OutputStream)
	 */
	@Override
	public void format(FormatterRequest formatterRequest, OutputStream os) throws SeedlistException {
		// A fresh filter for each request, stamped with the formatter version. The request locale
		// selects the parameter bundle and the text direction.
		EntrySetAtomFilter feedFilter = new EntrySetAtomFilter(formatterRequest);
		feedFilter.setFormatVersion(FormatterFactoryImp.FORMATTER_VERSION);
		formatterEngine.format(feedFilter, os, formatterRequest.getLocale());
	}
}
