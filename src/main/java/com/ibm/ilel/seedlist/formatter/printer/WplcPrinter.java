/*
 * Writes the wplc elements and attributes through the SAX handler held by BasePrinter: field
 * schema info, field values, ACLs, security ids, timestamps and document actions. The single-shot
 * methods build an attribute set and hand it to printElement, which drops an element that has
 * neither attributes nor content. The start/end pairs open and close an element so that the caller
 * can nest children, and the caller must keep each pair matched. Integer codes from Metadata and
 * FieldInfo are turned into attribute names, with a fallback for unknown codes. Date values are
 * formatted by the XmlPrinter given at construction.
 */
package com.ibm.ilel.seedlist.formatter.printer;

import com.ibm.ilel.seedlist.common.FieldInfo;
import com.ibm.ilel.seedlist.common.Metadata;

import java.util.Date;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Prints XML that follows the WP specific extensions of the ATOM
 * format.
 */
public class WplcPrinter extends BasePrinter {
	// ************************************************************************
	// Namespace constants
	// ************************************************************************

	// Field constants
	// =======================================================
	public static final String FIELDINFO_ELE = "fieldInfo";
	public static final String FIELD_ELE = "field";

	public static final String ID_ATT = "id";
	public static final String NAME_ATT = "name";
	public static final String DESCRIPTION_ATT = "description";
	public static final String TYPE_ATT = "type";
	public static final String CONTENT_SEARCHABLE_ATT = "contentSearchable";
	public static final String FIELD_SEARCHABLE_ATT = "fieldSearchable";
	public static final String PARAMETRIC_ATT = "parametric";
	public static final String RETURNABLE_ATT = "returnable";
	public static final String SORTABLE_ATT = "sortable";
	public static final String SUPPORTS_EXACT_MATCH_ATT = "supportsExactMatch";

	// ACL
	// ======================================================
	public static final String ACLS_ELE = "acls";
	public static final String ACL_ELE = "acl";
	public static final String SECURITY_ID_ELE = "securityId";

	// Timestamp
	// =====================================================
	public static final String TIMESTAMP_ELE = "timestamp";
	public static final String IS_PARTIAL_ATT = "isPartial";

	// For add tags in documents
	// ======================================================
	public static final String REPEATABLE_ATT = "repeatable";

	// For actions
	// ======================================================
	public static final String ACTION_ELE = "action";
	public static final String DO_ATT = "do";
	public static final String ACTION_DELETE_NAME = "delete";
	public static final String ACTION_INSERT_NAME = "insert";
	public static final String ACTION_UPDATE_NAME = "update";
	
	// For Type
	// =======================================================
	public static final String TYPE_STRING_NAME = "string";
	public static final String TYPE_INT_NAME = "int";
	public static final String TYPE_LONG_NAME = "long";
	public static final String TYPE_DOUBLE_NAME = "double";
	public static final String TYPE_BOOLEAN_NAME = "boolean";
	public static final String TYPE_DATE_NAME = "date";
	public static final String TYPE_FIELDS_NAME = "fields";
	
	/** Tag namespace prefix for WPLC Extensions */
	private static final String WPLC_NAMESPACE = "wplc";

	/** WPLC namespace */
	private static final String WPLC_NAMESPACE_URL = "http://www.ibm.com/wplc/atom/1.0";
	/**
	 * Used only by the Date overload of wplcField, so it must be non-null before that method is
	 * called.
	 */
	private XmlPrinter xmlPrinter = null;

	/**
	 * Creates a new {@link WplcPrinter} instance for XML output with the
	 * output to be written to the {@code handler}.
	 * @param handler The handler to use for writing the output
	 * @param xmlPrinter The printer used to format dates
	 */
	public WplcPrinter(final ContentHandler handler, final XmlPrinter xmlPrinter) {
		// Base64 is off, so content text is written after control-character filtering only.
		this(handler, xmlPrinter, false);
	}

	/**
	 * Creates a new {@link WplcPrinter} instance for XML output with the
	 * output to be written to the {@code handler}.
	 * @param handler The handler to use for writing the output
	 * @param xmlPrinter The printer used to format dates
	 * @param encodeBase64 {@code true} encode the element contents using base64, {@code false} otherwise
	 */
	public WplcPrinter(final ContentHandler handler, final XmlPrinter xmlPrinter, final boolean encodeBase64) {
		super(handler, encodeBase64);
		this.xmlPrinter = xmlPrinter;
	}

	/**
	 * Returns the namespace of the XML element
	 * @return the namespace of the XML element
	 */
	public String getNamespaceUrl() {
		return WPLC_NAMESPACE_URL;
	}

	/**
	 * Returns the namespace prefix of the XML element
	 * @return the namespace prefix of the XML element
	 */
	public String getNamespace() {
		return WPLC_NAMESPACE;
	}

	/**
	 * The do attribute is always present because getActionName never returns an empty string, so
	 * this always emits an empty element. For example, Metadata.ACTION_DELETE produces wplc:action
	 * with do="delete". The attribute itself is unprefixed, because addAttribute passes no
	 * namespace.
	 */
	public void wplcAction(final int action) throws SAXException {
		AttributesImpl attributes = new AttributesImpl();
		addAttribute(attributes, DO_ATT, getActionName(action));
		printElement(ACTION_ELE, null, attributes);
	}

	/**
	 * Creates a schema field field
	 * @throws SAXException 
	 */
	public void startField(final String id, final AttributesImpl attributes) throws SAXException {
		// The caller's attributes object is modified in place, so it must be non-null. An empty id
		// adds no id attribute, but the element is still opened and needs a matching endField.
		addAttribute(attributes, ID_ATT, id);
		startElement(FIELD_ELE, attributes);
	}

	public void endField() throws SAXException {
		endElement(FIELD_ELE);
	}

	public void wplcField(final String id, final String value, final AttributesImpl attributes) throws SAXException {
		// Unlike printElement, this skips the whole element whenever the id or the value is empty,
		// even if the attributes already hold entries.
		if (!isValidString(value) || !isValidString(id)) {
			return;
		}

		addAttribute(attributes, ID_ATT, id);
		printElement(FIELD_ELE, value, attributes);
	}

	public void wplcField(final String id, final Date dateValue, final AttributesImpl attributes) throws SAXException {
		// A null date makes printXmlDate return null, which the isValidString check in the String
		// overload turns into no output.
		final String date = xmlPrinter.printXmlDate(dateValue);
		wplcField(id, date, attributes);
	}

	/**
	 * Creates a schema field field
	 */
	public void startFieldInfo(final String id, final String name, final String description, final int type, 
			final boolean contentSearchable, final boolean fieldSearchable, final boolean parametric,
			final boolean returnable, final boolean sortable, final boolean suportsExactMatch) throws SAXException {
		AttributesImpl attributes = new AttributesImpl();
		// Unlike wplcFieldInfo, there is no id check here: the element is always opened so that
		// children can follow, and endFieldInfo must close it.
		addWplcFieldInfo(attributes, id, name, description, type, contentSearchable, fieldSearchable, parametric, returnable, sortable, suportsExactMatch);
		startElement(FIELDINFO_ELE, attributes);
	}

	public void endFieldInfo() throws SAXException {
		endElement(FIELDINFO_ELE);
	}

	public void wplcFieldInfo(final String id, final String name, final String description, final int type,
			final boolean contentSearchable, final boolean fieldSearchable, final boolean parametric,
			final boolean returnable, final boolean sortable, final boolean suportsExactMatch) throws SAXException {
		// Once the id is valid, printElement always prints, because addWplcFieldInfo always adds
		// the boolean attributes.
		if (!isValidString(id)) {
			return;
		}
		AttributesImpl attributes = new AttributesImpl();
		addWplcFieldInfo(attributes, id, name, description, type, contentSearchable, fieldSearchable, parametric, returnable, sortable, suportsExactMatch);
		printElement(FIELDINFO_ELE, null, attributes);
	}
	
	protected void addWplcFieldInfo(final AttributesImpl attributes, final String id, final String name,
			final String description, final int type,  final boolean contentSearchable,
			final boolean fieldSearchable, final boolean parametric, final boolean returnable,
			final boolean sortable, final boolean suportsExactMatch) {
		// An empty name or description is omitted, as are the id and type under the same rule. The
		// six boolean attributes are always added as "true" or "false", since Boolean.toString
		// never yields an empty string.
		addAttribute(attributes, ID_ATT, id);
		addAttribute(attributes, NAME_ATT, name);
		addAttribute(attributes, DESCRIPTION_ATT, description);
		addAttribute(attributes, TYPE_ATT, getFieldTypeName(type));
		addAttribute(attributes, CONTENT_SEARCHABLE_ATT, Boolean.toString(contentSearchable));
		addAttribute(attributes, FIELD_SEARCHABLE_ATT, Boolean.toString(fieldSearchable));
		addAttribute(attributes, PARAMETRIC_ATT, Boolean.toString(parametric));
		addAttribute(attributes, RETURNABLE_ATT, Boolean.toString(returnable));
		addAttribute(attributes, SORTABLE_ATT, Boolean.toString(sortable));
		addAttribute(attributes, SUPPORTS_EXACT_MATCH_ATT, Boolean.toString(suportsExactMatch));
	}

	public void startACLs() throws SAXException {
		// Passing null makes startElement use the shared empty attribute set.
		startElement(ACLS_ELE, null);
	}

	public void endACLs() throws SAXException {
		endElement(ACLS_ELE);
	}

	public void wplcACL(final String value) throws SAXException {
		// With no attributes, a null or empty value prints nothing at all.
		printElement(ACL_ELE, value, null);
	}

	public void wplcSecurityId(final String value) throws SAXException {
		printElement(SECURITY_ID_ELE, value, null);
	}

	public void wplcTimestamp(final String value, final boolean isPartial) throws SAXException {
		AttributesImpl attributes = new AttributesImpl();
		// Because isPartial is always added, the timestamp element is printed even when the value
		// is empty; it then carries only the attribute and has no text.
		addAttribute(attributes, IS_PARTIAL_ATT, Boolean.toString(isPartial));
		printElement(TIMESTAMP_ELE, value, attributes);
	}

	public void addWplcRepeatable(final AttributesImpl attributes, final boolean repeatable) {
		// Unlike the other attributes here, this one is qualified as wplc:repeatable and carries
		// the wplc namespace URL.
		addNSAttribute(attributes, REPEATABLE_ATT, Boolean.toString(repeatable));
	}
	
	protected String getActionName(final int action) {
		switch (action) {
		case Metadata.ACTION_INSERT:
			return ACTION_INSERT_NAME;
		case Metadata.ACTION_DELETE:
			return ACTION_DELETE_NAME;
		case Metadata.ACTION_UPDATE:
			return ACTION_UPDATE_NAME;
		}
		// Any code other than the three known actions falls back to "update".
		return ACTION_UPDATE_NAME;
	}
	
	protected String getFieldTypeName(final int type) {
		switch (type) {
		case FieldInfo.TYPE_STRING:
			return TYPE_STRING_NAME;
		case FieldInfo.TYPE_INT:
			return TYPE_INT_NAME;
		case FieldInfo.TYPE_DOUBLE:
			return TYPE_DOUBLE_NAME;
		case FieldInfo.TYPE_BOOLEAN:
			return TYPE_BOOLEAN_NAME;
		case FieldInfo.TYPE_DATE:
			return TYPE_DATE_NAME;
		case FieldInfo.TYPE_LONG:
			return TYPE_LONG_NAME;
		case FieldInfo.TYPE_FIELDS:
			return TYPE_FIELDS_NAME;
		}
		// Any unrecognised type code is reported as "string".
		return TYPE_STRING_NAME;
	}
}
