/*
 * Checks how SeedlistMessage and SeedlistException turn a message ID, a bundle name and arguments
 * into text, and what they give when the bundle, the ID or the pattern cannot be used. Formatting
 * failures must give fallback text from the exception's getMessage. The message object's own
 * getMessage must instead throw a parameter error. A list of messages is formatted one entry per
 * message, with fallbacks in place of failures.
 */
package com.ibm.ilel.seedlist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ilel.seedlist.service.SeedlistFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;

/**
 * SeedlistMessage and SeedlistException: text from the bundles, and the fall-backs when it
 * cannot be had.
 */
public class MessagesTest {

	private static final String SERVICE_BUNDLE = SeedlistFactory.SEEDLIST_SERVICE_RES_BUNDLE_NAME;

	/**
	 * One argument, substituted into the text of the first test's message.
	 */
	private static final SeedlistMessageArg[] NOPE = { new SeedlistMessageArg("Nope") };

	@Test
	public void textComesFromTheBundleWithItsArgumentsAndTheIdPrefix() throws SeedlistException {
		SeedlistMessage message = new SeedlistMessage(1, "SEEDLISTHELPERSRV0001E", SERVICE_BUNDLE, NOPE);
		String text = "The action Nope is not supported. The actions are GetDocuments, GetChildren and GetNumberOfDocuments.";
		assertEquals(text, message.getMessage(Locale.ENGLISH));
		// With true, the message ID and a space are put before the text.
		assertEquals("SEEDLISTHELPERSRV0001E " + text, message.getMessage(true, Locale.ENGLISH));
		assertEquals(text, new SeedlistException(1, 7, "SEEDLISTHELPERSRV0001E", SERVICE_BUNDLE, NOPE)
				.getMessage(false, Locale.ENGLISH));
		// An exception made from a cause gets text naming the cause's class and message.
		assertEquals("An internal error occurred: java.lang.IllegalStateException: boom",
				new SeedlistException(2, new IllegalStateException("boom")).getMessage(false, Locale.ENGLISH));
		// A message built from text alone has no ID, so even with true its text comes back
		// unchanged.
		assertEquals("as given", new SeedlistMessage(1, "as given").getMessage(true, Locale.ENGLISH));
	}

	@Test
	public void aMessageThatCannotBeFormattedFallsBackOnTheReason() {
		// Four failures are covered: no bundle, no such key, a pattern the arguments cannot fill,
		// and nothing to format. Each fallback is checked only by its start, because the rest
		// carries the underlying exception's text.
		assertFallsBack(new SeedlistException(1, 7, "X", "no.such.Bundle"),
				"The resource bundle no.such.Bundle cannot be loaded for the locale en: java.util.MissingResourceException");
		assertFallsBack(new SeedlistException(1, 7, "NO_SUCH_ID", SERVICE_BUNDLE),
				"The message NO_SUCH_ID cannot be read from the resource bundle " + SERVICE_BUNDLE + " for the locale en: ");
		assertFallsBack(new SeedlistException(1, 7, "BROKEN", "com.ibm.ilel.seedlist.TestMessages", NOPE),
				"The message BROKEN of the resource bundle com.ibm.ilel.seedlist.TestMessages cannot be formatted");
		assertFallsBack(new SeedlistException(7, new SeedlistMessage(1, null, (String) null)),
				"The message cannot be built: it has no message ID, resource bundle or text.");
	}

	private static void assertFallsBack(SeedlistException e, String start) {
		String text = e.getMessage(false, Locale.ENGLISH);
		assertTrue(text, text.startsWith(start));
		try {
			// The message object does not fall back; it throws, with the parameter error type.
			e.getMessageObject().getMessage(false, Locale.ENGLISH);
			fail("the message was formatted");
		} catch (SeedlistException reason) {
			assertEquals(SeedlistException.TYPE_PARAMETER_ERROR, reason.getType());
		}
	}

	@Test
	public void getMessagesFormatsEachMessageOfTheList() {
		SeedlistMessage unformattable = new SeedlistMessage(1, "NO_SUCH_ID", SERVICE_BUNDLE);
		// A null locale is accepted; each of the three messages yields one text, the failing one
		// included.
		String[] texts = SeedlistMessage.getMessages(true, null, Arrays.asList(
				new SeedlistMessage(1, "SEEDLISTHELPERSRV0104E", SERVICE_BUNDLE), unformattable,
				new SeedlistMessage(3, "as given")));
		assertEquals(3, texts.length);
		assertEquals("SEEDLISTHELPERSRV0104E No retriever factory is given.", texts[0]);
		// The unreadable message is replaced by fallback text carrying the fallback's own ID, not
		// NO_SUCH_ID.
		assertTrue(texts[1], texts[1].startsWith("SEEDLISTAPI0103E The message NO_SUCH_ID cannot be read"));
		assertEquals("as given", texts[2]);
		// An empty list gives null, not an empty array.
		assertNull(SeedlistMessage.getMessages(true, null, Collections.<SeedlistMessage>emptyList()));
		assertArrayEquals(new String[] { "as given" },
				SeedlistMessage.getMessages(false, Locale.ENGLISH, Arrays.asList(new SeedlistMessage(1, "as given"))));
	}
}
