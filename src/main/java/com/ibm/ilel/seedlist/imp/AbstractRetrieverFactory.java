/*
 * Builds ApplicationInfo objects for retriever factories, replacing a null id or token with an
 * empty string before use.
 */
package com.ibm.ilel.seedlist.imp;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.common.ApplicationInfo;
import com.ibm.ilel.seedlist.retriever.RetrieverFactory;

public abstract class AbstractRetrieverFactory implements RetrieverFactory{

	
	public ApplicationInfo createApplicationInfo(String id)throws SeedlistException{
		String applicationId = id;
		if (applicationId == null) {
			applicationId = "";
		}
		return new ApplicationInfoImp(applicationId);
	}

	
	/**
	 * Delegates id handling to the one-argument form and then sets the token, so both overloads
	 * apply the same null rule to the id.
	 */
	public ApplicationInfo createApplicationInfo(String id, String token)throws SeedlistException{
		ApplicationInfo applicationInfo = createApplicationInfo(id);
		String checkedToken = token;
		if (checkedToken == null){
			checkedToken = "";
		}
		applicationInfo.setToken(checkedToken);
		return applicationInfo;
	}
}
