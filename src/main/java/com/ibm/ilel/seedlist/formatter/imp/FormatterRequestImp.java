/*
 * Carries one formatting job: the EntrySet fixed at construction, plus an optional URL resolver,
 * XSLT URL and locale set afterwards. Nothing is checked, so the getters return exactly the
 * references passed in, and the three optional fields stay null until their setters are called.
 */
package com.ibm.ilel.seedlist.formatter.imp;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.common.EntrySet;
import com.ibm.ilel.seedlist.formatter.FormatterRequest;
import com.ibm.ilel.seedlist.url.URLResolver;

import java.util.Locale;

/**
 * Implementation of FormatterRequest.
 *
 */
public class FormatterRequestImp implements FormatterRequest {
	/**
	 * Assigned only in the constructor; a null EntrySet is accepted and returned as is.
	 */
	private EntrySet entrySet;

	private URLResolver urlResolver;
	private String xsltUrl;
	/**
	 * Read by FormatterServiceImp.format and handed to the XSLT engine; null when never set.
	 */
	private Locale   locale;
	
	/**
	 * Constructor must be given the EntrySet to format.
	 * 
	 * @param entrySet  The EntrySet to format.
	 */
	public FormatterRequestImp(EntrySet entrySet) {
		this.entrySet = entrySet;
	}

	/**
	 * @see com.ibm.ilel.seedlist.formatter.FormatterRequest#getEntrySet()
	 */
	public EntrySet getEntrySet() {
		return this.entrySet;
	}

	/**
	 * @see com.ibm.ilel.seedlist.formatter.FormatterRequest#getUrlResolver()
	 */
	public URLResolver getUrlResolver() {
		return this.urlResolver;
	}

	/**
	 * @see com.ibm.ilel.seedlist.formatter.FormatterRequest#setUrlResolver(com.ibm.ilel.seedlist.url.URLResolver)
	 */
	public void setUrlResolver(URLResolver urlResolver) {
		this.urlResolver = urlResolver;
	}

	/**
	 * @see com.ibm.ilel.seedlist.formatter.FormatterRequest#getXsltUrl()
	 */
	public String getXsltUrl() {
		return this.xsltUrl;
	}

	/**
	 * @see com.ibm.ilel.seedlist.formatter.FormatterRequest#setXsltUrl(java.lang.String)
	 */
	public void setXsltUrl(String url) {
		this.xsltUrl = url;
	}

	/**
	 * @see com.ibm.ilel.seedlist.formatter.FormatterRequest#getLocale()
	 */
	public Locale getLocale() {
		return this.locale;
	}

	/**
	 * @see com.ibm.ilel.seedlist.formatter.FormatterRequest#setLocale(java.util.Locale)
	 */
	public void setLocale(Locale locale) throws SeedlistException {
		// Only stores the value; despite the declared SeedlistException, nothing here throws.
		this.locale = locale;
	}
}
