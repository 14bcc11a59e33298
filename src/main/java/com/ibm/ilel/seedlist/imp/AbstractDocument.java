/*
 * Abstract base for document entries: it holds the content, the content and display links and the
 * resource links, and adds them to the inherited entry text in toString. Subclasses assign the
 * protected fields.
 */
package com.ibm.ilel.seedlist.imp;

import com.ibm.ilel.seedlist.common.Document;
import com.ibm.ilel.seedlist.common.DocumentContent;
import com.ibm.ilel.seedlist.common.Link;

import java.util.Arrays;

public abstract class AbstractDocument extends AbstractEntry implements Document{
	protected Link contentLink;
	protected Link displayLink;
	protected Link[] resourcesLinks;
	protected DocumentContent content;
	
	public DocumentContent getContent(){
		return content;
	}
	
	
	public Link getContentLink(){
		return contentLink;
	}
	
	
	public Link getDisplayLink(){
		return displayLink;
	}
	

	/**
	 * Returns the field's own array, so changes a caller makes to its elements show in this
	 * document.
	 */
	public Link[] getResourcesLinks(){
		return resourcesLinks;
	}

	
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append(super.toString()).append('\n');
		sb.append("content : ").append(content).append('\n');
		sb.append("contentLink : ").append(contentLink).append('\n');
		sb.append("displayLink : ").append(displayLink).append('\n');
		sb.append("resourcesLinks : ").append(Arrays.toString(resourcesLinks));
		return sb.toString();
	}
}
