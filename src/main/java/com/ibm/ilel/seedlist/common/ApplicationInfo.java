package com.ibm.ilel.seedlist.common;

import com.ibm.ilel.seedlist.SeedlistException;

import java.io.Serializable;

/**
 * Interface used to store and retrieve
 * configuration about a Discovery Server application.
 */
public interface ApplicationInfo extends Serializable {

  /**
   * Returns application ID.
   *
   * @return the application ID
   */
  public String getId();

  /**
   * Returns application token (used for notifying the
   * Discovery Server that the application is ready to receive documents).
   *
   * @return the application token
   */
  public String getToken();

  /**
   * Specifies the application token (used for notifying the
   * Discovery Server that the application is ready to accept documents).
   *
   * @param token the application token
   * @exception SeedlistException if the application token has already been
   * defined once.
   */
  public void setToken(String token) throws SeedlistException;
}
