package com.ibm.ilel.seedlist.formatter.printer;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.xerces.impl.dv.util.Base64;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Prints XML and handly common aspects
 */
public abstract class BasePrinter {

	private static final String CLASSNAME = BasePrinter.class.getName();
	private static final Logger logger = Logger.getLogger(CLASSNAME);

	/** Default encoding */
	protected static final String DEFAULT_ENCODING = "UTF8";

	/** Default XML attributes */
	protected static final AttributesImpl EMPTY_XML_ATTRIBUTES = new AttributesImpl();

	/** SAX handler */
	private ContentHandler handler;

	/** Encode element contents using base64 */
	private boolean encodeBase64;

	/* Encoding used to base64 the element contents */
	protected String encoding = DEFAULT_ENCODING;
	private static final char SPACE = ' ';

	/**
	 * Creates a new {@link BasePrinter} instance with the output to be written to the
	 * {@code handler}.
	 * 
	 * @param handler The handler to use for writing the output
	 */
	protected BasePrinter(final ContentHandler handler) {
		this(handler, false);
	}

	/**
	 * Creates a new {@link BasePrinter} instance with the output to be written to the
	 * {@code handler}.
	 * 
	 * @param handler The handler to use for writing the output
	 * @param encodeBase64 {@code true} encode the element contents using base64, {@code false} otherwise
	 */
	protected BasePrinter(final ContentHandler handler, final boolean encodeBase64) {
		this.handler = handler;
		this.encodeBase64 = encodeBase64;
	}

	/**
	 * Returns the namespace of the XML element
	 * @return the namespace of the XML element
	 */
	public abstract String getNamespaceUrl();

	/**
	 * Returns the namespace prefix of the XML element
	 * @return the namespace prefix of the XML element
	 */
	public abstract String getNamespace();

	/**
	 * Start a XML element.
	 * 
	 * @param element The name of the element to start
	 * @param attributes The attributes for the element
	 */
	public void startElement(final String element, AttributesImpl attributes) throws SAXException {
		if(null ==attributes){
			attributes = EMPTY_XML_ATTRIBUTES;
		}

		if(logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST, CLASSNAME, "startElement", element);
		}

		for (int i = 0; i < attributes.getLength(); i++) {
			attributes.setValue(i, filterXmlControls(attributes.getValue(i)));
        }

		handler.startElement(getNamespaceUrl(), element, getQualifiedName(getNamespace(), element), attributes);
	}

	/**
	 * Ends a XML element.
	 * 
	 * @param element The name of the element to end
	 */
	public void endElement(final String element) throws SAXException {
		if(logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST, CLASSNAME, "endElement", element);
		}
		handler.endElement(getNamespaceUrl(), element, getQualifiedName(getNamespace(), element));
	}

	/**
	 * Prints a XML {@code element} with the given {@code attributes}.
	 * <p>
	 * Normally it used when out put an element with attributes or/and a valid {@code content}.
	 * @param element The name of the element to print
	 * @param content The value of the {@code element} 
	 * @param attributes The attributes for the element
	 */
	public void printElement(final String element, final String content, final AttributesImpl attributes) throws SAXException {
		if((attributes == null || attributes.getLength() <= 0) && !isValidString(content)) {
			// Nothing to do here, ignore the element
			return;
		}

		startElement(element, attributes);

		if(isValidString(content)) {
			String filteredText = filterXmlControls(content);
			String text = encodeBase64(filteredText, encodeBase64, encoding);
			handler.characters(text.toCharArray(), 0, text.length());
		}

		endElement(element);
	}

	/**
	 * Adds a given {@code name}/{@code value} pair to the given {@code attributes}.
	 * <p>
	 * If the {@code value} is not a valid string, nothing will be added. 
	 * 
	 * @param attributes The attributes to modify 
	 * @param name The name of the attribute to add
	 * @param value The value of the attribute to add
	 */
	public void addAttribute(final AttributesImpl attributes, final String name, final String value) {
		// Check if valid
		if(!isValidString(value)) {
			return;
		}

		if(logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST, CLASSNAME, "addAttribute", "{0} : {1}", new String[]{name, value});
		}

		attributes.addAttribute("", name, name, "NMTOKEN", value);
	}

	/**
	 * Adds a given {@code name}/{@code value} pair to the given {@code attributes} with a namespace.
	 * <p>
	 * If the {@code value} is not a valid string, nothing will be added. 
	 * 
	 * @param attributes The attributes to modify 
	 * @param name The name of the attribute to add
	 * @param value The value of the attribute to add
	 */
	public void addNSAttribute(final AttributesImpl attributes, final String name, final String value) {
		// Check if valid
		if(!isValidString(value)) {
			return;
		}

		if(logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST, CLASSNAME, "addNSAttribute", "{0} : {1}", new String[]{name, value});
		}

		attributes.addAttribute(getNamespaceUrl(), name, getQualifiedName(getNamespace(), name), "NMTOKEN", value);
	}

	/**
	 * Sets the encoding to be used encoding the element content with base64
	 * if enabled.
	 * 
	 * @param value encoding to set
	 */
	public void setEncoding(final String value) {
		encoding = value;
	}

	// ********************************************************************************************
	// Helper methods
	// ********************************************************************************************

	/**
	 * Returns true if the string is an non empty string (i.e., not null&length>0).
	 * 
	 * @param value string to check
	 * 
	 * @return Returns true if the string length > 0; false otherwise.
	 */
	protected boolean isValidString(final String value) {
		return value != null && value.length() > 0;
	}
	
	/**
     * Returns an encoded version of the input string. If encoding is enabled,
     * it is converted to base 64; otherwise it is returned unchanged.
     * 
     * @param value The string to be encoded.
     * @param encode {@code true} to encode using base64
     * @param encoding The character encoding used to get the bytes of {@code value}
     * 
     * @return The encoded string.
     * @throws SAXException if the encoding is not supported
     */

    protected static String encodeBase64(final String value, final boolean encode, final String encoding) throws SAXException {
		if(logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST, CLASSNAME, "encodeBase64", value);
		}
        // Proceed with Base64 encoding only if requested.
        if(!encode) {
            return value;
        } else {
			try {
				return Base64.encode(value.getBytes(encoding));
			} catch (UnsupportedEncodingException e) {
				throw new SAXException(e);
			}
        }
    }

	/**
	 * Returns the {@code namespace:localName} combination
	 * 
	 * @param namespace The namespace for the qualified name
	 * @param localName The local name for the qualified name
	 * 
	 * @return the {@code namespace:localName} combination
	 */
	protected static String getQualifiedName(final String namespace, final String localName) {
		// Check if value should be prefix to the attribute
		if(namespace != null && namespace.length() != 0) {
			return new StringBuffer(namespace).append(":").append(localName).toString();
		}
		return localName;
	}

	/**
	 * Filters XML control characters inside the given string.
	 * <p>
	 * The list of XML control characters is based on the specification available
	 * at the
	 * <a
	 * href='http://www.w3.org/TR/REC-xml/#charsets'>http://www.w3.org/TR/REC-xml/#charsets</a>
	 * page.
	 * 
	 * @param input The string to be filtered
	 * 
	 * @return The string with filtered XML control characters 
	 */
	protected static String filterXmlControls(final String input) {
		if(input == null) {
			return null;
		}

		// The initial capacity formula was chosen in order to leave some room for new characters.
		StringBuilder builder = new StringBuilder(input.length() + (input.length() / 4));
		for (int i = 0; i < input.length(); i++) {
			final char nextChar = input.charAt(i);
			switch(nextChar) {
				case '\u0000': case '\u0001': case '\u0002':
				case '\u0003': case '\u0004': case '\u0005': case '\u0006':
				case '\u0007': case '\u0008': case '\u0009': case '\n':
				case '\u000B': case '\u000C': case '\r': case '\u000E':
				case '\u000F': case '\u0010': case '\u0011': case '\u0012':
				case '\u0013': case '\u0014': case '\u0015': case '\u0016':
				case '\u0017': case '\u0018': case '\u0019': case '\u001A':
				case '\u001B': case '\u001C': case '\u001D': case '\u001E':
				case '\u001F': case '\u007F': case '\uFFFE': case '\uFFFF':
					builder.append(SPACE);
					break;

				default:
					builder.append(nextChar);
					break;
			}
		}

		return builder.toString();
	}

}
