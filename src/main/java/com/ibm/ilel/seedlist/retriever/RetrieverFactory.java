package com.ibm.ilel.seedlist.retriever;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.common.ApplicationInfo;
import com.ibm.ilel.seedlist.common.Versionable;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <code>RetrieverFactory</code> is an interface that provides the necessary methods to create instances of
 * <code>ApplicationInfo</code>, <code>RetrieverService</code> and <code>RetrieverRequest</code> objects.
 * 
 */
public interface RetrieverFactory extends Versionable 
{

	/**
	 * Creates an instance of <code>ApplicationInfo</code> using a generic
	 * <i>user</i>.
	 * 
	 * @param user user id. 
	 * <br>when <i>user</i> is null it should be provided by the application.
	 * 
	 * @return an instance of <code>ApplicationInfo</code>
	 * 
	 * @throws SeedlistException if <i>user</i> is <b>null</b>.
	 */
	public abstract ApplicationInfo createApplicationInfo(String user)
			throws SeedlistException;

	/**
	 * Creates an instance of <code>ApplicationInfo</code> using an user id and
	 * a user authentication token.
	 * 
	 * @param user user id to be used in Seedlist generation
	 * @param token user authentication token 
	 * <br>when <i>token</i> is null it should be provided by the application .
	 * 
	 * @return an instance of <code>ApplicationInfo</code> 
	 * 
	 * @throws SeedlistException if <i>user</i> is <b>null</b>.
	 */
	public abstract ApplicationInfo createApplicationInfo(String user,
			String token) throws SeedlistException;

	/**
	 * Creates an instance of <code>RetrieverService</code>.
	 * 
	 * @param retrieverProperties set of application specific properties to be
	 *                passed to the underlying implementation of
	 *                <code>RetrieverService</code>
	 * @param request 	Object containing the client request.
	 * @param response  Object to contain the servlet's response.
	 * 
	 * @return an instance of <code>RetrieverService</code>
	 * 
	 * @throws SeedlistException if the <i>retrieverProperties</i> is null.
	 */
	public abstract RetrieverService getRetrieverService
	(Properties retrieverProperties, HttpServletRequest request, HttpServletResponse response)
			throws SeedlistException;

	/**
	 * Creates an instance of <code>RetrieverRequest</code> representing a
	 * Seedlist request.
	 * 
	 * @param seedlistId
	 * 
	 * @return an instance of <code>RetrieverRequest</code> if
	 *         <i>seedlistId</i> is a <code>RetrieverSeedlist</code> ID; otherwise null.
	 * 
	 * @throws SeedlistException if <i>seedlistID</i> is null
	 */
	public abstract RetrieverRequest createRequest(String seedlistId)
			throws SeedlistException;

}
