/*
 * Runs the xslt FormatterFactoryImp end to end over an in-memory entry set, and checks AtomPrinter
 * and EntrySetAtomFilter on their own. Contents builds documents whose inline content is a UTF-8
 * string of a given type. format wraps them in a request with a URL resolver and an Arabic locale,
 * runs the formatter service and returns the output as text. The tests look for exact fragments of
 * the printed feed, so they depend on its whitespace and attribute order.
 */
package com.ibm.ilel.seedlist.formatter.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ilel.seedlist.Fakes;
import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.common.CategoryInfo;
import com.ibm.ilel.seedlist.common.Document;
import com.ibm.ilel.seedlist.common.DocumentContent;
import com.ibm.ilel.seedlist.common.Seedlist;
import com.ibm.ilel.seedlist.formatter.FormatterFactory;
import com.ibm.ilel.seedlist.formatter.FormatterRequest;
import com.ibm.ilel.seedlist.formatter.FormatterService;
import com.ibm.ilel.seedlist.formatter.printer.AtomPrinter;
import com.ibm.ilel.seedlist.formatter.printer.XmlPrinter;
import com.ibm.ilel.seedlist.formatter.xslt.FormatterFactoryImp;
import com.ibm.ilel.seedlist.imp.AbstractDocument;
import com.ibm.ilel.seedlist.imp.AbstractEntrySet;
import com.ibm.ilel.seedlist.imp.CategoryImp;
import com.ibm.ilel.seedlist.imp.CategoryInfoImp;
import com.ibm.ilel.seedlist.service.url.SimpleUrlResolver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.junit.Test;

/**
 * The xslt formatter, the Atom printer and the rules of EntrySetFilter.
 */
public class FormattingTest {

	/** A set of documents, each with inline content of a type. */
	private static class Contents extends AbstractEntrySet {
		private final List<Document> documents = new ArrayList<Document>();

		/**
		 * Each document's id is its content type, and add returns this so calls chain; a null type
		 * gives a null id too.
		 */
		Contents add(final String type, final String text) {
			documents.add(new AbstractDocument() {
				{
					// The protected fields of AbstractDocument are set in an instance initializer
					// of the anonymous subclass.
					id = type;
					content = new DocumentContent() {
						public InputStream getContent() {
							try {
								// A new stream is made on each call, so the content can be read
								// more than once.
								return new ByteArrayInputStream(text.getBytes("UTF-8"));
							} catch (UnsupportedEncodingException e) {
								throw new IllegalStateException(e);
							}
						}

						public String getType() {
							return type;
						}

						public Locale getLocale() {
							return null;
						}

						public String getEncoding() {
							return "UTF-8";
						}
					};
				}
			});
			return this;
		}

		public Iterator<? extends Document> getDocuments() {
			return documents.iterator();
		}

		public Iterator<? extends Seedlist> getSeedlists() {
			// There are no seedlists, so only documents are formatted.
			return new ArrayList<Seedlist>().iterator();
		}
	}

	private static String format(Properties config, Contents entries) throws SeedlistException {
		FormatterFactory factory = new FormatterFactoryImp();
		FormatterRequest request = factory.createFormatterRequest(entries);
		// The resolver gets a base URL and the request parameters Range=10.
		request.setUrlResolver(new SimpleUrlResolver("http://h/seedlist", Fakes.props("Range", "10")));
		// The first test expects rtl ar in its output, matching this right-to-left locale.
		request.setLocale(new Locale("ar"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// With a null config, as in contentIsPrintedByItsType, the output is still an Atom feed,
		// as that test's expected fragments show.
		factory.getFormatterService(config).format(request, out);
		try {
			return out.toString("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void theXsltFormatterAppliesTheConfiguredStylesheetAndParameters() throws SeedlistException {
		Properties config = Fakes.props("XsltFormatUri", "com/ibm/ilel/seedlist/formatter/filter/Count.xsl",
				"XsltParamsResourceBundle", "com.ibm.ilel.seedlist.formatter.filter.CountParams",
				"FormatMimeType", "text/plain");
		assertEquals("text/plain", new FormatterFactoryImp().getFormatterService(config).getFormatMimeType());
		// Two documents give the count 2 in the stylesheet's text.
		assertEquals("entries: 2 rtl ar", format(config, new Contents().add("text/plain", "a").add("text/plain", "b")));
		try {
			// A stylesheet that cannot be found fails in getFormatterService, before any format
			// call, as a formatter error.
			new FormatterFactoryImp().getFormatterService(Fakes.props("XsltFormatUri", "no/such/Format.xsl"));
			fail("a missing stylesheet was compiled");
		} catch (SeedlistException e) {
			assertEquals(SeedlistException.TYPE_FORMATTER_ERROR, e.getType());
			assertEquals("The XSLT stylesheet no/such/Format.xsl cannot be compiled.", e.getMessage(false, Locale.ENGLISH));
		}
	}

	@Test
	public void contentIsPrintedByItsType() throws SeedlistException {
		// new String("text") is a distinct object equal to "text", so the printer must compare
		// types by value, not by reference.
		String feed = format(null, new Contents().add("text/plain", "one\ntwo").add("application/xml", "<note>hi</note>")
				.add("application/xhtml+xml", "<xhtml:b>bold</xhtml:b> text").add("image/png", "p\nng")
				.add(new String("text"), "read").add(null, "untyped"));
		// Plain text has each newline turned into a space and ends with a space. XML is copied as
		// markup, and XHTML is wrapped in an xhtml div with its namespace. image/png keeps its
		// type and is printed encoded, and a null type gives content with no type attribute.
		assertTrue(feed, feed.contains("<atom:content type=\"text\">one two </atom:content>"));
		assertTrue(feed, feed.contains("<atom:content type=\"application/xml\"><note>hi</note></atom:content>"));
		assertTrue(feed, feed.contains("<atom:content type=\"xhtml\"><xhtml:div xmlns:xhtml=\"http://www.w3.org/1999/xhtml\">"
				+ "<xhtml:b>bold</xhtml:b> text </xhtml:div></atom:content>"));
		assertTrue(feed, feed.contains("<atom:content type=\"image/png\">cApuZw==</atom:content>"));
		assertTrue(feed, feed.contains("<atom:content type=\"text\">read </atom:content>"));
		assertTrue(feed, feed.contains("<atom:entry><atom:content>untyped </atom:content>"));
	}

	@Test
	public void anAuthorEmailNeedsTextOnBothSidesOfTheAt() throws Exception {
		// The TransformerHandler serializes the SAX events straight into the StringWriter, so the
		// printer is checked without any formatter.
		TransformerHandler handler = ((SAXTransformerFactory) SAXTransformerFactory.newInstance()).newTransformerHandler();
		StringWriter out = new StringWriter();
		handler.setResult(new StreamResult(out));
		AtomPrinter printer = new AtomPrinter(handler, new XmlPrinter(handler));
		handler.startDocument();
		// The prefix is mapped before the feed starts, so the elements come out with the atom
		// prefix.
		handler.startPrefixMapping(printer.getNamespace(), printer.getNamespaceUrl());
		printer.startFeed();
		// Only the first author is printed whole. The one whose email has nothing after the at
		// keeps its name but loses the email, and the one with an empty name is left out.
		printer.atomAuthor("Ann", null, "ann@example.com");
		printer.atomAuthor("Bob", null, "bob@");
		printer.atomAuthor("", null, "nobody@example.com");
		printer.endFeed();
		handler.endDocument();
		assertTrue(out.toString(), out.toString().endsWith("<atom:author><atom:name>Ann</atom:name><atom:email>ann@example.com"
				+ "</atom:email></atom:author><atom:author><atom:name>Bob</atom:name></atom:author></atom:feed>"));
	}

	@Test
	public void categoryTermsTypeNamesAndLinksOnThisHost() throws SeedlistException {
		// The filter is built straight from a request over an empty set.
		FormatterRequest request = new FormatterFactoryImp().createFormatterRequest(new Contents());
		request.setUrlResolver(new SimpleUrlResolver("http://h:8080/seedlist", Fakes.props("Range", "10")));
		EntrySetFilter filter = new EntrySetAtomFilter(request);

		CategoryImp category = new CategoryImp(new CategoryInfoImp("c", "C"), "tax");
		// The null in the path from the root is skipped and the category's own id ends the term,
		// giving a/b/c.
		category.setPathFromRoot(new CategoryInfo[] { new CategoryInfoImp("a", null), null, new CategoryInfoImp("b", null) });
		assertEquals("a/b/c", filter.getCategoryTerm(category));

		// text/html maps to the Atom type name html.
		assertEquals("html", filter.convertMimeType("text/html"));

		// A URL on the resolver's own host and port is cut to its path and query, with the query's
		// escapes kept; another host or another scheme is left whole.
		assertEquals("/feed?u=http%3A%2F%2Fh%2Fx", filter.getDisplayURL(URI.create("http://h:8080/feed?u=http%3A%2F%2Fh%2Fx")));
		assertEquals("http://other/feed", filter.getDisplayURL(URI.create("http://other/feed")));
		assertEquals("file:/h/feed", filter.getDisplayURL(URI.create("file:/h/feed")));
	}
}
