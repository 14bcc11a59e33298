/*
 * Builds the Atom links for a seedlist request: the current page, the next and previous pages, and
 * the documents or children of a given seedlist. The constructor stores the request URL and
 * parameter Properties, reads Start and Range, and builds the current URL once. Each other link
 * method starts from createBaseUrl, appends its own name=value& pairs, and drops the last
 * character before wrapping the string in a Link through createLink. That last character is the
 * trailing '&', or the bare '?' when no pair was added.
 */
package com.ibm.ilel.seedlist.service.url;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.SeedlistMessage;
import com.ibm.ilel.seedlist.SeedlistMessageArg;
import com.ibm.ilel.seedlist.common.EntrySet;
import com.ibm.ilel.seedlist.common.Link;
import com.ibm.ilel.seedlist.common.Seedlist;
import com.ibm.ilel.seedlist.imp.LinkImp;
import com.ibm.ilel.seedlist.service.actions.Action;
import com.ibm.ilel.seedlist.service.actions.Action.ActionName;
import com.ibm.ilel.seedlist.service.actions.Action.ActionProperty;
import com.ibm.ilel.seedlist.service.util.StateConverter;
import com.ibm.ilel.seedlist.url.URLResolver;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Simple Url Resolver
 */
public class SimpleUrlResolver implements URLResolver {

	private static final String CLASSNAME = SimpleUrlResolver.class.getName();
	private static final Logger logger = Logger.getLogger(CLASSNAME);

	/**
	 * Media type given to every link this resolver creates.
	 */
	private static final String PAGE_ATOM_TYPE = "application/atom+xml";
	private static final String URL_ENCODING = "UTF-8";

	/**
	 * Message key used when a built link string cannot be parsed as a URI.
	 */
	private static final String MSG_URI_LINK_CREATION_ERROR = "SEEDLISTHELPERSRV0201E";

	private String requestUrl;
	private Properties params;

	/**
	 * Built once by the constructor from every request parameter, and reused by getCurrentUrl.
	 */
	private String currentUrl;
	/**
	 * Offset of the first entry on the current page; 0 means the first page, so there is no
	 * previous link.
	 */
	private int startIndex;
	/**
	 * Page size from the Range parameter, used only to step backwards in getPrevUrl.
	 */
	private int range;

	//Names of all action properties; these are not copied as servlet parameters
	private static final Set<String> ACTION_PROPERTIES; 

	static {
		// Filled from the enum, so addServletParams skips any parameter named like an
		// ActionProperty constant. The builders below add those properties themselves, and copying
		// them as well would repeat them in the URL.
		ACTION_PROPERTIES = new HashSet<String>();
		for (Action.ActionProperty prop : Action.ActionProperty.values()) {
			ACTION_PROPERTIES.add(prop.name());
		}
	}

    public SimpleUrlResolver( String reqUrl, Properties reqParams ) {
        final String methodName = "SimpleUrlResolver";
		if ( logger.isLoggable(Level.FINER) ) {
			logger.entering( CLASSNAME, methodName, new Object[] { reqUrl, reqParams } );
		}
		requestUrl = reqUrl;
		params = reqParams;
		// A missing Start becomes 0, but Range has no fallback. If Range is absent, parseInt(null)
		// throws NumberFormatException, so Range must already be set. A non-numeric Start or Range
		// throws the same way.
		startIndex = Integer.parseInt(params.getProperty(ActionProperty.Start.name(), "0"));
		range = Integer.parseInt(params.getProperty(ActionProperty.Range.name()));
    	
    	// Must run after requestUrl and params are assigned, because createCurrentUrl reads both.
    	this.currentUrl = createCurrentUrl();
		if ( logger.isLoggable(Level.FINER) ) {
			logger.exiting( CLASSNAME, methodName, currentUrl );
		}
    }
    
    /* (non-Javadoc)
	 * @see com.ibm.ilel.seedlist.url.URLResolver#getNextUrl(com.ibm.ilel.seedlist.common.EntrySet)
	 */
	public Link getNextUrl(EntrySet entrySet) throws SeedlistException {
		
		int entries = entrySet.getNumberOfEntries();
        final String methodName = "getNextUrl";
		if ( logger.isLoggable(Level.FINER) ) {
			logger.entering( CLASSNAME, methodName, new Object [] {entrySet.getId(), entries});
		}

        // When the entry set reports no more entries there is no next page, and null is returned.
        if ( !entrySet.hasMoreEntries() ) {
			if ( logger.isLoggable(Level.FINER) ) {
				logger.exiting( CLASSNAME, methodName, "No next page for " + currentUrl );
			}
        	return null;
        }
        
        // Advances by the entries actually returned, not by range. For example, Start=20 with 10
        // entries gives a next Start of 30, even on a short page.
        int startIndex = this.startIndex + entries;
        StringBuilder nextUrl = createBasePagingUrl();
        addUrlParam(nextUrl, ActionProperty.Start.name(), Integer.toString(startIndex));
		// The entry set's state travels as Base64 text. If encode returns null for empty state,
		// addUrlParam leaves the State parameter out.
		addUrlParam(nextUrl, ActionProperty.State.name(), StateConverter.encode(entrySet.getState()));
		
        // Drops the trailing '&' left by the last addUrlParam.
        Link nextLink = createLink(nextUrl.substring(0, nextUrl.length() - 1), PAGE_ATOM_TYPE, "Next page");
		if ( logger.isLoggable(Level.FINER) ) {
			logger.exiting( CLASSNAME, methodName, nextLink.getURI() );
		}
		return nextLink;
    }

	/* (non-Javadoc)
	 * @see com.ibm.ilel.seedlist.url.URLResolver#getPrevUrl(com.ibm.ilel.seedlist.common.EntrySet)
	 */
	public Link getPrevUrl(EntrySet entrySet)
			throws SeedlistException {

		final String methodName = "getPrevUrl";
		if ( logger.isLoggable(Level.FINER) ) {
			logger.entering( CLASSNAME, methodName, entrySet.getId() );
		}
		
        // Start 0 is the first page, so no previous link exists.
        if ( startIndex == 0 ) { 
			if ( logger.isLoggable(Level.FINER) ) {
				logger.exiting( CLASSNAME, methodName, "No previous page for " + currentUrl );
			}
        	return null;
        }
        
        // Steps back one range, clamped at 0. Start=30 with Range=10 gives 20, and Start=5 with
        // Range=10 gives 0. No State parameter is added, so the previous page is requested without
        // continuation state.
        int startIndex = Math.max( 0, this.startIndex - this.range );
        StringBuilder prevUrl = createBasePagingUrl();
        addUrlParam(prevUrl, ActionProperty.Start.name(), Integer.toString(startIndex));

		Link prevLink = createLink(prevUrl.substring(0, prevUrl.length() - 1), PAGE_ATOM_TYPE, "Previous page");
		if ( logger.isLoggable(Level.FINER) ) {
			logger.exiting( CLASSNAME, methodName, prevLink.getURI() );
		}
		return prevLink;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ilel.seedlist.url.URLResolver#getDocumentsUrl(com.ibm.ilel.seedlist.common.Seedlist)
	 */
	public Link getDocumentsUrl(Seedlist seedlist)
			throws SeedlistException {

		final String methodName = "getDocumentsUrl";
		if ( logger.isLoggable(Level.FINER) ) {
			logger.entering( CLASSNAME, methodName, seedlist.getId() );
		}
		// The base here takes the seedlist's own id and resets Start to 0, rather than copying
		// them from the request.
		StringBuilder seedlistURL = createBaseSeedlistUrl(seedlist);
        // Sets Action explicitly. The request's Action is skipped by addServletParams and not
        // added by createBaseSeedlistUrl.
        addUrlParam(seedlistURL, ActionProperty.Action.name(), ActionName.GetDocuments.name());

		Link docsLink = createLink(seedlistURL.substring(0, seedlistURL.length() - 1), PAGE_ATOM_TYPE, "Seedlist Documents URL");
		if ( logger.isLoggable(Level.FINER) ) {
			logger.exiting( CLASSNAME, methodName, docsLink.getURI() );
		}
		return docsLink;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ilel.seedlist.url.URLResolver#getChildrenUrl(com.ibm.ilel.seedlist.common.Seedlist)
	 */
	public Link getChildrenUrl(Seedlist seedlist)
			throws SeedlistException {

		final String methodName = "getChildrenUrl";
		if ( logger.isLoggable(Level.FINER) ) {
			logger.entering( CLASSNAME, methodName, seedlist.getId() );
		}
		// Same base as getDocumentsUrl; only the Action value differs.
		StringBuilder seedlistURL = createBaseSeedlistUrl(seedlist);
        addUrlParam(seedlistURL, ActionProperty.Action.name(), ActionName.GetChildren.name());

		Link childrenLink = createLink(seedlistURL.substring(0, seedlistURL.length() - 1), PAGE_ATOM_TYPE, "Seedlist Children URL");
		if ( logger.isLoggable(Level.FINER) ) {
			logger.exiting( CLASSNAME, methodName, childrenLink.getURI() );
		}
		return childrenLink;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ilel.seedlist.url.URLResolver#getCurrentUrl()
	 */
	public Link getCurrentUrl()
			throws SeedlistException {

		// createLink throws a SeedlistException if the stored URL is not a valid URI.
		return createLink(currentUrl, PAGE_ATOM_TYPE, "Current page");
	}
	
	/**
	 * Sorts the keys so the same parameters always give the same string, whatever the Properties
	 * iteration order. Every parameter is included, action properties too, and empty values are
	 * skipped. If params is null or empty, the bare request URL is returned unchanged.
	 */
	protected String createCurrentUrl() {
		
        if ( params != null && !params.isEmpty() ) {
        	Set<Object> keys = params.keySet();
        	String[] keyArray = keys.toArray(new String[keys.size()]);
        	Arrays.sort(keyArray);
        	
        	StringBuilder buffer = new StringBuilder( requestUrl ).append( "?" );
        	
        	for (String key : keyArray) {
        		addUrlParam(buffer, key);
        	}
        	
        	// Drops the trailing '&'. If every value was empty, this drops the '?' instead.
        	return buffer.substring(0, buffer.length() - 1);
        }
		
        return requestUrl;
	}
	
	/**
	 * Copies SeedlistId and Action from the request, so the next and previous pages stay on the
	 * same seedlist and action. Start and State are left to the caller.
	 */
	protected StringBuilder createBasePagingUrl() {
		
		//Create Common Base URL
        StringBuilder buffer = createBaseUrl();

        //Construct Page Link
        addUrlParam(buffer, ActionProperty.SeedlistId);
		addUrlParam(buffer, ActionProperty.Action);
	
		return buffer;
	}
	
	/**
	 * Uses the given seedlist's id and Start=0, so the link opens that seedlist at its first
	 * entry.
	 */
	protected StringBuilder createBaseSeedlistUrl(Seedlist seedlist) {
		
		//Create Common Base URL
        StringBuilder buffer = createBaseUrl();

        //Construct Page Link
        addUrlParam(buffer, ActionProperty.SeedlistId.name(), seedlist.getId());
		addUrlParam(buffer, ActionProperty.Start.name(), "0");

		return buffer;
	}

	/**
	 * Adds the non-action servlet parameters first, then six action properties from the request in
	 * fixed order, each skipped when absent or empty. Start, SeedlistId, Action and State are not
	 * added here, so each caller sets them once.
	 */
	protected StringBuilder createBaseUrl() {
		StringBuilder baseUrl = new StringBuilder( requestUrl ).append( "?" );
		
		addServletParams(baseUrl);

		addUrlParam(baseUrl, ActionProperty.Date);
		addUrlParam(baseUrl, ActionProperty.Encoding);
		addUrlParam(baseUrl, ActionProperty.Locale);
		addUrlParam(baseUrl, ActionProperty.Range);
		addUrlParam(baseUrl, ActionProperty.Timestamp);
		addUrlParam(baseUrl, ActionProperty.Xslt);

		return baseUrl;
	}
	
	protected void addServletParams(StringBuilder baseUrl) {
        // propertyNames also returns keys held in the Properties defaults. Unlike
        // createCurrentUrl, this order is not sorted.
        Enumeration<?> e = params.propertyNames();
        while (e.hasMoreElements()) {
        	// The cast assumes every property name is a String.
        	String param = (String) e.nextElement();
        	if(! ACTION_PROPERTIES.contains(param)) {        		
        		addUrlParam(baseUrl, param);
        	}
        }		
	}

	protected void addUrlParam(StringBuilder buffer, String name, Properties props) {
        // Reads the value from the given props, not from the request parameters.
        addUrlParam(buffer, name, props.getProperty(name));
	}

	protected void addUrlParam(StringBuilder buffer, String name, String value) {
		// Null or empty values add nothing, so no "name=" pair with an empty value appears.
		if (value == null || value.length() == 0)
			return;
		try {
			// Only the value is encoded, not the name. For example, "a b&c" becomes "a+b%26c".
			// UTF-8 must be supported on every Java platform, so the catch is not expected to run.
			value = URLEncoder.encode(value, URL_ENCODING);
			buffer.append(name).append("=").append(value).append("&");
		} catch (UnsupportedEncodingException e) {
			// ignore and don't add property
		}
	}

	private void addUrlParam(StringBuilder buffer, ActionProperty property) {
		addUrlParam(buffer, property.name());
	}

	private void addUrlParam(StringBuilder buffer, String property) {
		// Takes the value from the request parameters this resolver was built with.
		addUrlParam(buffer, property, params.getProperty(property));
	}

	/**
	 * A string that fails URI parsing is reported as an internal SeedlistException, with the link
	 * text as the message argument.
	 */
	private static Link createLink(String link, String type, String title)
		throws SeedlistException {

		try {
			LinkImp linkImp = new LinkImp(new URI(link));
			linkImp.setType(type);
			linkImp.setTitle(title);
			return linkImp;
		} catch (URISyntaxException e) {
			SeedlistMessageArg[] args = { 
					new SeedlistMessageArg(link),
			};
			throw new SeedlistException(
					SeedlistMessage.SEVERITY_ERROR,
					SeedlistException.TYPE_INTERNAL_ERROR,
					MSG_URI_LINK_CREATION_ERROR,
					"com.ibm.ilel.seedlist.service.resources.SeedlistServiceMessages",
					args,
					e);
		}
	}
}
