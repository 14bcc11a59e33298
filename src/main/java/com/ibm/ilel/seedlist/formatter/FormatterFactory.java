/*
 * Supplies formatter services configured from properties and wraps an entry set into a formatter
 * request; both calls can throw SeedlistException.
 */
package com.ibm.ilel.seedlist.formatter;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.common.EntrySet;
import com.ibm.ilel.seedlist.common.Versionable;

import java.util.Properties;

public interface FormatterFactory extends Versionable {

  FormatterService getFormatterService(Properties props) throws SeedlistException;

  FormatterRequest createFormatterRequest(EntrySet entrySet) throws SeedlistException;

}
