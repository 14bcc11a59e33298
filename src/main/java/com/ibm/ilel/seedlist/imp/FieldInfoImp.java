/*
 * Describes a field's schema: a fixed non-empty id, a display name and description, a type code,
 * six capability flags and optional sub-field descriptors. The constructors chain from the id-only
 * form, which sets the name to the id, the type to TYPE_STRING and every flag to false. Equality
 * and a cached hash cover the id, type, flags and sub-fields, so each setter for those clears the
 * cache. Name and description are left out of both.
 */
package com.ibm.ilel.seedlist.imp;

import com.ibm.ilel.seedlist.common.FieldInfo;

import java.util.Arrays;

public class FieldInfoImp implements FieldInfo {
	private String id;

	private String name;

	private String description;

	private boolean isContentSearchable;

	private boolean isFieldSearchable;

	private boolean isParametric;

	private boolean isReturnable;

	private boolean isSortable;

	private boolean isExactMatchSupported;

	private int type;

	private FieldInfo[] subFieldsInfo;

	/**
	 * Cached hash code; 0 means it has not been computed yet and forces recomputation on the next
	 * call.
	 */
	private int hashCode = 0;

	public FieldInfoImp(String id) {
		if ((id == null) || (id.length() == 0))
			throw new IllegalArgumentException("Id is null or empty string");
		this.id = id;
		// The name stays equal to the id until a longer constructor or setName replaces it.
		this.name = id;
		this.description = null;

		this.type = TYPE_STRING;
		this.isContentSearchable = false;
		this.isFieldSearchable = false;
		this.isParametric = false;
		this.isReturnable = false;
		this.isSortable = false;
		this.isExactMatchSupported = false;
	}

	public FieldInfoImp(String id, String name) {
		// Each longer constructor calls the shorter one first, so the id check and the defaults
		// always run before the extra arguments are applied.
		this(id);
		// A null name is accepted here and replaces the id-based default.
		this.name = name;
	}

	public FieldInfoImp(String id, String name, String description) {
		this(id, name);
		this.description = description;
	}

	public FieldInfoImp(String id, String name, String description, int type) {
		this(id, name, description);
		this.type = type;
	}

	public String getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Does not reset the cached hash, since the name takes no part in equals or hashCode.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.hashCode = 0;
		this.type = type;
	}

	public boolean isContentSearchable() {
		return this.isContentSearchable;
	}

	public void setContentSearchable(boolean isContentSearchable) {
		this.hashCode = 0;
		this.isContentSearchable = isContentSearchable;
	}

	public boolean isFieldSearchable() {
		return this.isFieldSearchable;
	}

	public void setFieldSearchable(boolean isFieldSearchable) {
		this.hashCode = 0;
		this.isFieldSearchable = isFieldSearchable;
	}

	public boolean isParametric() {
		return this.isParametric;
	}

	public void setParametric(boolean isParametric) {
		this.hashCode = 0;
		this.isParametric = isParametric;
	}

	public boolean isReturnable() {
		return this.isReturnable;
	}

	public void setReturnable(boolean isReturnable) {
		this.hashCode = 0;
		this.isReturnable = isReturnable;
	}

	public boolean isSortable() {
		return this.isSortable;
	}

	public void setSortable(boolean isSortable) {
		this.hashCode = 0;
		this.isSortable = isSortable;
	}

	public boolean isExactMatchSupported() {
		return this.isExactMatchSupported;
	}

	public void setExactMatchSupported(boolean isExactMatchSupported) {
		this.hashCode = 0;
		this.isExactMatchSupported = isExactMatchSupported;
	}

	/**
	 * Returns the stored array itself, which is null when no sub-fields were set.
	 */
	public FieldInfo[] getSubFieldsInfo() {
		return this.subFieldsInfo;
	}

	public void setSubFieldsInfo(FieldInfo[] subFieldsInfo) {
		this.hashCode = 0;
		this.subFieldsInfo = subFieldsInfo;
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof FieldInfoImp)) {
			return false;
		}
		FieldInfoImp info = (FieldInfoImp) o;
		// The hash check rejects most unequal pairs quickly. The remaining checks cover the same
		// values that are hashed, with sub-fields compared element by element through
		// Arrays.equals, which treats two null arrays as equal.
		return ((hashCode() != info.hashCode()) ? false : ((this.id == info
				.getId()) || ((this.id != null) && (this.id.equals(info.getId()))))
				&& this.type == info.getType()
				&& this.isContentSearchable == info.isContentSearchable()
				&& this.isFieldSearchable == info.isFieldSearchable()
				&& this.isParametric == info.isParametric()
				&& this.isReturnable == info.isReturnable()
				&& this.isSortable == info.isSortable()
				&& this.isExactMatchSupported == info.isExactMatchSupported()
				&& Arrays.equals(this.subFieldsInfo, info
						.getSubFieldsInfo()));
	}

	public int hashCode() {
		if (this.hashCode != 0) {
			return this.hashCode;
		}
		int result = 17;
		result = result + ((this.id == null) ? 0 : this.id.hashCode());
		result = 37 * result + this.type;
		// Flags map true to 0 and false to 1. With all six false, as after construction, each of
		// these steps multiplies by 37 and adds 1.
		result = 37 * result + (this.isContentSearchable ? 0 : 1);
		result = 37 * result + (this.isFieldSearchable ? 0 : 1);
		result = 37 * result + (this.isParametric ? 0 : 1);
		result = 37 * result + (this.isReturnable ? 0 : 1);
		result = 37 * result + (this.isSortable ? 0 : 1);
		result = 37 * result + (this.isExactMatchSupported ? 0 : 1);
		// Arrays.hashCode gives 0 for a null array, consistent with Arrays.equals treating two
		// nulls as equal.
		result = 37 * result + Arrays.hashCode(this.subFieldsInfo);
		this.hashCode = result;
		return result;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getSimpleName()).append('[');
		sb.append("id : ").append(this.id);
		sb.append(", type : ").append(this.type);
		sb.append(", name : ").append(this.name);
		sb.append(", description : ").append(this.description);
		sb.append(", isContentSearchable : ").append(
				this.isContentSearchable);
		sb.append(", isFieldSearchable : ").append(
				this.isFieldSearchable);
		sb.append(", isParametric : ").append(this.isParametric);
		sb.append(", isReturnable : ").append(this.isReturnable);
		sb.append(", isSortable : ").append(this.isSortable);
		sb.append(", isExactMatchSupported : ").append(
				this.isExactMatchSupported);
		sb.append(", SubFieldsInfo : ").append(
				Arrays.toString(this.subFieldsInfo));
		sb.append(']');
		return sb.toString();
	}
}
