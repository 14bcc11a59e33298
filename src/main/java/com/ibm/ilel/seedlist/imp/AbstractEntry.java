package com.ibm.ilel.seedlist.imp;

import com.ibm.ilel.seedlist.common.Entry;
import com.ibm.ilel.seedlist.common.Metadata;

/**
 * Base for all entries: holds the id, the metadata and the security id. Subclasses fill the
 * protected fields.
 */
public abstract class AbstractEntry implements Entry{
	protected String id;
	protected Metadata metadata;
	protected String securityId;
	
	
	public String getId(){
		return id;
	}
	
	
	public Metadata getMetadata(){
		return metadata;
	}
	
	
	public String getSecurityId(){
		return securityId;
	}
	
	
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("id : ").append(id).append('\n');
		sb.append("securityId : ").append(securityId).append('\n');
		sb.append("metadata : [").append(metadata).append(']');
		return sb.toString();
	}
}
