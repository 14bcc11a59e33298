package com.ibm.ilel.seedlist.service.valid;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * Validation of incoming property 
 */
public interface Validator
{
	/**
	 * 
	 * @param props properties defined in the request. There may be additional properties included in addition to those
	 * identified in the validator.
	 * @param request the current request
	 * @return true or false 
	 */
	public boolean isValid( Properties props, HttpServletRequest request );
	/**
	 * Property key that isValid looks up in the given properties.
	 */
	public String getName();
	/**
	 * May throw UnsupportedOperationException when the validator has no default.
	 */
	public String getDefault();
}
