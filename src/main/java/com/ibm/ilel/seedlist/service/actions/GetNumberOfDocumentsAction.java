/*
 * Asks the retriever for a document count and writes that number as the whole response body. It
 * extends Action directly, so it takes no part in the EntrySet formatting path. Its format ignores
 * the formatter factory, its properties, the resolver and the Encoding parameter.
 */
package com.ibm.ilel.seedlist.service.actions;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.SeedlistMessage;
import com.ibm.ilel.seedlist.SeedlistMessageArg;
import com.ibm.ilel.seedlist.common.ApplicationInfo;
import com.ibm.ilel.seedlist.formatter.FormatterFactory;
import com.ibm.ilel.seedlist.retriever.RetrieverRequest;
import com.ibm.ilel.seedlist.retriever.RetrieverService;
import com.ibm.ilel.seedlist.service.ActionValidator;
import com.ibm.ilel.seedlist.url.URLResolver;

import java.io.PrintWriter;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GetNumberOfDocumentsAction extends Action {
    /**
     * Set by execute; it stays 0 if format runs without a prior retrieve.
     */
    private int numberOfDocuments;

    public GetNumberOfDocumentsAction(HttpServletRequest req, HttpServletResponse resp,
            ActionValidator av) {
        super(req, resp, av);
    }

    protected void execute( final RetrieverService retrieverService, ApplicationInfo applicationInfo, final RetrieverRequest retrieverRequest)
            throws SeedlistException {
        numberOfDocuments = retrieverService.getNumberOfDocuments(applicationInfo, retrieverRequest);
    }
    
    public void format(FormatterFactory fformatter, Properties formatterServiceProperties, URLResolver resolver) throws SeedlistException {
        
        try {
            httpResponse.setContentType("text/html");
            PrintWriter w = httpResponse.getWriter();
            // Printed as decimal text: a count of 42 gives the body "42" with content type
            // text/html.
            w.print(numberOfDocuments);
            w.flush();
            w.close();
        } catch (Exception e) {
            SeedlistMessageArg[] args={new SeedlistMessageArg(e.toString())};
            throw new SeedlistException(SeedlistMessage.SEVERITY_ERROR, SeedlistException.TYPE_FORMATTER_ERROR, MSG_OUTPUT_FORMAT_ERROR, "com.ibm.ilel.seedlist.service.resources.SeedlistServiceMessages",args,e);
        }
    }
}
