package com.ibm.ilel.seedlist.servlet.valid;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.service.valid.imp.DefaultValueValidator;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * This validator validates the format parameter for requested documents (atom, xml and html).
 */
public class FormatValidator extends DefaultValueValidator {
  /**
   * Default Parameter name
   */
  public static final String PARAM_NAME = "Format";
  /**
   * Defined class name
   */
  private static final String CLASSNAME = FormatValidator.class.getName();
  /**
   * Defined class logger
   */
  private static final Logger logger = Logger.getLogger(CLASSNAME);

  /**
   * The defined format values
   */
  public enum FormatType {
    /**
     * The constant names are the lowercase keys that SimpleSeedlistServlet uses for its formatter
     * maps.
     */
    atom, xml, html
  };

  /**
   * The default constructor for instantiation with context.
   * 
   * @param context
   *          the web application context
   * @throws SeedlistException
   *           the property contains un-defined data or wrong format.
   */
  public FormatValidator(ServletContext context) throws SeedlistException {
    // "Format" is the same name as SimpleSeedlistServlet.FORMAT_PARAM, which handleRequest reads.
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
  public FormatValidator(String name, ServletContext context) throws SeedlistException {
    super(name, context);
  }

  /**
   * Override by storing only the lower case values of the format.
   */
  @Override
  public boolean isValid(Properties config, HttpServletRequest pRequest) {
    // The value in config is rewritten only after the base check passes. For example, "ATOM" is
    // stored as "atom" so the servlet's map lookup finds it.
    if (!super.isValid(config, pRequest)) {
      return false;
    }
    final String propName = getName();
    config.setProperty(propName, config.getProperty(propName).toLowerCase());
    return true;
  }

  /**
   * The implementation of isValid value for <code>DefaultValueValidator</code>.
   * 
   * @return true if the value is valid. false otherwise.
   * @see com.ibm.ilel.seedlist.service.valid.imp.DefaultValueValidator#isValidValue(java.lang.String)
   */
  @Override
  protected boolean isValidValue(final String valueFormat) {
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(CLASSNAME, "isValidValue", new Object[] { getName(), valueFormat });
    }
    // perform default validation on the given value to check if the given value
    // is defined.
    if (!(isPropertyDefined(valueFormat))) {
      return false;
    }
    try {
      // valueOf is case-sensitive, so the value is lowercased first. "XML" and "Xml" are both
      // accepted.
      FormatType.valueOf(valueFormat.toLowerCase());
    } catch (IllegalArgumentException e) {
      return false;
    }
    return true;
  }
}
