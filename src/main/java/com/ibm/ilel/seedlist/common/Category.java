package com.ibm.ilel.seedlist.common;

/**
 * Interface used to store and retrieve assigned category of a document.
 */
public interface Category {
  /**
   * Taxonomy identifier for Feature taxonomy.
   */
  public static final String FEATURE_TAXONOMY_ID = "feature_taxonomy";

  /**
   * Taxonomy identifier for Location taxonomy.
   */
  public static final String LOCATION_TAXONOMY_ID = "location_taxonomy";

  /**
   * Returns complete hierarch path of the assigned category.
   * @return the ascending path of the assigned category in the category
   * hierarchy (the first element is actually the assigned category,
   * and the last element is the taxonomy root category).
   */
  public CategoryInfo[] getPathFromRoot();

  /**
   * Returns the taxonomy identifier to which the assigned category belongs.
   * @return taxonomy identifier
   */
  public String getTaxonomyId();

  /**
   * Returns the assigned category.
   * @return the assigned category
   */
  public CategoryInfo getInfo();

  /**
   * Returns a real value between 0.0 and 1.0 representing the
   * confidence level of this category.
   * @return the confidence level associated to this category
   */
  public String getConfidence();
}
