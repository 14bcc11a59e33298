/*
 * Base of the request actions, which run in a fixed order. validate turns request parameters into
 * Properties. retrieve uses them to build a RetrieverRequest and calls the subclass's execute
 * against a RetrieverService. format then writes the result to the HTTP response, using the
 * request and response kept by the constructor. Parameter names are the ActionProperty constant
 * names, so the same keys serve as URL parameters and Properties keys.
 */
package com.ibm.ilel.seedlist.service.actions;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.SeedlistMessage;
import com.ibm.ilel.seedlist.SeedlistMessageArg;
import com.ibm.ilel.seedlist.common.ApplicationInfo;
import com.ibm.ilel.seedlist.formatter.FormatterFactory;
import com.ibm.ilel.seedlist.retriever.RetrieverFactory;
import com.ibm.ilel.seedlist.retriever.RetrieverRequest;
import com.ibm.ilel.seedlist.retriever.RetrieverService;
import com.ibm.ilel.seedlist.service.ActionValidator;
import com.ibm.ilel.seedlist.service.util.StateConverter;
import com.ibm.ilel.seedlist.service.valid.util.LocaleValidatorHelper;
import com.ibm.ilel.seedlist.url.URLResolver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class Action
{
    
	/**
	 * The class name.
	 */
	private final static String CLASSNAME = Action.class.getName();

	/**
	 * The logger.
	 */
	private final static Logger logger = Logger.getLogger(CLASSNAME);

	private static final String MSG_DATE_PARSE_ERROR = "SEEDLISTHELPERSRV0102E";
	
	protected static final String MSG_OUTPUT_FORMAT_ERROR = "SEEDLISTHELPERSRV0103E";
	
	protected HttpServletRequest httpRequest;
	protected HttpServletResponse httpResponse;

	private ActionValidator actionValidator;
	
	protected Action(final HttpServletRequest request, HttpServletResponse response, ActionValidator av) {
		httpRequest = request;
		httpResponse = response;
		actionValidator = av;
	}

	/**
	 * The credentials stay null unless setUserCredentials is called before retrieve; null values
	 * are passed as they are to createApplicationInfo.
	 */
	private String user=null;
    
	private String token=null;
    
    /**
     * set user credentials used for future seedlist requests 
     * @param u the user
     * @param t the token
     */
    public void setUserCredentials(String u, String t) {
        user = u;
        token = t;
    }
	
    /**
     * Delegates to the shared ActionValidator; the Properties it returns is what SeedlistService
     * passes to retrieve as rload.
     */
    public Properties validate() throws SeedlistException {
        return actionValidator.validate(httpRequest);
    };
    
    
    public void retrieve(RetrieverFactory rfactory, Properties rserviceProperties, Properties rload)
    throws SeedlistException 
    {
        // Steps in order: get the service, create a request for the SeedlistId parameter, fill in
        // its range, state, timestamp, date and locale from rload, then run the subclass's execute
        // with an ApplicationInfo built from the stored credentials.
        RetrieverService cretriever = rfactory.getRetrieverService( rserviceProperties, httpRequest, httpResponse );
        RetrieverRequest request = rfactory.createRequest( rload.getProperty( ActionProperty.SeedlistId.name() ) );
        setRetrieverRequest( request, rload );
        execute(cretriever, rfactory.createApplicationInfo(user, token), request);    	

    }
    
    public abstract void format(FormatterFactory fformatter, Properties formatterServiceProperties, URLResolver resolver) throws SeedlistException;
    /**
     * Runs the action against the retriever service.
     */
    protected abstract void execute( final RetrieverService service, ApplicationInfo context, final RetrieverRequest request)
            throws SeedlistException;

    protected void setRetrieverRequest( RetrieverRequest request, final Properties prop ) throws SeedlistException
    {
    	String METHODNAME = "setRetrieverRequest";

    	if (logger.isLoggable(Level.FINER)) 
			logger.entering(CLASSNAME, METHODNAME, prop);
    	
    	
        // Start and Range must be decimal integer strings, because Integer.parseInt throws
        // NumberFormatException for missing or non-numeric values. For example, Start=0 and
        // Range=100 give setEntryRange(0, 100).
        String startStr = prop.getProperty( ActionProperty.Start.name());
        String rangeStr = prop.getProperty( ActionProperty.Range.name());
        request.setEntryRange(Integer.parseInt(startStr), Integer.parseInt(rangeStr));

        // State and Timestamp are each decoded by StateConverter from their own parameter.
        request.setState(StateConverter.decode( prop.getProperty( ActionProperty.State.name() ) ));
        request.setTimestamp(StateConverter.decode( prop.getProperty( ActionProperty.Timestamp.name() ) ));
        request.setDate(getRetrieverDate(prop));
        request.setLocale(LocaleValidatorHelper.getLocaleFromISOCode(prop.getProperty( ActionProperty.Locale.name()) ));

    	if (logger.isLoggable(Level.FINER)) {
            logger.logp(Level.FINER, CLASSNAME, METHODNAME, "StartIndex {0}, NumEntries {1}, State {2}", new Object[] { startStr, rangeStr, request.getState() });
    	}
    }
    

	
	/**
	 * Returns null when the Date parameter is missing or empty, so the request's date is then set
	 * to null.
	 */
	protected Date getRetrieverDate(final Properties prop) throws SeedlistException
	{
		SimpleDateFormat sdf;
    	String METHODNAME = "getRetrieverDate";
		String date = prop.getProperty( ActionProperty.Date.name() );
		if ((date == null) || (date.length() == 0)) {
			return null;
		}
		// A new SimpleDateFormat is made on each call because that class is not thread-safe. A
		// parse failure is wrapped in a SeedlistException that carries the rejected string as
		// argument and the ParseException as cause.
		try {
			// example date string: 2005-04-20T15:59:18+0200
			sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
			if (logger.isLoggable(Level.FINEST) )
				logger.logp(Level.FINEST, CLASSNAME, METHODNAME, "Set Date {0}", date);
			return sdf.parse(date);
		} catch (ParseException pe) {
			SeedlistMessageArg[] args={new SeedlistMessageArg(date)};
			throw new SeedlistException(SeedlistMessage.SEVERITY_ERROR,
					SeedlistException.TYPE_PARAMETER_ERROR, MSG_DATE_PARSE_ERROR, "com.ibm.ilel.seedlist.service.resources.SeedlistServiceMessages", args,pe );
		}
	}
    /**
     * SeedlistFactory.createAction matches these constant names exactly against the Action
     * parameter.
     */
    public static enum ActionName {
        GetDocuments,
        GetChildren,
        GetNumberOfDocuments
    }
    
    /**
     * Each constant's name() is the parameter key; for example, SeedlistId is read with
     * rload.getProperty("SeedlistId"). Renaming a constant changes the URL parameter that is
     * expected.
     */
    public static enum ActionProperty {
        Action,
        Date,
        Encoding,
        Locale,
        Range, 
        SeedlistId,
        Start,
        State,
        Timestamp,
        Xslt
    }
}
