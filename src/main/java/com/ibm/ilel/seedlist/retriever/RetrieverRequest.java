package com.ibm.ilel.seedlist.retriever;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.common.State;

import java.util.Date;
import java.util.Locale;
import java.util.Properties;

/**
 * 
 *  The <code>RetrieverRequest</code> represents a generic Retriever Request. 
 * 
 */
public interface RetrieverRequest 
{

	/**
	 * Returns the Seedlist Id.
	 * 
	 * @return this request's Seedlist Id.
	 */
	public String getSeedlistId();

	/**
	 * Returns the State.
	 * 
	 * @return a State object.
	 */
	public State getState();
	
	/**
	 * Sets the State.
	 * @param state The state to set.
	 */
	public void setState(State state);
	
	
	/**
	 * Returns the Timestamp.
	 * 
	 * @return a State object.
	 */
	public State getTimestamp();
	
	/**
	 * Sets the Timestamp.
	 * @param state The state to set.
	 */
	public void setTimestamp(State state);
	/**
	 * Returns the Start Index.
	 * 
	 * @return an int value representing the Start Index.
	 */
	public int getStartIndex();

	/**
	 * Returns the number of entries to be retrieved.
	 * 
	 * @return an int value.
	 */
	public int getNumEntries();


	/**
	 * Sets the start index and the number of entries that the request 
	 * is interested in retrieving
	 * @param startIndex
	 * @param numEntries
	 */
	public void setEntryRange(int startIndex, int numEntries)
			throws SeedlistException;

	/**
	 * @return date
	 */
	public Date getDate();

	/**
	 * @param date the date to set
	 */
	public void setDate(Date date) throws SeedlistException;

	/**
	 * Returns the locale.
	 * 
	 * @return a Locale instance of this request.
	 */
	public Locale getLocale();

	/**
	 * Sets the locale.
	 * 
	 * @param locale The locale to set.
	 */
	public void setLocale(Locale locale) throws SeedlistException;

	/**
	 * Returns the properties.
	 * 
	 * @return a Properties object of this request.
	 */
	public Properties getProperties();

	/**
	 * Returns the property.
	 * 
	 * @param key name of the property
	 * 
	 * @return the property value.
	 */
	public String getProperty(String key);

	/**
	 * Sets the property. 
	 * If <code>value</code> is null, will delete the property.
	 * 
	 * @param key name of the property
	 * @param value value of the property
	 * 
	 * @throws SeedlistException if <i>key<i> is null. 
	 */
	public void setProperty(String key, String value) throws SeedlistException;

}
