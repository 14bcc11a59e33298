package com.ibm.ilel.seedlist.service;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.SeedlistMessage;
import com.ibm.ilel.seedlist.formatter.FormatterFactory;
import com.ibm.ilel.seedlist.retriever.RetrieverFactory;
import com.ibm.ilel.seedlist.service.actions.Action;
import com.ibm.ilel.seedlist.url.URLResolver;

import java.util.Properties;

/**
 * <code>SeedlistService</code> uses the underlying
 * <code>Retriever</code> and <code>Formatter</code> to publish
 * Seedlist.
 * <p>
 * Concrete classes should initialize this class with concrete
 * implementations of <code>Retriever</code> and <code>Formatter</code>.
 * <p>
 * Derived classes should use the <code>SeedlistFactory</code> to create 
 * the instances of <code>Action</code> and then call this class'
 * <code>handleRequest</code> method to actually publish the Seedlist.
 * 
 */
public class SeedlistService 
{


	private final static String MSG_NO_RETRIEVER_FACTORY_ERROR = "SEEDLISTHELPERSRV0104E";
	private final static String MSG_NO_FORMATTER_FACTORY_ERROR = "SEEDLISTHELPERSRV0105E";


	/** 
	 * Seedlist The Retriever used to get entries.
	 */
	private RetrieverFactory rfactory;

    /** 
     * the retriever properties, as passed to the constructor. 
     */
    private Properties rserviceProperties;

	/** 
	 * Seedlist The Formatter used to convert format the retriever set.
	 */
	private FormatterFactory ffactory;

    /** 
     * the formatter properties, as passed to the method <code>setFormatter()</code>. 
     */
    private Properties fserviceProperties;


	/**
	 * Instantiates the class with a valid existing Retriever.
	 * 
	 * @param retrieverFactory	Existing retriever factory to be used to get entries.
	 * @throws SeedlistException if <i>retrieverFactory</i> is null.
	 */
    SeedlistService(RetrieverFactory retrieverFactory, Properties retrieverServiceProperties)
			throws SeedlistException 
    {

    	// Only the factory is checked; the retriever properties may be null and are passed on as
    	// they are.
    	if (retrieverFactory == null) 
    	{
			throw new SeedlistException(SeedlistMessage.SEVERITY_ERROR, SeedlistException.TYPE_PARAMETER_ERROR,
					MSG_NO_RETRIEVER_FACTORY_ERROR, "com.ibm.ilel.seedlist.service.resources.SeedlistServiceMessages");
		}
		rfactory = retrieverFactory;
        rserviceProperties = retrieverServiceProperties; 
    }

	/**
	 * Instantiates the class with a valid existing Retriever and Formatter.
	 * 
	 * @param retrieverFactory	Existing retriever factory to be used to get entries.
	 * @param formatterFactory Existing formatter factory to be used to format the retrieved
	 *                  entries.
	 * @throws SeedlistException if <i>retrieverFactory</i> or <i>formatterFactory</i> is
	 *                            null.
	 */
    SeedlistService(RetrieverFactory retrieverFactory, Properties retrieverServiceProperties, FormatterFactory formatterFactory, Properties formatterServiceProperties)
			throws SeedlistException 
	{
		// The retriever is checked before the formatter, so when both are null the retriever error
		// is the one thrown.
		this(retrieverFactory, retrieverServiceProperties);

        this.setFormatter(formatterFactory, formatterServiceProperties);
	}


    
    /**
     * Handles the request specified in the <code>Action</code>.
     * 
     * @param action	the <code>Action</code>
     */

    public void handleRequest(Action action, URLResolver resolver) throws SeedlistException 
    {
    	// Validation runs first, so invalid parameters throw before any retriever call.
    	handleRequest(action, resolver, action.validate() );
    }

    /**
     * Handles the request specified in the <code>Action</code>.
     * 
     * @param action	the <code>Action</code>
     */
    public void handleRequest(Action action, URLResolver resolver, Properties rload) throws SeedlistException 
    {
        // retrieve must run before format, because the action's format step reads state that
        // retrieve and execute store on the action.
        action.retrieve( rfactory, rserviceProperties, rload );
        action.format( ffactory, fserviceProperties, resolver );
    }

	/**
	 * Sets the given <code>Formatter</code> to be used with this instance of
	 * the <code>SeedlistService</code>.
	 * 
	 * @param formatterFactory a valid <code>FormatterFactory</code>
	 * @throws SeedlistException if <i>formatterFactory</i> is null.
	 */
	public void setFormatter(FormatterFactory formatterFactory, Properties formatterServiceProperties) throws SeedlistException
    {
		// Only the factory is checked; the formatter properties may be null.
		if ( formatterFactory == null) 
		{
			throw new SeedlistException(SeedlistMessage.SEVERITY_ERROR, SeedlistException.TYPE_PARAMETER_ERROR,MSG_NO_FORMATTER_FACTORY_ERROR,"com.ibm.ilel.seedlist.service.resources.SeedlistServiceMessages");
		}
		this.ffactory = formatterFactory;
		this.fserviceProperties = formatterServiceProperties;
	}

}
