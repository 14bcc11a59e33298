package com.ibm.ilel.seedlist.common;

/**
 * A super-interface marking objects having version information.
 * <p>
 * It is for example, needed by {@link com.ibm.ilel.seedlist.factory.Factory} objects to manage
 * behavior changes between different versions of an in-house API.
 * Revision identifier is used by Discovery Server to distinguish two different versions
 * of the same interface in a production environment where <em>protocol marshalling issues</em>
 * in <em>1.x versions</em> of the API prevent <em>Container</em> developers to
 * push a complete coherent update for all their <em>containers</em> at once.
 * </p>
 * <p>
 * Version does not discriminate between minor or major version changes. However, interface
 * that needs versioning must specify their API as <em>highly stable</em>. This means
 * that a factory must be linked to a precise version of a protocol.
 * </p>
 * 
 * @see com.ibm.ilel.seedlist.container.ContainerFactory
 * @see com.ibm.ilel.seedlist.seset.SeResultSetFactory
 * @see com.ibm.ilel.seedlist.formatter.FormatterFactory
 */
public interface Versionable {

  /**
   * Returns version of the object.
   * <p>
   * Returned String identifies the versioning API that is supported by the 
   * connector as well as the version of the API.
   * </p>
   * <p>
   * An example of version string would be: <tt>10000a</tt>
   * <ul>
   * <li><tt>1.0</tt> is the API version (<em>i.e.</em> <tt>10</tt>,
   * for instance means "<em>version 1.0</em>")</li>.
   * <li>If the API is a brand-new API, then the next 5 characters are 0.</li>
   * <li>The last character can be a-z and stands for un-official patches 
   * of the API to work with legacy versions (such like a data consistency patch for example).</li>
   * </ul>
   * </p>
   *
   * @return version data, never <tt>null</tt>.
   */
  public String getVersion();
}
