/*
 * Carries one entry set to a formatter, along with a settable URL resolver, XSLT URL and locale.
 */
package com.ibm.ilel.seedlist.formatter;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.common.EntrySet;
import com.ibm.ilel.seedlist.url.URLResolver;

import java.util.Locale;

public interface FormatterRequest {

  EntrySet getEntrySet();

  URLResolver getUrlResolver();

  void setUrlResolver(URLResolver resolver);

  String getXsltUrl();

  void setXsltUrl(String xsltUrl);

  Locale getLocale();

  /**
   * Of the setters, only this one declares SeedlistException.
   */
  void setLocale(Locale locale) throws SeedlistException;

}
