package com.ibm.ilel.seedlist.common;

/**
 * Specialized {@link com.ibm.ilel.seedlist.common.Entry} aggregating the following extra information:
 * <ul>
 * <li>An optional <em>content</em> describing content) of the document.</li>
 * <li>An optional <em>content link</em> indicating where original document content (if any) can be directly downloaded.</li>
 * <li>An optional <em>display link</em> indicating where original document can be directly viewed.</li>
 * <li>Any number of <em>resource links</em> relating the document to other resources.</li>
 * </ul>
 *
 * @see #getContent()
 * @see #getContentLink()
 * @see #getDisplayLink()
 * @see #getResourcesLinks()
 */
public interface Document extends Entry {

  /**
   * Returns document content object.
   * <p>
   * If the document content returned by this method is not <tt>null</tt>, the
   * content represents the original document content (and connector or
   * Discovery Server is in charge of taking care of which function to apply depending on
   * document <em>content type</em>).  Thus, consumers of this API can
   * ignore the content type and can read the provided {@link DocumentContent
   * document content} through its input stream without any
   * knowledge on content type.
   * </p>
   * <p>
   * This method can return <code>null</code> if the document
   * is not retrievable from a remote location.  In this case, at
   * least one of the following methods should return a non-null value:
   * </p>
   * <ul>
   *   <li>{@link #getContentLink()}</li>
   *   <li>{@link #getDisplayLink()}</li>
   *   <li>{@link #getResourcesLinks()}</li>
   * </ul>
   * @return the content of document. Can be <tt>null</tt> if document has no
   * retrievable {@link DocumentContent content}.
   * @see DocumentContent
   */
  public DocumentContent getContent();

  /**
   * If document is hosted on a separate remote location, returns this location
   * (including the address of the host and the location of the document
   * to be retrieved).
   * <p>
   * The content link is the location where original document
   * content (if any) can be directly downloaded from.
   * </p>
   * @return a Link object containing the location of the document (URI + IANA document
   * type + content locale). Can be <tt>null</tt> if document has no remote location.
   */
  public Link getContentLink();

  /**
   * If document is hosted on a separate remote location, returns a web page where this
   * document resides.
   * <p>
   * The display link is the location where the document can be viewed
   * (typically the location of the HTML page including the frames etc...)
   * </p>
   * @return a Link object containing the URI of the location to get the content of the document
   * (including content locale). Can be <tt>null</tt> if document has no
   * display  location.
   */
  public Link getDisplayLink();

  /**
   * Returns all relationships and resources related to document.
   * <p>
   * For instance, a resource link can be:
   * </p>
   * <ul>
   * <li>A cached copy of the document.</li>
   * <li>The folder where the document resides.</li>
   * <li>A document related to another document (like below)</li>
   * </ul>
   * <p>
   * Resource links concerns non-linked documents rather than location of the
   * documents.
   * </p>
   *
   * @return An array containing all relationships/resources to related documents.
   * Returned array cannot have <tt>null</tt> elements.
   */
  public Link[] getResourcesLinks();
}
