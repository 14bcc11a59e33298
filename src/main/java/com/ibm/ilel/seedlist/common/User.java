package com.ibm.ilel.seedlist.common;

/**
 * Interface used to store and retrieve
 * information about a user associated to a document.
 */
public interface User {

  /**
   * Author role identifier. The author is typically the user who create
   * or causes the creation of an URL. The information declared in {@link
   * Field#FIELD_AUTHOR} usually matches the author name.
   */
  public static final String ROLE_AUTHOR = "Author";

  /**
   * Contributor role identifier. Contributor is typically the user who
   * causes the addition of new version on a insert or update document action.
   */
  public static final String ROLE_CONTRIBUTOR = "Contributor";

  /**
   * Returns user unique ID.
   * @return user ID.
   */
  public String getId();

  /**
   * Returns user name to be displayed.
   * @return user name.
   */
  public String getName();

  /**
   * Returns user valid email address.
   * @return user email address.
   */
  public String getEmailAddress();

  /**
   * Returns all roles associated with user in current category.
   * @return all roles associated with user in current category.
   * @see #ROLE_AUTHOR
   * @see #ROLE_CONTRIBUTOR
   */
  public String[] getRoles();
}
