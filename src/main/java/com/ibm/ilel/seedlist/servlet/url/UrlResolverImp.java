package com.ibm.ilel.seedlist.servlet.url;

import com.ibm.ilel.seedlist.service.url.SimpleUrlResolver;
import com.ibm.ilel.seedlist.servlet.SimpleSeedlistServlet;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * Extends the resolver so that every URL it builds carries the Source and Format values of the
 * current request.
 */
public class UrlResolverImp extends SimpleUrlResolver {

	/**
	 * The selected retriever parameter value
	 */
	private String retriever;

	/**
	 * The required format parameter value
	 */
	private String format;

	/**
	 * Create <code>UrlResolverImp</code> for the given config and request.
	 * 
	 * @param pRequest
	 *          the servlet request
	 * @param config
	 *          the selected properties within the servlet request
	 */
	public UrlResolverImp(HttpServletRequest pRequest, Properties config) {
		// getRequestURL excludes the query string. Only the parameters added by addServletParams
		// and the base class reappear.
		super(pRequest.getRequestURL().toString(), config);
		this.retriever = config.getProperty(SimpleSeedlistServlet.RETRIEVER_PARAM);
		// This value is the lowercased one, because validation has already rewritten it in config.
		this.format = config.getProperty(SimpleSeedlistServlet.FORMAT_PARAM);
	}

	/**
	 * @see com.ibm.ilel.seedlist.service.url.SimpleUrlResolver#addServletParams(java.lang.StringBuilder)
	 */
	@Override
	protected void addServletParams(StringBuilder builder) {
		// Add Retriever parameter
		addUrlParam(builder, SimpleSeedlistServlet.RETRIEVER_PARAM, this.retriever);
		// Add format parameter
		addUrlParam(builder, SimpleSeedlistServlet.FORMAT_PARAM, this.format);
	}
}
