package com.ibm.ilel.seedlist.common;

import java.net.URI;
import java.util.Locale;

/**
 * Interface used to store and retrieve HREF and resource information.
 * 
 */
public interface Link {

	/**
	 * Returns a URI reference representing an HREF.
	 * URI specified in the data can be in a relative form.
	 * Possible values could be the content link, the display link, a link
	 * to a news page, or a link to the image representing the document (in the
	 * context of an <em>enterprise yellow pages</em> or a <em>trombinoscope</em>).
	 * <p>
	 * Note that connector does not perform any URI resolving :
	 * this means that a relative URL will be returned as is. If consumer
	 * of a seedlist wants to resolve the URL, the base URI must be retrieved
	 * by other ways (like using a constant URL supposed to be the base
	 * of all relative path, or the ones used by I<b>SS</b>).
	 * </p>
	 * <p>
	 * An example of resolution scheme could be to query Search Side application
	 * for documents and pass their terminology. Then, any category value
	 * in the terminology would take precedence over the IDs of the categories.
	 * The URL of the officical website URL of the specified language
	 * would then be used to translate seedlist generated relative URL.
	 * </p>
	 * <p>
	 * Consumer can then pass this locale of document to the client, which
	 * in turn will replace the information in relative URL according to its
	 * current locale (taxonomy names and defaultLocale).
	 * <p>
	 * 
	 * Again, the example above is tied to connector server side. It is possible
	 * to publish the locale directly for other customers, simply by doing
	 * recurring crawl of the knowledge they are interested in and disable
	 * publication of documents with different locale than the (try and error method
	 * on seedlist generation). This is done by using a <b>crypt</b> or
	 * <b>publication filter</b> rule.
	 * </p>

	 * @return a URI reference for this HREF or <tt>null</tt> if
	 * not specified.
	 */
	public URI getURI();

	/**
	 * Returns the IANA type of linked resource. Examples of link types are:
	 * <ul>
	 *   <li>application/octet-stream - if the linked resource is binary data</li>
	 *   <li>text/html - if the linked resource is a HTML page</li>
	 *   <li>application/ods - if the link resource is OpenOffice spreadsheet</li>
	 * </ul>
	 *
	 * @return the IANA document mime type. It is never <tt>null</tt>.
	 */
	public String getType();

	/**
	 * Returns the title of the linked document to be displayed to the user.
	 *
	 * @return the title of the document. It can be <tt>null</tt> if absent.
	 */
	public String getTitle();

	/**
	 * Returns the locale of the content referenced by the link. If there are several
	 * locale available at the remote location, then one specific locale has to
	 * be hardcoded in the crawl. In this case, this method should return
	 * the hardcoded locale.
	 *
	 * @return the locale of the link, never <tt>null</tt>.
	 */
	public Locale getLocale();
}
