package com.ibm.ilel.seedlist.imp;

import com.ibm.ilel.seedlist.common.Link;

import java.net.URI;
import java.util.Locale;

/**
 * A link to a resource: its URI, with an optional IANA type and title.
 */
public class LinkImp implements Link{
	private URI uri;
	private String type;
	private String title;
	
	public LinkImp(URI uri){
		this.uri = uri;
	}
	
	
	public URI getURI(){
		return uri;
	}
	
	
	public String getType(){
		return type;
	}
	
	
	public void setType(String type){
		this.type = type;
	}
	
	
	public String getTitle(){
		return title;
	}
	
	
	public void setTitle(String title){
		this.title = title;
	}
	
	
	/**
	 * No locale is set on a link, so none is returned and no hreflang is printed.
	 */
	public Locale getLocale(){
		return null;
	}
}
