package com.ibm.ilel.seedlist.formatter.printer.html;

import com.ibm.ilel.seedlist.formatter.printer.AtomPrinter;
import com.ibm.ilel.seedlist.formatter.printer.XmlPrinter;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Atom printer for HTML output. Inline XML content and XHTML text constructs are both written as
 * elements through printElement.
 */
public class HtmlAtomPrinter extends AtomPrinter {

    public HtmlAtomPrinter(ContentHandler handler, XmlPrinter xmlPrinter) {
        this(handler, xmlPrinter, false);
    }

    public HtmlAtomPrinter(ContentHandler handler, XmlPrinter xmlPrinter, boolean doIndent) {
        super(handler, xmlPrinter, doIndent);
    }

    /**
     * Print inline xml ATOM content construct
     * 
     * @param content
     * @param attrs
     * @throws SAXException
     */
    protected void atomInlineXmlContent(String content, AttributesImpl attrs) throws SAXException {
        // Written as a plain "content" element with the caller's attributes. Unlike the text
        // construct below, no type attribute is added here.
        printElement(CONTENT_ELE, content, attrs);
    }

    /**
     * Print text ATOM construct
     * 
     * @param elementName
     * @param content
     * @param attrs
     * @throws SAXException
     */
    protected void atomXhtmlTextConstruct(String elementName, String content, AttributesImpl attrs) throws SAXException {
        // The type must be added before printElement writes the element, or it would be missing
        // from the output.
        addAttribute(attrs, TYPE_ATT, XHTML_TYPE_NAME);
        printElement(elementName, content, attrs);
    }
}
