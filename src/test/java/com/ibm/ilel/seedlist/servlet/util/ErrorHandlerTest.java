/*
 * Checks ErrorHandler.generateErrorResponse against a fake response that records status, content
 * type and body. Each exception type number maps to an HTTP status, while the UTF-8 XML body holds
 * the message code and its English text from the service bundle. The last test covers a type for
 * which the handler sets 500, writes no body and throws an IOException instead.
 */
package com.ibm.ilel.seedlist.servlet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.ilel.seedlist.Fakes;
import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.service.SeedlistFactory;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * The status and the XML body of an error response.
 */
public class ErrorHandlerTest {

	private static final String SERVICE_BUNDLE = SeedlistFactory.SEEDLIST_SERVICE_RES_BUNDLE_NAME;

	private static final HttpServletRequest REQUEST = Fakes.request("http://h/seedlist", Locale.ENGLISH);

	@Test
	public void theStatusFollowsTheExceptionType() throws IOException {
		// Each pair is an exception type number and the HTTP status expected for it; one message
		// is reused, so only the status varies.
		int[][] statuses = { { 6, 405 }, { 7, 404 }, { 8, 401 }, { 14, 413 }, { 2, 500 } };
		for (int[] status : statuses) {
			// A fresh fake per case, so status and body cannot carry over from the previous type.
			Fakes.Response response = new Fakes.Response();
			ErrorHandler.generateErrorResponse(REQUEST, response.proxy,
					new SeedlistException(1, status[0], "SEEDLISTHELPERSRV0104E", SERVICE_BUNDLE));
			assertEquals(status[1], response.status);
			assertEquals("application/xml;charset=UTF-8", response.contentType);
			assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><ErrorResponse version=\"1.0\">"
					+ "<MessageCode>SEEDLISTHELPERSRV0104E</MessageCode>"
					+ "<MessageText>No retriever factory is given.</MessageText></ErrorResponse>", response.body.toString());
		}
	}

	@Test
	public void aFormatterErrorEndsInAnIOExceptionWithNoBody() {
		// For type 9 the status is still set to 500, but the body stays empty and the message text
		// becomes the IOException's message.
		Fakes.Response response = new Fakes.Response();
		try {
			ErrorHandler.generateErrorResponse(REQUEST, response.proxy,
					new SeedlistException(1, 9, "SEEDLISTHELPERSRV0105E", SERVICE_BUNDLE));
			fail("a formatter error was written");
		} catch (IOException e) {
			assertEquals("No formatter factory is given.", e.getMessage());
		}
		assertEquals(500, response.status);
		assertEquals("", response.body.toString());
	}
}
