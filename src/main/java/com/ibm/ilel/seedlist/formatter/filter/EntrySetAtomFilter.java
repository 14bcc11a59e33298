/*
 * Entry set filter for a formatter request that creates its printers once, at construction.
 */
package com.ibm.ilel.seedlist.formatter.filter;

import com.ibm.ilel.seedlist.formatter.FormatterRequest;
import com.ibm.ilel.seedlist.formatter.printer.AgePrinter;
import com.ibm.ilel.seedlist.formatter.printer.AtomPrinter;
import com.ibm.ilel.seedlist.formatter.printer.WplcPrinter;
import com.ibm.ilel.seedlist.formatter.printer.XmlPrinter;

public class EntrySetAtomFilter extends EntrySetFilter {

  public EntrySetAtomFilter(FormatterRequest request) {
    super(request);
    // The XmlPrinter is built first because the AtomPrinter, AgePrinter and WplcPrinter each take
    // it; all four fields are inherited from EntrySetFilter.
    xmlPrinter = new XmlPrinter(this);
    atomPrinter = new AtomPrinter(this, xmlPrinter);
    agePrinter = new AgePrinter(this, xmlPrinter);
    wplcPrinter = new WplcPrinter(this, xmlPrinter);
  }

}
