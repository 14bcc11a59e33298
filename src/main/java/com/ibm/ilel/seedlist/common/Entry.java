package com.ibm.ilel.seedlist.common;

/**
 * Base interface of all entries in a standard {@link EntrySet}.
 *
 * <p>
 * An entry in an entry set is the minimal information needed to
 * load a document or a sub-seedlist. An entry has the following properties:
 * </p>
 *
 * <ul>
 * <li>An <em>identifier</em> uniquely identifying an entry in an entry set.
 * <li>A set of <em>metadata</em> (a bag of named <em>fields</em> and <em>categories</em>).
 * <li>An optional <em>security model</em> associated to entry.
 * </ul>
 *
 * @see #getId()
 * @see #getMetadata()
 * @see #getSecurityId()
 * @see Document
 * @see Seedlist
 */
public interface Entry {

    /**
     * Returns entry identifier.
     * <p>
     * The entry ID uniquely identifies a specific entry in a container.
     * There can be only one entry with a specific ID per container.
     *
     * @return entry identifier.
     */
    public String getId();

    /**
     * Returns metadata (<em>i.e.</em> fields and categories) associated to entry.
     * 
     * @return metadata. Cannot be <tt>null</tt>.
     * @see Metadata
     */
    public Metadata getMetadata();

    /**
     * Returns ID of <em>security model</em> associated to document.
     * <p>
     * A <em>security model</em> is a container object defined in an {@link EntrySet}.
     * Although an <em>security model</em> is just a metadata object, it has the
     * same properties as a document: there can be meta-categories, meta-fields, and
     * the content of the <em>security model</em> can be retrieved later on using this
     * ID through connectors.
     * </p>
     * <p>
     * In practice, a security model is a particular document which I<b>DS</b> uses to
     * load specific document security information (such as ACLs). Thus,
     * <em>security models</em> are also uniquely identified by a name (<em>i.e.</em>
     * {@link com.ibm.ilel.seedlist.container.ExtraIdentifiable}).
     * </p>
     * <p>
     * The <em>security models</em> comes in handy when the security model
     * of a document changes during the repository life-cycle, and many documents
     * have to be updated. In this case, the only documents to
     * be updated are those in the {@link EntrySet} of <em>security models</em>
     * (the other documents will reference the same security model ID). This
     * avoids to walk through all the documents (<em>i.e.</em> possibly in very
     * large number) to update their ACLs.
     * </p>
     * <p>
     * This method can return <code>null</code>, which means that document
     * does not have a security model.
     * </p>
     *
     * @return ID of document's security model (<em>i.e.</em> another
     * document in the repository, containing the effective ACLs of a group
     * of document). Can be <tt>null</tt>.
     */
    public String getSecurityId();
    
}
