/*
 * Checks StateConverter's Base64 round trip for the State and Timestamp parameters: encoding a
 * NumericState, decoding text back to a state, converting a state in place, and the null, empty
 * and malformed cases.
 */
package com.ibm.ilel.seedlist.service.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.common.State;
import com.ibm.ilel.seedlist.imp.NumericState;
import com.ibm.ilel.seedlist.imp.StateImp;

import java.util.Locale;

import org.junit.Test;

/**
 * StateConverter with StateImp and NumericState: the Base64 text that State and Timestamp
 * parameters carry.
 */
public class StateTest {

	@Test
	public void aStateGoesThroughItsBase64TextAndBack() throws SeedlistException {
		// A long value must come back unchanged after encode and decode.
		NumericState state = new NumericState(1234567890123L);
		String text = StateConverter.encode(state);
		assertEquals(1234567890123L, NumericState.asLong(StateConverter.decode(text)));
		// convert stores the encoded text on the state, so asString matches encode's output.
		StateConverter.convert(state);
		assertEquals(text, state.asString());
		// Null state data encodes to null, and empty text decodes to null instead of failing.
		assertNull(StateConverter.encode(new StateImp((byte[]) null)));
		assertNull(StateConverter.decode(""));
	}

	@Test
	public void textThatIsNoBase64IsAParameterError() {
		try {
			// Text that is not Base64 is a parameter error whose message quotes the text.
			StateConverter.decode("%%");
			fail("%% was decoded");
		} catch (SeedlistException e) {
			assertEquals(SeedlistException.TYPE_PARAMETER_ERROR, e.getType());
			assertEquals("The state %% cannot be decoded.", e.getMessage(false, Locale.ENGLISH));
		}
	}

	@Test
	public void aStateShorterThanALongHasNoLongValue() throws SeedlistException {
		// AQID decodes to three bytes, fewer than the eight a long needs, so asLong throws
		// IllegalStateException.
		State shortState = StateConverter.decode("AQID");
		try {
			NumericState.asLong(shortState);
			fail("three bytes were read as a long");
		} catch (IllegalStateException e) {
			assertEquals(3, shortState.getStateData().length);
		}
	}
}
