/*
 * Abstract base for a set of entries. It carries an id, an entry count, truncation and
 * more-entries flags, two State values and metadata. Subclasses fill the protected fields, callers
 * read them through getters, and toString lists them all.
 */
package com.ibm.ilel.seedlist.imp;

import com.ibm.ilel.seedlist.common.EntrySet;
import com.ibm.ilel.seedlist.common.Metadata;
import com.ibm.ilel.seedlist.common.State;

public abstract class AbstractEntrySet implements EntrySet{
	protected String id;
	protected int numberOfEntries;
	/**
	 * Both flags default to false, so a subclass that never sets them reports a complete,
	 * untruncated set.
	 */
	protected boolean isTruncated = false;
	protected boolean hasMoreEntries = false;
	protected State state;
	protected State timestamp;
	protected Metadata metadata;
	
	
	public String getId(){
		return id;
	}
	
	
	public Metadata getMetadata(){
		return metadata;
	}
	
	
	public State getState(){
		return state;
	}
	
	
	public State getTimestamp(){
		return timestamp;
	}
	
	
	public int getNumberOfEntries(){
		return numberOfEntries;
	}
	
	
	public boolean isTruncated(){
		return isTruncated;
	}
	
	public boolean hasMoreEntries(){
		return hasMoreEntries;
	}
	
	
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("id : ").append(id);
		sb.append(", numberOfEntries : ").append(numberOfEntries).append('\n');
		sb.append("state : ").append(state).append('\n');
		sb.append("timestamp : ").append(timestamp).append('\n');
		sb.append("metadata : [").append(metadata).append(']').append('\n');
		sb.append("isTruncated : ").append(isTruncated);
		sb.append("hasMoreEntries : ").append(hasMoreEntries);
		return sb.toString();
	}
}
