package com.ibm.ilel.seedlist.common;

/**
 * Interface used to store and retrieve
 * information about an assigned category to a document.
 */
public interface CategoryInfo {

  /**
   * Category ID of FEATURE_CONTENT_SOURCE_TYPE. Used by
   * connectors for categorizing document according to the original
   * source repository type.
   * @see CategoryInfo#FEATURE_CONTENT_SOURCE_TYPE
   */
  public static final String FEATURE_CONTENT_SOURCE_TYPE_CATEGORY_ID = "ContentSourceType";

  /**
   * Feature category for Source Type. Can be used in a Document Metadata to
   * set the source type of a document.
   */
  public static final CategoryInfo FEATURE_CONTENT_SOURCE_TYPE = new CategoryInfo() {

    // The ID is the ContentSourceType category ID, so source-type categorization depends on this
    // exact string.
    public String getId() {
      return FEATURE_CONTENT_SOURCE_TYPE_CATEGORY_ID;
    }

    // The label reuses the ID string, so changing that constant also changes the displayed name.
    public String getLabel() {
      return FEATURE_CONTENT_SOURCE_TYPE_CATEGORY_ID;
    }

  };

  /**
   * Returns category's ID defined in a Taxonomy.
   * @return category's ID
   */
  public String getId();

  /**
   * Returns category's text label.
   * @return display name
   */
  public String getLabel();
}
