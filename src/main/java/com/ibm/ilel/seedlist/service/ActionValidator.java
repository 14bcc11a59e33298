/*
 * Collects the HTTP request's parameters into a Properties object and runs a set of validators
 * over it, failing the request at the first validator that rejects it. The constructor registers
 * validators for the action name, start index, range, date, locale and encoding parameters. More
 * can be added with addValidator before validate is called. validate returns the collected
 * Properties, which the caller then uses as the request's parameter set.
 */
package com.ibm.ilel.seedlist.service;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.SeedlistMessage;
import com.ibm.ilel.seedlist.SeedlistMessageArg;
import com.ibm.ilel.seedlist.service.actions.Action;
import com.ibm.ilel.seedlist.service.valid.Validator;
import com.ibm.ilel.seedlist.service.valid.imp.ActionNameValidator;
import com.ibm.ilel.seedlist.service.valid.imp.ArrayIndexValidator;
import com.ibm.ilel.seedlist.service.valid.imp.DateValidator;
import com.ibm.ilel.seedlist.service.valid.imp.GzipValidator;
import com.ibm.ilel.seedlist.service.valid.imp.LocaleValidator;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * This class implements methods that make sure that all required parameters are present and in some cases modify their names/values if necessary 
 * 
 */
public class ActionValidator {
    
    private final static String CLASSNAME = ActionValidator.class.getName();
    private final static Logger logger = Logger.getLogger( CLASSNAME );


    
    private final static String MSG_PARAMETERS_VALIDATION_ERROR = "SEEDLISTHELPERSRV0002E";

 
    
    /**
     * A HashSet, so validators run in no fixed order, and adding one that equals an already
     * registered validator has no effect.
     */
    private  final Set<Validator> paramValidators = new HashSet<Validator>();
    
    public ActionValidator(ServletContext ctx) throws SeedlistException {
        paramValidators.add(new ActionNameValidator(Action.ActionProperty.Action, ctx));
        paramValidators.add(new ArrayIndexValidator(Action.ActionProperty.Start,  ctx));
        paramValidators.add(new ArrayIndexValidator(Action.ActionProperty.Range,  ctx));
        paramValidators.add(new DateValidator(Action.ActionProperty.Date));
        paramValidators.add(new LocaleValidator(Action.ActionProperty.Locale));
        paramValidators.add(new GzipValidator(Action.ActionProperty.Encoding));
    }

    public Properties validate( final HttpServletRequest httpRequest )
            throws SeedlistException 
    {
		final String METHODNAME = "validate";
		if (logger.isLoggable(Level.FINER))
			logger.entering(CLASSNAME, METHODNAME);

        final Properties rload = new Properties();

        // Each parameter name is copied with getParameter, which yields only the first value of a
        // parameter sent more than once; for example, Start=0&Start=5 stores "0".
        for (Enumeration paramNames = httpRequest.getParameterNames(); paramNames.hasMoreElements(); ) {
            String param = (String)paramNames.nextElement();
            rload.setProperty(param, httpRequest.getParameter(param));
        }
        
        // Each validator that runs is handed the same rload object, so any change one makes to it
        // is seen by later validators and by the caller.
        for (Validator validator : paramValidators) {
            if ( !validator.isValid( rload, httpRequest ) ) {
                if (logger.isLoggable( Level.SEVERE ))
                    logger.logp( Level.SEVERE, CLASSNAME, METHODNAME, "Parameter {0} is invalid. Fail in validation of parameters : {1}" , new Object [] { validator.getName(), rload } );
                
                // The whole parameter set, not just the rejected parameter, goes into the
                // exception's message argument; the failing validator's name appears only in the
                // log.
                SeedlistMessageArg[] args={new SeedlistMessageArg(rload)};
                throw new SeedlistException(SeedlistMessage.SEVERITY_ERROR, SeedlistException.TYPE_PARAMETER_ERROR, MSG_PARAMETERS_VALIDATION_ERROR, "com.ibm.ilel.seedlist.service.resources.SeedlistServiceMessages", args);
            }
        }
        
        if (logger.isLoggable(Level.FINER)) 
        	logger.exiting(CLASSNAME, METHODNAME,rload);
        
        return rload;
    }


    public void addValidator(Validator v) {
        paramValidators.add(v);
    }

}
