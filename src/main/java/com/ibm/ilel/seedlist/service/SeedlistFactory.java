/*
 * Turns an incoming servlet request into one of three Action subclasses. The choice comes from the
 * request's Action parameter or, when that is missing or empty, from the servlet context's init
 * parameter of the same name. All actions it creates share one ActionValidator, so validators
 * added through addValidator apply to them too. It also builds SeedlistService instances from
 * retriever and formatter factories and their properties.
 */
package com.ibm.ilel.seedlist.service;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.SeedlistMessage;
import com.ibm.ilel.seedlist.SeedlistMessageArg;
import com.ibm.ilel.seedlist.formatter.FormatterFactory;
import com.ibm.ilel.seedlist.retriever.RetrieverFactory;
import com.ibm.ilel.seedlist.service.actions.Action;
import com.ibm.ilel.seedlist.service.actions.GetChildrenAction;
import com.ibm.ilel.seedlist.service.actions.GetDocumentsAction;
import com.ibm.ilel.seedlist.service.actions.GetNumberOfDocumentsAction;
import com.ibm.ilel.seedlist.service.valid.Validator;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @brief A factory for the creation of Actions 
 * 
 */
public class SeedlistFactory {
    
    /**
     * Resource bundle holding the text for the message keys used in the exceptions below.
     */
    public final static String SEEDLIST_SERVICE_RES_BUNDLE_NAME = "com.ibm.ilel.seedlist.service.resources.SeedlistServiceMessages"; 

    /**
     * The class name.
     */
    private final static String CLASSNAME = SeedlistService.class.getName();

    /**
     * The logger.
     */
    private final static Logger logger = Logger.getLogger( CLASSNAME );

    private final static String MSG_UNSUPPORTED_ACTION_ERROR = "SEEDLISTHELPERSRV0001E";
    
    protected ActionValidator actValidator;
    
    protected String defaultActionName;
    /**
     * Builds a new ActionValidator from the servlet context, with its default set of validators.
     */
    public SeedlistFactory(ServletConfig config ) throws SeedlistException{
        this(config, new ActionValidator(config.getServletContext()));
    }
    
    public SeedlistFactory(ServletConfig config, ActionValidator av) throws SeedlistException {
        // Read once at construction; the init parameter is named "Action", the same key as the
        // request parameter. It stays null when the context has none, and a request without an
        // Action parameter is then rejected in createAction.
        this.defaultActionName = config.getServletContext().getInitParameter( Action.ActionProperty.Action.name() );
        this.actValidator = av;
    }
    
    
    public SeedlistService createSeedlistService(RetrieverFactory rfactory, Properties rserviceProperties, FormatterFactory fformatter, Properties formatterServiceProperties) throws SeedlistException{
        // The SeedlistService constructor throws a SeedlistException if either factory is null.
        return new SeedlistService(rfactory, rserviceProperties, fformatter, formatterServiceProperties);
       
    }
    
    /**
     * Creates an action from the request's action parameter, falling back to
     * the default action name.
     * 
     * @param req the servlet request.
     * @param resp the servlet response.
     * 
     * @return The action set from the URL.
     * 
     */
    public Action createAction( final HttpServletRequest req, HttpServletResponse resp) throws SeedlistException {
        String METHODNAME = "createAction";
        if (logger.isLoggable(Level.FINER)) 
            logger.entering(CLASSNAME, METHODNAME);
        
        String name = req.getParameter( Action.ActionProperty.Action.name() );

        if ( (name == null) || (name.length() == 0) ) {
            name = defaultActionName;
        }
        
        if (logger.isLoggable(Level.FINER)) 
            logger.exiting(CLASSNAME, METHODNAME, name);
        
        Action action = null;

        // The comparison is exact and case-sensitive against the enum constant names:
        // Action=GetDocuments selects GetDocumentsAction, while Action=getdocuments falls through
        // to the error branch.
        if ( Action.ActionName.GetChildren.name().equals( name ) ) {
            action = new GetChildrenAction( req, resp, actValidator);
        } else if ( Action.ActionName.GetDocuments.name().equals( name ) ) {
            action = new GetDocumentsAction( req, resp, actValidator );
        } else if ( Action.ActionName.GetNumberOfDocuments.name().equals( name ) ) {
            action = new GetNumberOfDocumentsAction( req, resp, actValidator );
        } else {
            // throw unknown action error...
            SeedlistMessageArg[] args={new SeedlistMessageArg(name)};
            // Any other name, or none without a default, fails here. The rejected name is passed
            // as the message argument.
            throw new SeedlistException(SeedlistMessage.SEVERITY_ERROR, SeedlistException.TYPE_PARAMETER_ERROR, MSG_UNSUPPORTED_ACTION_ERROR, SEEDLIST_SERVICE_RES_BUNDLE_NAME, args);
        }

        return action;
    }


     /**
      * Adds to the shared ActionValidator, so it also affects actions this factory has already
      * created, since they hold the same validator.
      */
     public void addValidator(Validator v) {
         actValidator.addValidator(v); 
     }
    
 
}
