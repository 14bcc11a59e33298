package com.ibm.ilel.seedlist.common;

import java.util.Iterator;

/**
 * Contains the entries (<em>i.e.</em> {@link Document} and {@link Seedlist}) and associated metadata listed by a Seedlist.
 * <p>
 * This class stores the set of entries (<em>i.e.</em> metadata and documents)
 * retrieved by executing a seedlist. It acts as a container
 * (see the {@link Container} interface), but its state is not persistent.
 * </p>
 * <p>
 * In addition to be a container of entries, an <tt>EntrySet</tt> has important
 * properties:
 * </p>
 * <ul>
 *   <li>It has <em>metadata</em> describing automatically extracted information
 * for the category's entries list (<em>e.g.</em> the top N nested categories
 * associated to documents inside the category, or the top N English words
 * from documents in the category, etc...)</li>
 *   <li>It has a <em>state</em> object, storing any relevant state data
 * preserved and updated between each execution of the seedlists
 * (<em>Document Extractor</em> are providing seedlist implementing stateful
 * query mechanism).</li>
 *   <li>An <tt>EntrySet</tt> might be truncated if it is returned in reply
 * to a paged request.</li>
 * </ul>
 *
 *
 * @see #getTimestamp()
 * @see #getState()
 * @see #getMetadata()
 * @see #isTruncated()
 */
public interface EntrySet {

  /**
   * Returns EntrySet ID.
   * <p>
   * 	The EntrySet ID is a way to distinguish two distinct collections of the
   * 	same entry set.
   * </p>
   *
   * @return the EntrySet ID.
   */
  public String getId();

  /**
   * Returns metadata associated to this EntrySet.
   * The metadata is a bag of categories and fields describing the whole
   * collection of entries.
   * <p>
   * It provides a way to automatically extract useful information from the whole
   * entry set (like the list of the N most important concepts associated with
   * entries in the set, and represents them using categories; or the most
   * discriminative words that can be extracted from the entries):
   * </p>
   * <ul>
   * <li>Seedlist ID of implicit <em>"discovered" seedlists</em> created by the Discovery Server.</li>
   * <li><em>Lucene</em> terms used as location or query hints.</li>
   * <li>Metadata (fields and categories).</li>
   * </ul>
   * <p>
   * Like entries, EntrySet metadata fields and categories are <em>generic fields</em>
   * with their own unique ID specifically defined by Document Extractor and/or
   * connectors claiming to support EntrySet metadata.
   * Discovery Server provides an empty Metadata object and it is up to the client application
   * to popuplate it.
   * </p>
   *
   * @return the metadata associated to EntrySet, can be empty if the container does not have {@link Metadata} feature.
   * @see com.ibm.ilel.seedlist.container.Metadata
   */
  public Metadata getMetadata();

  /**
   * Returns the <em>seedlist position state object</em>.
   * <p>
   * The state of a paged EntrySet is the state of the {@link Seedlist}
   * query execution (provider specific) that generated it.
   * </p>
   * <ul>
   * 	<li> If EntrySet is associated to a <em>un-paged request</em>, then <tt>null</tt> is returned.
   * 	<li> If the <em>paged collection</em> is empty (query is finished), then the range of the query is
   * <tt>[EMPTY_STATE++,EMPTY_STATE++[</tt> (<tt>EMPTY_STATE</tt> do not
   * overlap with any <tt>endIncluded</tt>)</li>.
   * 	<li> If the <em>paged collection</em> is not empty (still more entries to return),
   * then the range is <tt>[start,endIncluded[</tt> or <tt>[start,end]</tt>
   * depending on the {@link Container} implementation used to maintain the state of the
   * paged query.</li>
   * </ul>
   * <p>
   * Container is responsible for managing the state of paged query
   * (<em>e.g.</em> maintain a list of position in a <em>session state</em> ,
   * or encode state into a String returned by the <tt>state</tt> operator).
   * </p>
   * <p>
   * <b>
   * Important note:
   * </b>
   * <em>If the URI of seedlist associated to a category in fact points to
   * an custom applicaton and not to a Document Extractor, connectors will have to manage
   * a 'paged query' complier with the present specifications. The most
   * simple paged query consists in having N paged EntrySet each containing
   * a list of single entries (= categories). Each EntrySet will require
   * a unique SecurityId to be present inside the {@link Metadata}.
   * </em>
   * </p>
   *
   * @return the state of current paged query execution.
   * Can be <tt>null</tt>.
   */
  public State getState();

  /**
   * Returns the fixed timestamp associated with the collection.
   * <p>
   * If not <tt>null</tt> (<em>e.g.</em> for <em>timed seedlist traversal</em>),
   * this timestamp identifies the point in time to which the set of entries is related.
   * </p>
   * <p>
   * This timestamp can be used by the Discovery Server during document loading
   * phase: the intent is to perform site consolidation and state clean-up to
   * the point in time specified by the timestamp.
   * </p>
   *
   * @return The fixed timestamp associated with the collection.
   * The returned timestamp can be <tt>null</tt> if this collection is not
   * associated to any specific point in time (<em>i.e.</em> for
   * <em>standard seedlist traversal</em>).
   */
  public State getTimestamp();

  /**
   * Indicates whether the entry is truncated or not.
   * <p>This method indicates if all the entries to return has been stored into
   * the collection of entries. A paged request can return a set of
   * entries where some of the entries has been truncated due to
   * the server compression ratio.
   * </p>
   * <p>
   * This method has to return <tt>false</tt> for an <em>un-paged</em> request.
   * </p>
   *
   * @return <tt>true</tt> if the set of entries has been truncated
   * (<em>e.g.</em> due to the server compression ratio),
   * <tt>false</tt> otherwise.
   */
  public boolean isTruncated();

  /**
   * Returns number of entries contained in category.
   * <p>
   * The returned value represents the total number of entries collected
   * by the whole search. If <code>hasMoreEntries</code> is <code>false</code>,
   * it is also the number of entries actually contained in the collection
   * returned by <code>getXXXEntries</code> methods.
   * </p>
   * <p>
   * If method returns a value lower than 1,
   * then it means either the information is not available just yet or
   * the current collection is the last one (no more entries left
   * to return).
   * </p>
   *
   * @return the total number of entries/children in category (the entries
   * contained in <code>getXXXEntries</code> methods are included in this
   * number).
   * @see #hasMoreEntries()
   * @see #getDocuments()
   * @see #getSeedlists()
   */
  public int getNumberOfEntries();

  /**
   * Indicates if the category has more entries than entries returned in
   * {@link #getDocuments()}.
   * <p>
   * In other words, if <code>true</code>, then some entries are not stored
   * in the collection returned by this <code>EntrySet</code>.
   * </p>
   *
   * @return <tt>true</tt> if not all entries stored in this <code>EntrySet</code>,
   * <tt>false</tt> otherwise.
   * @see #getNumberOfEntries()
   */
  public boolean hasMoreEntries();

  /**
   * Returns <tt>Iterator</tt> of {@link Document} stored in entry set, or <code>null</code>
   * if seedlist cannot provide any document entries
   * <p>
   * A <em>paged query collection</em> will very likely have <tt>null</tt> value
   * returned by this method.
   * </p>
   * <p>
   * Returned documents are instances of the <tt>Document</tt> marker
   * interface (<em>i.e.</em> the content of the instance is
   * accessed by casting the object).
   * </p>
   *
   * @return <tt>Iterator</tt> of {@link Document} wrapping sub-doc describing extracted document.
   */
  public Iterator<? extends Document> getDocuments();

  /**
   * Returns <tt>Iterator</tt> of {@link Seedlist} stored in entry set, or <code>null</code>
   * if seedlist cannot provide any seedlist entries
   * <p>
   * A paged-result request is forbidden by the present specification to
   * provide both a list of documents and a list of other seedlists. If paged request
   * has reached the last documents, then {@link #getSeedlists()} should return <tt>null</tt>).
   * The container
   * can safely invokes the query/iterator on both methods to check which
   * method has the right information (and thus, to manage the paged
   * request properly).
   * </p>
   * <p>
   * Returned seedlists are instances of the <tt>Seedlist</tt> marker
   * interface (<em>i.e.</em> the content of the instance is
   * accessed by casting the object).
   * </p>
   *
   * @return <tt>Iterator</tt> of {@link Seedlist} wrapping sub-seedlists found during document extraction.
   */
  public Iterator<? extends Seedlist> getSeedlists();

}
