package com.ibm.ilel.seedlist.imp;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.SeedlistMessage;
import com.ibm.ilel.seedlist.SeedlistMessageArg;
import com.ibm.ilel.seedlist.common.User;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/**
 * Default implementation of the {@link User} interface.
 */
public class UserImp implements User {

  /** User identifier: {@inheritDoc}. */
  private String id;

  /** User name: {@inheritDoc}. */
  private String name;

  /** User email address: {@inheritDoc}. */
  private String email;

  /**
   * User roles: {@inheritDoc}. There is at least 1 role for each user, so <code>roles.length &gt;= 1</code>.
   */
  private String[] roles;

  /** Hash code for this object: computed only the first time. */
  private int hashCode = 0;

  /** Hash code for the roles array. */
  private int hashCodeRoles = 0;

  /** This class localized resource bundle. */
  private static final String SEEDLIST_RES_BUNDLE_NAME = "com.ibm.ilel.seedlist.resources.SeedlistAPIMessages";

  /** Reference to a message that indicates an error while creating user instance. */
  private static final String MSG_USER_CREATION_ERROR = "SEEDLISTAPI0203E";

  /**
   * Creates an instance of this implementation. Only the email is an optional parameter, so <code>null</code> value
   * can be accepted for it. Two objects are equal (see {@link #equals(Object)}) if id, name, email and roles respect
   * equality rules. See {@link #hashCode()} for further information.
   * @param id the user identifier
   * @param name the user name.
   * @param roles corresponds to the user roles fields; at least one role is needed to create <code>User</code> object.
   * @throws SeedlistException if a mandatory parameter is <code>null</code> or empty.
   */
  public UserImp(final String id, final String name, final String[] roles) throws SeedlistException {
    // Check parameters:
    if (id == null || id.length() == 0 || name == null || name.length() == 0 || roles == null
        || roles.length == 0) {

      // The rejected values are passed as message arguments. Arrays.toString gives "null" for a
      // null roles array.
      final SeedlistMessageArg[] args = new SeedlistMessageArg[] {
          new SeedlistMessageArg(id), new SeedlistMessageArg(name), new SeedlistMessageArg(Arrays.toString(roles))
      };

      throw new SeedlistException(
          SeedlistMessage.SEVERITY_ERROR, SeedlistException.TYPE_ENTRY_DATA_ERROR,
          MSG_USER_CREATION_ERROR, SEEDLIST_RES_BUNDLE_NAME, args);
    }

    this.id = id;
    this.name = name;
    // The roles array is kept by reference, and its entries are not checked, so duplicate or null
    // roles are accepted.
    this.roles = roles;
  }

  /**
   * {@inheritDoc}.
   * @see User#getName()
   */
  public String getName() {
    return this.name;
  }

  /**
   * {@inheritDoc}.
   * @see User#getEmailAddress()
   */
  public String getEmailAddress() {
    return this.email;
  }

  /**
   * {@inheritDoc}.
   * @see User#setEmailAddress(String)
   */
  public void setEmailAddress(final String email) {
    // Email is part of the hash, so the cached value is cleared and recomputed on the next call.
    this.hashCode = 0;
    this.email = email;
  }

  /**
   * {@inheritDoc}.
   * @see User#getId()
   */
  public String getId() {
    return this.id;
  }

  /**
   * {@inheritDoc}.
   * @see User#getRoles()
   */
  public String[] getRoles() {
    return this.roles;
  }

  /**
   * {@inheritDoc}.
   * @see User#equals(Object)
   */
  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }

    // The instanceof check lets subclasses of UserImp compare equal to a UserImp.
    if (!(obj instanceof UserImp)) {
      return false;
    }

    final UserImp user = (UserImp) obj;

    // Hash codes are compared first as a quick reject. Equal objects must still match on id, name,
    // email, and roles as a set.
    return hashCode() == user.hashCode()
        && (this.id == null ? user.getId() == null : this.id.equals(user.getId()))
        && (this.name == null ? user.getName() == null : this.name.equals(user.getName()))
        && (this.email == null ? user.getEmailAddress() == null : this.email
            .equals(user.getEmailAddress())) && equalsRoles(user.getRoles());
  }

  /**
   * Compares this user roles array with <code>otherRoles</code> array as sets: the order of the elements and
   * duplicated elements do not count for the comparison.
   * @param otherRoles is a roles array that will be compared with the one of this {@link User} instance.
   * @return <code>true</code> if both arrays hold the same elements, <code>false</code> in other case.
   */
  private boolean equalsRoles(final String[] otherRoles) {
    // The same array reference, including both null, counts as equal.
    if (this.roles == otherRoles) {
      return true;
    }

    if (this.roles == null || otherRoles == null) {
      return false;
    }

    // Order and duplicates are ignored. For example, {"a", "b", "a"} equals {"b", "a"}.
    final HashSet<String> set = new HashSet<String>(this.roles.length);
    final HashSet<String> otherSet = new HashSet<String>(otherRoles.length);

    Collections.addAll(set, this.roles);
    Collections.addAll(otherSet, otherRoles);

    return set.equals(otherSet);
  }

  /**
   * {@inheritDoc}.
   * @see User#hashCode()
   */
  @Override
  public int hashCode() {
    // The hash code is computed using fields as follows : id, name, email
    // and role. Roles are copied in temporary collection so that their order does not count.

    // If this method is called another time, the previous hash code value is returned.
    if (this.hashCode != 0) {
      // Zero means not yet computed. A hash whose true value is 0 is recomputed on every call.
      return this.hashCode;
    }

    // Starts at 17 plus the id hash, then multiplies by 37 before adding each later field. Null
    // fields add 0.
    int result = 17 + (this.id == null ? 0 : this.id.hashCode());
    result = 37 * result + (this.name == null ? 0 : this.name.hashCode());
    result = 37 * result + (this.email == null ? 0 : this.email.hashCode());
    result = 37 * result + hashCodeRoles();

    this.hashCode = result;
    return result;
  }

  /**
   * Computes and returns the roles hash code: the hash code of the same roles set, independant of the elements order.
   * @return the hash code independantly of the element order.
   * @see #hashCode()
   */
  private int hashCodeRoles() {
    if (this.hashCodeRoles != 0) {
      return this.hashCodeRoles;
    }

    // The constructor guarantees roles is non-null. A set's hash is the sum of its element hashes,
    // so it is independent of order and duplicates.
    final HashSet<String> set = new HashSet<String>(this.roles.length);

    Collections.addAll(set, this.roles);

    return set.hashCode();
  }

  /**
   * Returns an {@link UserImp} representation with its id, name, email and roles.
   * @return an {@link UserImp} string representation
   */
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();

    sb.append(getClass().getSimpleName()).append('[');
    sb.append("id : ").append(this.id);
    sb.append(", name : ").append(this.name);
    sb.append(", email : ").append(this.email);
    sb.append(", roles : ").append(Arrays.toString(this.roles));

    sb.append(']');

    return sb.toString();
  }
}
