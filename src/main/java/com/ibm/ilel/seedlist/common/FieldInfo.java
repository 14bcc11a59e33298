package com.ibm.ilel.seedlist.common;

/**
 * Information about a generic field inside a document declared
 * in an {@link EntrySet}.
 * 
 * <p>The information include field type (textual, integer, floating point or date),
 * field name, description and capabilities of connectors on field.</p>
 * <p>Discovery Server does not distinguish between <em>fields</em> and <em>categories</em>, as both are
 * implemented using {@link FieldInfo}. Some connectors might publish categories
 * using <em>categories API</em> (<em>i.e.</em> {@link CategoryInfo} objects) and
 * may claim to use some of the {@link Field#getId() field IDs} as
 * category IDs. The present API makes no assumption about this.</p>
 * <p>
 * There are two methods in the interface aiming at helping you identify the
 * fields implemented by the connector(s) you are willing to work with (<em>e.g.</em>
 * to give a hint to the end-user on which fields to use in the query filter
 * his is asked to specify):
 * </p>
 * <ol>
 * <li>{@link #isExactMatchSupported()} returns <tt>true</tt> if the connector
 * supports <em>exact text search</em> on the field (<em>i.e.</em> filter
 * on the whole content of the field). Note that connectors supporting
 * <em>full-document</em> search, <em>i.e.</em> {@link #isContentSearchable()}
 * returning <tt>true</tt> will also be capable of <em>exact-text search</em> in
 * a field, but the reverse is not necessarily true.</li>
 * <li>{@link #isParametric()} returns <tt>true</tt> if the field specifies
 * <em>parametric values</em>. In that case, connectors may support
 * <em>range search</em>  or <em>abstract-value search</em>. Typically,
 * there might be more <em>semantic</em> to consider inside boolean,
 * int  and date fields than just <em>exact text match</em> or
 *  <em>full text search</em>. <em>Exact-match</em> and <em>full-text search</em> applies only
 * to textual fields (<em>e.g. "Name", "Address", ...</em>), but other field types require
 * other kind of handling. The underlying connector might thus support
 * <em>extended searches</em> on parametric field (<em>e.g.</em> interval
 * search, set membership...) by exposing those capabilities using the
 * present interface (additionals methods might have to be added in subclasses
 * to better reflect this).
 * </li>
 * </ol>
 * <p>
 * Clients of connectors can create {@link Field fields} and {@link Category categories}
 * anytime they want to describe documents and thus create their own
 * field description - as long as they are aware of the weakness of doing 
 * so. The {@link Metadata} interface requires access by name or alias to 
 * every field description - which is not possible if an arbitrary number of field
 * descriptions are created on the fly. Discovery Server behaves consequently
 * to avoid stability problems (it maintains a cache of known FieldInfo objects
 * and uses an LRU method to provide fast access to regular fields).
 * </p>
 * 
 * @see Field
 * @see Category
 * @see Metadata
 */
public interface FieldInfo {

    /**
     * String field type.
     * <p>
     * String field stores an arbitrary sequence of characters with a known
     * locale.
     * </p>
     * @see Field#getValueAsString()
     */
    public static final int TYPE_STRING = 0;

    /**
     * Integer field type.
     * <p>
     * Integer field is a signed 32-bit integer.
     * </p>
     * @see Field#getValueAsInt()
     */
    public static final int TYPE_INT    = 1;

    /**
     * Floating point field type.
     * <p>
     * Floating point field is a signed double floating point (64-bit).
     * </p>
     * @see Field#getValueAsDouble()
     */
    public static final int TYPE_DOUBLE = 2;

    /**
     * Boolean field type.
     * <p>
     * Boolean field stores either "True" or "False" values.
     * </p>
     * @see Field#getValueAsBoolean()
     */
    public static final int TYPE_BOOLEAN = 3;

    /**
     * Date field type.
     * <p>
     * Date field stores an absolute point in time. The granularity
     * depends on the connector (<em>e.g.</em> seconds or milliseconds).
     * </p>
     * @see Field#getValueAsDate()
     */
    public static final int TYPE_DATE = 4;

    /**
     * long field type.
     * <p>
     * long field stores a signed long integer value.
     * </p>
     * @see Field#getValueAsLong()
     */
    public static final int TYPE_LONG = 5;

    /**
     * Sub-Fields field type.
     * <p>
     * Sub-Fields field stores a list of sub-fields.
     * </p>
     * @see Field#getValueAsFields()
     */
    public static final int TYPE_FIELDS = 6;

    /**
     * Returns the Field Information Id. The Field information ID is unique by Container.
     * @return the Field Information Id. 
     */
    public String getId();

    /**
     * Returns human-readable name of field.
     * <p>
     * <code>getName()</code> returns the text to be displayed to the
     * user in a custom search form.
     * </p>
     * <p>
     * As a <em>display string</em>, the value returned by <code>getName()</code>
     * is typically locale-bound by the end-user browser locale or application
     * current <em>locale</em> (<em>e.g.</em>: 'Titre' for 'fr_FR').
     * </p>
     * @return human-readable name of field, can be empty but
     * never <tt>null</tt>.
     */
    public String getName();

    /**
     * Returns human-readable description of field.
     * <p>
     * <code>getDescription()</code> returns the text to be displayed to the
     * user in a custom search form.
     * </p>
     * <p>
     * As a <em>display string</em>, the value returned by <code>getDescription()</code>
     * is typically locale-bound by the end-user browser locale or application
     * current <em>locale</em> (<em>e.g.</em>: 'Le titre du document' for 'fr_FR').
     * </p>
     * @return human-readable description of field, can be empty but
     * never <tt>null</tt>.
     */
    public String getDescription();

    /**
     * Returns the type of the field (integer, string or date).
     *
     * @return the type of the field (integer, string or date).
     * @see #TYPE_STRING
     * @see #TYPE_INT
     * @see #TYPE_LONG
     * @see #TYPE_DOUBLE
     * @see #TYPE_BOOLEAN
     * @see #TYPE_DATE
     * @see #TYPE_FIELDS
     */
    public int getType();

    /**
     * Indicates whether Field is <em>content searchable</em> (<em>i.e.</em> the
     * field can be searched as part of document content).
     * <p>
     * When <tt>true</tt>, the field is said <em>content-searchable</em> and it 
     * means that connectors register the values of a field such that
     * they can be found when a (resp. non-specific) fulltext query
     * searches the <em>content</em> of a document(resp. all fields of documents).
     * </p>
     * <p>
     * Note that the terminology <em>Content-Searchable</em> tries to disambiguate
     * the <em>can be found by globally searching all fields of all documents</em>
     * and the <em>finds all documents having the value in a field</em>. This latter case
     * happens load when specific field values are searched for like Attribute: value (e.g. <em>LastName: Bond</em>).
     * </p>
     * @return <tt>true</tt> if Field is content searchable, and
     * <tt>false</tt> otherwise.
     */
    public boolean isContentSearchable();

    /**
     * Indicates whether field is <em>field searchable</em> (<em>i.e.</em> the
     * field corresponds to a known place in a document and thus can be
     * searched by globally searching a value in all fields of all documents
     * as well as globally searching all fields of documents.
     * <p>
     * When <tt>true</tt>, the field is said <em>field-searchable</em> and it 
     * means that connectors register the name and the value of the field such that
     * it can be found when a specific-field fulltext query
     * searches the <em>content</em> of a document.
     * </p>
     * <p>
     * When the Field is content searchable, boolean query supports a /<field name/> qualifier
     * to express a query against a field. Example: <em>Lastname: FreeBird</em> (to find all documents with Freebird
     * as the last name).
     * </p>
     * <p>
     * To narrow a query to fieds match, the name of a field can be specified in a boolean
     * query as follow: <em>FieldName: value</em>.
     * </p>
     *
     * @return <tt>true</tt> if Field is field searchable, and
     * <tt>false</tt> otherwise.
     */
    public boolean isFieldSearchable();

    /**
     * Indicates if field is <em>range searchable</em>.
     * <p>
     * A field values can be user-searchable,
     * connector-searchable (to support <em>discovered seedlist</em>), or
     * not searchable at all (<em>e.g.</em> a binary or xml field).
     * Thus, searchability has to be distinguished on the bases of a target
     * audience.
     * </p>
     * <p>
     * When this method returns <tt>true</tt>, it means that the
     * field can be used for range-searching, boolean-searching and
     * typing into a structured field capable of capturing long text or
     * binary structured data (like proximity search, extra binary
     * search operators, etc...). This intended audience
     * for this kind of structured fields is connector developers. 
     * </p>
     *
     * @return <tt>true</tt> if field can be <em>range-searched</em>, <tt>false</tt> otherwise.
     */
    public boolean isParametric();

    /**
     * Indicates if field content can be <b>efficiently</b> retrieved
     * independently of the document.
     * <p>
     * If <tt>true</tt>, then content of field can be loaded without
     * accessing the original document content, thus improving performance
     * (for some specific document types and in specific context, for instance
     * when accessing remote server protocols built for rapid TCP/IP response 
     * encoded as LOAD field type).
     * </p>
     *
     * @return <tt>true</tt> if field can be loaded efficiently when accessing
     * the associated document, <tt>false</tt> otherwise.
     */
    public boolean isReturnable();

    /**
     * Indicates whether a connector is capable of sorting results
     * based on this field values as soon as <tt>@order=field-name</tt> 
     * is provided in a URI in a query or <tt>SortField</tt> clause
     * is provided in a searchable index search clause (<em>e.g.</em> using 
     * <em>SearchContainer</em>).
     * <p>
     * Some applications require sorting on other fields than those 
     * mentioned in this document (<em>e.g.</em> sorting by a field corresponding 
     * to a pre-pended or appended field computed by an application during document load).
     * For this reason, any field can be returned with reply data and treated 
     * later locally.
     * </p>
     *
     * @return <tt>true</tt> if field can be <em>order sorted</em> by connector, <tt>false</tt> otherwise.
     */
    public boolean isSortable();

    /**
     * Indicates whether a connector is capable of searching
     * documents based on the full  value of this field values.
     *
     * @return <tt>true</tt> if if field values can be <em>full-value-searched</em>
     */
    public boolean isExactMatchSupported();

    /**
     * Returns the sub-fields contained in field.
     * <p>
     * If the type of current field is a 
     * {@link FieldInfo#TYPE_FIELDS} type, then information about the sub-fields 
     * contained in field are returned. Otherwise <code>null</code> is returned.
     * <p>
     * The sub-field IDs are as follow:<br>
     * [field-ID]--[sub-field-ID]--[sub-field-sub-field_ID]--[...]
     * </p>
     *
     * @return the sub-fields contained in field, or <tt>null</tt> if field
     * is not a {@link FieldInfo#TYPE_FIELDS} type.
     */
    public FieldInfo[] getSubFieldsInfo();
}
