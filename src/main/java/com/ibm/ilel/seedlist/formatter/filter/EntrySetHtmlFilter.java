/*
 * Builds the entry-set filter with HTML printer classes: the xml printer is created first from the
 * request locale and is then passed to the Atom, age and wplc printers, so it must exist before
 * they are constructed.
 */
package com.ibm.ilel.seedlist.formatter.filter;

import com.ibm.ilel.seedlist.formatter.FormatterRequest;
import com.ibm.ilel.seedlist.formatter.printer.AgePrinter;
import com.ibm.ilel.seedlist.formatter.printer.WplcPrinter;
import com.ibm.ilel.seedlist.formatter.printer.html.HtmlAtomPrinter;
import com.ibm.ilel.seedlist.formatter.printer.html.HtmlXmlPrinter;

public class EntrySetHtmlFilter extends EntrySetFilter {

    public EntrySetHtmlFilter(FormatterRequest fRequest) {
        super(fRequest);
        xmlPrinter = new HtmlXmlPrinter(this, fRequest.getLocale());
        atomPrinter = new HtmlAtomPrinter(this, xmlPrinter);
        agePrinter = new AgePrinter(this, xmlPrinter);
        wplcPrinter = new WplcPrinter(this, xmlPrinter);
    }

}
