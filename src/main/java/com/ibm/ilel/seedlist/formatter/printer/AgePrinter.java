package com.ibm.ilel.seedlist.formatter.printer;

import java.util.Date;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Prints elements of the Atom age extension under the "age" prefix. Dates are formatted by the
 * shared XmlPrinter.
 */
public class AgePrinter extends BasePrinter {
	
	//---------------------------------------------------------------
	// Constants
	//---------------------------------------------------------------
	public static final String EXPIRES_ELE = "expires";
	public static final String MAX_AGE_ELE = "max-age";

	//---------------------------------------------------------------
	// Class Member variables
	//---------------------------------------------------------------
	private static final String AGE_NAMESPACE     = "age";
	private static final String AGE_NAMESPACE_URL = "http://purl.org/atompub/age/1.0";
	
	//---------------------------------------------------------------
	// Instance member variables
	//---------------------------------------------------------------
	private XmlPrinter            xmlPrinter = null;

	
	/**
	 * Constructor.
	 * 
	 * @param contentHandler the ContentHandler to be used when printing the seedlist
	 * @param xmlPrinter the XmlPrinter to use.
	 */
	public AgePrinter(ContentHandler contentHandler, XmlPrinter xmlPrinter) {
		this(contentHandler, xmlPrinter, false);
	}

	/**
	 * Constructor.
	 * 
	 * @param contentHandler the ContentHandler to be used when printing the seedlist
	 * @param xmlPrinter the XmlPrinter to use.
	 * @param encodeBase64 {@code true} encode the element contents using base64, {@code false} otherwise
	 */
	public AgePrinter(ContentHandler contentHandler, XmlPrinter xmlPrinter, boolean encodeBase64) {
		super(contentHandler, encodeBase64);
		this.xmlPrinter = xmlPrinter;
	}
	
	
	@Override
	public String getNamespaceUrl() {
		return AGE_NAMESPACE_URL;
	}

	@Override
	public String getNamespace() {
		return AGE_NAMESPACE;
	}

	//---------------------------------------------------------------
	// Age Elements
	//---------------------------------------------------------------
	/**
	 * <expires>
	 * 
	 * Specifies an Expiration time to mark when the information is not longer valid.
	 * Cannot be expressed as a relative time. 
	 * REQUIRED: NO
	 * MAX OCCURRENCE: 1
	 * 
	 * 
	 * @param expires
	 * 
	 * @throws SAXException
	 */
	public void ageExpires(Date expires) throws SAXException {
		// A null date is passed straight to printXmlDate. What ends up printed then depends on
		// that method.
		printElement(EXPIRES_ELE, xmlPrinter.printXmlDate(expires), null);
	}

	/**
	 * <max-age>
	 * 
	 * Specifies the number of seconds after publication in which the data is not expected to have changed.
	 * REQUIRED: NO
	 * MAX OCCURRENCE: 1
	 * 
	 * 
	 * @param age
	 * @throws SAXException
	 */
	public void ageMaxAge(int age) throws SAXException {
		// Zero and negative ages write nothing, so max-age appears only with a positive number of
		// seconds. Example: 3600 prints "3600", while 0 prints no element.
		if (age <= 0) {
			return;
		}
		
		printElement(MAX_AGE_ELE, Integer.toString(age), null);
	}
}
