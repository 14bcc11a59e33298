package com.ibm.ilel.seedlist.formatter.printer.html;

import com.ibm.ilel.seedlist.formatter.printer.XmlPrinter;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.xml.sax.ContentHandler;

/**
 * An XML event printer that formats dates using a locale-specific DateFormat.
 */
public class HtmlXmlPrinter extends XmlPrinter {
    private DateFormat dateFormat;
    
    
    public HtmlXmlPrinter(ContentHandler handler, Locale locale) {
        this(handler, locale, false);
    }

    public HtmlXmlPrinter(ContentHandler handler, Locale locale, boolean doIndent) {
        // The flag is not handed on: the printers write no indentation, and the second argument
        // of the super constructor turns on base-64 encoding of element contents.
        super(handler);
        
        // Long date and long time styles in the given locale, so dates come out as readable
        // localized text.
        dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
    }


    /**
     * A null date yields null. DateFormat is not synchronized, so one printer must not format from
     * several threads at once.
     */
    public String printXmlDate(Date date) {
        if (date == null)
            return null;
        
        return dateFormat.format(date);
    }
}
