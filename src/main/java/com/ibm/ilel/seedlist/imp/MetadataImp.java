package com.ibm.ilel.seedlist.imp;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.common.Category;
import com.ibm.ilel.seedlist.common.Field;
import com.ibm.ilel.seedlist.common.FieldInfo;
import com.ibm.ilel.seedlist.common.Metadata;
import com.ibm.ilel.seedlist.common.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * Default implementation of the Metadata Interface.
 * @see {@link Metadata}
 */
public class MetadataImp implements Metadata {

  /**
   * {@link Metadata} action Type: Default value is 2.
   */
  private int action = ACTION_UPDATE;

  /**
   * The Fields: {@inheritDoc}
   * @see com.ibm.ilel.seedlist.common.Metadata#getFields()
   */
  private Field[] fields;

  /**
   * The Fields extra information: {@inheritDoc}
   * @see com.ibm.ilel.seedlist.common.Metadata#getFieldsInfo()
   */
  private FieldInfo[] fieldsInfo;

  /**
   * The Categories: {@inheritDoc}
   * @see com.ibm.ilel.seedlist.common.Metadata#getCategories()
   */
  private Category[] categories;

  /**
   * The ACLs: {@inheritDoc}
   * @see com.ibm.ilel.seedlist.common.Metadata#getACLs()
   */
  private String[] acls;

  /**
   * The document locale: {@inheritDoc}
   * @see com.ibm.ilel.seedlist.common.Metadata#getLocale()
   */
  private Locale locale;

  /**
   * The document expiration date: {@inheritDoc}
   * @see com.ibm.ilel.seedlist.common.Metadata#getExpirationDate()
   */
  private Date expirationDate;

  /**
   * The document associated users: {@inheritDoc}
   * @see com.ibm.ilel.seedlist.common.Metadata#getUsers(String[])
   */
  private User[] users;

  /**
   * A comparator needed to have only unique IDs of {@link FieldInfo}.
   */
  private static final Comparator<FieldInfo> FIELD_INFO_COMP = new Comparator<FieldInfo>() {
    // IDs are compared ignoring case, so "title" and "TITLE" count as the same FieldInfo. In a
    // TreeSet, the first one added is kept and later ones with that ID are dropped.
    public int compare(final FieldInfo o1, final FieldInfo o2) {
      return o1.getId().compareToIgnoreCase(o2.getId());
    }
  };

  /**
   * A comparator needed to have only unique fields (IDs + Locale) for Title,
   * description, creation date and updated date: they should be considered only once.
   */
  private static final Comparator<Field> SPECIAL_FIELD_COMP = new Comparator<Field>() {
    // Fields are ordered by ID (ignoring case) and then by locale, so a TreeSet using this
    // comparator keeps one field per (ID, locale) pair.
    public int compare(final Field o1, final Field o2) {
      int res = o1.getId().compareToIgnoreCase(o2.getId());
      if (res != 0) {
        return res;
      }

      final Locale l1 = o1.getLocale();
      final Locale l2 = o2.getLocale();

      // When ID are equal and locales equal too:
      if (l1 == null && l2 == null) {
        return 0;
      }

      // A field with no locale sorts before any field with a locale, so a null locale and a set
      // locale stay separate entries.
      if (l1 == null) {
        return -1;
      }

      if (l2 == null) {
        return 1;
      }

      // Locales are compared by their string form, ignoring case. For example, "en_US" and "en_us"
      // count as equal.
      return l1.toString().compareToIgnoreCase(l2.toString());
    }
  };

  /**
   * {@inheritDoc}.
   * @see com.ibm.ilel.seedlist.common.Metadata#getAction()
   */
  public int getAction() {
    return action;
  }

  /**
   * Sets the action associated to this Metadata.
   * @param action is a {@link Metadata} action Type: {@link Metadata#DOCUMENT_INSERTED},
   *          {@link Metadata#DOCUMENT_MODIFIED}, {@link Metadata#DOCUMENT_DELETED}
   *          or {@link Metadata#DOCUMENT_NOT_FOUND}.
   */
  public void setAction(int action) {
    this.action = action;
  }

  /**
   * {@inheritDoc}.
   * @see com.ibm.ilel.seedlist.common.Metadata#getFields()
   */
  public Field[] getFields() {
    return fields;
  }

  /**
   * Sets the fields values, this should sets data for fields, not meta-data like field ID.
   * @param fields are the fields provides by the application developer.
   */
  public void setFields(final Field[] fields) {
    this.fields = fields;
  }

  /**
   * {@inheritDoc}.
   * @see com.ibm.ilel.seedlist.common.Metadata#getFieldsInfo()
   */
  public FieldInfo[] getFieldsInfo() {
    return fieldsInfo;
  }

  /**
   * Sets the field info meta-data, this sets meta-data like field ID,
   * field ID should match field ID provided using {@link #setFields(Field[])}.
   * @param fieldInfo are field metadata provides by the application developer.
   */
  public void setFieldsInfo(final FieldInfo[] fieldInfo) {
    this.fieldsInfo = fieldInfo;
  }

  /**
   * {@inheritDoc}.
   * @see com.ibm.ilel.seedlist.common.Metadata#getCategories()
   */
  public Category[] getCategories() {
    return categories;
  }

  /**
   * Sets the categories associated to the document: {@inheritDoc}
   * @param categories is an array of categories name.
   */
  public void setCategories(final Category[] categories) {
    this.categories = categories;
  }

  /**
   * {@inheritDoc}.
   * @see com.ibm.ilel.seedlist.common.Metadata#getACLs()
   */
  public String[] getACLs() {
    return acls;
  }

  /**
   * Sets the ACLs associated to the document: {@inheritDoc}
   * @param ACLs is an array of ACLs (Access Control List).
   */
  public void setACLs(final String[] ACLs) {
    this.acls = ACLs;
  }

  /**
   * {@inheritDoc}.
   * @see com.ibm.ilel.seedlist.common.Metadata#getLocale()
   */
  public Locale getLocale() {
    return this.locale;
  }

  /**
   * Sets the locale document: {@inheritDoc}
   * @param locale is the document locale.
   */
  public void setLocale(final Locale locale) {
    this.locale = locale;
  }

  /**
   * {@inheritDoc}.
   * @see com.ibm.ilel.seedlist.common.Metadata#getExpirationDate()
   */
  public Date getExpirationDate() {
    return expirationDate;
  }

  /**
   * Sets the document expiration date: {@inheritDoc}
   * @param expirationDate is the document expiration date.
   */
  public void setExpirationDate(final Date expirationDate) {
    this.expirationDate = expirationDate;
  }

  /**
   * {@inheritDoc}.
   * @see com.ibm.ilel.seedlist.common.Metadata#getUsers(String[])
   */
  public User[] getUsers(final String[] roles) {
    // A null roles array means no filtering. The stored array is returned as it is and may itself
    // be null.
    if (roles == null) {
      return users;
    }

    // Not specified:
    if (users == null || users.length == 0) {
      // When a role filter is given but no users are stored, the result is null, not an empty
      // array.
      return null;
    }

    // Any roles with some specified:
    // A list with corresponding roles will be created:
    final List<User> lroles = new ArrayList<User>();

    // A user matches if any one of its roles appears in the wanted roles, using case-sensitive
    // equals. For example, wanted {"reader"} matches a user with {"reader", "writer"}.
    final List<String> wantedRoles = Arrays.asList(roles);

    for (int i = 0; i < users.length; ++i) {
      final User user = users[i];

      // Null entries in the stored users array are skipped.
      if (user == null) {
        continue;
      }

      // Compare specified roles array with the user one:
      // Disjoint returns true if wantedRoles and user.getRoles() has no element in common:
      if (!Collections.disjoint(Arrays.asList(user.getRoles()), wantedRoles)) {
        // If common elements have been found:
        lroles.add(user);
      }
    }

    // Not specified:
    if (lroles.size() == 0) {
      // When no user matches, the result is null, the same as when no users are stored.
      return null;
    }

    return lroles.toArray(new User[lroles.size()]);
  }

  /**
   * Sets the document associated users: {@inheritDoc}. Filtering on specifying roles
   * is up to sub-class implementer: this method has to return only associated user for
   * the specifying role.
   * @param users are the document associated users.
   */
  public void setUsers(final User[] users) {
    this.users = users;
  }

  /** {@inheritDoc}. */
  public void addUniqueCategories(final Category[] categories) throws SeedlistException {
    // Not specified:
    if (categories == null || categories.length == 0) {
      return;
    }

    // First categories specified:
    if (this.categories == null || this.categories.length == 0) {
      // With nothing stored yet, the caller's array is kept by reference, not copied.
      this.categories = categories;
      return;
    }

    // Add
    final Set<Category> set = new HashSet<Category>(this.categories.length);

    // Duplicates are removed using Category equals/hashCode. The merged order follows the HashSet,
    // not the order of insertion.
    Collections.addAll(set, this.categories);
    Collections.addAll(set, categories);

    // An empty copy of the stored array gives the result the same runtime type. The result is a
    // new array of the set's size, so the stored array, which may be a caller's, is not refilled.
    this.categories = set.toArray(Arrays.copyOf(this.categories, 0));
  }

  /** {@inheritDoc}. */
  public void addUniqueACLs(final String[] acls) throws SeedlistException {
    // Not specified:
    if (acls == null || acls.length == 0) {
      return;
    }

    // First ACLs specified:
    if (this.acls == null || this.acls.length == 0) {
      this.acls = acls;
      return;
    }

    // Add
    final Set<String> set = new HashSet<String>(this.acls.length);

    Collections.addAll(set, this.acls);
    Collections.addAll(set, acls);

    this.acls = set.toArray(Arrays.copyOf(this.acls, 0));
  }

  /** {@inheritDoc}. */
  public void addUniqueUsers(final User[] users) throws SeedlistException {
    // Here the stored users are checked first. With none stored, the argument is taken as it is,
    // even if it is null or empty.
    if (this.users == null || this.users.length == 0) {
      this.users = users;
      return;
    }

    // Not specified:
    if (users == null || users.length == 0) {
      return;
    }

    // Add
    final Set<User> set = new HashSet<User>(this.users.length);

    Collections.addAll(set, this.users);
    Collections.addAll(set, users);

    this.users = set.toArray(Arrays.copyOf(this.users, 0));
  }

  /** {@inheritDoc}. */
  public void addUniqueFieldsInfo(final FieldInfo[] fieldsInfo) throws SeedlistException {
    // Not specified:
    if (fieldsInfo == null || fieldsInfo.length == 0) {
      return;
    }

    // First FieldsInfo specified:
    if (this.fieldsInfo == null || this.fieldsInfo.length == 0) {
      this.fieldsInfo = fieldsInfo;
      return;
    }

    // Add
    final Set<FieldInfo> set = new TreeSet<FieldInfo>(FIELD_INFO_COMP);

    Collections.addAll(set, this.fieldsInfo);
    Collections.addAll(set, fieldsInfo);

    this.fieldsInfo = set.toArray(Arrays.copyOf(this.fieldsInfo, 0));
  }

  /** {@inheritDoc}. */
  public void addUniqueFields(final Field[] fields) throws SeedlistException {
    // Special fields are included by default.
    addUniqueFields(fields, true);
  }

  /** {@inheritDoc}. */
  public void addUniqueFields(final Field[] fields, final boolean includeSpecialFields)
      throws SeedlistException {
    // Not specified:
    if (fields == null || fields.length == 0) {
      return;
    }

    // First fields specified:
    if (this.fields == null || this.fields.length == 0) {
      // On this first-set path, includeSpecialFields is not applied, so any special fields in the
      // argument are kept.
      this.fields = fields;
      return;
    }

    // Add
    final Set<Field> set = new HashSet<Field>(this.fields.length);

    // - Keep only one special field per ID and locale:
    //   (Title, description, creation date and updated date):
    final TreeSet<Field> specialFields = new TreeSet<Field>(SPECIAL_FIELD_COMP);

    // Stored fields go first and always keep their specials. TreeSet.add keeps the existing
    // element, so a stored special field wins over an incoming one with the same ID and locale.
    addAllFields(set, specialFields, this.fields, true);
    addAllFields(set, specialFields, fields, includeSpecialFields);

    // Specials are merged back after deduplication. Because a HashSet is used, the original field
    // order is not preserved.
    set.addAll(specialFields);

    this.fields = set.toArray(Arrays.copyOf(this.fields, 0));
  }

  /**
   * Utility method to filters special fields (Title, description, creation date and updated date).
   * @param set is a {SET} of field, it will be filled with fields excepted specials ones.
   * @param specials is a {SET} of special fields, it will be filled only with
   *        specials ones.
   * @param fields is a list of {@link Field} that have to be added in one of sets.
   * @param includeSpecialFields has to be <code>true</code> to add fields in specials
   *        set, if it set to <code>false</code> fields will be ignored.
   * @throws SeedlistException declared for implementers, not raised by this method.
   */
  private void addAllFields(
    final Set<Field> set, final Set<Field> specials, final Field[] fields, final boolean includeSpecialFields)
      throws SeedlistException {
    // Add:
    for (final Field fi : fields) {
      // If it is a special field:
      if (isSpecialField(fi.getId())) {
        // When the flag is false, special fields are dropped completely; they are not placed in
        // the general set either.
        if (includeSpecialFields) {
          specials.add(fi);
        }
      } else {
        set.add(fi);
      }
    }
  }

  /**
   * Tells whether <code>id</code> corresponds to a special field or not.
   * @param id is :
   *        "FIELD_CREATION_DATE", "FIELD_DESCRIPTION",
   *        "FIELD_TITLE" or "FIELD_UPDATE_DATE" (case is ignored).
   * @return <code>true</code> if <code>id</code> match one of special field,
   *         <code>false</code> in other cases.
   */
  private static boolean isSpecialField(final String id) {
    // The match ignores case. A null id returns false, because equalsIgnoreCase(null) is false.
    return "FIELD_CREATION_DATE".equalsIgnoreCase(id)
        || "FIELD_DESCRIPTION".equalsIgnoreCase(id) || "FIELD_TITLE".equalsIgnoreCase(id)
        || "FIELD_UPDATE_DATE".equalsIgnoreCase(id);
  }

  /**
   * Merges 2 Metadata instances. Unique entities (unique field info, unique
   * fields, unique ACLs, unique users and unique categories) will be added. Locale
   * and expiration date will be preserved only if they have not yet been initialized.
   * @param metadata is an additional metadata that will be merged, if null this
   *        operation has no effects.
   * @param includeSpecialFields indicates if special fields will be added or not to
   *        this metadata.
   * @throws SeedlistException if an invalid field is provided.
   */
  public void merge(final Metadata metadata, final boolean includeSpecialFields)
      throws SeedlistException {
    if (metadata == null) {
      return;
    }

    // Fields and fields info:
    addUniqueFields(metadata.getFields(), includeSpecialFields);
    addUniqueFieldsInfo(metadata.getFieldsInfo());

    addUniqueCategories(metadata.getCategories());

    addUniqueACLs(metadata.getACLs());

    // A null roles array asks for all users without role filtering.
    addUniqueUsers(metadata.getUsers(null));

    // This instance's locale and expiration date take precedence. They are only filled in when not
    // yet set.
    if (locale == null) {
      locale = metadata.getLocale();
    }

    if (expirationDate == null) {
      expirationDate = metadata.getExpirationDate();
    }
  }

  /**
   * {@inheritDoc}.
   * @see com.ibm.ilel.seedlist.common.Metadata#merge(Metadata)
   */
  public void merge(final Metadata metadata) throws SeedlistException {
    merge(metadata, true);
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();

    sb.append(getClass().getName()).append('\n');
    sb.append("action : ").append(action).append('\n');
    sb.append("expirationDate : ").append(expirationDate).append('\n');
    sb.append("fields : ").append(Arrays.toString(fields)).append('\n');
    sb.append("fieldsInfo : ").append(Arrays.toString(fieldsInfo)).append('\n');
    sb.append("categories : ").append(Arrays.toString(categories)).append('\n');
    sb.append("acls : ").append(Arrays.toString(acls)).append('\n');
    sb.append("users : ").append(Arrays.toString(users));

    return sb.toString();
  }
}
