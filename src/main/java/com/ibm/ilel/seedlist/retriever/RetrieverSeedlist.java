package com.ibm.ilel.seedlist.retriever;

import com.ibm.ilel.seedlist.common.Seedlist;

/**
 * A seedlist that exposes a retriever id; that id is the value passed to
 * RetrieverFactory.createRequest.
 */
public interface RetrieverSeedlist extends Seedlist {

	/**
	 * Retrieves the retriever id for this seedlist. The returned retriever
	 * <code>id</code> will be used to create a <code>RetrieverRequest</code>
	 * using {@link RetrieverFactory#createRequest(String)}.
	 * 
	 * @return Unique retriever identifier for this Seedlist
	 */
	public String getRetrieverId();

}
