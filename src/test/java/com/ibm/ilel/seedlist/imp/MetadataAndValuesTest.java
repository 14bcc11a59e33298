/*
 * Unit tests for the value classes of imp, run with no servlet or formatter. Each test builds
 * objects directly, calls the method under study and checks the result. Where a call is refused,
 * the test also checks the message ID, and in some cases the text, of the SeedlistException.
 */
package com.ibm.ilel.seedlist.imp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.common.Field;
import com.ibm.ilel.seedlist.common.FieldInfo;
import com.ibm.ilel.seedlist.common.User;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import org.junit.Test;

/**
 * The value classes of imp: metadata merges, typed fields, users, categories and entry ranges.
 */
public class MetadataAndValuesTest {

	/**
	 * A string field with a locale, so that special fields can be told apart by locale.
	 */
	private static FieldImp field(String value, String id, Locale locale) {
		FieldImp field = new FieldImp(value, id);
		field.setLocale(locale);
		return field;
	}

	@Test
	public void mergeKeepsOneSpecialFieldPerIdAndLocaleAndThisMetadataWins() throws SeedlistException {
		FieldImp storedTitle = field("Stored", "FIELD_TITLE", null);
		FieldImp size = new FieldImp(3, "SIZE");
		MetadataImp stored = new MetadataImp();
		stored.setFields(new Field[] { storedTitle, size });
		stored.setFieldsInfo(new FieldInfo[] { new FieldInfoImp("title") });
		stored.setLocale(Locale.FRENCH);

		// field_title differs from FIELD_TITLE only in case and has its own locale, so it is kept
		// beside the stored title. The incoming title with a null locale is dropped, because the
		// stored one wins.
		FieldImp englishTitle = field("English", "field_title", Locale.ENGLISH);
		FieldImp owner = new FieldImp("me", "OWNER");
		User author = new UserImp("a", "Ann", new String[] { User.ROLE_AUTHOR });
		User contributor = new UserImp("c", "Carl", new String[] { "Reader", User.ROLE_CONTRIBUTOR });
		Date expires = new Date(0);
		MetadataImp incoming = new MetadataImp();
		incoming.setFields(new Field[] { field("Incoming", "FIELD_TITLE", null), englishTitle, owner });
		// TITLE and title count as one field info and the stored spelling survives, so only size
		// is added and two infos remain.
		incoming.setFieldsInfo(new FieldInfo[] { new FieldInfoImp("TITLE"), new FieldInfoImp("size") });
		incoming.setLocale(Locale.GERMAN);
		incoming.setExpirationDate(expires);
		incoming.setUsers(new User[] { author, contributor });

		stored.merge(incoming);
		assertEquals(new HashSet<Field>(Arrays.asList(storedTitle, englishTitle, size, owner)),
				new HashSet<Field>(Arrays.asList(stored.getFields())));
		assertEquals(2, stored.getFieldsInfo().length);
		assertEquals("title", stored.getFieldsInfo()[1].getId());
		// The stored locale is kept, while the expiration date, unset before, is taken from the
		// incoming metadata.
		assertEquals(Locale.FRENCH, stored.getLocale());
		assertEquals(expires, stored.getExpirationDate());
		// Only the user holding the Contributor role is returned, and a role nobody holds gives
		// null rather than an empty array.
		assertArrayEquals(new User[] { contributor }, stored.getUsers(new String[] { User.ROLE_CONTRIBUTOR }));
		assertNull(stored.getUsers(new String[] { "Editor" }));

		MetadataImp withoutSpecials = new MetadataImp();
		withoutSpecials.setFields(new Field[] { size });
		// With false, special fields such as the title are skipped, so only owner joins size.
		withoutSpecials.merge(incoming, false);
		assertEquals(new HashSet<Field>(Arrays.asList(size, owner)),
				new HashSet<Field>(Arrays.asList(withoutSpecials.getFields())));
	}

	@Test
	public void mergesOverStoredDuplicatesLeaveNoEmptySlotAndTheCallersArrayAsItWas() throws SeedlistException {
		// The caller's array holds a duplicate; after the merges, the stored ACLs hold a single a
		// while the array passed to setACLs is unchanged.
		String[] acls = { "a", "a" };
		FieldImp title = field("One", "FIELD_TITLE", null);
		MetadataImp stored = new MetadataImp();
		stored.setACLs(acls);
		stored.setFieldsInfo(new FieldInfo[] { new FieldInfoImp("id"), new FieldInfoImp("ID") });
		stored.setFields(new Field[] { title, field("Two", "FIELD_TITLE", null) });
		MetadataImp incoming = new MetadataImp();
		incoming.setACLs(new String[] { "a" });
		incoming.setFieldsInfo(new FieldInfo[] { new FieldInfoImp("id") });
		incoming.setFields(new Field[] { title });

		stored.merge(incoming);
		// A second merge leaves the same result: duplicate ACLs, field infos differing only in
		// case, and two titles with the same id and locale each collapse to one.
		stored.merge(incoming);
		assertArrayEquals(new String[] { "a" }, stored.getACLs());
		assertArrayEquals(new String[] { "a", "a" }, acls);
		assertEquals(1, stored.getFieldsInfo().length);
		assertArrayEquals(new Field[] { title }, stored.getFields());
	}

	@Test
	public void aFieldIsReadOnlyAsItsOwnTypeAndAnIntAlsoAsALong() throws SeedlistException {
		// An int field reads as an int and as a long, but a long field read as an int is refused
		// with SEEDLISTAPI0202E even though 5 fits.
		FieldImp count = new FieldImp(5, "COUNT");
		assertEquals(5, count.getValueAsInt());
		assertEquals(5L, count.getValueAsLong());
		try {
			new FieldImp(5L, "COUNT").getValueAsInt();
			fail("a long was read as an int");
		} catch (SeedlistException e) {
			assertEquals("SEEDLISTAPI0202E", e.getMessageObject().getMessageID());
			assertEquals("The field value 5 cannot be read as int.", e.getMessage(false, Locale.ENGLISH));
		}
	}

	@Test
	public void aUserNeedsIdNameAndRoleAndItsRolesCompareAsASet() throws SeedlistException {
		try {
			// An empty name counts as missing, and the message lists the roles in brackets.
			new UserImp("u", "", new String[] { User.ROLE_AUTHOR });
			fail("a user without a name was made");
		} catch (SeedlistException e) {
			assertEquals("SEEDLISTAPI0203E", e.getMessageObject().getMessageID());
			assertEquals("A user needs an ID, a name and at least one role; given the ID u, the name  and the roles [Author].",
					e.getMessage(false, Locale.ENGLISH));
		}
		UserImp one = new UserImp("u", "Una", new String[] { "Author", "Reader" });
		// Reordered and repeated roles still compare equal and hash alike, but the email address
		// takes part in equals.
		UserImp two = new UserImp("u", "Una", new String[] { "Reader", "Author", "Reader" });
		assertEquals(one, two);
		assertEquals(one.hashCode(), two.hashCode());
		two.setEmailAddress("u@example.com");
		assertFalse(one.equals(two));
	}

	@Test
	public void categoriesAreEqualByIdTaxonomyAndPath() {
		// CategoryInfoImp equality ignores the name; CategoryImp ignores confidence and the info's
		// name but compares the taxonomy and the path from the root.
		assertEquals(new CategoryInfoImp("c", "One"), new CategoryInfoImp("c", "Two"));
		assertFalse(new CategoryInfoImp("c", "One").equals(new CategoryInfoImp("d", "One")));
		CategoryImp one = new CategoryImp(new CategoryInfoImp("c", null), "tax");
		one.setConfidence("0.9");
		CategoryImp two = new CategoryImp(new CategoryInfoImp("c", "C"), "tax");
		assertEquals(one, two);
		two.setPathFromRoot(new CategoryInfoImp[] { new CategoryInfoImp("p", null) });
		assertFalse(one.equals(two));
		assertFalse(one.equals(new CategoryImp(new CategoryInfoImp("c", null), "other")));
	}

	@Test
	public void aNegativeEntryRangeIsRefusedAndTheOldOneKept() throws SeedlistException {
		RetrieverRequestImp request = new RetrieverRequestImp("id");
		// The start is 2 with 5 entries; the negative count that follows is refused and this range
		// stays.
		request.setEntryRange(2, 5);
		try {
			request.setEntryRange(0, -1);
			fail("a negative range was accepted");
		} catch (SeedlistException e) {
			assertEquals("SEEDLISTAPI0201E", e.getMessageObject().getMessageID());
			assertEquals(SeedlistException.TYPE_PARAMETER_ERROR, e.getType());
		}
		assertEquals(2, request.getStartIndex());
		assertEquals(5, request.getNumEntries());
	}
}
