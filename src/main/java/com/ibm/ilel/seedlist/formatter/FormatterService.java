package com.ibm.ilel.seedlist.formatter;

import com.ibm.ilel.seedlist.SeedlistException;

import java.io.OutputStream;

/**
 * Interface used to format a EntrySet.
 * This interface is obtained by calling {@link FormatterFactory#getFormatterService(java.util.Properties)}.
 * User can then call {@link #format(FormatterRequest, OutputStream)}
 * to write the content of EntrySet into a {@link OutputStream}.
 *
 * <p>
 * An instance is retrieved from a {@link FormatterFactory}.
 * </p>
 *
 *
 * @see FormatterFactory#getFormatterService(java.util.Properties)
 */
public interface FormatterService {

  /**
   * Formats the content of EntrySet into OutputStream.
   *
   * @param formatterRequest the formatter request to transform.
   * @param outStream a stream to write to.
   * @throws SeedlistException if any error occurs when formatting the data.
   */
  public void format(FormatterRequest formatterRequest, OutputStream outStream) throws SeedlistException;

  /**
   * Returns the MIME type of formatted text (<em>e.g.</em> text/html).
   *
   * @return MIME type of formatted text
   */
  public String getFormatMimeType();

  /**
   * Returns the encoding of formatted text (<em>e.g.</em> UTF-8).
   *
   * @return encoding of formatted text.
   */
  public String getEncoding();

}
