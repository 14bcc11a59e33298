/*
 * Shared base for actions that retrieve an EntrySet and stream it through a formatter. retrieve
 * stores the validated parameters after the base retrieval, and the subclass's execute fills
 * entries. format needs both, so it must be called only after a successful retrieve. format builds
 * a FormatterRequest with the Xslt URL, resolver and locale, chooses gzip or plain output from the
 * Encoding parameter, and turns every failure into a formatter-type SeedlistException.
 */
package com.ibm.ilel.seedlist.service.actions;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.SeedlistMessage;
import com.ibm.ilel.seedlist.SeedlistMessageArg;
import com.ibm.ilel.seedlist.common.EntrySet;
import com.ibm.ilel.seedlist.formatter.FormatterFactory;
import com.ibm.ilel.seedlist.formatter.FormatterRequest;
import com.ibm.ilel.seedlist.formatter.FormatterService;
import com.ibm.ilel.seedlist.retriever.RetrieverFactory;
import com.ibm.ilel.seedlist.service.ActionValidator;
import com.ibm.ilel.seedlist.service.util.StateConverter;
import com.ibm.ilel.seedlist.service.valid.util.LocaleValidatorHelper;
import com.ibm.ilel.seedlist.url.URLResolver;

import java.io.OutputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class EntriesAction extends Action 
{
	/**
	 * The class name.
	 */
	private final static String CLASSNAME = EntriesAction.class.getName();
	 	/**
	 * The logger.
	 */
	private final static Logger logger = Logger.getLogger(CLASSNAME);

	/**
	 * Filled by the subclass's execute during retrieve and read by format.
	 */
	protected EntrySet entries = null;
	private Properties rload;

	protected  EntriesAction(final HttpServletRequest req, HttpServletResponse resp, ActionValidator av)
	{
	    super(req, resp, av);
	}

	public void retrieve(RetrieverFactory rfactory, Properties rserviceProperties, Properties params) throws SeedlistException {
	    super.retrieve(rfactory, rserviceProperties, params);
	    // Stored only after super.retrieve returns, so if retrieval throws, rload stays null.
	    rload = params;
	}
	
	public void format(FormatterFactory fformatter, Properties formatterServiceProperties, URLResolver resolver) throws SeedlistException {

	    // save the last state of request
		StateConverter.convert( entries.getTimestamp());
        // Formatter doesn't need context
        FormatterService service = fformatter.getFormatterService(formatterServiceProperties);
		FormatterRequest request = fformatter.createFormatterRequest(entries);
		setFormatterRequest(request, resolver);

		try
		{
		    OutputStream outputStream = httpResponse.getOutputStream();
		    // Any non-null Encoding value switches to gzip; the value itself is not checked here.
		    // This branch sets only Content-Encoding, while content type and charset come from the
		    // formatter service only in the other branch.
		    if ( rload.getProperty( ActionProperty.Encoding.name() ) != null ) {
	            httpResponse.setHeader( "Content-Encoding", "gzip");
	            outputStream = new GZIPOutputStream( outputStream );
	        } else {
				httpResponse.setContentType(service.getFormatMimeType());
				httpResponse.setCharacterEncoding(service.getEncoding());
	        }
	
		    service.format(request, outputStream);
	
		    outputStream.flush();
		    // Closing a GZIPOutputStream also writes the gzip trailer, so this close completes the
		    // compressed body.
		    outputStream.close();
	
		    if (logger.isLoggable(Level.FINER)) 
		    	logger.exiting(CLASSNAME, "format",entries);
			
		}
		catch (SeedlistException se)
        {
        	// Seedlist Exception happened during format - re-throw.
            if ( se.getType() == SeedlistException.TYPE_FORMATTER_ERROR)
            {
            	throw se;
            }
            else
            {
            	// Wrap other errors during format with a SeedlistException
            	throw new SeedlistException(SeedlistException.TYPE_FORMATTER_ERROR, se);
            }
        }
        catch (Exception e) {
        	// Wrap unknown error during format with a SeedlistException
            SeedlistMessageArg[] args={new SeedlistMessageArg(e.toString())};
        	// Any other exception, such as an IOException from the response stream, is reported
        	// under MSG_OUTPUT_FORMAT_ERROR with its toString text as argument and itself as
        	// cause.
        	throw new SeedlistException(SeedlistMessage.SEVERITY_ERROR, SeedlistException.TYPE_FORMATTER_ERROR, MSG_OUTPUT_FORMAT_ERROR, "com.ibm.ilel.seedlist.service.resources.SeedlistServiceMessages",args,e);
        }
		

	}
	
	protected void setFormatterRequest(FormatterRequest request, URLResolver resolver) throws SeedlistException
	{
	    // The locale is parsed again from the same Locale parameter used for the retriever
	    // request, so the formatter and the retriever get the same locale.
	    String xsltUrl = rload.getProperty( ActionProperty.Xslt.name() );
	    Locale locale = LocaleValidatorHelper.getLocaleFromISOCode( rload.getProperty( ActionProperty.Locale.name() ) );
		request.setXsltUrl(xsltUrl);
		request.setUrlResolver(resolver);
		request.setLocale(locale);
	}

	

}
