package com.ibm.ilel.seedlist.common;

import java.io.InputStream;
import java.util.Locale;

/**
 * Interface used to store and retrieve text and binary contents inside a
 * declared document (type "document" in seedlist EntrySet). The DocumentContent
 * can be base64 decoded and/or zdecompressed.
 *
 * @see Entry
 */
public interface DocumentContent {

    /**
     * Returns the input stream used to access the text contents.
     *
     * @return an input stream on the text contents.
     */
    public InputStream getContent();

    /**
     * Returns document MIME type (text/xml, application/octet-stream ...)
     *
     * @return MIME type
     */
    public String getType();

    /**
     * Returns locale of document
     *
     * @return locale of document
     */
    public Locale getLocale();

    /**
     * Returns document encoding
     *
     * @return the encoding of document
     */
    public String getEncoding();
}
