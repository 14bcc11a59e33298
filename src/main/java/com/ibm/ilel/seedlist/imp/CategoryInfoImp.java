/*
 * Identifies a category by a non-empty id with an optional label. Equality and hashing depend on
 * the id alone, so the label only appears in toString.
 */
package com.ibm.ilel.seedlist.imp;

import com.ibm.ilel.seedlist.common.CategoryInfo;

public class CategoryInfoImp implements CategoryInfo {
	private String id;

	private String label;

	private int hashCode = 0;

	public CategoryInfoImp(String id, String label) {
		if ((id == null) || (id.length() == 0))
			throw new IllegalArgumentException("Id is null or empty string");
		this.id = id;
		this.label = label;
	}

	public String getId() {
		return this.id;
	}

	public String getLabel() {
		return this.label;
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof CategoryInfoImp)) {
			return false;
		}
		CategoryInfoImp info = (CategoryInfoImp) o;
		// Equal ids always give equal hashes, so the hash check can only reject early and never
		// decides a match on its own.
		return ((hashCode() != info.hashCode()) ? false : (this.id == null) ? info
				.getId() == null
				: this.id.equals(info.getId()));
	}

	public int hashCode() {
		if (this.hashCode != 0) {
			return this.hashCode;
		}
		// Computed once and cached; for example, id "a" gives 17 + 97 = 114. The id never changes
		// after construction, so the cache needs no reset.
		this.hashCode = (17 + ((this.id == null) ? 0 : this.id.hashCode()));

		return this.hashCode;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getSimpleName()).append('[');
		sb.append("id : ").append(this.id);
		sb.append(", label : ").append(this.label);
		sb.append(']');
		return sb.toString();
	}
}
