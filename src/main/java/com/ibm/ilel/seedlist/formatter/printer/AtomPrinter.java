package com.ibm.ilel.seedlist.formatter.printer;

import com.ibm.ilel.seedlist.SeedlistException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Locale;

import org.apache.xerces.impl.dv.util.Base64;
import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

/**
 * This class implements printing of all the ATOM XML Elements.
 * 
 * It is based on the Atom Syndication Format specification.
 */
public class AtomPrinter extends BasePrinter {
	
	//---------------------------------------------------------------
	// Constants
	//---------------------------------------------------------------
	public static final String FEED_ELE               = "feed";
	
	public static final String ENTRY_ELE              = "entry";

	public static final String AUTHOR_ELE             = "author";
	public static final String NAME_ELE               = "name";
	public static final String URI_ELE                = "uri";
	public static final String EMAIL_ELE              = "email";
	
	public static final String CATEGORY_ELE           = "category";
	public static final String TERM_ATT               = "term";
	public static final String SCHEME_ATT             = "scheme";
	public static final String LABEL_ATT              = "label";
	
	public static final String CONTENT_ELE            = "content";
	public static final String SRC_ATT                = "src";
	
	public static final String CONTRIBUTOR_ELE        = "contributor";
	
	public static final String GENERATOR_ELE          = "generator";
	public static final String URI_ATT                = "uri";
	public static final String VERSION_ATT            = "version";
	
	public static final String ICON_ELE              = "icon"; 
	
	public static final String ID_ELE                = "id";
	
	public static final String LINK_ELE              = "link";
	public static final String HREF_ATT              = "href";
	public static final String REL_ATT               = "rel";
	public static final String TYPE_ATT              = "type";
	
	// These are to be used with the type=attribute on the <content> element.
	public static final String XHTML_TYPE_NAME       = "xhtml";
	public static final String HTML_TYPE_NAME        = "html";
	public static final String TEXT_TYPE_NAME        = "text";
	/**
	 * Matched with contains, so any type holding "xml" is parsed as inline markup. Example:
	 * "application/atom+xml".
	 */
	private static final String XML_MIME_TYPE        = "xml";  // used to compare with mimeType
	/**
	 * Tested before XML_MIME_TYPE, so "text/xml" is printed as text and is not parsed.
	 */
	private static final String TEXT_MIME_TYPE       = "text/";  // used to compare with mimeType
	
	public static final String HREFLANG_ATT          = "hreflang";
	public static final String TITLE_ATT             = "title";

	public static final String REL_VIA_NAME          = "via";
	public static final String REL_ALTERNATE_NAME    = "alternate";
	public static final String REL_RELATED_NAME      = "related";

	public static final String LOGO_ELE               = "logo";
	
	public static final String PUBLISHED_ELE          = "published";
	
	public static final String RIGHTS_ELE             = "rights";

	public static final String SOURCE_ELE             = "source";
	
	public static final String SUBTITLE_ELE           = "subtitle";

	public static final String SUMMARY_ELE            = "summary";

	public static final String TITLE_ELE              = "title";

	public static final String UPDATED_ELE            = "updated";
	

	//---------------------------------------------------------------
	// Class Member variables
	//---------------------------------------------------------------
	private static final String ATOM_NAMESPACE     = "atom";
	private static final String ATOM_NAMESPACE_URL = "http://www.w3.org/2005/Atom";
	
	//---------------------------------------------------------------
	// Instance member variables
	//---------------------------------------------------------------
	private XmlPrinter            xmlPrinter = null;
	/**
	 * One parser per printer, reused for every inline XML or xhtml call. It sends its events to
	 * the same content handler the printer writes to.
	 */
	private XMLReader             xhtmlXmlParser;
	
    // EMAIL_ADDRESS_SEPARATOR is used to verify if email address exists.
	// check if @ exists and not in first or last position
    private static final char EMAIL_ADDRESS_SEPARATOR = '@';
    
    
	//---------------------------------------------------------------
	// Global Element variables
	//---------------------------------------------------------------
    private static final String XHTML_DIV_START_ELE = "<xhtml:div xmlns:xhtml=\"http://www.w3.org/1999/xhtml\">";
    private static final String XHTML_DIV_END_ELE   = "</xhtml:div>";
    /**
     * atomTextConstruct treats any text containing this exact prefix as xhtml markup, and that
     * text must then parse as well formed.
     */
    private static final String XHTML_START_ELE     = "<xhtml:";
 
	/**
	 * Constructor.
	 * 
	 * @param contentHandler the ContentHandler to be used when printing the seedlist
	 * @param xmlPrinter the XmlPrinter to use.
	 */
	public AtomPrinter(ContentHandler contentHandler, XmlPrinter xmlPrinter) {
		this(contentHandler, xmlPrinter, false);
	}

	/**
	 * Constructor.
	 * 
	 * @param contentHandler the ContentHandler to be used when printing the seedlist
	 * @param xmlPrinter the XmlPrinter to use.
	 * @param addDefaultNamespaces flag for whether or not to add the default namespaces. 
	 */
	public AtomPrinter(ContentHandler contentHandler, XmlPrinter xmlPrinter, boolean addDefaultNamespaces) {
		// The flag is not handed on: the second argument of the super constructor turns on
		// base-64 encoding of element contents.
		super(contentHandler);
		this.xmlPrinter = xmlPrinter;
		// Features are set before any parse, because they only affect later parse calls.
		this.xhtmlXmlParser = new SAXParser();
		// Do not resolve external entities or DTDs in the parsed content.
		try {
			// All three share one try, so if an earlier feature is rejected, the later ones are
			// never set.
			this.xhtmlXmlParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			this.xhtmlXmlParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			this.xhtmlXmlParser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			// Feature not supported by the parser; continue with its defaults.
		}
		// Parsed markup goes to the printer's own handler, so it appears nested inside whatever
		// element is open at that point.
		this.xhtmlXmlParser.setContentHandler(contentHandler);
	}
	
	
	@Override
	public String getNamespaceUrl() {
		return ATOM_NAMESPACE_URL;
	}

	@Override
	public String getNamespace() {
		return ATOM_NAMESPACE;
	}

	//---------------------------------------------------------------
	// Atom Elements
	//---------------------------------------------------------------
	/**
	 * Start the <feed> element.
	 * 
	 * This would normally only be called once at the start of the seedlist.
	 * 
	 * @throws SAXException
	 */
	public void startFeed() throws SAXException {
		startFeed(null);
	}

	/**
	 * Start the <feed> element.
	 * 
	 * This would normally only be called once at the start of the seedlist.
	 * 
	 * @param additionalAttributes - May be null.
	 * @throws SAXException
	 */
	public void startFeed(AttributesImpl additionalAttributes) throws SAXException {
		startElement(FEED_ELE, additionalAttributes);
	}

	/**
	 * End the <feed> element.
	 * 
	 * This would normally only be called once at the end of the seedlist.
	 * 
	 * @throws SAXException
	 */
	public void endFeed() throws SAXException {
		endElement(FEED_ELE);
	}
	

	/**
	 * Start the <entry> element.
	 * 
	 * @throws SAXException
	 */
	public void startEntry() throws SAXException {
		startEntry(null);
	}

	/**
	 * Start the <entry> element.
	 * 
	 * @param additionalAttributes - May be null.
	 * @throws SAXException
	 */
	public void startEntry(AttributesImpl additionalAttributes) throws SAXException {
		startElement(ENTRY_ELE, additionalAttributes);
	}

	/**
	 * End the <entry> element.
	 * 
	 * @throws SAXException
	 */
	public void endEntry() throws SAXException {
		endElement(ENTRY_ELE);
	}
	

	
	
	/**
	 * <author>
	 * 
	 * Specifies an author for this entry.
	 * Uses the atomPerson() method to construct the markup.
	 * REQUIRED: NO
	 * MAX OCCURRENCE: 1
	 * 
	 * @param name
	 * REQUIRED: YES
	 * 
	 * @param uri
	 * REQUIRED: NO
	 * 
	 * @param email
	 * REQUIRED: NO
	 * 
	 * @throws SAXException
	 */
	public void atomAuthor(String name, String uri, String email) throws SAXException {
		// With no valid name, nothing is written, even if uri or email are given.
		if (!isValidString(name)) {
			return;
		}
		
		startElement(AUTHOR_ELE, null);
		
		atomPerson(name, uri, email);
		
		endElement(AUTHOR_ELE);
	}
	
	/**
	 * <contributor>
	 * 
	 * Specifies a contributor for this entry.
	 * Uses the atomPerson() method to construct the markup.
	 * REQUIRED: NO
	 * MAX OCCURRENCE: 1
	 * 
	 * @param name
	 * REQUIRED: YES
	 * 
	 * @param uri
	 * REQUIRED: NO
	 * 
	 * @param email
	 * REQUIRED: NO
	 * 
	 * @throws SAXException
	 */
	public void atomContributor(String name, String uri, String email) throws SAXException {
		// Same rule as atomAuthor: without a valid name the whole element is skipped.
		if (!isValidString(name)) {
			return;
		}
		
		startElement(CONTRIBUTOR_ELE, null);
		
		atomPerson(name, uri, email);
		
		endElement(CONTRIBUTOR_ELE);
	}
	
	/**
	 * 
	 * @param name
	 * @param uri
	 * @param email
	 * @throws SAXException
	 */
	protected void atomPerson(String name, String uri, String email) throws SAXException {

		printElement(NAME_ELE, name, null);
		
		// uri is passed without a check here.
		printElement(URI_ELE, uri, null);
		
		// An invalid email is dropped without notice. The name and uri are still printed.
		if (isValidEmail(email)) {
			printElement(EMAIL_ELE, email, null);
		}
	}

	/**
	 * Determines if an email address is valid.
	 * 
	 * @param email
	 * @return
	 */
	protected boolean isValidEmail(String email) {
		// Null counts as valid so callers can leave it out. atomPerson then passes null on to
		// printElement.
		if (email == null) {
			return true;  // email is not required, so null is ok.
		}

		// check if @ exists and not in first or last position
		int atPos    = email.indexOf(EMAIL_ADDRESS_SEPARATOR);
		int emailLen = email.length();
		// Only the first '@' is looked at, and it needs at least one character on each side.
		// Example: "a@b" passes, while "@b", "a@", "ab" and "" fail.
		if ((atPos <= 0) || (atPos >= (emailLen - 1))) {
			return false;
		}

		return true;
	}
	

	
	/**
	 * <category>
	 * 
	 * Specifies a category used to classify the entry.
	 * REQUIRED: NO
	 * MAX OCCURRENCE: 1
	 * 
	 * @param term
	 * REQUIRED: YES
	 * 
	 * @param scheme
	 * REQUIRED: NO
	 * 
	 * @param label
	 * REQUIRED: NO
	 * 
	 * @throws SAXException
	 */
	public void atomCategory(String term, String scheme, String label) throws SAXException {
		if (!isValidString(term)) {
			return;
		}
		
		// Attributes go in the order term, scheme, label. A null scheme or label is handed to
		// addAttribute as is.
		AttributesImpl attributes = new AttributesImpl();
		
		addAttribute(attributes, TERM_ATT, term);
		addAttribute(attributes, SCHEME_ATT, scheme);
		addAttribute(attributes, LABEL_ATT, label);

		printElement(CATEGORY_ELE, null, attributes);
	}

	
	/**
	 * <content>
	 * 
	 * When the type is xhtml, content is identical to the content model of the xhtml:div element.
	 * 
	 * REQUIRED: NO
	 * MAX OCCURRENCE: 1
	 * 
	 * @param stream
	 * REQUIRED: YES
	 * 
	 * @param mimeType
	 * REQUIRED: NO
	 * 
	 * @param encodingName - May be null.
	 * 
	 * @param additionalAttributes - May be null or empty.
	 * REQUIRED: NO
	 * 
	 * @throws SAXException
	 */
	public void atomContent(InputStream stream, String mimeType, 
			String encodingName, AttributesImpl additionalAttributes) throws SAXException {
		// The stream is read in full and closed before any check, even when nothing is printed
		// afterwards. Its bytes are kept for the base-64 branch below.
		byte[] rawData = getContentBytes(stream);
		String contents = getContentData((rawData == null) ? null : new ByteArrayInputStream(rawData), encodingName);
		if (!isValidString(contents)) {
			return;
		}
		
		// When the caller supplies attributes, that same object receives the attributes added
		// below.
		if (additionalAttributes == null) {
			additionalAttributes = new AttributesImpl();
		}
		
		if (XHTML_TYPE_NAME.equals(mimeType)) {
			atomXhtmlTextConstruct(CONTENT_ELE, contents, additionalAttributes);
		}
		else {
			addAttribute(additionalAttributes, TYPE_ATT, mimeType);
			
			if ((mimeType == null) || HTML_TYPE_NAME.equals(mimeType) || TEXT_TYPE_NAME.equals(mimeType)) {
				printElement(CONTENT_ELE, contents, additionalAttributes);
			}
			else {
				// Locale.ENGLISH keeps the lowercase result independent of the default locale.
				String lcMimeType = mimeType.toLowerCase(Locale.ENGLISH);
				// Order matters: the "text/" prefix test wins over the "xml" test.
				if (lcMimeType.startsWith(TEXT_MIME_TYPE)) {
					printElement(CONTENT_ELE, contents, additionalAttributes);
				}
				else if (lcMimeType.contains(XML_MIME_TYPE)) {
					atomInlineXmlContent(contents, additionalAttributes);
				}
				else {
					// base-64 encode then send as text. Any other type, such as "image/png", is
					// encoded from the stream's own bytes.
					String encoded = Base64.encode(rawData); 

					printElement(CONTENT_ELE, encoded, additionalAttributes);					
				}
			}
		}
	}
	
	/**
	 * Prints inline xml markup for an atom:content element that is of type="somthing/xml" or type="somthing+xml".
	 * 
	 * @param contents - valid well formed xml.
	 * @param additionalAttributes
	 * @throws SAXException
	 */
	protected void atomInlineXmlContent(String contents, AttributesImpl additionalAttributes) throws SAXException {
		// Do this manually so that we can add attributes.
		startElement(CONTENT_ELE, additionalAttributes);

		try {
			// The contents must be well formed with a single root. On a parse error the start tag
			// has already been written, and no end tag follows the SAXException.
			xhtmlXmlParser.parse(new InputSource(new ByteArrayInputStream(contents.getBytes(encoding))));
		} catch (Exception e) {
			throw new SAXException(e);
		}
		
		// Do this manually so that we can add attributes.
		endElement(CONTENT_ELE);
	}
	
	/**
	 * Reads the InputStream in full, closes it and returns its bytes.
	 * 
	 * @param stream - May be null.
	 * @return - null for a null stream.
	 */
	protected byte[] getContentBytes(InputStream stream) {
		if (stream == null) {
			return null;
		}
		
		ByteArrayOutputStream contentBytes = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			for (int count; (count = stream.read(buffer)) != -1;) {
				contentBytes.write(buffer, 0, count);
			}
		}
		catch(IOException e) {
			// Ignore this exception. Whatever we got, we return.
		}
		finally {
			try {
				stream.close();
			}
			catch (IOException e) {
				// Ignore this exception. Whatever we got, we return.
			}
		}
		
		return contentBytes.toByteArray();
	}
	
	/**
	 * Reads the InputStream and returns a String representation.
	 * 
	 * @param stream - May be null.
	 * @param encoding - May be null.
	 * @return - may be null.
	 */
	protected String getContentData(InputStream stream, String encoding) {
		// A null stream gives null, which atomContent treats as nothing to print.
		if (stream == null) {
			return null;
		}
		
		StringBuffer contentBuffer = new StringBuffer();
		
		BufferedReader streamReader = null;
		try {
			// A null or unsupported encoding name falls back to the platform default charset.
			if (encoding == null) {
				streamReader = new BufferedReader(new InputStreamReader(stream));
			}
			else {
				streamReader = new BufferedReader(new InputStreamReader(stream, encoding));
			}
		} catch (UnsupportedEncodingException e) {
			streamReader = new BufferedReader(new InputStreamReader(stream));
		}
		
		try {
			String line;
			while((line = streamReader.readLine()) != null) {
				// Each line break becomes one space, and a space also follows the last line.
				// Example: "a\nb" becomes "a b ", and an empty stream gives "".
				contentBuffer.append(line).append(' ');
			}
		}
		catch(IOException e) {
			// Ignore this exception. Whatever we got, we return.
		}
		finally {
			try {
				// Closing the reader also closes the caller's stream.
				streamReader.close();
			}
			catch (IOException e) {
				// Ignore this exception. Whatever we got, we return.
			}
		}
		
		return contentBuffer.toString();
	}
	
	
	/**
	 * <content> with the src attribute specified.
	 * We do this so that we can make sure to not double escape it.
	 * In this case, the "content" become a pre-escaped uri.
	 * 
	 * REQUIRED: NO
	 * MAX OCCURRENCE: 1
	 * 
	 * @param src
	 * REQUIRED: YES
	 * 
	 * @param mimeType
	 * REQUIRED: NO
	 * 
	 * 
	 * @throws SAXException
	 */
	public void atomContent(String src, String mimeType) throws SAXException {
		atomContent(src, mimeType, null);
	}
	
	/**
	 * <content> with the src attribute specified.
	 * We do this so that we can make sure to not double escape it.
	 * In this case, the "content" become a pre-escaped uri.
	 * 
	 * REQUIRED: NO
	 * MAX OCCURRENCE: 1
	 * 
	 * @param src
	 * REQUIRED: YES
	 * 
	 * @param mimeType
	 * REQUIRED: NO
	 * 
	 * @param additionalAttributes - May be null or empty.
	 * REQUIRED: NO
	 * 
	 * @throws SAXException
	 */
	public void atomContent(String src, String mimeType, AttributesImpl additionalAttributes) throws SAXException {
		// Only src is checked. mimeType may be null and is passed to addAttribute as is.
		if (!isValidString(src)) {
			return;
		}
		
		if (additionalAttributes == null) {
			additionalAttributes = new AttributesImpl();
		}
		
		addAttribute(additionalAttributes, TYPE_ATT, mimeType);
		
		addAttribute(additionalAttributes, SRC_ATT, src);
		
		printElement(CONTENT_ELE, null, additionalAttributes);
	}
	

	
	
	/**
	 * <generator>
	 * 
	 * Identify our product.
	 * REQUIRED: NO
	 * MAX OCCURRENCE: 1
	 * 
	 * @param description
	 * REQUIRED: NO
	 * 
	 * @param version
	 * REQUIRED: NO
	 * 
	 * @throws SAXException
	 */
	public void atomGenerator(String description, String version) throws SAXException {
		// No uri is given on this path.
		atomGenerator(description, null, version, null);
	}
	
	/**
	 * <generator>
	 * 
	 * Identify our product.
	 * REQUIRED: NO
	 * MAX OCCURRENCE: 1
	 * 
	 * @param description
	 * REQUIRED: NO
	 * 
	 * @param version
	 * REQUIRED: NO
	 * 
	 * @param additionalAttributes - May be null or empty.
	 * REQUIRED: NO
	 * 
	 * @throws SAXException
	 */
	public void atomGenerator(String description, String version, AttributesImpl additionalAttributes) throws SAXException {
		atomGenerator(description, null, version, additionalAttributes);
	}
	
	/**
	 * <generator>
	 * 
	 * Identify our product.
	 * REQUIRED: NO
	 * MAX OCCURRENCE: 1
	 * 
	 * @param description
	 * REQUIRED: NO
	 * 
	 * @param uri
	 * REQUIRED: NO
	 * 
	 * @param version
	 * REQUIRED: NO
	 * 
	 * @param additionalAttributes - May be null or empty.
	 * REQUIRED: NO
	 * 
	 * @throws SAXException
	 */
	public void atomGenerator(String description, String uri, String version,
			AttributesImpl additionalAttributes) throws SAXException {
		// Without a valid description, nothing is written and the attributes are never touched.
		if (!isValidString(description)) {
			return;
		}
		
		if (additionalAttributes == null) {
			additionalAttributes = new AttributesImpl();
		}
		
		addAttribute(additionalAttributes, URI_ATT, uri);

		addAttribute(additionalAttributes, VERSION_ATT, version);

		printElement(GENERATOR_ELE, description, additionalAttributes);
	}

	
	/**
	 * <id>
	 * 
	 * Specify a URI that uniquely identifies this entry in a case-sensitive manner.
	 * REQUIRED: YES
	 * MAX OCCURRENCE: 1
	 * 
	 * @param id
	 * REQUIRED: YES
	 * 
	 * @throws SAXException
	 * @throws SeedlistException
	 */
	public void atomId(String id) throws SAXException, SeedlistException {
		// Although id is required, an invalid id writes nothing and raises no exception.
		if (!isValidString(id)) {
			return;
		}

		printElement(ID_ELE, id, null);
	}
	

	
	/**
	 * <link>
	 * 
	 * Identifies a related Web page. 
	 * REQUIRED: NO
	 * MAX OCCURRENCE: 1
	 * 
	 * 
	 * @param href
	 * REQUIRED: YES
	 * 
	 * @param rel - can be null.
	 * REQUIRED: NO
	 * 
	 * @param type  - can be null.
	 * REQUIRED: NO
	 * 
	 * @param hreflang  - can be null.
	 * REQUIRED: NO
	 * 
	 * @param title  - can be null.
	 * REQUIRED: NO
	 * 
	 * 
	 * @throws SAXException
	 */
	public void atomLink(String href, String rel, String type,
			String hreflang, String title) throws SAXException {
		atomLink(href, rel, type, hreflang, title, null);
	}
	
	/**
	 * <link>
	 * 
	 * Identifies a related Web page. 
	 * REQUIRED: NO
	 * MAX OCCURRENCE: 1
	 * 
	 * 
	 * @param href
	 * REQUIRED: YES
	 * 
	 * @param rel - can be null.
	 * REQUIRED: NO
	 * 
	 * @param type  - can be null.
	 * REQUIRED: NO
	 * 
	 * @param hreflang  - can be null.
	 * REQUIRED: NO
	 * 
	 * @param title  - can be null.
	 * REQUIRED: NO
	 * 
	 * @param additionalAttributes - May be null or empty.
	 * REQUIRED: NO
	 * 
	 * @throws SAXException
	 */
	public void atomLink(String href, String rel, String type,
			String hreflang, String title, AttributesImpl additionalAttributes) throws SAXException {
		// Only href decides whether the link is written. The other attributes are passed on even
		// when null.
		if (!isValidString(href)) {
			return;
		}

		if (additionalAttributes == null) {
			additionalAttributes = new AttributesImpl();
		}
		
		addAttribute(additionalAttributes, HREF_ATT, href);

		addAttribute(additionalAttributes, REL_ATT, rel);

		addAttribute(additionalAttributes, TYPE_ATT, type);

		addAttribute(additionalAttributes, HREFLANG_ATT, hreflang);

		addAttribute(additionalAttributes, TITLE_ATT, title);

		printElement(LINK_ELE, null, additionalAttributes);
	}

	
 	
	/**
	 * <published>
	 * 
	 * Contains the time of the initial creation or first availability of the entry.
	 * REQUIRED: NO
	 * MAX OCCURRENCE: 1
	 * 
	 * @param publishDate
	 * REQUIRED: NO
	 * 
	 * @throws SAXException
	 */
	public void atomPublished(Date publishDate) throws SAXException {
		atomPublished(publishDate, null);
	}
	
	/**
	 * <published>
	 * 
	 * Contains the time of the initial creation or first availability of the entry.
	 * REQUIRED: NO
	 * MAX OCCURRENCE: 1
	 * 
	 * @param publishDate
	 * REQUIRED: NO
	 * 
	 * @param additionalAttributes - May be null or empty.
	 * REQUIRED: NO
	 * 
	 * @throws SAXException
	 */
	public void atomPublished(Date publishDate, AttributesImpl additionalAttributes) throws SAXException {
		// A null date goes straight to printXmlDate. atomUpdated, by contrast, substitutes the
		// current time.
		printElement(PUBLISHED_ELE, xmlPrinter.printXmlDate(publishDate), additionalAttributes);
	}

	
	/**
	 * <subtitle>
	 * 
	 * Conveys a human-readable description for the feed.
	 * REQUIRED: NO
	 * MAX OCCURRENCE: 1
	 * 
	 * @param text
	 * REQUIRED: NO
	 * 
	 * @throws SAXException
	 */
	public void atomSubtitle(String text) throws SAXException {
		atomSubtitle(text, null);
	}
	
	/**
	 * <subtitle>
	 * 
	 * Conveys a human-readable description for the feed.
	 * REQUIRED: NO
	 * MAX OCCURRENCE: 1
	 * 
	 * @param text
	 * REQUIRED: NO
	 * 
	 * @param additionalAttributes - May be null or empty.
	 * REQUIRED: NO
	 * 
	 * @throws SAXException
	 */
	public void atomSubtitle(String text, AttributesImpl additionalAttributes) throws SAXException {
		// Unlike atomTitle, the text is not checked before printing.
		atomTextConstruct(SUBTITLE_ELE, text, additionalAttributes);
	}

	
	/**
	 * <summary>
	 * 
	 * Conveys a human-readable description for the feed.
	 * REQUIRED: NO
	 * MAX OCCURRENCE: 1
	 * 
	 * @param text
	 * REQUIRED: NO
	 * 
	 * @throws SAXException
	 */
	public void atomSummary(String text) throws SAXException {
		atomSummary(text, null);
	}
	
	/**
	 * <summary>
	 * 
	 * Conveys a human-readable description for the feed.
	 * REQUIRED: NO
	 * MAX OCCURRENCE: 1
	 * 
	 * @param text
	 * REQUIRED: NO
	 * 
	 * @param additionalAttributes - May be null or empty.
	 * REQUIRED: NO
	 * 
	 * @throws SAXException
	 */
	public void atomSummary(String text, AttributesImpl additionalAttributes) throws SAXException {
		atomTextConstruct(SUMMARY_ELE, text, additionalAttributes);
	}
	
	
	/**
	 * <title>
	 * 
	 * Conveys a human-readable description for the feed.
	 * REQUIRED: YES
	 * MAX OCCURRENCE: 1
	 * 
	 * @param title
	 * REQUIRED: YES
	 * 
	 * @throws SAXException
	 * @throws SeedlistException
	 */
	public void atomTitle(String title) throws SAXException, SeedlistException {
		atomTitle(title, null);
	}
	
	/**
	 * <title>
	 * 
	 * Conveys a human-readable description for the feed.
	 * REQUIRED: YES
	 * MAX OCCURRENCE: 1
	 * 
	 * @param title
	 * REQUIRED: YES
	 * 
	 * @param additionalAttributes - May be null or empty.
	 * REQUIRED: NO
	 * 
	 * @throws SAXException
	 * @throws SeedlistException
	 */
	public void atomTitle(String title, AttributesImpl additionalAttributes) throws SAXException, SeedlistException {
		// An invalid title writes no element and raises no exception, even though the element is
		// required.
		if (!isValidString(title)) {
			return;
		}

		atomTextConstruct(TITLE_ELE, title, additionalAttributes);
	}

	/**
	 * Produces a text construct based on whether or not the data contains xhtml markup or not.
	 * 
	 * @param name
	 * @param text
	 * @param additionalAttributes
	 * @throws SAXException
	 */
	protected void atomTextConstruct(String name, String text, AttributesImpl additionalAttributes) throws SAXException {
		// Detection is a plain substring test for "<xhtml:". Markup under any other prefix is
		// printed as ordinary text.
		if ((text != null) && text.contains(XHTML_START_ELE)) {
			// contains inline xhtml markup.
			atomXhtmlTextConstruct(name, text, additionalAttributes);
		}
		else {
			// just a text construct 
			printElement(name, text, additionalAttributes);
		}
	}
	
	/**
	 * Produces an xhtml text construct.
	 * 
	 * @param name
	 * @param text
	 * @param additionalAttributes - May be null or empty.
	 * @throws SAXException
	 */
	protected void atomXhtmlTextConstruct(String name, String text, AttributesImpl additionalAttributes) throws SAXException {
		// The given attributes object gets type="xhtml" added to it.
		addAttribute(additionalAttributes, TYPE_ATT, XHTML_TYPE_NAME);

		// Do this manually so that we can add attributes.
		startElement(name, additionalAttributes);

		try {
			// Wrapping the text in one xhtml:div gives the parser a single root and binds the
			// xhtml prefix. This lets a fragment like "<xhtml:b>x</xhtml:b> y" parse.
			String contents = XHTML_DIV_START_ELE + text + XHTML_DIV_END_ELE;
			xhtmlXmlParser.parse(new InputSource(new ByteArrayInputStream(contents.getBytes(encoding))));
		} catch (Exception e) {
			throw new SAXException(e);
		}
		
		// Do this manually so that we can add attributes.
		endElement(name);
	}
	
	/**
	 * <updated>
	 * 
	 * Indicates the last time the feed was modified in a significant way. 
	 * REQUIRED: YES
	 * MAX OCCURRENCE: 1
	 * 
	 * @param updateDate
	 * REQUIRED: NO
	 * 
	 * @throws SAXException
	 */
	public void atomUpdated(Date updateDate) throws SAXException, SeedlistException {
		// A null date is replaced by the current time, so this element is always written.
		if (updateDate == null) {
			updateDate = new Date();
		}
		
		printElement(UPDATED_ELE, xmlPrinter.printXmlDate(updateDate), null);
	}

}
