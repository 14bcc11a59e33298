package com.ibm.ilel.seedlist.retriever;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.common.ApplicationInfo;
import com.ibm.ilel.seedlist.common.EntrySet;

/**
 * Supplies the data behind each action. GetChildrenAction calls getChildren, GetDocumentsAction
 * calls getDocuments, and GetNumberOfDocumentsAction calls getNumberOfDocuments.
 */
public interface RetrieverService {


	/**
	 * Returns an EntrySet across the children of a parent objectId. The child
	 * may be an entry or collection. It is not recommended to return collection
	 * for optimal performance.
	 * 
	 * @param context   application specific data
	 * @param request   Object containing a Seedlist request.
	 * 
	 * @return  an EntrySet across the children of given parent
	 *  
	 * @throws SeedlistException if <i>context</i> or <i>request</i> is null.
	 */

	public EntrySet getChildren(ApplicationInfo context, 
			RetrieverRequest request) throws SeedlistException;

	/**
	 * Returns an EntrySet across the documents.
	 * 
	 * @param context   application specific data
	 * @param request   Object containing a Seedlist request.
	 * 
	 * @return  an EntrySet across the documents
	 *  
	 * @throws SeedlistException if <i>context</i> or <i>request</i> is null.
	 */

	public EntrySet getDocuments(ApplicationInfo context, 
			RetrieverRequest request) throws SeedlistException;
	
	
	/**
	 * Returns the count that GetNumberOfDocumentsAction writes to the response as bare decimal
	 * digits. It takes the same context and request as the EntrySet methods.
	 */
	public int getNumberOfDocuments(ApplicationInfo context, 
			RetrieverRequest request) throws SeedlistException 
	;

}
