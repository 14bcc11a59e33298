package com.ibm.ilel.seedlist.servlet.valid;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.retriever.RetrieverFactory;
import com.ibm.ilel.seedlist.service.valid.imp.DefaultValueValidator;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;

/**
 * 
 * The default implementation of <code>Source</code> parameter validation. This default method
 * checks if the defined retriever parameter value is defined and names a class implementing
 * {@link RetrieverFactory}.
 * 
 */
public class DefaultRetrieverValidator extends DefaultValueValidator {
  /**
   * Default Parameter name
   */
  public static final String PARAM_NAME = "Source";
  /**
   * Defined Class Name
   */
  private static final String CLASSNAME = DefaultRetrieverValidator.class.getName();
  /**
   * The instance of class logger
   */
  private static final Logger logger = Logger.getLogger(CLASSNAME);

  /**
   * The default constructor for instantiation with context.
   * 
   * @param context
   *          the web application context
   * @throws SeedlistException
   *           the property contains un-defined data or wrong format.
   */
  public DefaultRetrieverValidator(ServletContext context) throws SeedlistException {
    // "Source" is the same name as SimpleSeedlistServlet.RETRIEVER_PARAM, which getRetriever later
    // reads.
    this(PARAM_NAME, context);
  }

  /**
   * The default constructor for running the constructor with context and name.
   * 
   * @param name
   *          the context or webapp param name
   * @param context
   * @throws SeedlistException
   */
  public DefaultRetrieverValidator(String name, ServletContext context) throws SeedlistException {
    super(name, context);
  }

  /**
   * The implementation of isValid value for <code>DefaultValueValidator</code>.
   * 
   * @return true if the value is valid. false otherwise.
   * @see com.ibm.ilel.seedlist.service.valid.imp.DefaultValueValidator#isValidValue(java.lang.String)
   * @see com.ibm.ilel.seedlist.retriever.RetrieverFactory
   */
  @Override
  protected boolean isValidValue(final String retrieverValue) {

    final String METHODNAME = "isValidValue";

    if (logger.isLoggable(Level.FINER)) {
      logger.entering(CLASSNAME, METHODNAME, new Object[] { getName(), retrieverValue });
    }
    // perform default validation on the given value to check if the given value
    // is defined.
    if (!(isPropertyDefined(retrieverValue))) {
      // An undefined value fails without an exiting trace record.
      return false;
    }

    // With initialize set to false, static initializers do not run here. asSubclass throws
    // ClassCastException for a class that is not a RetrieverFactory. Other loading errors, such as
    // a LinkageError, are not caught and propagate.
    try {
      // load classname and check if it implements the RetrieverFactory.
      Class.forName(retrieverValue, false, Thread.currentThread().getContextClassLoader())
          .asSubclass(RetrieverFactory.class);
    } catch (ClassCastException e) {
      if (logger.isLoggable(Level.FINER)) {
        logger.exiting(CLASSNAME, METHODNAME, "Class " + retrieverValue
            + " doesn't implement " + RetrieverFactory.class);
      }
      return false;
    } catch (ClassNotFoundException e) {
      if (logger.isLoggable(Level.FINER)) {
        logger.exiting(CLASSNAME, METHODNAME, "Class " + retrieverValue
            + " is not found by Java");
      }
      return false;
    }
    // Passing here means createRetriever finds the same class through the same loader. It does not
    // prove the class has a usable no-argument constructor.
    return true;
  }
}
