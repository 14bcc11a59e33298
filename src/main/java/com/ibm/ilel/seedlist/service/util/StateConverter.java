/*
 * Converts seedlist State between raw bytes and Base64 text so it can be carried as a URL
 * parameter. decode turns text back into a State. encode gives null for missing or empty data.
 * convert hands the encoded text back to the same State.
 */
package com.ibm.ilel.seedlist.service.util;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.SeedlistMessage;
import com.ibm.ilel.seedlist.SeedlistMessageArg;
import com.ibm.ilel.seedlist.common.State;
import com.ibm.ilel.seedlist.imp.StateImp;

import org.apache.xerces.impl.dv.util.Base64;

/**
 * Utility class for State conversions
 */
public class StateConverter {
	
	private static final String MSG_INCONSISTENT_STATE_ERROR = "SEEDLISTHELPERSRV0101E";

	public static State decode(String state) throws SeedlistException {
		// Null or empty text means no state; no exception is thrown.
		if ( state == null || state.length() == 0 ) { return null; }
		byte[] data = Base64.decode(state); 
		// Xerces Base64.decode returns null for malformed input, which is reported here as a
		// parameter error.
		if ( data == null ) {

			SeedlistMessageArg[] args = { 
					new SeedlistMessageArg(state),
			};
			
			throw new SeedlistException(
					SeedlistMessage.SEVERITY_ERROR,
					SeedlistException.TYPE_PARAMETER_ERROR,
					MSG_INCONSISTENT_STATE_ERROR,
					"com.ibm.ilel.seedlist.service.resources.SeedlistServiceMessages",
					args);
		}
		return new StateImp( data );
	}
	
	public static String encode(State state) {
		// Returning null lets callers such as SimpleUrlResolver leave the State parameter out
		// entirely.
		if (state == null || state.getStateData() == null || state.getStateData().length == 0) { return null; }
		return Base64.encode(state.getStateData());
	}
	
	public static void convert(State state) {
		String s = encode(state);
		if ( s != null ) {
			state.setStateData(s);
		}
	}
}
