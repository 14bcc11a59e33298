/*
 * Runs the real web application in an embedded Jetty server on a free port, over a fixture folder
 * built once before all tests and named through a system property. Each test fetches URLs with
 * HttpURLConnection, follows links taken from the returned feed, and reads entry ids and links out
 * of the body with regular expressions in Response. The expected lists depend on the fixture: root
 * documents sorted by name, two older files, and folders that are not listed as documents.
 */
package com.ibm.ilel.seedlist.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The servlet's jobs, run through the real web.xml and the example retriever over a temporary
 * folder: five files in the root (two of them from 2000), the sub-folders "other" and "sub".
 */
public class SimpleSeedlistServletTest {

	/**
	 * The rule creates the folder before start runs and removes it after stop.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A fixed past modification time, earlier than the Date filter used below, given to a.txt,
	 * b.html and other/old.txt.
	 */
	private static final long OLD = 946684800000L;

	/**
	 * Shared by all tests and stopped once in stop.
	 */
	private static Server server;

	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		// Files written with 0 keep their creation time.
		File root = folder.getRoot();
		write(new File(root, "a.txt"), OLD);
		write(new File(root, "b.html"), OLD);
		write(new File(root, "c.xml"), 0);
		write(new File(root, "d.bin"), 0);
		write(new File(root, "e.pdf"), 0);
		// sub/deeper stays empty, so sub has one document and one child folder.
		new File(root, "sub/deeper").mkdirs();
		write(new File(root, "sub/s.txt"), 0);
		new File(root, "other").mkdir();
		write(new File(root, "other/old.txt"), OLD);
		// One hour ahead, so this file stays newer than any timestamp taken while the tests run.
		write(new File(root, "other/future.txt"), System.currentTimeMillis() + 3600000L);
		// Set before the server starts; nothing else in the test tells the web application where
		// the fixture is.
		System.setProperty("seedlist.root", root.getPath());

		// Port 0 lets the system pick a free port, which is read back from the first connector.
		server = new Server(0);
		server.setHandler(new WebAppContext("src/main/webapp", "/"));
		server.start();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	@Test
	public void listsTheFilesAndPagesThroughThem() throws IOException {
		// Folders are not entries: only the five root files come back, sorted by name.
		Response all = get("/seedlist");
		assertEquals(200, all.status);
		assertEquals("application/atom+xml", all.mimeType());
		assertEquals("[a.txt, b.html, c.xml, d.bin, e.pdf]", all.ids());
		// The content src is the file's own URI, and the content type follows the extension.
		assertTrue(all.body.contains("<atom:content type=\"application/pdf\" src=\"" + new File(folder.getRoot(), "e.pdf").toURI()));

		// Range 2 splits five files into pages of 2, 2 and 1. The first page has no previous link
		// and the last no next link.
		Response first = get("/seedlist?Range=2");
		assertEquals("[a.txt, b.html]", first.ids());
		assertEquals(null, first.link("previous"));
		Response second = get(first.link("next"));
		assertEquals("[c.xml, d.bin]", second.ids());
		Response third = get(second.link("next"));
		assertEquals("[e.pdf]", third.ids());
		assertEquals(null, third.link("next"));
		assertEquals("[c.xml, d.bin]", get(third.link("previous")).ids());
		// Previous from Start 2 goes back to Start 0.
		assertEquals("[a.txt, b.html]", get(get("/seedlist?Range=2&Start=2").link("previous")).ids());
	}

	@Test
	public void xmlFormatGivesTheFeedAsXmlAndFormatIsLowerCased() throws IOException {
		Response xml = get("/seedlist?Format=xml");
		assertEquals("application/xml", xml.mimeType());
		assertEquals("[a.txt, b.html, c.xml, d.bin, e.pdf]", xml.ids());
		Response upper = get("/seedlist?Format=ATOM&Range=2");
		assertEquals(200, upper.status);
		assertEquals("application/atom+xml", upper.mimeType());
		// The next link carries Format lower-cased, as the validator stored it.
		assertTrue(upper.link("next").contains("Format=atom"));
	}

	@Test
	public void getChildrenListsTheFoldersWithLinksToTheirDocumentsAndChildren() throws IOException {
		Response children = get("/seedlist?Action=GetChildren");
		assertEquals("[other, sub]", children.ids());
		// The lazy group captures only sub's entry; wrapping it in a Response reuses link() on
		// that fragment.
		Matcher sub = Pattern.compile("<atom:id>sub</atom:id>(.*?)</atom:entry>").matcher(children.body);
		assertTrue(sub.find());
		Response entry = new Response(200, null, sub.group(1));
		// alternate leads to the folder's children and via to its documents.
		assertEquals("[sub/deeper]", get(entry.link("alternate")).ids());
		assertEquals("[sub/s.txt]", get(entry.link("via")).ids());
	}

	@Test
	public void getNumberOfDocumentsAnswersTheBareCount() throws IOException {
		// The body is the bare number, not a feed.
		assertEquals("5", get("/seedlist?Action=GetNumberOfDocuments").body);
		assertEquals("1", get("/seedlist?Action=GetNumberOfDocuments&SeedlistId=sub").body);
	}

	@Test
	public void gzipEncodingCompressesTheFeed() throws IOException {
		// A raw connection is used because get() would not decompress the body.
		HttpURLConnection connection = (HttpURLConnection) new URL(base + "/seedlist?Encoding=gzip").openConnection();
		assertEquals("gzip", connection.getHeaderField("Content-Encoding"));
		String feed = new String(read(new GZIPInputStream(connection.getInputStream())), "UTF-8");
		assertEquals("[a.txt, b.html, c.xml, d.bin, e.pdf]", new Response(200, null, feed).ids());
	}

	@Test
	public void xsltPutsAStylesheetInstructionBeforeTheFeed() throws IOException {
		// The stylesheet URL is percent-encoded in the query and must appear decoded, right after
		// the XML declaration.
		String body = get("/seedlist?Xslt=http%3A%2F%2Fexample.com%2Fs.xsl").body;
		assertTrue(body, body.contains("?><?xml-stylesheet type=\"text/xsl\" href=\"http://example.com/s.xsl\"?><atom:feed"));
	}

	@Test
	public void dateAndTimestampKeepOnlyNewerFiles() throws IOException {
		// The + in the offset is sent as %2B because a raw + would be read as a space; the two
		// older root files drop out.
		assertEquals("[c.xml, d.bin, e.pdf]", get("/seedlist?Date=2005-04-20T15%3A59%3A18%2B0200").ids());
		Response earlier = get("/seedlist?SeedlistId=other");
		assertEquals("[other/future.txt, other/old.txt]", earlier.ids());
		// The timestamp is Base64 text, whose +, / and = must be percent-encoded before being sent
		// back.
		Matcher timestamp = Pattern.compile("<wplc:timestamp isPartial=\"false\">([^<]+)<").matcher(earlier.body);
		assertTrue(timestamp.find());
		String since = timestamp.group(1).replace("+", "%2B").replace("/", "%2F").replace("=", "%3D");
		// Only future.txt is newer than the timestamp of the first listing.
		assertEquals("[other/future.txt]", get("/seedlist?SeedlistId=other&Timestamp=" + since).ids());
	}

	@Test
	public void localeIsTheLanguageOfTheGenerator() throws IOException {
		// The underscore in fr_FR becomes a hyphen in xml:lang.
		assertTrue(get("/seedlist?Locale=fr_FR").body.contains("<atom:generator xml:lang=\"fr-FR\" version=\"1.2.2\">"));
	}

	@Test
	public void htmlFormatListsTheFilesOnAPageWithAWorkingNextLink() throws IOException {
		// Range 3 shows a.txt, b.html and c.xml, so d.bin is on the next page.
		Response page = get("/seedlist?Format=html&Range=3");
		assertEquals(200, page.status);
		assertEquals("text/html", page.mimeType());
		assertTrue(page.body, page.body.contains("<html dir=\"ltr\">"));
		assertTrue(page.body, page.body.matches("(?s).*<li>\\s*<a href=\"file:[^\"]*/a.txt\">a.txt</a> <small>Updated: .*"));
		assertFalse(page.body, page.body.contains("d.bin"));
		Matcher next = Pattern.compile("<a href=\"([^\"]*)\" rel=\"next\">Next page</a>").matcher(page.body);
		assertTrue(page.body, next.find());
		// The href is HTML-escaped, so &amp; is turned back into & before it is fetched.
		String second = get(next.group(1).replace("&amp;", "&")).body;
		assertTrue(second, second.contains(">d.bin</a>") && second.contains(">e.pdf</a>") && !second.contains(">a.txt</a>"));
		// An Arabic locale turns the page direction to rtl.
		assertTrue(get("/seedlist?Format=html&Locale=ar").body.contains("<html dir=\"rtl\">"));
	}

	@Test
	public void badParametersAnswerAnErrorResponseReadFromTheBundles() throws IOException {
		// Every case answers 404 with an XML body. The text may follow other words inside
		// MessageText, so only a fragment needs to match.
		assertError("/seedlist?Start=-1", 404, "SEEDLISTHELPERSRV0002E", "The request parameters are not valid: {");
		assertError("/seedlist?Action=Nope", 404, "SEEDLISTHELPERSRV0001E", "The action Nope is not supported.");
		assertError("/seedlist?Format=pdf", 404, "SEEDLISTHELPERSRV0002E", "Format=pdf");
		assertError("/seedlist?Source=java.lang.String", 404, "SEEDLISTHELPERSRV0002E", "Source=java.lang.String");
		assertError("/seedlist?Date=yesterday", 404, "SEEDLISTHELPERSRV0002E", "Date=yesterday");
		assertError("/seedlist?SeedlistId=a.txt", 404, "SEEDLISTEXAMPLE0001E", "The seedlist a.txt is not a folder");
		// The percent-encoded UTF-8 id must reach the message decoded, with its non-ASCII letters
		// intact.
		assertError("/seedlist?SeedlistId=%C3%A9t%C3%A9", 404, "SEEDLISTEXAMPLE0001E", "The seedlist \u00e9t\u00e9 is not");
		assertError("/seedlist?SeedlistId=..", 404, "SEEDLISTEXAMPLE0001E", "The seedlist .. is not");
	}

	/**
	 * The body must not expose the exception class name.
	 */
	private static void assertError(String path, int status, String code, String text) throws IOException {
		Response response = get(path);
		assertEquals(path, status, response.status);
		assertEquals("application/xml", response.mimeType());
		assertTrue(response.body, Pattern.compile("<MessageCode>" + code + "</MessageCode><MessageText>[^<]*"
				+ Pattern.quote(text)).matcher(response.body).find());
		assertFalse(response.body, response.body.contains("SeedlistException"));
	}

	/**
	 * The null check makes a missing link fail clearly instead of fetching base plus null.
	 * HttpURLConnection throws from getInputStream on error statuses, so their body is read from
	 * getErrorStream.
	 */
	private static Response get(String path) throws IOException {
		assertNotNull(path);
		HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
		int status = connection.getResponseCode();
		InputStream in = (status < 400) ? connection.getInputStream() : connection.getErrorStream();
		return new Response(status, connection.getContentType(), new String(read(in), "UTF-8"));
	}

	/**
	 * Reads until read returns -1, then closes the stream, which the callers rely on.
	 */
	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/**
	 * Each file holds its own name as content; a modified value of 0 leaves the time unchanged.
	 */
	private static void write(File file, long modified) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		out.write(file.getName().getBytes("UTF-8"));
		out.close();
		if (modified != 0) {
			file.setLastModified(modified);
		}
	}

	/**
	 * Status, content type and UTF-8 body of one reply; tests also build one around a feed
	 * fragment, with a null content type.
	 */
	static class Response {
		final int status;
		final String contentType;
		final String body;

		Response(int status, String contentType, String body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		String mimeType() {
			// Drops parameters such as charset, so that only the media type is compared.
			return contentType.replaceFirst(";.*", "");
		}

		/** The ids of the entries, in the order of the feed. */
		String ids() {
			StringBuilder ids = new StringBuilder();
			// Matches only ids placed directly after an entry's opening tag, in feed order.
			Matcher m = Pattern.compile("<atom:entry><atom:id>([^<]*)</atom:id>").matcher(body);
			while (m.find()) {
				ids.append(ids.length() == 0 ? "" : ", ").append(m.group(1));
			}
			return "[" + ids + "]";
		}

		/** The href of the first link with the given rel, or null. */
		String link(String rel) {
			// Expects href to come before rel inside the tag, and unescapes &amp; so the link can
			// be fetched.
			Matcher m = Pattern.compile("<atom:link[^>]* href=\"([^\"]*)\" rel=\"" + rel + "\"").matcher(body);
			return m.find() ? m.group(1).replace("&amp;", "&") : null;
		}
	}
}
