/*
 * Formats a FormatterRequest as HTML through XSLT. The constructor first lets the superclass
 * settle the mime type, then picks the stylesheet resource and parameter bundle and builds one
 * XsltFormatterEngine that the instance keeps. format then wraps each request in an
 * EntrySetHtmlFilter, stamps the factory's version on it and hands it to that engine with the
 * request's locale.
 */
package com.ibm.ilel.seedlist.formatter.html;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.formatter.FormatterRequest;
import com.ibm.ilel.seedlist.formatter.filter.EntrySetHtmlFilter;
import com.ibm.ilel.seedlist.formatter.imp.AbstractFormatterService;
import com.ibm.ilel.seedlist.formatter.xslt.XsltFormatterEngine;

import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Document Formatter implementation of FormatterService.
 * 
 */
public class FormatterServiceImp extends AbstractFormatterService {
	
	public static final String FORMAT_DEFAULT_MIME_TYPE            = "text/html";
	public static final String DEFAULT_XSLT_FORMAT_URI             = "com/ibm/ilel/seedlist/formatter/html/xslt/SeedlistHtmlFormat.xsl";
	public static final String DEFAULT_XSLT_PARAMS_RESOURCE_BUNDLE = "com.ibm.ilel.seedlist.formatter.html.xslt.resources.HtmlFormatParams";
	
	/**
	 * Built once in the constructor and reused by every format call on this instance.
	 */
	private XsltFormatterEngine formatterEngine; 
	
	private static final String CLASSNAME = FormatterServiceImp.class.getName();
	private static final Logger logger    = Logger.getLogger(CLASSNAME);
	
	public FormatterServiceImp(Properties properties) throws SeedlistException {
		super(properties, FORMAT_DEFAULT_MIME_TYPE);
		
		String methodName = "FormatterServiceImp";
		String formatUri  = DEFAULT_XSLT_FORMAT_URI;
		String paramsRb   = DEFAULT_XSLT_PARAMS_RESOURCE_BUNDLE;

		if (properties != null) {
			// Each key falls back on its own default, so setting only XsltFormatUri still uses the
			// default parameter bundle.
			formatUri = properties.getProperty(XSLT_FORMAT_URI_PROP, DEFAULT_XSLT_FORMAT_URI);
			paramsRb  = properties.getProperty(XSLT_PARAMS_RESOURCE_BUNDLE_PROP, 
					DEFAULT_XSLT_PARAMS_RESOURCE_BUNDLE);
		}
		  
		// this.encoding already holds "UTF8" here, because the superclass field initializer runs
		// inside the super constructor call, before this body.
		this.formatterEngine = new XsltFormatterEngine(formatUri, paramsRb, this.encoding);
		  
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASSNAME, methodName);
		}
	  }

	/**
	 * @see com.ibm.ilel.seedlist.formatter.FormatterService#format(com.ibm.ilel.seedlist.formatter.FormatterRequest, java.io.OutputStream)
	 */
	public void format(FormatterRequest request, OutputStream outputStream)
			throws SeedlistException {
		EntrySetHtmlFilter filter = new EntrySetHtmlFilter(request);
		filter.setFormatVersion(FormatterFactoryImp.FORMATTER_VERSION);
		
		// The locale is whatever the caller set on the request, null if setLocale was never
		// called.
		formatterEngine.format(filter, outputStream,  request.getLocale());
	}  

}
