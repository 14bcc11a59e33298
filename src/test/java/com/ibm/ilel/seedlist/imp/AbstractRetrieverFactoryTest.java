/*
 * Checks createApplicationInfo, inherited from AbstractRetrieverFactory, on null inputs and on a
 * second setToken.
 */
package com.ibm.ilel.seedlist.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.common.ApplicationInfo;
import com.ibm.ilel.seedlist.retriever.RetrieverRequest;
import com.ibm.ilel.seedlist.retriever.RetrieverService;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class AbstractRetrieverFactoryTest {

	/**
	 * The abstract methods are stubbed only so that the class can be instantiated.
	 */
	private static class Factory extends AbstractRetrieverFactory {
		public RetrieverService getRetrieverService(Properties p, HttpServletRequest req, HttpServletResponse resp) {
			return null;
		}

		public RetrieverRequest createRequest(String seedlistId) {
			return null;
		}

		public String getVersion() {
			return null;
		}
	}

	@Test
	public void nullIdAndTokenBecomeEmptyAndTheTokenIsSetOnlyOnce() throws SeedlistException {
		// A null id and a null token come back as empty strings, and the empty token already
		// counts as set, so the later setToken is refused and the token stays empty.
		ApplicationInfo info = new Factory().createApplicationInfo(null, null);
		assertEquals("", info.getId());
		assertEquals("", info.getToken());
		try {
			info.setToken("other");
			fail("a second token was accepted");
		} catch (SeedlistException e) {
			assertEquals(SeedlistException.TYPE_PARAMETER_ERROR, e.getType());
			assertEquals("SEEDLISTAPI0204E", e.getMessageObject().getMessageID());
			assertEquals("", info.getToken());
		}
	}
}
