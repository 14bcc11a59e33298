/*
 * Checks the links built from a parameter Properties set: the current, next, previous, documents
 * and children URLs of SimpleUrlResolver, and the smaller parameter set that UrlResolverImp copies
 * from a servlet request. Page supplies the entry count, more-entries flag and state bytes that
 * the paging links read. FOLDER's id holds a space, which shows up as + through form encoding.
 */
package com.ibm.ilel.seedlist.service.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.ilel.seedlist.Fakes;
import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.common.Document;
import com.ibm.ilel.seedlist.common.Link;
import com.ibm.ilel.seedlist.common.Seedlist;
import com.ibm.ilel.seedlist.imp.AbstractEntrySet;
import com.ibm.ilel.seedlist.imp.AbstractSeedlist;
import com.ibm.ilel.seedlist.imp.StateImp;
import com.ibm.ilel.seedlist.servlet.url.UrlResolverImp;

import java.util.Iterator;
import java.util.Locale;

import org.junit.Test;

/**
 * The links that SimpleUrlResolver and the servlet's UrlResolverImp build.
 */
public class LinksTest {

	private static final String URL = "http://h/seedlist";

	/** A page of entries with more to come, or the last page. */
	private static class Page extends AbstractEntrySet {
		/**
		 * Sets the protected AbstractEntrySet fields directly; null state data gives a next link
		 * without a State parameter.
		 */
		Page(int entries, boolean more, byte[] stateData) {
			numberOfEntries = entries;
			hasMoreEntries = more;
			state = new StateImp(stateData);
		}

		/**
		 * No test here iterates the entries, only the count, flag and state.
		 */
		public Iterator<? extends Document> getDocuments() {
			return null;
		}

		public Iterator<? extends Seedlist> getSeedlists() {
			return null;
		}
	}

	/**
	 * The id is set in an instance initializer because AbstractSeedlist exposes it as a field.
	 */
	private static final Seedlist FOLDER = new AbstractSeedlist() {
		{
			id = "a b";
		}
	};

	/**
	 * Maps an absent link to null so assertNull can check it.
	 */
	private static String uri(Link link) {
		return (link == null) ? null : link.getURI().toString();
	}

	/**
	 * Only Start varies between cases; Xslt is empty and Client holds a space, to show both
	 * omission and encoding.
	 */
	private static SimpleUrlResolver resolver(String start) {
		return new SimpleUrlResolver(URL, Fakes.props("Start", start, "Range", "10", "Action", "GetDocuments",
				"SeedlistId", "docs", "Locale", "en", "Xslt", "", "Client", "c 1"));
	}

	@Test
	public void theCurrentUrlHasTheParametersSortedAndTheEmptyOnesLeftOut() throws SeedlistException {
		// Keys come out in alphabetical order, empty Xslt is left out, and "c 1" is encoded as
		// c+1.
		assertEquals(URL + "?Action=GetDocuments&Client=c+1&Locale=en&Range=10&SeedlistId=docs&Start=20",
				uri(resolver("20").getCurrentUrl()));
	}

	@Test
	public void theNextLinkStartsAfterThisPageAndCarriesTheState() throws SeedlistException {
		// Start 20 plus 7 entries gives Start=27, and state bytes 1, 2, 3 appear as their Base64
		// text AQID. Action and Start now follow the other parameters instead of sitting in sorted
		// order.
		Link next = resolver("20").getNextUrl(new Page(7, true, new byte[] { 1, 2, 3 }));
		assertEquals(URL + "?Client=c+1&Locale=en&Range=10&SeedlistId=docs&Action=GetDocuments&Start=27&State=AQID",
				uri(next));
		assertEquals("application/atom+xml", next.getType());
		assertEquals(URL + "?Client=c+1&Locale=en&Range=10&SeedlistId=docs&Action=GetDocuments&Start=27",
				uri(resolver("20").getNextUrl(new Page(7, true, null))));
		// No more entries means no next link.
		assertNull(resolver("20").getNextUrl(new Page(7, false, null)));
	}

	@Test
	public void thePreviousLinkGoesBackOneRangeButNotBelowZero() throws SeedlistException {
		// Start is the current start minus Range: 20 - 10 = 10, while 5 - 10 is clamped to 0. A
		// page already at 0 has no previous link.
		Page page = new Page(10, true, new byte[] { 1 });
		assertEquals(URL + "?Client=c+1&Locale=en&Range=10&SeedlistId=docs&Action=GetDocuments&Start=10",
				uri(resolver("20").getPrevUrl(page)));
		assertEquals(URL + "?Client=c+1&Locale=en&Range=10&SeedlistId=docs&Action=GetDocuments&Start=0",
				uri(resolver("5").getPrevUrl(page)));
		assertNull(resolver("0").getPrevUrl(page));
	}

	@Test
	public void aSeedlistLinksToItsDocumentsAndChildrenFromTheStart() throws SeedlistException {
		// Both links restart at Start 0 whatever the current start, replace SeedlistId with the
		// folder id, and differ only in Action.
		assertEquals(URL + "?Client=c+1&Locale=en&Range=10&SeedlistId=a+b&Start=0&Action=GetDocuments",
				uri(resolver("20").getDocumentsUrl(FOLDER)));
		assertEquals(URL + "?Client=c+1&Locale=en&Range=10&SeedlistId=a+b&Start=0&Action=GetChildren",
				uri(resolver("20").getChildrenUrl(FOLDER)));
	}

	@Test
	public void theServletLinksCarrySourceAndFormatOnly() throws SeedlistException {
		// Source and Format are added, Client is dropped and Range is kept.
		UrlResolverImp resolver = new UrlResolverImp(Fakes.request(URL, Locale.ENGLISH), Fakes.props("Range", "10",
				"Source", "my.Factory", "Format", "html", "Client", "c"));
		assertEquals(URL + "?Source=my.Factory&Format=html&Range=10&SeedlistId=a+b&Start=0&Action=GetChildren",
				uri(resolver.getChildrenUrl(FOLDER)));
	}
}
