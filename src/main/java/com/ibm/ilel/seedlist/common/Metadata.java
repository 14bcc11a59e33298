package com.ibm.ilel.seedlist.common;

import com.ibm.ilel.seedlist.SeedlistException;

import java.util.Date;
import java.util.Locale;

/**
 * Interface used to store and retrieve
 * metadata associated to documents or <tt>EntrySet</tt>.
 *
 * <p>
 * Metadata is a bag of name-value pairs representing <em>term-frequency</em>
 * fields extracted automatically (as supposed to <em>control fields</em> which
 * are under the control of an <em>editor</em>).
 * </p>
 * <p>
 * Modifying Metadata instances insure that state can
 * be uploaded in the persistor. The insure consistency of update signaling
 * and ACL, it is advised NOT to modify the content of a metadata by expecting
 * that an object is on-demand loaded. The user would better use the methods
 * {@link #addUniqueFields} and {@link #addUniqueCategories} to add a new field
 * to metadata object instead of listing categories or fields using {@link
 * #getCategories()} or {@link #getFields()}.
 * </p>
 * <p>
 * An entry lists only the <em>keys</em> of fields (<em>e.g.</em> the
 * instances of {@link Field}) it is associated to. Each entry has a
 * lot of categories assigned to it, but all categories are not listed in
 * the entry. Only those learned automatically and found relevant to
 * capture information about the entry are listed (typically less
 * than 10 categories).
 * </p>
 * <p>
 * Metadata inside an entry lists the fields and categories found to be
 * associated to each entry. Those fields are documented in an associated
 * {@link EntrySet} instance called the <em>fields registry</em>. Inside this
 * instance, there are information about the field listing their possible
 * values, their type, etc...
 * </p>
 * <p>
 * Unless specified the <em>short</em> name of fields (without
 * any prefix) must be used. Connectors can additionally support long names
 * of fields (<em>e.g.</em> prefixed names).
 * </p>
 * <p>
 * There are some standard field-names used to numerize aspects of I<b>DS</b>
 * API and thus they belong to <b>ALL I<b>DS</b> compliant connectors</b>. They
 * always start with "<tt>DS_</tt>" prefix.
 * </p>
 * <p>
 * Although the content of these pre-defined fields is open, they provide a
 * modicum of control over their value-space. These pre-defined field names cover
 * several interesting aspect of I<b>DS</b> data model and help to describe
 * documents without having to register custom fields (<em>e.g.</em> the
 * authenticity of document, the "motion" of a document for search ranking purpose)
 * </p>
 *
 * @see Field
 * @see Category
 * @see Field#FIELD_AUTHOR
 * @see Field#FIELD_TITLE
 * @see Field#FIELD_DESCRIPTION
 * @see Field#FIELD_CREATION_DATE
 * @see Field#FIELD_UPDATE_DATE
 * @see com.ibm.ilel.seedlist.container.Metadata
 */
public interface Metadata {
  /** 
   * Document creation action.<br>
   * <p>
   * Discovery Server behavior with regards the {@link com.ibm.ilel.seedlist.Seedlist} API:
   * </p>
   * <ul>
   *   <li>Only document with an INSERT or UPDATE action are loaded to content
   *      repositories (Document content fetching and rules are applied).</li>
   *   <li>For DELETE and UPDATE action, optimized incremental consolidation is ran.</li>
   *   <li>Deleting documents through a seedlist is equivalent to a "not found
   *      state" on two consecutive state of the same or different connectors
   *      exporting the same kind of documents.</li>
   *   <li>In the case of search application, INSERT action documents are converted to UPDATE
   *      documents and are available to user whether or not
   *      the document is in the repository. This behavior occurs independently of
   *      the indexing domain (<em>e.g.</em> <em>Document Focused</em> or <em>Data Focused</em>)</li>
   * </ul>
   */
  public static final int ACTION_INSERT = 0;

  /**
   * Document deleted action.<br>
   * <p>
   * See the behavior described on {@link #ACTION_INSERT}.
   * </p>
   */
  public static final int ACTION_DELETE = 1;

  /**
   * Document update modification action.<br>
   * <p>
   * See the behavior description on {@link #ACTION_INSERT}.
   * </p>
   */
  public static final int ACTION_UPDATE = 2;

  /**
   * Returns the action associated with the entry described by this metadata.
   *
   * @return the action code.
   * @see #ACTION_INSERT
   * @see #ACTION_DELETE
   * @see #ACTION_UPDATE
   */
  public int getAction();

  /**
   * Returns the fields attached to the Entry (Document or Seedlist) to which this metadata
   * is attached to.
   * <p>
   * Fields depends on the Entry type, that is <em>Document</em> or <em>Seedlist</em>.
   * Both of the kind of Entry belongs to the <em>Entry</em> class. Only <em>Document</em> entries
   * can return fields, this method returns an empty array else.
   * </p>
   * <p>
   * Getting the used fields in a given domain:
   * <p>
   * As soon as an entry is created with {@link #addUniqueFields} for the first time, it is
   * automatically registered in the directory part of the {@link MetadataSet} of the
   * related Entry. The {@link MetadataSet} is like an EntrySet without the entry field. it is
   * possible to browse the directory page by page in a hierarchical manner to build a tree.
   * </p>
   * <p>
   * Access rights
   * <p>
   * Only fields with the <b>browsable</b> mode can be returned. It is possible to apply an
   * ACL to a field, as a classical document.
   * </p>
   * </p>
   *
   * @return the fields use by the related <tt>Entry</tt> that this metadata belongs to. This method
   * can return 0 length array (but not <tt>null</tt>).
   * @see #getFieldsInfo()
   */
  public Field[] getFields();

  /**
   * Returns the {@link FieldInfo fields info} used by the entry this metadata is associated with.
   *
   * @return a 0 length array if no field info are discovered.
   * @see #getFields()
   */
  public FieldInfo[] getFieldsInfo();

  /**
   * Returns the categories of a given domain associated with the entry linked to this metadata object.
   * <p>
   * The category list can be incremental: adding a category to an entry that contains other
   * categories will not overwrite the previous one.
   * </p>
   * <p>
   * Listing the categories in a given domain:
   * </p>
   * <p>
   * As soon as an entry is created with {@link #addUniqueCategories} for
   * the first time, it is automatically registered in the directory part of the {@link MetadataSet}
   * of the related Entry. In other words, a category existing in no document does not exist
   * in the directory of a metadata. The metadata can also be updated with the access rights
   * in order to regulate the access to the categories of documents if required.
   * </p>
   *
   * @return the categories use by the related <tt>Entry</tt> that this metadata belongs to.
   * This method can return 0 length array (but not <tt>null</tt>).
   */
  public Category[] getCategories();

  /**
   * Returns the source acls defined for this metadata entry.
   * <p>
   * The source acls can be null if the related entry have no access rights. In this
   * case, the ewe will consider the entry as public.
   * </p>
   *
   * @return the source acl defined for this entry.
   * This can be null if no source acl is defined.
   * @see #addUniqueACLs(String[])
   */
  public String[] getACLs();

  /**
   * Returns the locale of the metadata.
   * <p>
   * The metadata locale is the user locale to prefer for the
   * content of the fields. For example. It is possible to apply
   * metadata to a document in order to get a better ranking thanks to a
   * geographic positioning or some implicitly discovered categories.
   * </p>
   * <p>
   * There is different possibilities of locale it is in the
   * search application responsibility to make a good choice.
   * The real locale of the related entry will be returned by {@link MetadataSet}
   * so the search application can take a good eye of the whole context.
   * </p>
   *
   * @return the default locale if not <tt>null</tt>, else return <tt>null</tt>.
   * An empty returned locale means any locale (or no locale).
   */
  public Locale getLocale();

  /**
   * Returns expiration date for this metadata.
   * The expiration date is the deadline until the metadata are applicable.
   *
   * @return expiration date or <tt>null</tt> if not available or not accessible by user 
   */
  public Date getExpirationDate();

  /**
   * Returns the lists of {@link User users} for the specified roles.
   *
   * @param roles user roles.
   * @return the lists of <tt>User</tt> or <tt>null</tt> if there is no data.
   * The returned array is zero sized if there is no matching data.
   * @see User#ROLE_AUTHOR
   * @see User#getRoles()
   */
  public User[] getUsers(String[] roles);

  /**
   * Merges the content of this metadata with another.
   * <p>
   * The resulting metadata is kept in the current object.
   * </p>
   *
   * @param man the metadata to be merged with this one.
   * @throws SeedlistException if the locale of the given <tt>Metadata</tt> is
   * not one of the locales owned by the current <tt>Metadata</tt>.
   * @see #merge(Metadata,boolean)
   * @see MetadataSet
   */
  public void merge(Metadata man) throws SeedlistException;

  /**
   * Merges the whole content of metadata with another one.
   * <p>
   * The resulting Metadata is kept in the current
   * object based on the replace parameter. This method is here to be faster
   * than the <tt>merge</tt> method. It avoids to test if an element from a
   * metadata exists in the given one. With the automatic releasing of
   * reference, only the references will be taken.
   * </p>
   *
   * @param man the metadata to be merged with this one.
   * @param replace if both <tt>Metadata</tt> contain different value for the
   * same field/category, and if this parameter is <tt>true</tt>, then value stored in
   * input parameter is kept. Otherwise, value in current
   * <tt>Metadata</tt> is kept.
   * @throws SeedlistException if the locale of the given <tt>Metadata</tt> is
   * not one of the locale owned by the current object.
   * @see #merge(Metadata)
   * @see MetadataSet
   */
  public void merge(Metadata man, boolean replace) throws SeedlistException;

  /**
   * Adds unique fields to existing object. Before being added to the object, the unique values
   * are generated by overwriting the old value in the following
   * order from the first value to the last:
   * <ul>
   * <li>ID</li>
   * <li>Locale</li>
   * </ul>
   * <p>
   * This means that if two elements have the same ID and locale, then the older one
   * will be overwritten.
   * </p>
   *
   * @param fields List of fields to be added to the object
   * @exception SeedlistException if fields have different locales that the
   * <tt>Metadata</tt> locales.
   */
  public void addUniqueFields(Field[] fields) throws SeedlistException;

  /**
   * Adds unique fields info to existing object. Before being added to the object, the unique values
   * are generated by overwriting the old value in the following
   * order from the first value to the last:
   * <ul>
   * <li>ID</li>
   * <li>Locale</li>
   * </ul>
   * <p>
   * This means that if two elements have the same ID and locale, then the older one
   * will be overwritten.
   * </p>
   *
   * @param fieldsInfo List of fieldsInfo to be added to the object
   * @exception SeedlistException if fields have different locales that the
   * <tt>Metadata</tt> locales.
   */
  public void addUniqueFieldsInfo(FieldInfo[] fieldsInfo) throws SeedlistException;

  /**
   * Adds unique categories to existing object. Before being added to the object, the unique values
   * are generated by overwriting the old value in the following
   * order from the first value to the last:
   * <ul>
   * <li>ID</li>
   * <li>Locale</li>
   * </ul>
   * <p>
   * This means that if two elements have the same ID and locale, then the older one
   * will be overwritten.
   * </p>
   *
   * @param categories List of categories to be added to the object
   * @exception SeedlistException if category locales <b>is not</b> one of the object
   * locales.
   */
  public void addUniqueCategories(Category[] categories) throws SeedlistException;

  /**
   * Adds acl entries to existing array
   * 
   * @param acls List of acls to be added to the object
   * @exception SeedlistException if the given acl array is invalid
   */
  public void addUniqueACLs(String[] acls) throws SeedlistException;

  /**
   * Adds unique users to the specified category in existing object.
   *
   * @param users list of user to be added to the specified category role
   * @exception SeedlistException if the given User has invalid information
   */
  public void addUniqueUsers(User[] users) throws SeedlistException;
}
