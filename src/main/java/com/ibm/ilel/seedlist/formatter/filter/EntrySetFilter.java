/*
 * Turns the request's entry set into SAX events shaped as an Atom feed, acting as the event source
 * of an XMLFilterImpl so downstream handlers receive the feed without any XML being read. parse
 * fixes the order: document start, an optional stylesheet instruction, feed start with namespace
 * mappings, feed-level id, links, generator, timestamp and metadata, then one entry per document
 * followed by one per seedlist, then feed and document end. Every element goes through four
 * printer fields that this class leaves null and a subclass constructor must assign. Fields whose
 * ids are keys of wplcAtomFieldMap are written as Atom elements and skipped in the generic field
 * output.
 */
package com.ibm.ilel.seedlist.formatter.filter;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.SeedlistMessage;
import com.ibm.ilel.seedlist.common.Category;
import com.ibm.ilel.seedlist.common.CategoryInfo;
import com.ibm.ilel.seedlist.common.Document;
import com.ibm.ilel.seedlist.common.DocumentContent;
import com.ibm.ilel.seedlist.common.Entry;
import com.ibm.ilel.seedlist.common.EntrySet;
import com.ibm.ilel.seedlist.common.Field;
import com.ibm.ilel.seedlist.common.FieldInfo;
import com.ibm.ilel.seedlist.common.Link;
import com.ibm.ilel.seedlist.common.Metadata;
import com.ibm.ilel.seedlist.common.Seedlist;
import com.ibm.ilel.seedlist.common.State;
import com.ibm.ilel.seedlist.common.User;
import com.ibm.ilel.seedlist.formatter.FormatterRequest;
import com.ibm.ilel.seedlist.formatter.printer.AgePrinter;
import com.ibm.ilel.seedlist.formatter.printer.AtomPrinter;
import com.ibm.ilel.seedlist.formatter.printer.WplcPrinter;
import com.ibm.ilel.seedlist.formatter.printer.XmlPrinter;

import java.io.IOException;
import java.net.URI;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.XMLFilterImpl;

public class EntrySetFilter extends XMLFilterImpl {
    //~ Static fields/initializers -------------------------------------------------------------------------------------

    private static final String CLASSNAME = EntrySetFilter.class.getName();

    /** The version of this atom feed. */
    private String formatVersion = "1.2";
    private static final Logger logger;
    /**
     * Supplies the entry set, locale, stylesheet URL and the URL resolver used for ids and links;
     * it must not be null, since the constructor dereferences it.
     */
    protected FormatterRequest fRequest;
    /**
     * Host of the current request URL, compared with link hosts in getDisplayURL to decide which
     * links become relative.
     */
    protected String host;
    /**
     * The four printers stay null in this class and must be set by a subclass constructor before
     * parse, because startFeed dereferences them at once.
     */
    protected AgePrinter agePrinter;
    protected AtomPrinter atomPrinter;
    protected WplcPrinter wplcPrinter;
    protected XmlPrinter xmlPrinter;
    /**
     * Keys are matched case-sensitively by printField and printFieldInfo, while getField matches
     * ids ignoring case.
     */
    protected static final Map<String, String> wplcAtomFieldMap;
    public static final String REL_NEXT_NAME = "next";
    public static final String REL_PREVIOUS_NAME = "previous";
    /**
     * Prepended to a category's taxonomy id to form the category scheme, e.g. taxonomy id t1 gives
     * this prefix followed by t1.
     */
    protected static final String CATEGORY_SCHEME_PREFIX = "com.ibm.wplc.taxonomy://";
    /**
     * Tested with startsWith, so both http and https schemes qualify for shortening.
     */
    private static final String HTTP_PREFIX = "http";
    /**
     * These three substrings are searched for in a content MIME type by convertMimeType.
     */
    protected static final String XHTML_MIME_TYPE = "xhtml";
    protected static final String HTML_MIME_TYPE = "html";
    protected static final String PLAIN_TEXT_MIME_TYPE = "plain";
    protected static final String FORMATTER_RES_BUNDLE_NAME = "com.ibm.ilel.seedlist.formatter.resources.SeedlistFormatterMessages";
    /**
     * Message key for the generator text, resolved from FORMATTER_RES_BUNDLE_NAME in the request's
     * locale.
     */
    protected static final String MSG_BACKEND_SYSTEM_INFO = "SEEDLISTCOREF0001I";
    /**
     * Role lists handed to Metadata.getUsers to select authors and contributors.
     */
    private static final String[] AUTHOR_ROLES;
    private static final String[] CONTRIBUTOR_ROLES;

    static {
        logger = Logger.getLogger(CLASSNAME);
        // Capacity 7 holds the five mappings added below.
        wplcAtomFieldMap = new HashMap<String, String>(7);
        // Fields mapped to Atom elements are printed as Atom elements and skipped as wplc fields.
        wplcAtomFieldMap.put("FIELD_AUTHOR", "author");
        wplcAtomFieldMap.put("FIELD_TITLE", "title");
        wplcAtomFieldMap.put("FIELD_DESCRIPTION", "summary");
        wplcAtomFieldMap.put("FIELD_CREATION_DATE", "published");
        wplcAtomFieldMap.put("FIELD_UPDATE_DATE", "updated");

        AUTHOR_ROLES = new String[] { "Author" };
        CONTRIBUTOR_ROLES = new String[] { "Contributor" };
    }

    //~ Constructors ---------------------------------------------------------------------------------------------------

    protected EntrySetFilter(FormatterRequest fRequest) {
        super();
        this.agePrinter = null;
        this.atomPrinter = null;
        this.wplcPrinter = null;
        this.xmlPrinter = null;
        this.fRequest = fRequest;

        // The host is resolved once per filter; when resolution throws SeedlistException it stays
        // empty, which matches no non-empty URI host, so links then stay absolute.
        try {
            this.host = fRequest.getUrlResolver().getCurrentUrl().getURI().getHost();
        } catch (SeedlistException e) {
            this.host = "";
        }
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    public void parse(InputSource input) throws SAXException, IOException {
        // The InputSource is not read; every event is generated from fRequest's entry set.
        String methodName = "parse";

        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASSNAME, methodName);
        }

        try {
            startDocument();

            // A null or empty URL skips the stylesheet instruction.
            String xslt = fRequest.getXsltUrl();
            if (isValidString(xslt)) {
                // <?xml-stylesheet type="text/xsl" href="..."?>
                processingInstruction("xml-stylesheet", "type=\"text/xsl\" href=\"" + xslt + "\"");
            }
            EntrySet entries = fRequest.getEntrySet();
            // startFeed must run before printFeed so the feed element encloses the feed-level
            // children; the entry set's metadata supplies its xml:lang.
            startFeed(entries.getMetadata());
            printFeed(entries);

            // Documents are emitted before seedlists, each as its own Atom entry.
            Iterator<? extends Document> docs = entries.getDocuments();
            while (docs.hasNext()) {
                Document doc = docs.next();

                printDocument(doc);
            }

            Iterator<? extends Seedlist> seedlists = entries.getSeedlists();
            while (seedlists.hasNext()) {
                Seedlist seedlist = seedlists.next();

                printSeedlist(seedlist);
            }

            endFeed();
            endDocument();
        } catch (Exception e) {
            if (logger.isLoggable(Level.SEVERE)) {
                logger.logp(Level.SEVERE, CLASSNAME, methodName, "Error occurs while EntrySet formatting", e);
            }
            throw new SAXException(e);
        }
    }

    protected void startFeed(Metadata metadata) throws SAXException {
        // Prefixes are opened before the feed element and closed in reverse order in endFeed,
        // keeping SAX prefix scopes nested.
        startPrefixMapping(atomPrinter.getNamespace(), atomPrinter.getNamespaceUrl());
        startPrefixMapping(wplcPrinter.getNamespace(), wplcPrinter.getNamespaceUrl());
        startPrefixMapping(agePrinter.getNamespace(), agePrinter.getNamespaceUrl());

        AttributesImpl attrs = new AttributesImpl();
        addLanguage(attrs, metadata);
        atomPrinter.startFeed(attrs);
    }

    protected void endFeed() throws SAXException {
        atomPrinter.endFeed();

        endPrefixMapping(agePrinter.getNamespace());
        endPrefixMapping(wplcPrinter.getNamespace());
        endPrefixMapping(atomPrinter.getNamespace());
    }

    protected void printFeed(EntrySet entries) throws SAXException, SeedlistException {
        // Feed children come in a fixed order: id, next and previous links, generator, timestamp,
        // then the metadata-derived elements.
        printFeedId(entries.getId());
        printFeedLinks(entries);
        printGenerator();
        printTimestamp(entries.getTimestamp(), entries.isTruncated());

        Metadata metadata = entries.getMetadata();
        // Without metadata the feed has no authors, categories, title, fields or subtitle.
        if (metadata == null) {
            return;
        }

        printMetadata(metadata);
        // At feed level FIELD_DESCRIPTION becomes the subtitle, whereas printEntry writes it as an
        // entry summary.
        printSubtitle(metadata.getFields());
    }

    protected void printSeedlist(Seedlist seedlist) throws SAXException, SeedlistException {
        AttributesImpl attrs = new AttributesImpl();

        addLanguage(attrs, seedlist.getMetadata());
        // A seedlist entry differs from a document entry in its id fallback and links, and it has
        // no content element.
        atomPrinter.startEntry(attrs);
        printEntryId(seedlist);
        printEntryLinks(seedlist);
        printEntry(seedlist);
        atomPrinter.endEntry();
    }

    protected void printDocument(Document doc) throws SAXException, SeedlistException {
        AttributesImpl attrs = new AttributesImpl();

        addLanguage(attrs, doc.getMetadata());
        atomPrinter.startEntry(attrs);
        printEntryId(doc);
        printEntryLinks(doc);
        // Content is written after the links and before the elements printEntry adds.
        printContent(doc);
        printEntry(doc);
        atomPrinter.endEntry();
    }

    protected void printEntry(Entry entry) throws SAXException, SeedlistException {
        // The security id is written even when the entry has no metadata.
        printSecurityId(entry.getSecurityId());

        Metadata metadata = entry.getMetadata();
        if (metadata == null) {
            return;
        }

        printMetadata(metadata);
        // Published and summary follow the shared metadata output, so in an entry they come after
        // the wplc fields.
        printPublished(metadata.getFields());
        printSummary(metadata.getFields());
    }

    protected void printMetadata(Metadata metadata) throws SAXException, SeedlistException {
        // Authors and contributors come from users with the matching role; only authors fall back
        // to FIELD_AUTHOR fields.
        printAuthors(metadata);
        printContributors(metadata);
        printCategories(metadata.getCategories());

        Field[] fields = metadata.getFields();
        // Title and updated date are read from fields, while expiry, action, ACLs and field info
        // come from dedicated metadata getters.
        printTitle(fields);
        printUpdated(fields);
        printExpires(metadata.getExpirationDate());
        printAction(metadata.getAction());
        printACLs(metadata.getACLs());
        printFieldsInfo(metadata.getFieldsInfo());
        // printFields runs last and skips the ids in wplcAtomFieldMap, so values already written
        // as Atom elements are not repeated as wplc fields.
        printFields(fields);
    }

    protected void printEntryId(Seedlist seedlist) throws SAXException, SeedlistException {
        String seedlistId = seedlist.getId();

        if (!isValidString(seedlistId)) {
            // A seedlist without an id uses the resolver's documents URL for it as its id.
            seedlistId = fRequest.getUrlResolver().getDocumentsUrl(seedlist).getURI().toString();
        }
        atomPrinter.atomId(seedlistId);
    }

    protected void printEntryId(Document doc) throws SAXException, SeedlistException {
        String docId = doc.getId();

        if (!isValidString(docId)) {
            Link link = doc.getDisplayLink();
            // A document without an id falls back to its display link's URI; with neither, no id
            // is printed.
            if (link != null && link.getURI() != null) {
                docId = link.getURI().toString();
            }
        }

        atomPrinter.atomId(docId);
    }

    protected void printFeedId(String id) throws SAXException, SeedlistException {
        if (!isValidString(id)) {
            // A null or empty feed id falls back to the URL of the current request.
            id = fRequest.getUrlResolver().getCurrentUrl().getURI().toString();
        }
        atomPrinter.atomId(id);
    }

    /**
     * Prints link rel="next|previous" at the feed level.
     */
    protected void printFeedLinks(EntrySet entries) throws SAXException, SeedlistException {
        // printLink drops a null link or one without a URI, so either link is left out when the
        // resolver supplies none.
        printLink(fRequest.getUrlResolver().getNextUrl(entries), REL_NEXT_NAME);
        printLink(fRequest.getUrlResolver().getPrevUrl(entries), REL_PREVIOUS_NAME);
    }

    protected void printAuthors(Metadata metadata) throws SAXException {
        // Only a null array triggers the field fallback; an empty array prints no authors at all.
        User[] authors = metadata.getUsers(AUTHOR_ROLES);

        if (authors == null) {
            printAuthorFields(metadata.getFields());
            return;
        }

        for (int i = 0; i < authors.length; i++) {
            User author = authors[i];

            atomPrinter.atomAuthor(author.getName(), author.getId(), author.getEmailAddress());
        }
    }

    protected void printAuthorFields(Field[] fields) throws SAXException {
        if (fields == null) {
            return;
        }

        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];

            if (field == null) {
                continue;
            } else if ("FIELD_AUTHOR".equalsIgnoreCase(field.getId())) {
                String name = field.getValueAsString();

                atomPrinter.atomAuthor(name, null, null);
            }
        }
    }

    protected void printContributors(Metadata metadata) throws SAXException {
        User[] contributors = metadata.getUsers(CONTRIBUTOR_ROLES);

        // Unlike authors, a null contributor array has no fallback to fields.
        if (contributors == null) {
            return;
        }

        for (int i = 0; i < contributors.length; i++) {
            User contributor = contributors[i];

            atomPrinter.atomContributor(contributor.getName(), contributor.getId(), contributor.getEmailAddress());
        }
    }

    protected void printCategories(Category[] categories) throws SAXException {
        if (categories == null) {
            return;
        }

        for (int i = 0; i < categories.length; i++) {
            printCategory(categories[i]);
        }
    }

    protected void printCategory(Category category) throws SAXException {
        if (category == null) {
            return;
        }
        // A null taxonomy id yields a null scheme.
        String scheme = category.getTaxonomyId() == null ? null
                : (CATEGORY_SCHEME_PREFIX + category.getTaxonomyId());

        atomPrinter.atomCategory(getCategoryTerm(category), scheme, getCategoryLabel(category));
    }

    protected String getCategoryTerm(Category category) {
        // Joins the path ids with '/' and appends the category's own id, e.g. path [a, b] and id c
        // give "a/b/c". Null entries and empty ids are skipped, so a category without its own id
        // ends with a trailing slash, "a/b/".
        CategoryInfo[] parents = category.getPathFromRoot();
        StringBuffer term = new StringBuffer();

        for (int i = 0; i < parents.length; i++) {
            CategoryInfo parent = parents[i];

            if (parent == null || !isValidString(parent.getId())) {
                continue;
            }

            term.append(parent.getId()).append('/');
        }

        CategoryInfo info = category.getInfo();

        if (info != null && isValidString(info.getId())) {
            term.append(info.getId());
        }

        return term.toString();
    }

    protected String getCategoryLabel(Category category) {
        // A category without info gets a null label.
        if (category.getInfo() == null) {
            return null;
        }
        return category.getInfo().getLabel();
    }

    protected void printGenerator() throws SAXException, SeedlistException {
        // The generator carries the localized backend message, tagged with the request locale as
        // xml:lang, and formatVersion as its version.
        Locale locale = fRequest.getLocale();
        SeedlistMessage backendSystemInfo = new SeedlistMessage(SeedlistMessage.SEVERITY_INFORMATIONAL, MSG_BACKEND_SYSTEM_INFO,
                FORMATTER_RES_BUNDLE_NAME);
        AttributesImpl attrs = new AttributesImpl();
        xmlPrinter.addXmlLang(attrs, locale);
        atomPrinter.atomGenerator(backendSystemInfo.getMessage(locale), getFormatVersion(), attrs);
    }

    protected String getFormatVersion() {
        return formatVersion;
    }

    /**
     * Changes the generator version for later parse calls; it starts as "1.2".
     */
    public void setFormatVersion(String formatVersion) {
        this.formatVersion = formatVersion;
    }

    /**
     * Returns the first non-null field whose id equals fieldId ignoring case, or null; fieldId
     * itself must not be null, as it is the receiver of equalsIgnoreCase.
     */
    protected Field getField(String fieldId, Field[] fields) {
        if (fields == null) {
            return null;
        }

        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];

            if (field == null) {
                continue;
            } else if (fieldId.equalsIgnoreCase(field.getId())) {
                return field;
            }
        }
        return null;
    }

    protected void printSubtitle(Field[] fields) throws SAXException {
        Field description = getField("FIELD_DESCRIPTION", fields);

        // A missing field or one whose string value is null or empty writes no subtitle;
        // printTitle and printSummary apply the same check.
        if (!isValidField(description)) {
            return;
        }

        AttributesImpl attrs = new AttributesImpl();
        xmlPrinter.addXmlLang(attrs, description.getLocale());
        atomPrinter.atomSubtitle(description.getValueAsString(), attrs);
    }

    protected void printTitle(Field[] fields) throws SAXException, SeedlistException {
        Field title = getField("FIELD_TITLE", fields);

        if (!isValidField(title)) {
            return;
        }

        AttributesImpl attrs = new AttributesImpl();
        xmlPrinter.addXmlLang(attrs, title.getLocale());
        atomPrinter.atomTitle(title.getValueAsString(), attrs);
    }

    protected void printSummary(Field[] fields) throws SAXException {
        Field description = getField("FIELD_DESCRIPTION", fields);

        if (!isValidField(description)) {
            return;
        }

        AttributesImpl attrs = new AttributesImpl();
        xmlPrinter.addXmlLang(attrs, description.getLocale());
        atomPrinter.atomSummary(description.getValueAsString(), attrs);
    }

    protected void printPublished(Field[] fields) throws SAXException, SeedlistException {
        Field created = getField("FIELD_CREATION_DATE", fields);

        // Unlike title and summary, only a missing field is skipped here; the value check is left
        // to getValueAsDate and the printer.
        if (created == null) {
            return;
        }
        atomPrinter.atomPublished(created.getValueAsDate());
    }

    protected void printUpdated(Field[] fields) throws SAXException, SeedlistException {
        Field updated = getField("FIELD_UPDATE_DATE", fields);

        if (updated == null) {
            return;
        }
        atomPrinter.atomUpdated(updated.getValueAsDate());
    }

    protected void printExpires(Date date) throws SAXException, SeedlistException {
        // The date is forwarded even when null.
        agePrinter.ageExpires(date);
    }

    protected void printTimestamp(State timeStamp, boolean isTruncated) throws SAXException {
        // A missing state or empty state data writes no timestamp, and the truncation flag is
        // written only together with it.
        if (timeStamp == null || timeStamp.getStateData() == null || timeStamp.getStateData().length == 0) {
            return;
        }

        wplcPrinter.wplcTimestamp(timeStamp.asString(), isTruncated);
    }

    protected void printAction(int action) throws SAXException {
        wplcPrinter.wplcAction(action);
    }

    protected void printACLs(String[] acls) throws SAXException {
        // A null or empty ACL array writes no ACL container at all.
        if (acls == null || acls.length == 0) {
            return;
        }

        wplcPrinter.startACLs();
        for (int i = 0; i < acls.length; i++) {
            wplcPrinter.wplcACL(acls[i]);
        }
        wplcPrinter.endACLs();
    }

    protected void printSecurityId(String securityId) throws SAXException {
        // Only null suppresses the element; an empty string is still passed on.
        if (securityId == null) {
            return;
        }

        wplcPrinter.wplcSecurityId(securityId);
    }

    protected void printFieldsInfo(FieldInfo[] fields) throws SAXException, SeedlistException {
        if (fields == null) {
            return;
        }

        for (int i = 0; i < fields.length; i++) {
            printFieldInfo(fields[i]);
        }
    }

    protected void printFieldInfo(FieldInfo field) throws SAXException, SeedlistException {
        if (field == null) {
            return;
        }

        String fieldId = field.getId();
        // Mapped ids are described under their Atom element names, e.g. FIELD_TITLE is reported as
        // title; unmapped ids keep their own.
        String atomEntry = wplcAtomFieldMap.get(fieldId);
        if (atomEntry == null)
            atomEntry = fieldId;

        FieldInfo[] infos = field.getSubFieldsInfo();

        // A non-null sub-field array, even an empty one, produces a container element instead of a
        // flat entry.
        if (infos != null) {
            printComplexFieldInfo(atomEntry, field, infos);
            return;
        }

        wplcPrinter.wplcFieldInfo(atomEntry, field.getName(), field.getDescription(),
                field.getType(), field.isContentSearchable(), field.isFieldSearchable(), field.isParametric(),
                field.isReturnable(), field.isSortable(), field.isExactMatchSupported());
    }

    protected void printComplexFieldInfo(String fieldId, FieldInfo field, FieldInfo[] subfields)
            throws SAXException, SeedlistException {
        // With a null or empty id the container and all its sub-fields are left out.
        if (!(isValidString(fieldId))) {
            return;
        }

        wplcPrinter.startFieldInfo(fieldId, field.getName(), field.getDescription(), field.getType(),
                field.isContentSearchable(), field.isFieldSearchable(), field.isParametric(), field.isReturnable(),
                field.isSortable(), field.isExactMatchSupported());

        // Recursing through printFieldsInfo nests sub-field infos inside the container to whatever
        // depth the data has.
        printFieldsInfo(subfields);

        wplcPrinter.endFieldInfo();
    }

    protected void printFields(Field[] fields) throws SAXException, SeedlistException {
        if (fields == null) {
            return;
        }

        for (int i = 0; i < fields.length; i++) {
            printField(fields[i]);
        }
    }

    protected void printField(Field field) throws SAXException, SeedlistException {
        // Exact-case ids in wplcAtomFieldMap are skipped because their values are written as Atom
        // elements.
        if ((field == null) || (wplcAtomFieldMap.containsKey(field.getId()))) {
            return;
        }

        AttributesImpl attrs = new AttributesImpl();
        xmlPrinter.addXmlLang(attrs, field.getLocale());

        // Date fields and nested field arrays get their own handling; every other type is written
        // as its string value.
        switch (field.getType()) {
        case FieldInfo.TYPE_DATE:
            wplcPrinter.wplcField(field.getId(), field.getValueAsDate(), attrs);
            break;
        case FieldInfo.TYPE_FIELDS:
            // The parent's xml:lang attributes go on the container element, while each sub-field
            // builds its own.
            printComplexField(field.getId(), field.getValueAsFields(), attrs);
            break;
        default:
            wplcPrinter.wplcField(field.getId(), field.getValueAsString(), attrs);
            break;
        }
    }

    protected void printComplexField(String fieldId, Field[] subfields, AttributesImpl attrs)
            throws SAXException, SeedlistException {
        if (!(isValidString(fieldId))) {
            return;
        }

        wplcPrinter.startField(fieldId, attrs);

        // Sub-fields pass through printFields, so null entries and mapped ids are skipped at every
        // depth.
        printFields(subfields);

        wplcPrinter.endField();
    }

    protected void printEntryLinks(Seedlist seedlist) throws SAXException, SeedlistException {
        // The children URL is the "alternate" link; a "via" link to the documents, carrying the
        // repeatable flag, is added only when documents can be retrieved.
        printLink(fRequest.getUrlResolver().getChildrenUrl(seedlist), "alternate");

        if (seedlist.canRetrieveDocuments()) {
            AttributesImpl atts = new AttributesImpl();

            wplcPrinter.addWplcRepeatable(atts, seedlist.isRepeatable());
            printLink(fRequest.getUrlResolver().getDocumentsUrl(seedlist), "via", atts);
        }
    }

    protected void printEntryLinks(Document doc) throws SAXException {
        // The display link is "via" and each resource link "related"; null links are dropped by
        // printLink.
        printLink(doc.getDisplayLink(), "via");

        Link[] resources = doc.getResourcesLinks();
        if (resources != null) {
            for (int i = 0; i < resources.length; i++) {
                printLink(resources[i], "related");
            }
        }
    }

    protected void printContent(Document doc) throws SAXException {
        // A content link with a URI wins; inline content is used only when there is no such link.
        Link content = doc.getContentLink();
        AttributesImpl attrs = new AttributesImpl();

        if (content != null && content.getURI() != null) {
            xmlPrinter.addXmlLang(attrs, content.getLocale());
            // Linked content keeps its own type, while inline content has its MIME type reduced by
            // convertMimeType and passes its encoding along.
            atomPrinter.atomContent(getDisplayURL(content.getURI()), content.getType(), attrs);
            return;
        }

        DocumentContent docContent = doc.getContent();
        if (docContent != null) {
            xmlPrinter.addXmlLang(attrs, docContent.getLocale());
            atomPrinter.atomContent(docContent.getContent(), convertMimeType(docContent.getType()),
                    docContent.getEncoding(), attrs);
        }
    }

    /**
     * Order matters: xhtml is tested before html, because any string containing xhtml also
     * contains html. E.g. application/xhtml+xml gives "xhtml", text/html gives "html", text/plain
     * gives "text", and image/png is returned unchanged.
     */
    protected String convertMimeType(String mime) {
        if (mime == null) {
            return null;
        }

        if (mime.indexOf(XHTML_MIME_TYPE) != -1) {
            return XHTML_MIME_TYPE;
        }

        if (mime.indexOf(HTML_MIME_TYPE) != -1) {
            return HTML_MIME_TYPE;
        }

        if (mime.indexOf(PLAIN_TEXT_MIME_TYPE) != -1) {
            return "text";
        }

        return mime;
    }

    protected void printLink(Link link, String rel) throws SAXException {
        printLink(link, rel, null);
    }

    protected void printLink(Link link, String rel, AttributesImpl attrs) throws SAXException {
        if ((link == null) || (link.getURI() == null)) {
            return;
        }

        // The link's locale is converted to a language string and passed separately instead of
        // being added to attrs, which may be null.
        String lang = xmlPrinter.printXmlLanguage(link.getLocale());
        atomPrinter.atomLink(getDisplayURL(link.getURI()), rel, link.getType(), lang, link.getTitle(), attrs);
    }

    /**
     * Null metadata leaves attrs without an xml:lang attribute.
     */
    protected void addLanguage(AttributesImpl attrs, Metadata metadata) {
        if (metadata != null) {
            xmlPrinter.addXmlLang(attrs, metadata.getLocale());
        }
    }

    /**
     * Converts absolute HTTP links on the current host to relative URLs.
     */
    protected String getDisplayURL(URI uri) {
        if (uri.isAbsolute() && uri.getScheme().startsWith(HTTP_PREFIX) && host.equals(uri.getHost())) {
            // The rawQuery is not decoded so we avoid double-decoding the query string
            // Ex: "http://example.com/feed?feedURL=http%3A%2F%2Fexample.com%2Ffeed%2Fdocuments"
            StringBuffer link = new StringBuffer(uri.getRawPath());
            String query = uri.getRawQuery();

            // An empty query adds no '?'.
            if (isValidString(query)) {
                link.append('?').append(query);
            }

            return link.toString();
        }

        return uri.toString();
    }

    protected boolean isValidString(String s) {
        // Only null and zero-length strings count as invalid; whitespace-only strings are valid.
        return (s != null) && (s.length() > 0);
    }

    protected boolean isValidField(Field field) {
        return (field != null) && isValidString(field.getValueAsString());
    }
}
