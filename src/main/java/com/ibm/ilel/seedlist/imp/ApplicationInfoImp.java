package com.ibm.ilel.seedlist.imp;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.SeedlistMessage;
import com.ibm.ilel.seedlist.SeedlistMessageArg;
import com.ibm.ilel.seedlist.common.ApplicationInfo;

/**
 * Default implementation of the {@link ApplicationInfo} interface. The token can be defined only
 * once.
 */
public class ApplicationInfoImp implements ApplicationInfo{
	
	/**
	 * Changing this value stops instances serialized under the old value from being deserialized.
	 */
	private static final long serialVersionUID = 3196853476125374481L;
	
	/** This class localized resource bundle. */
	private static final String SEEDLIST_RES_BUNDLE_NAME = "com.ibm.ilel.seedlist.resources.SeedlistAPIMessages";
	
	/** Reference to a message that indicates that the token has already been defined. */
	private static final String MSG_TOKEN_DEFINED_ERROR = "SEEDLISTAPI0204E";
	
	private String id;
	private String token;
	
	public ApplicationInfoImp(String id){
		this.id = id;
	}
	
	
	public String getId(){
		return id;
	}
	
	
	public String getToken(){
		return token;
	}
	
	
	/**
	 * Any non-null token counts as defined, the empty string included.
	 */
	public void setToken(String token) throws SeedlistException{
		if (this.token != null) {
			SeedlistMessageArg[] args = { new SeedlistMessageArg(id) };
			throw new SeedlistException(SeedlistMessage.SEVERITY_ERROR, SeedlistException.TYPE_PARAMETER_ERROR, MSG_TOKEN_DEFINED_ERROR, SEEDLIST_RES_BUNDLE_NAME, args);
		}
		this.token = token;
	}
}
