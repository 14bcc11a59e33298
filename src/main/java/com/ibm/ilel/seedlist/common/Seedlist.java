package com.ibm.ilel.seedlist.common;

/**
 * Super-interface of entries embedded inside an <tt>EntrySet</tt>.
 * <p>
 * Whether returned by an <tt>EntrySet</tt> or supplied as a configuration
 * object of a seedlist hierarchy,
 * <tt>Seedlist</tt> represents an atomic description of a seedlist behavior
 * (<tt>Seedlist extends Entry</tt>).
 * </p>
 * <p>
 * There are two types of seedlists in practice:
 * <br/>
 * <ul>
 * <li> <b>Explicit</b> seedlists returned by {@link Container} as part of {@link EntrySet}.
 *      These are seedlists that describe connection information to
 *      remote seedlists (<em>e.g.</em> seedlist in a category, documents in a
 *      category...)
 * </li>
 * <li> <b>Implicit</b> seedlists user or connector can define in the
 *      {@link WorkplaceDesign designs} to tune a seedlist hierarchy behavior
 *      (<em>e.g.</em> a document search on the category <em>portal</em> would
 *      constitute a discovered seedlist behavior as there is no seedlist to
 *      invoke to find which document bear the <em>portal</em> category...). These
 *      are specified in a <em>.sle</em> file or created by admin script
 *      on-the-fly with or without admin UI help.
 * </li>
 * </ul>
 * <p>
 * The answer to <em>wether a seedlist is returned as a discovered seedlist
 * (<i.e.> another category...) or as a <em>document seedlist</em> (query
 * to <em>Document Extractor</em>...)</em> depends on the {@link #canRetrieveDocuments()}.
 * </p>
 * <p>
 * <em>Document Extractor</em> returns seedlist connection information things
 * (like categories) that has no related metadata information.
 * </p>
 *
 *
 * @see #canRetrieveDocuments()
 * @see #isRepeatable()
 * @see EntrySet
 * @see Document
 * @see Entry
 */
public interface Seedlist extends Entry {

    /**
     * Returns <tt>true</tt> if documents in the seedlist can be retrieved.
     * <p>
     * If returned value is <tt>true</tt>, then seedlist behaves as a document
     * seedlist: connector will try to retrieve documents in the seedlist 
     * when it encounters the seedlist (<em>e.g.</em> loading the <em>site</em>
     * associated with <em>portals or software</em> category).
     * </p>
     * <p>
     * Otherwise, it means that the seedlist points to a another seedlist in the
     * seedlist hierarchy rather than retrieving a document seedlist (<em>e.g.</em>
     * getting the content of <em>portal</em> category).
     * </p>
     *
     * @return <tt>true</tt> if documents in the seedlist can be retrieved.
     * @see #getId()
     * @see #getSecurityId()
     */
    public boolean canRetrieveDocuments();

    /**
     * Returns value of cyclic attribute of this seedlist.
     * <p>
     * This method returns <tt>true</tt> if repeatedly calling this
     * seedlist will return the same content. In other words, if seedlist
     * is not cyclic, it has been designed to be called only once to retrieve
     * an <i>a priori</i> limited pages of up-to-date content.
     * </p>
     *
     * @return <tt>true</tt> if the seedlist can be re-traversed somehow (<em>e.g.</em>, call the seedlist again to get the new incremental content beginning at the last traversal state).
     */
    public boolean isRepeatable();
}
