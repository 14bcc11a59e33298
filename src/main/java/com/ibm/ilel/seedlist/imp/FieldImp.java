/*
 * Holds one typed field value with a non-empty id. Each constructor stores the value in its typed
 * slot, sets the matching FieldInfo type code and fills a string form where it can. The typed
 * getters return the value only when the stored type fits; otherwise they throw a
 * SeedlistException built from the string form and the requested type name. Equality and the
 * cached hash use the id, the string form (or the sub-field array for nested fields) and the
 * locale.
 */
package com.ibm.ilel.seedlist.imp;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.SeedlistMessage;
import com.ibm.ilel.seedlist.SeedlistMessageArg;
import com.ibm.ilel.seedlist.common.Field;
import com.ibm.ilel.seedlist.common.FieldInfo;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class FieldImp implements Field {
	/**
	 * Message bundle and key used for every type-mismatch error that the typed getters raise.
	 */
	private static final String SEEDLIST_RES_BUNDLE_NAME = "com.ibm.ilel.seedlist.resources.SeedlistAPIMessages";

	private static final String MSG_FIELD_VALUE_TYPE_ERROR = "SEEDLISTAPI0202E";

	private String id;

	private String valueAsString;

	/**
	 * Shared by the int and long constructors; an int value is widened into it.
	 */
	private long valueAsLong;

	private double valueAsDouble;

	private boolean valueAsBoolean;

	private Date valueAsDate;

	private Field[] valueAsFields;

	private int type;

	private Locale locale;

	/**
	 * Cached hash; 0 means not computed. setLocale clears it because the locale takes part in
	 * hashing.
	 */
	private int hashCode = 0;

	public FieldImp(String valueAsString, String id) {
		checkId(id);
		this.valueAsString = valueAsString;
		this.id = id;

		this.type = FieldInfo.TYPE_STRING;
	}

	public FieldImp(int valueAsInt, String id) {
		checkId(id);
		// The int is kept in the long slot, and getValueAsInt casts it back without loss because
		// it began as an int.
		this.valueAsLong = valueAsInt;
		this.id = id;

		this.type = FieldInfo.TYPE_INT;
		this.valueAsString = Integer.toString(valueAsInt);
	}

	public FieldImp(long valueAsLong, String id) {
		checkId(id);
		this.valueAsLong = valueAsLong;
		this.id = id;

		this.type = FieldInfo.TYPE_LONG;
		this.valueAsString = Long.toString(valueAsLong);
	}

	public FieldImp(double valueAsDouble, String id) {
		checkId(id);
		this.valueAsDouble = valueAsDouble;
		this.id = id;

		this.type = FieldInfo.TYPE_DOUBLE;
		this.valueAsString = Double.toString(valueAsDouble);
	}

	public FieldImp(boolean valueAsBoolean, String id) {
		checkId(id);
		this.valueAsBoolean = valueAsBoolean;
		this.id = id;

		this.type = FieldInfo.TYPE_BOOLEAN;
		this.valueAsString = Boolean.toString(valueAsBoolean);
	}

	public FieldImp(Date valueAsDate, String id) {
		checkId(id);
		this.valueAsDate = valueAsDate;
		this.id = id;

		this.type = FieldInfo.TYPE_DATE;
		// A null date leaves the string form null. Otherwise the string uses DateFormat's default
		// date-time style for the JVM default locale, not this field's locale.
		if (valueAsDate != null) {
			this.valueAsString = DateFormat.getInstance().format(valueAsDate);
		}
	}

	public FieldImp(Field[] valueAsFields, String id) {
		checkId(id);
		this.valueAsFields = valueAsFields;
		this.id = id;

		this.type = FieldInfo.TYPE_FIELDS;
		if (valueAsFields != null) {
			// The string form is Arrays.toString of the sub-fields, so it depends on each
			// sub-field's toString.
			this.valueAsString = Arrays.toString(valueAsFields);
		}
	}

	public String getId() {
		return this.id;
	}

	public int getType() {
		return this.type;
	}

	public String getValueAsString() {
		return this.valueAsString;
	}

	public int getValueAsInt() throws SeedlistException {
		if (this.type == FieldInfo.TYPE_INT) {
			return ((int) this.valueAsLong);
		}
		// On a mismatch the message carries the stored string form and the requested type name.
		// For example, a TYPE_DOUBLE field holding 2.5 asked for an int reports "2.5" and "int".
		SeedlistMessageArg[] messages = {
			new SeedlistMessageArg(getValueAsString()),
			new SeedlistMessageArg("int") };
		throw new SeedlistException(SeedlistMessage.SEVERITY_ERROR, SeedlistException.TYPE_ENTRY_DATA_ERROR,
				MSG_FIELD_VALUE_TYPE_ERROR, SEEDLIST_RES_BUNDLE_NAME,
				messages);
	}

	public long getValueAsLong() throws SeedlistException {
		// TYPE_INT is accepted too, because int values are stored in the long slot.
		if ((this.type == FieldInfo.TYPE_LONG) || (this.type == FieldInfo.TYPE_INT)) {
			return this.valueAsLong;
		}
		SeedlistMessageArg[] messages = {
			new SeedlistMessageArg(getValueAsString()),
			new SeedlistMessageArg("long") };
		throw new SeedlistException(SeedlistMessage.SEVERITY_ERROR, SeedlistException.TYPE_ENTRY_DATA_ERROR,
				MSG_FIELD_VALUE_TYPE_ERROR, SEEDLIST_RES_BUNDLE_NAME,
				messages);
	}

	public double getValueAsDouble() throws SeedlistException {
		if (this.type == FieldInfo.TYPE_DOUBLE) {
			return this.valueAsDouble;
		}
		SeedlistMessageArg[] messages = {
			new SeedlistMessageArg(getValueAsString()),
			new SeedlistMessageArg("double") };
		throw new SeedlistException(SeedlistMessage.SEVERITY_ERROR, SeedlistException.TYPE_ENTRY_DATA_ERROR,
				MSG_FIELD_VALUE_TYPE_ERROR, SEEDLIST_RES_BUNDLE_NAME,
				messages);
	}

	public boolean getValueAsBoolean() throws SeedlistException {
		if (this.type == FieldInfo.TYPE_BOOLEAN) {
			return this.valueAsBoolean;
		}
		SeedlistMessageArg[] messages = {
			new SeedlistMessageArg(getValueAsString()),
			new SeedlistMessageArg("boolean") };
		throw new SeedlistException(SeedlistMessage.SEVERITY_ERROR, SeedlistException.TYPE_ENTRY_DATA_ERROR,
				MSG_FIELD_VALUE_TYPE_ERROR, SEEDLIST_RES_BUNDLE_NAME,
				messages);
	}

	public Date getValueAsDate() throws SeedlistException {
		if (this.type == FieldInfo.TYPE_DATE) {
			return this.valueAsDate;
		}
		SeedlistMessageArg[] messages = {
			new SeedlistMessageArg(getValueAsString()),
			new SeedlistMessageArg("Date") };
		throw new SeedlistException(SeedlistMessage.SEVERITY_ERROR, SeedlistException.TYPE_ENTRY_DATA_ERROR,
				MSG_FIELD_VALUE_TYPE_ERROR, SEEDLIST_RES_BUNDLE_NAME,
				messages);
	}

	public Field[] getValueAsFields() throws SeedlistException {
		if (this.type == FieldInfo.TYPE_FIELDS) {
			return this.valueAsFields;
		}
		SeedlistMessageArg[] messages = {
			new SeedlistMessageArg(getValueAsString()),
			new SeedlistMessageArg("Field[]") };
		throw new SeedlistException(SeedlistMessage.SEVERITY_ERROR, SeedlistException.TYPE_ENTRY_DATA_ERROR,
				MSG_FIELD_VALUE_TYPE_ERROR, SEEDLIST_RES_BUNDLE_NAME,
				messages);
	}

	public Locale getLocale() {
		return this.locale;
	}

	public void setLocale(Locale locale) {
		this.hashCode = 0;
		this.locale = locale;
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof FieldImp)) {
			return false;
		}
		FieldImp field = (FieldImp) o;
		// If this field is TYPE_FIELDS with a non-null string form and the other is not,
		// getValueAsFields on the other throws. The exception is swallowed, and equals returns
		// false.
		try {
			// The type code is not compared. Fields with equal id, string form and locale are
			// equal even if one was built from int 5 and the other from long 5, since both read
			// "5". For TYPE_FIELDS the sub-field arrays are compared instead of the strings.
			return ((hashCode() != field.hashCode()) ? false : ((this.id == field
					.getId()) || ((this.id != null) && (this.id.equals(field
					.getId())))) && ((this.valueAsString == null)
					? field.getValueAsString() == null
					: (this.type == FieldInfo.TYPE_FIELDS) ? Arrays.equals(this.valueAsFields,
							field.getValueAsFields())
							: this.valueAsString.equals(field
									.getValueAsString()))
					&& ((this.locale == null) ? field.getLocale() == null
							: this.locale.equals(field.getLocale())));
		} catch (SeedlistException e) {
		}
		return false;
	}

	public int hashCode() {
		if (this.hashCode != 0) {
			return this.hashCode;
		}
		int result = 17;
		result = result + ((this.id == null) ? 0 : this.id.hashCode());
		// A null string form hashes as 0. For nested fields the array hash is used, which matches
		// the array comparison in equals.
		result = 37
				* result
				+ ((this.valueAsString == null) ? 0 : (this.type == FieldInfo.TYPE_FIELDS)
						? Arrays.hashCode(this.valueAsFields)
						: this.valueAsString.hashCode());
		result = 37
				* result
				+ ((this.locale == null) ? 0 : this.locale
						.hashCode());
		this.hashCode = result;
		return result;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getSimpleName()).append('[');
		sb.append("id : ").append(this.id);
		sb.append(", type : ").append(this.type);
		sb.append(", value : ").append(this.valueAsString);
		sb.append(", locale : ").append(this.locale);
		sb.append(']');
		return sb.toString();
	}

	/**
	 * Runs first in every constructor, so no instance exists with a null or empty id.
	 */
	private void checkId(String inId) {
		if ((inId == null) || (inId.length() == 0))
			throw new IllegalArgumentException("Id is null or empty string");
	}
}
