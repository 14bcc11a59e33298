package com.ibm.ilel.seedlist.formatter.printer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xml.sax.ContentHandler;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Prints XML namespace attributes (e.g. lang) and XML dates through a SAX
 * content handler.
 */
public class XmlPrinter extends BasePrinter {

	public static final String LANG_ATT = "lang";
	public static final String BASE_ATT = "base";

	// ************************************************************************
	// Namespace constants
	// ************************************************************************

	/** Tag namespace prefix for XML */
	private static final String XML_NAMESPACE = "xml";

	/** XML namespace */
	private static final String XML_NAMESPACE_URL = "http://www.w3.org/XML/1998/namespace";

	/** Character used to separate language and locale when printing the language */
	private static final char LANG_SEP = '-';

	/** Formats date to ISO 8601 format; shared by all printers, so it is used under its own lock */
	private static final SimpleDateFormat XML_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

	/**
	 * Creates a new {@link XmlPrinter} instance for XML output with the
	 * output to be written to the {@code handler}.
	 * @param handler The handler to use for writing the output
	 */
	public XmlPrinter(final ContentHandler handler) {
		this(handler,false);
	}

	/**
	 * Creates a new {@link XmlPrinter} instance for XML output with the
	 * output to be written to the {@code handler}.
	 * @param handler The handler to use for writing the output
	 * @param encodeBase64 {@code true} encode the element contents using base64, {@code false} otherwise
	 */
	public XmlPrinter(final ContentHandler handler, final boolean encodeBase64) {
		super(handler, encodeBase64);
	}

	/**
	 * Returns the namespace prefix of the XML element
	 * @return the namespace prefix of the XML element
	 */
	public String getNamespace() {
		return XML_NAMESPACE;
	}

	/**
	 * Returns the namespace of the XML element
	 * @return the namespace of the XML element
	 */
	public String getNamespaceUrl() {
		return XML_NAMESPACE_URL;
	}

	/**
	 * Add the lang attribute given a {@code locale}.
	 * @param attributes The attributes to modify
	 * @param locale The locale to print
	 */
	public void addXmlLang(final AttributesImpl attributes, final Locale locale) {
		// A null locale gives a null language, so addNSAttribute adds nothing. Empty languages are
		// skipped the same way.
		addNSAttribute(attributes, LANG_ATT, printXmlLanguage(locale));
	}

	// ********************************************************************************************
	// Helper methods
	// ********************************************************************************************

	/**
	 * Turns a Locale to an XML locale string according to the rules in section
	 * 2.12 and Appendix D of the XML specification.
	 * 
	 * @param locale locale to be converted.
	 * 
	 * @return locale string.
	 */
	public String printXmlLanguage(final Locale locale) {
		if(locale == null) {
			return null;
		}

		//Start with the language.
		final StringBuilder builder = new StringBuilder(locale.getLanguage());

		//Add the country if it exists.
		if(locale.getCountry().length() != 0) {
			// The country is joined with a hyphen, not an underscore, so a locale with language en
			// and country US prints as "en-US". Variants are never included.
			builder.append(LANG_SEP).append(locale.getCountry());
		}

		return builder.toString();
	}

	/**
	 * Formats Java Date object to ISO 8601 XML date.
	 * 
	 * @param date java date object
	 * @return formated date
	 */
	public String printXmlDate(final Date date) {
		if(date == null) {
			return null;
		}

		// The Z pattern prints the offset as sign plus four digits, for example "+0530".
		final StringBuffer buffer;
		synchronized (XML_DATE_FORMAT) {
			buffer = new StringBuffer(XML_DATE_FORMAT.format(date));
		}

		// A colon is inserted before the last two characters so the offset reads as "+05:30", as
		// ISO 8601 in XML expects. This relies on the string always ending in a four-digit offset.
		return buffer.insert(buffer.length() - 2, ':').toString();
	}
}
