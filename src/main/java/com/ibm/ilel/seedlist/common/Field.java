package com.ibm.ilel.seedlist.common;

import com.ibm.ilel.seedlist.SeedlistException;

import java.util.Date;
import java.util.Locale;

/**
 * Interface used to retrieve control and author fields inside a document
 * declared in an <tt>EntrySet</tt>.
 * <p>
 * A Field is a simple object that couples a name with a
 * content. The content can be long
 * and accessed by streaming, eventually base64 and zcompressed.
 *
 * @see #getValueAsString()
 * @see #getValueAsInt()
 * @see #getValueAsLong()
 * @see #getValueAsDouble()
 * @see #getValueAsBoolean()
 * @see #getValueAsDate()
 * @see Metadata
 * @see FieldInfo
 */
public interface Field {

    /**
     * The fields created by the logged in author of a document.
     * 'application fields' about the document.
     */
    public static final String FIELD_AUTHOR             = "FIELD_AUTHOR";

    /**
     * Name of Document title field.
     * <p/>
     */
    public static final String FIELD_TITLE              = "FIELD_TITLE";

    /**
     * Name of Document description field.
     * <p/>
     */
    public static final String FIELD_DESCRIPTION        = "FIELD_DESCRIPTION";

    /**
     * Name of Document Creation Date field.
     * <p/>
     */
    public static final String FIELD_CREATION_DATE      = "FIELD_CREATION_DATE";

    /**
     * Name of Document last update Date field.
     * <p/>
     */
    public static final String FIELD_UPDATE_DATE        = "FIELD_UPDATE_DATE";

    /**
     * Returns the Field ID. The Field ID is unique by Container.
     * @return the Field ID.
     */
    public String getId();

    /**
     * Returns field type.
     *
     * @return field type.
     * @see #getValueAsString()
     * @see #getValueAsInt()
     * @see #getValueAsLong()
     * @see #getValueAsDouble()
     * @see #getValueAsBoolean()
     * @see #getValueAsDate()
     * @see #getValueAsFields()
     */
    public int getType();

    /**
     * Returns field value as a <tt>String</tt>.
     * <p>
     * This method performs automatic conversion from other specialized type 
     * (like boolean, date or int) to string.
     * </p>
     * <p>
     * If <code>getType()</code> returns <code>TYPE_FIELDS</code>, then
     * a user readable form of the sub-fields is returned (typically a property
     * file string representation).
     * </p>
     * 
     * @return field value as a <tt>String</tt>. Never returns <tt>null</tt>
     * (at worse, returns an empty <tt>String</tt>).
     */
    public String getValueAsString();

    /**
     * Returns the field value as an <tt>int</tt>.
     * <p>
     * The result is unspecified if {@link #getType()} returns another type
     * than {@link FieldInfo#TYPE_INT}. Calling this method in such
     * conditions might raise an exception.
     * </p>
     * 
     * @return the field value as an integer.
     * @exception SeedlistException if type of Field is not TYPE_INT.
     */
    public int getValueAsInt() throws SeedlistException;

    /**
     * Returns the field value as a <tt>long</tt>.
     * <p>
     * The result is unspecified if {@link #getType()} returns another type
     * than {@link FieldInfo#TYPE_LONG}. Calling this method in such
     * conditions might raise an exception.
     * </p>
     * 
     * @return the field value as a long.
     * @exception SeedlistException if type of Field is not TYPE_LONG.
     */
    public long getValueAsLong() throws SeedlistException;

    /**
     * Returns the field value as a <tt>double</tt>.
     * <p>
     * The result is unspecified if {@link #getType()} returns another type
     * than {@link FieldInfo#TYPE_DOUBLE}. Calling this method in such
     * conditions might raise an exception.
     * </p>
     *
     * @return the field value as a double.
     * @exception SeedlistException if type of Field is not TYPE_DOUBLE.
     */
    public double getValueAsDouble() throws SeedlistException;

    /**
     * Returns the field value as a <tt>boolean</tt>, where "true" and "false"
     * are replaced one the word by its 0 or 1  equivalent.
     * <p>
     * The result is unspecified if {@link #getType()} returns another type
     * than {@link FieldInfo#TYPE_BOOLEAN}. Calling this method in such 
     * conditions might raise an exception.
     * </p>
     * 
     * @return the field value as a boolean.
     * @exception SeedlistException if type of Field is not TYPE_BOOLEAN.
     */
    public boolean getValueAsBoolean() throws SeedlistException;

    /**
     * Returns the field value as a <tt>Date</tt>.
     * <p>
     * The result is unspecified if {@link #getType()} returns another type
     * than {@link FieldInfo#TYPE_DATE}. Calling this method in such 
     * conditions might raise an exception.
     * </p>
     * 
     * @return the field value as a <tt>Date</tt>.
     * @exception SeedlistException if type of Field is not TYPE_DATE.
     */
    public Date getValueAsDate() throws SeedlistException;

    /**
     * Returns the sub-fields contained in field.
     * <p>
     * If the type of current field is a 
     * {@link FieldInfo#TYPE_FIELDS} type, then the sub-fields contained in
     * field are returned.
     * </p>
     * 
     * @return the sub-fields contained in field, or <tt>null</tt> if field
     * is not a {@link FieldInfo#TYPE_FIELDS} type.
     * @exception SeedlistException if type of Field is not a TYPE_FIELDS.
     */
    public Field[] getValueAsFields() throws SeedlistException;

    /**
     * Returns <em>Locale</em> locale id (stop words, word-splitting, ...) of field.
     * Can return <tt>null</tt> if field is locale-free (<em>e.g.</em> ID field).
     * 
     * @return <em>Locale</em> locale id of field.
     */
    public Locale getLocale();
}
