/*
 * Holds the mime type and character encoding shared by formatter services. The constructor
 * resolves the mime type once, from the FormatMimeType property or else the subclass's default,
 * while the encoding keeps its UTF8 initial value since no code here changes it. Subclasses read
 * the protected encoding field when building their engines.
 */
package com.ibm.ilel.seedlist.formatter.imp;

import com.ibm.ilel.seedlist.formatter.FormatterService;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Abstract Formatter implementation of FormatterService.
 * 
 * The default encoding is UTF8.  This can not be overridden via a property.
 */
public abstract class AbstractFormatterService implements FormatterService {
	
	public static final String FORMAT_MIME_TYPE_PROP              = "FormatMimeType";
	public static final String XSLT_FORMAT_URI_PROP               = "XsltFormatUri";
	public static final String XSLT_PARAMS_RESOURCE_BUNDLE_PROP   = "XsltParamsResourceBundle";
	
	public static final String DEFAULT_ENCODING                   = "UTF8";
	
	
	protected String mimeType;
	/**
	 * Set before any constructor body runs, so subclass constructors can rely on it.
	 */
	protected String encoding                                     = DEFAULT_ENCODING;
	
	private static final String CLASSNAME = AbstractFormatterService.class.getName();
	private static final Logger logger    = Logger.getLogger(CLASSNAME);
	
	public AbstractFormatterService(Properties properties, String defaultMimeType) {
		String methodName = "AbstractFormatterService";
		
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASSNAME, methodName, new Object[]{properties, defaultMimeType});
		}
		
		if (properties == null) {
			this.mimeType = defaultMimeType;
		}
		else {
			// Example: a FormatMimeType of application/xhtml+xml is used as is; when the key is
			// absent, the subclass default (text/html for the HTML service) is kept.
			this.mimeType = properties.getProperty(FORMAT_MIME_TYPE_PROP, defaultMimeType);
		}
		
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASSNAME, methodName, this.mimeType);
		}  
	}
	
	
	/**
	 * @see com.ibm.ilel.seedlist.formatter.FormatterService#getFormatMimeType()
	 */
	public String getFormatMimeType() {
		return this.mimeType;
	}  

	/**
	 * @see com.ibm.ilel.seedlist.formatter.FormatterService#getEncoding()
	 */
	public String getEncoding() {
		return this.encoding;
	}
}
