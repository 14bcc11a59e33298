/*
 * Abstract base for seedlist entries that adds two flags to the inherited entry state and to its
 * toString output.
 */
package com.ibm.ilel.seedlist.imp;

import com.ibm.ilel.seedlist.common.Seedlist;

public abstract class AbstractSeedlist extends AbstractEntry implements Seedlist{
	/**
	 * By default a seedlist allows document retrieval and is not repeatable, until a subclass
	 * changes these.
	 */
	protected boolean canRetrieveDocuments = true;
	protected boolean isRepeatable = false;
	
	
	public boolean canRetrieveDocuments(){
		return canRetrieveDocuments;
	}

	
	public boolean isRepeatable(){
		return isRepeatable;
	}
	
	
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append(super.toString()).append('\n');
		sb.append("canRetrieveDocuments : ").append(canRetrieveDocuments).append('\n');
		sb.append("isRepeatable : ").append(this.isRepeatable);
		return sb.toString();
	}
}
