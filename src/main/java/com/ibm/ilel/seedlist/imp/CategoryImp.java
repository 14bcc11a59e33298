/*
 * Represents a category within a taxonomy: a required CategoryInfo and taxonomy id, an optional
 * path of ancestor infos and an optional confidence string. Equality and hashing use the info, the
 * taxonomy id and the path but not the confidence. The hash is cached until the path changes.
 */
package com.ibm.ilel.seedlist.imp;

import com.ibm.ilel.seedlist.common.Category;
import com.ibm.ilel.seedlist.common.CategoryInfo;

import java.util.Arrays;

public class CategoryImp implements Category {
	private CategoryInfo categoryInfo;

	private CategoryInfo[] pathFromRoot;

	private String taxonomyId;

	private String confidence;

	/**
	 * Cached hash; 0 means it has not been computed yet, so a result that is itself 0 is
	 * recomputed on each call.
	 */
	private int hashCode = 0;

	private static final CategoryInfo[] EMPTY_CATEGORY_INFO_ARRAY = new CategoryInfo[0];

	public CategoryImp(CategoryInfo info, String taxonomyId) {
		if (info == null)
			throw new IllegalArgumentException("CategoryInfo is null");
		if ((taxonomyId == null) || (taxonomyId.length() == 0))
			throw new IllegalArgumentException("TaxonomyId is null or empty");

		// The path starts as a shared empty array rather than null, and the setter keeps it that
		// way, so Arrays calls on it never see null.
		this.pathFromRoot = EMPTY_CATEGORY_INFO_ARRAY;

		this.categoryInfo = info;
		this.taxonomyId = taxonomyId;
		this.confidence = null;
	}

	public CategoryInfo[] getPathFromRoot() {
		return this.pathFromRoot;
	}

	public void setPathFromRoot(CategoryInfo[] pathFromRoot) {
		// Clears the cached hash because the path takes part in hashCode and equals; a null
		// argument is stored as the empty array.
		this.hashCode = 0;
		this.pathFromRoot = ((pathFromRoot == null)
				? EMPTY_CATEGORY_INFO_ARRAY
				: pathFromRoot);
	}

	public String getTaxonomyId() {
		return this.taxonomyId;
	}

	public CategoryInfo getInfo() {
		return this.categoryInfo;
	}

	public String getConfidence() {
		return this.confidence;
	}

	public void setConfidence(String confidence) {
		this.confidence = confidence;
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof CategoryImp)) {
			return false;
		}
		CategoryImp category = (CategoryImp) o;
		// Hash codes are compared first as a quick reject. Confidence is left out, so two
		// categories that differ only in confidence are equal.
		return ((hashCode() != category.hashCode()) ? false
				: (((this.categoryInfo == null) ? category.getInfo() == null
						: this.categoryInfo.equals(category.getInfo()))
						&& ((this.taxonomyId == null) ? category.getTaxonomyId() == null
								: this.taxonomyId.equals(category.getTaxonomyId()))
						&& (Arrays.equals(this.pathFromRoot,
								category.getPathFromRoot()))));
	}

	public int hashCode() {
		if (this.hashCode != 0) {
			return this.hashCode;
		}

		int result = 17;
		result = result
				+ ((this.categoryInfo == null) ? 0 : this.categoryInfo
						.hashCode());
		result = 37 * result
				+ ((this.taxonomyId == null) ? 0 : this.taxonomyId.hashCode());
		result = 37 * result + Arrays.hashCode(this.pathFromRoot);
		this.hashCode = result;
		return result;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getSimpleName()).append('[');
		sb.append("TaxonomyId : ").append(this.taxonomyId);
		sb.append(", PathFromRoot : ").append(
				Arrays.toString(this.pathFromRoot));
		sb.append(", CategoryInfo : ").append(this.categoryInfo);
		if (this.confidence != null) {
			sb.append(", confidence : ")
					.append(this.confidence);
		}
		sb.append(']');
		return sb.toString();
	}
}
