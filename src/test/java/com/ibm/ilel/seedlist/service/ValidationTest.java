/*
 * Checks request-parameter validation. ActionValidator merges a request's parameters with defaults
 * read from a faked servlet context and reports bad values as parameter errors. FormatValidator
 * and the two retriever validators each check one property and may fill it in. Every test uses the
 * CONTEXT defaults and a client whose request locale is France, and the error texts are asserted
 * in English.
 */
package com.ibm.ilel.seedlist.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ilel.seedlist.Fakes;
import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.example.FileRetrieverFactory;
import com.ibm.ilel.seedlist.service.valid.Validator;
import com.ibm.ilel.seedlist.servlet.valid.DefaultRetrieverValidator;
import com.ibm.ilel.seedlist.servlet.valid.FormatValidator;
import com.ibm.ilel.seedlist.servlet.valid.RetrieverValidator;

import java.util.Locale;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * ActionValidator with its validators, and the servlet's Format and Source validators.
 */
public class ValidationTest {

	/**
	 * Class name of the example retriever factory: the context's default Source, and the value
	 * both retriever validators must accept.
	 */
	private static final String SOURCE = FileRetrieverFactory.class.getName();

	/**
	 * Init parameters are given as alternating names and values; Start 0 and Range 10 are the
	 * defaults that fill a request lacking them.
	 */
	private static final ServletContext CONTEXT = Fakes.context("Action", "GetDocuments", "Start", "0", "Range",
			"10", "Format", "atom", "Source", SOURCE);

	/**
	 * A request with no parameters, for validators that only read the Properties they are given.
	 */
	private static final HttpServletRequest FRENCH_CLIENT = Fakes.request("http://h/seedlist", Locale.FRANCE);

	@Test
	public void missingParametersTakeTheConfiguredDefaultsAndTheClientLocale() throws SeedlistException {
		// Start is sent empty and comes back as the default 0, so an empty value counts as
		// missing; Range 3 overrides the default 10.
		HttpServletRequest request = Fakes.request("http://h/seedlist", Locale.FRANCE, "Range", "3", "Start", "");
		Properties props = new ActionValidator(CONTEXT).validate(request);
		// The expected set holds no Format or Source although the context has them, and Locale
		// fr_FR comes from the request locale because no Locale parameter is sent.
		assertEquals(Fakes.props("Action", "GetDocuments", "Start", "0", "Range", "3", "Locale", "fr_FR"), props);
		// An explicit Locale parameter wins over the request locale.
		assertEquals("en_GB", new ActionValidator(CONTEXT).validate(
				Fakes.request("http://h/seedlist", Locale.FRANCE, "Locale", "en_GB")).getProperty("Locale"));
	}

	@Test
	public void aBadConfiguredDefaultFailsAtConstruction() {
		// A negative Start default is rejected when the validator is built, not on the first
		// request.
		assertBadDefault(Fakes.context("Action", "GetDocuments", "Start", "-1", "Range", "10"),
				"The default value -1 of the parameter Start is not valid.");
		// With no Action in the context, the message prints the absent default as null.
		assertBadDefault(Fakes.context("Start", "0", "Range", "10"),
				"The default value null of the parameter Action is not valid.");
	}

	/**
	 * fail throws an AssertionError, which the SeedlistException catch does not take, so a
	 * constructor that accepts the context fails the test with the expected text.
	 */
	private static void assertBadDefault(ServletContext context, String text) {
		try {
			new ActionValidator(context);
			fail(text);
		} catch (SeedlistException e) {
			assertEquals("SEEDLISTHELPERSRV0301E", e.getMessageObject().getMessageID());
			assertEquals(text, e.getMessage(false, Locale.ENGLISH));
		}
	}

	@Test
	public void aBadParameterIsReportedAsAParametersValidationError() throws SeedlistException {
		// Each pair is sent alone. The Action value differs from the default only in case, so
		// Action is compared case-sensitively; the Date has a space where the accepted form below
		// uses T and an offset.
		String[][] bad = { { "Start", "-1" }, { "Range", "ten" }, { "Action", "getdocuments" },
				{ "Date", "2005-04-20 15:59:18" }, { "Encoding", "deflate" }, { "Locale", "xx_YY" } };
		ActionValidator validator = new ActionValidator(CONTEXT);
		for (String[] pair : bad) {
			try {
				validator.validate(Fakes.request("http://h/seedlist", Locale.FRANCE, pair));
				fail(pair[0] + "=" + pair[1] + " was accepted");
			} catch (SeedlistException e) {
				assertEquals(SeedlistException.TYPE_PARAMETER_ERROR, e.getType());
				assertEquals("SEEDLISTHELPERSRV0002E", e.getMessageObject().getMessageID());
				// The English message must quote the offending name=value pair.
				assertTrue(e.getMessage(), e.getMessage(false, Locale.ENGLISH).contains(pair[0] + "=" + pair[1]));
			}
		}
		// These forms pass, and Encoding keeps the mixed case it was sent in.
		Properties props = validator.validate(Fakes.request("http://h/seedlist", Locale.FRANCE, "Encoding", "GZip",
				"Date", "2005-04-20T15:59:18+0200", "Start", "0"));
		assertEquals("GZip", props.getProperty("Encoding"));
	}

	@Test
	public void formatIsCheckedIgnoringCaseAndStoredLowerCase() throws SeedlistException {
		// isValid changes the Properties in place: XML passes and is written back as xml, an
		// absent Format is filled with the context default atom, and pdf is refused.
		Validator format = new FormatValidator(CONTEXT);
		Properties props = Fakes.props("Format", "XML");
		assertTrue(format.isValid(props, FRENCH_CLIENT));
		assertEquals("xml", props.getProperty("Format"));
		props = new Properties();
		assertTrue(format.isValid(props, FRENCH_CLIENT));
		assertEquals("atom", props.getProperty("Format"));
		assertFalse(format.isValid(Fakes.props("Format", "pdf"), FRENCH_CLIENT));
	}

	@Test
	public void sourceMustNameARetrieverFactoryClass() throws SeedlistException {
		// Both validators refuse an unknown class name and an existing class that is no retriever
		// factory, such as String.
		Validator[] validators = { new DefaultRetrieverValidator(CONTEXT), new RetrieverValidator() };
		for (Validator validator : validators) {
			assertTrue(validator.isValid(Fakes.props("Source", SOURCE), FRENCH_CLIENT));
			assertFalse(validator.isValid(Fakes.props("Source", "no.such.Factory"), FRENCH_CLIENT));
			assertFalse(validator.isValid(Fakes.props("Source", "java.lang.String"), FRENCH_CLIENT));
		}
		// Only the default-aware validator fills an absent Source; RetrieverValidator refuses it.
		Properties props = new Properties();
		assertTrue(validators[0].isValid(props, FRENCH_CLIENT));
		assertEquals(SOURCE, props.getProperty("Source"));
		assertFalse(validators[1].isValid(new Properties(), FRENCH_CLIENT));
		// DefaultRetrieverValidator also checks its configured default when it is constructed.
		try {
			new DefaultRetrieverValidator(Fakes.context("Source", "java.lang.String"));
			fail("a default that is no RetrieverFactory was accepted");
		} catch (SeedlistException e) {
			assertEquals("SEEDLISTHELPERSRV0301E", e.getMessageObject().getMessageID());
		}
	}
}
