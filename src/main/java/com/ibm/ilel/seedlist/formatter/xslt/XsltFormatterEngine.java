package com.ibm.ilel.seedlist.formatter.xslt;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.SeedlistMessage;
import com.ibm.ilel.seedlist.SeedlistMessageArg;

import java.awt.ComponentOrientation;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.InputSource;
import org.xml.sax.XMLFilter;

import sun.misc.SoftCache;

/**
 * Formats the ATOM XML for an entry set using the XSLT engine.
 */
public class XsltFormatterEngine {
	
	private final static String CLASSNAME = XsltFormatterEngine.class.getName();
	private final static Logger logger = Logger.getLogger(CLASSNAME);

	/**
	 * One factory shared by every engine compiles all stylesheets, one at a time.
	 */
	private final static TransformerFactory xformFactory = TransformerFactory.newInstance();
	/**
	 * Compiled templates keyed by the exact URI string and shared by all engines. Soft values may
	 * be dropped under memory pressure, and a miss just compiles again. Two threads missing at
	 * once may both compile; the later put wins.
	 */
	private static Map<String, Templates> templatesCache = Collections.synchronizedMap(new SoftCache());

	/**
	 * Stays null when no URI is given. createXsltTransformer then uses an identity transformer.
	 */
	private Templates xsltTemplates = null;
	protected String paramsResBundleName = null;
	/**
	 * Used when finalEncoding is null or empty. The same name goes to the output property and to
	 * the writer.
	 */
	protected String encoding = "UTF8";


	/********************************************************
	 *
	 * I18N messages
	 * 
	 ********************************************************/
	
	protected final static String FORMATTER_RES_BUNDLE_NAME = "com.ibm.ilel.seedlist.formatter.resources.SeedlistFormatterMessages";

	/**
	 * Could not construct XSLT template 
	 */
	protected final static String MSG_CREATE_XSLT_TEMPLATE_ERROR = "SEEDLISTCOREF0001E";


	/**
	 * Could not transform the XML document 
	 */
	protected final static String MSG_APPLY_XSLT_TEMPLATE_ERROR = "SEEDLISTCOREF0002E";



	
	/**
	 * Construct an XSLT formatter and initialize its XSL Template.
	 * @param xsltUri - location of the XSLT, as URI string
	 * @param paramsResBundleName - resource bundle name with values for XSLT parameters
	 * @param finalEncoding - desired encoding of transformed XSLT result
	 * 
	 * @throws SeedlistException Error creating XSLT template.
	 * 		cause: {@link javax.xml.transform.TransformerConfigurationException}
	 */
	public XsltFormatterEngine(String xsltUri, String paramsResBundleName, String finalEncoding) throws SeedlistException {

		String methodName = "XsltFormatterEngine";
		if(logger.isLoggable(Level.FINER)){
			logger.entering(CLASSNAME, methodName, new Object[]{xsltUri, paramsResBundleName, encoding});
		}

		this.paramsResBundleName = paramsResBundleName;
		// An empty string is treated like null, so the default is kept.
		if (finalEncoding != null  &&  finalEncoding.length() > 0)
			encoding = finalEncoding;

		// A missing or empty URI is not an error; output is then plain XML.
		if (xsltUri != null  &&  xsltUri.length() > 0) {
			try {
				xsltTemplates = getXsltTemplates(xsltUri);
			} catch (TransformerConfigurationException e) {
				if(logger.isLoggable(Level.SEVERE)){
					logger.logp(Level.SEVERE, CLASSNAME, methodName, "Error creation XSLT template from " + xsltUri,e);
				}
				SeedlistMessageArg[] msgArgs = { new SeedlistMessageArg(xsltUri) };
				// The URI is passed as the message argument so the report names the stylesheet
				// that failed.
				throw new SeedlistException(
					SeedlistMessage.SEVERITY_ERROR, 
					SeedlistException.TYPE_FORMATTER_ERROR, 
					MSG_CREATE_XSLT_TEMPLATE_ERROR, 
					FORMATTER_RES_BUNDLE_NAME, 
					msgArgs, 
					e);
			}
			if(logger.isLoggable(Level.FINER)){
				logger.exiting(CLASSNAME, methodName);
			}
			
		} else {
			if(logger.isLoggable(Level.FINEST)){
				logger.logp(Level.FINEST, CLASSNAME, methodName, "xsltUri is empty");
			}
		}
	}

	/**
	 * Construct an XSLT formatter and initialize its XSL Template.
	 * @param xsltUri - location of the XSLT, as URI string
	 * @param paramsResBundleName - resource bundle name with values for XSLT parameters
	 * 
	 * @throws SeedlistException Error creating XSLT template.
	 * 		cause: {@link javax.xml.transform.TransformerConfigurationException}
	 */
	public XsltFormatterEngine(String xsltUri, String paramsResBundleName) throws SeedlistException {
		// A null encoding keeps the default "UTF8".
		this (xsltUri, paramsResBundleName, null);
	}

	
	/**
	 * Format the ATOM document <code>target</code> and write to the output stream <code>os</code>.
	 * 
	 * @param target - filter producing the source ATOM XML
	 * @param os - stream where formatted content should be sent to
	 * @param formattingLocale - the locale to use for formatting dates using XSLT template parameters
	 * 
	 * @throws SeedlistException Error transforming inputSource using XSLT template.
	 * 		cause: {@link javax.xml.transform.TransformerException}
	 */
	public void format(XMLFilter target, OutputStream os, Locale formattingLocale) throws SeedlistException {

		String methodName = "format";
		if(logger.isLoggable(Level.FINER)){
			logger.entering(CLASSNAME, methodName);
		}
	
		try {
			// Templates can be shared, but a Transformer must not be used by two threads. A new
			// one per call lets one engine serve concurrent format calls.
			Transformer xformer = createXsltTransformer();
			addTransformParameters(xformer, formattingLocale);
			
			// The empty InputSource only satisfies SAXSource; the filter is parsed to produce the
			// ATOM events.
			SAXSource saxSrc = new SAXSource(target, new InputSource());
			BufferedWriter wrt = null;
			
			try {
				// Must use the same encoding as the output property set in createXsltTransformer,
				// so the declared and the actual charset agree.
				wrt = new BufferedWriter(new OutputStreamWriter(os, encoding));
			} catch (UnsupportedEncodingException e) {
				if(logger.isLoggable(Level.FINER)){
					logger.throwing(CLASSNAME, methodName, e);
				}
				throw new SeedlistException(SeedlistException.TYPE_FORMATTER_ERROR, e);
			}
			xformer.transform(saxSrc, new StreamResult(wrt));
			
			if(logger.isLoggable(Level.FINER)){
				logger.exiting(CLASSNAME, methodName);
			}
		} catch (TransformerException e) {
			if(logger.isLoggable(Level.SEVERE)){
				logger.logp(Level.SEVERE, CLASSNAME, methodName, "Error transforming ATOM XML using XSLT template", e);
			}
			throw new SeedlistException(
				SeedlistMessage.SEVERITY_ERROR, 
				SeedlistException.TYPE_FORMATTER_ERROR, 
				MSG_APPLY_XSLT_TEMPLATE_ERROR, 
				FORMATTER_RES_BUNDLE_NAME, 
				e);
		}
	}


	// ////////////////////////////////////////////////////////////////////////
	//
	// XSLT transformation parameters.
	//
	// ////////////////////////////////////////////////////////////////////////

	/**
	 * Create a new Transformer and set basic parameters, such as
	 * output encoding to use.
	 * 
	 * @return xform - new transformer
	 * 
	 * @throws TransformerConfigurationException
	 * @throws TransformerFactoryConfigurationError
	 */
	protected Transformer createXsltTransformer()
			throws TransformerConfigurationException, TransformerFactoryConfigurationError {

		String methodName = "createXsltTransformer";
		if(logger.isLoggable(Level.FINER)){
			logger.entering(CLASSNAME, methodName);
		}
		Transformer xformer = null;
		if (xsltTemplates == null) {
			if(logger.isLoggable(Level.FINEST)){
				logger.logp(Level.FINEST, CLASSNAME, methodName, "XSLT will not be used. Returning XML basic format");
			}
			// Identity transform: the source XML is copied to the output as is.
			xformer = TransformerFactory.newInstance().newTransformer();
		} else {
			if(logger.isLoggable(Level.FINEST)){
				logger.logp(Level.FINEST, CLASSNAME, methodName, "Using xsltTemplates to create Transformer");
			}
			xformer = xsltTemplates.newTransformer();
		}
		
		// Keep this in step with the writer's charset in format.
		xformer.setOutputProperty(javax.xml.transform.OutputKeys.ENCODING, encoding);

		if(logger.isLoggable(Level.FINER)){
			logger.exiting(CLASSNAME, methodName);
		}
		
		return xformer;
	}

	/**
	 * Set any transform parameters.
	 * 
	 * @param xformer - transformer
	 * @param formattingLocale - the locale to use for formatting dates using XSLT template parameters
	 */
	protected void addTransformParameters(Transformer xformer, Locale formattingLocale){
		
		String methodName = "addTransformParameters";
		
		if(logger.isLoggable(Level.FINER)){
			logger.entering(CLASSNAME, methodName, formattingLocale);
		}
		
		// Without a bundle name no parameters are set at all, not even "direction".
		if (paramsResBundleName == null  ||  paramsResBundleName.length() <= 0) {
			if(logger.isLoggable(Level.FINER)){
				logger.exiting(CLASSNAME, methodName, "No resource bundle");
			}
			return;
		}
		try {
			
			// formattingLocale must not be null here; getBundle and getOrientation reject a null
			// locale.
			ResourceBundle rb = ResourceBundle.getBundle(paramsResBundleName, formattingLocale);
			Enumeration<String> enumeration = rb.getKeys();
			String key = null;
			// getKeys includes parent-bundle keys. Bundle keys are set first, so the "direction"
			// parameter set after the loop replaces any bundle key of that name.
			while (enumeration.hasMoreElements()) {
				key = enumeration.nextElement();
				xformer.setParameter(key, rb.getString(key));
			}
			
			// add direction to the parameters
			xformer.setParameter("direction", ComponentOrientation.getOrientation(formattingLocale).isLeftToRight() ? "ltr" : "rtl"); 
		} catch (MissingResourceException e) {
			// A missing bundle is not an error. The transform runs without parameters, and
			// direction is skipped because it follows the lookup.
			if(logger.isLoggable(Level.FINER)){
				logger.exiting(CLASSNAME, methodName, "Can't load resource bundle "+ paramsResBundleName + " for locale " + formattingLocale);
			}
		}
	}

	// ////////////////////////////////////////////////////////////////////////
	//
	// Templates Cache support.
	//
	// ////////////////////////////////////////////////////////////////////////

	/**
	 * Return thread-safe cacheable representation of the compiled stylesheet.
	 * Template is cached if not yet in cache.
	 *
	 * @param xsltUri - URI string
	 *
	 * @return XSLT templates
	 *
	 * @throws TransformerConfigurationException
	 */
	protected Templates getXsltTemplates(String xsltUri) throws TransformerConfigurationException {

		String methodName = "getXsltTemplates";
		if(logger.isLoggable(Level.FINER)){
			logger.entering(CLASSNAME, methodName, xsltUri);
		}

		// Entries are keyed by the raw URI string, so two spellings of the same resource are
		// compiled and cached separately.
		Templates xsltTmpl = templatesCache.get(xsltUri);
		if (null != xsltTmpl) {
			if(logger.isLoggable(Level.FINEST)){
				logger.logp(Level.FINEST, CLASSNAME, methodName, "Templates found in cache for URL " + xsltUri);
			}
			return xsltTmpl;
		} else {
			if(logger.isLoggable(Level.FINEST)){
				logger.logp(Level.FINEST, CLASSNAME, methodName, "Templates not found in cache for URL " + xsltUri + ". Creating a new object and saving in cache");
			}
			
			// The URI is a classpath resource name. The system loader is used when this class has
			// no class loader of its own.
			ClassLoader cl = this.getClass().getClassLoader();
			InputStream is = null;
			
			if (cl != null)
				is = cl.getResourceAsStream(xsltUri);
			else
				is = ClassLoader.getSystemResourceAsStream(xsltUri);
			
			StreamSource source = new StreamSource(is);
			// The shared factory is not thread-safe, so compiles take its lock.
			try {
				synchronized (xformFactory) {
					xsltTmpl = xformFactory.newTemplates(source);
				}
			} finally {
				try {
					if (is != null)
						is.close();
				} catch (IOException e) {
					// Nothing to do; the templates are already compiled or have failed.
				}
			}
			
			// Only successfully compiled templates are cached, because a failing newTemplates
			// throws before this put.
			templatesCache.put(xsltUri, xsltTmpl);
		}

		if(logger.isLoggable(Level.FINER)){
			logger.exiting(CLASSNAME, methodName, xsltTmpl);
		}
		
		return xsltTmpl;
	}
}
