package com.ibm.ilel.seedlist.servlet;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.formatter.FormatterFactory;
import com.ibm.ilel.seedlist.formatter.xslt.FormatterFactoryImp;
import com.ibm.ilel.seedlist.retriever.RetrieverFactory;
import com.ibm.ilel.seedlist.service.SeedlistFactory;
import com.ibm.ilel.seedlist.service.actions.Action;
import com.ibm.ilel.seedlist.servlet.url.UrlResolverImp;
import com.ibm.ilel.seedlist.servlet.util.ErrorHandler;
import com.ibm.ilel.seedlist.servlet.valid.DefaultRetrieverValidator;
import com.ibm.ilel.seedlist.servlet.valid.FormatValidator;
import com.ibm.ilel.seedlist.url.URLResolver;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class provides the entry point for the Web Application. It controls the request and response
 * related to the Seedlist file. The class includes basic support at handling exceptions and
 * returning the expected response formats.
 * <p>
 * Two request parameters (Source and Format) are used for specifying the expected
 * properties value.
 * </p>
 * <p>
 * The Source parameter is used for specifying the retrieve strategy that will be implemented by
 * the given defined {@link RetrieverFactory}.
 * </p>
 */
public class SimpleSeedlistServlet extends HttpServlet {
  /**
   * The name of the defined class
   */
  private static final String CLASSNAME = SimpleSeedlistServlet.class.getName();
  /**
   * System logger to generate the logging and tracing files
   */
  private static final Logger logger = Logger.getLogger(CLASSNAME);
  /**
   * The source parameter name
   */
  public static final String RETRIEVER_PARAM = "Source";
  /**
   * The format parameter name &quot;Format&quot;
   */
  public static final String FORMAT_PARAM = "Format";
  /**
   * The servlet messages resource bundle name
   */
  protected static final String SEEDLIST_SERVLET_RES_BUNDLE_NAME = "nls.SeedlistServletMessages";
  /**
   * The selected retriever factories.
   */
  protected static final Map<String, RetrieverFactory> rfactories = Collections
      .synchronizedMap(new HashMap<String, RetrieverFactory>(4));
  /**
   * The supported formatters factory map
   */
  protected static final Map<String, FormatterFactory> ffactories = new HashMap<String, FormatterFactory>(
      4);
  /**
   * The supported formatters property Map
   */
  protected static final Map<String, Properties> fproperties = new HashMap<String, Properties>(4);

  /**
   * The {@link SeedlistFactory} that will be used for select and other common actions.
   */
  protected SeedlistFactory slfactory;

  /**
   * Init servlet with resources
   * 
   * @see javax.servlet.GenericServlet#init(javax.servlet.ServletConfig)
   */
  @Override
  public void init(ServletConfig config) throws ServletException {
    // the super init is responsible for setting the configuration
    // for future usages of getInitialParameters method.
    super.init(config);
    // Init formatters
    initFormatters();
    // Formatters are registered before this block, so the static maps are filled even when the
    // factory or validator setup fails.
    try {
      final ServletContext context = config.getServletContext();
      // init seedlist factory
      slfactory = new SeedlistFactory(config);
      // init servlet component validators (context validators)
      initServletValidators(slfactory, context);
    } catch (Exception e) {
      if (logger.isLoggable(Level.SEVERE)) {
        logger.throwing(CLASSNAME, "init", e);
      }
      // A ServletException thrown from init keeps the container from putting this servlet into
      // service.
      throw new ServletException(e);
    }
  }

  /**
   * Servlet's doGet request handler. This method is called by the servlet process method.
   * 
   * @param pRequest
   *          HttpServletRequest associated with client request.
   * @param pResponse
   *          HttpResponse associated with client request.
   * @exception IOException
   *              if an error has occurred that interferes the servlets normal operation
   * @exception ServletException
   *              if a servlet error has occurred.
   */
  protected void doGet(HttpServletRequest pRequest, HttpServletResponse pResponse)
      throws ServletException, IOException {
    // Every failure becomes an error response here. Only the IOException from handleRequestError
    // escapes, which happens for type 9 or a write failure.
    final String methodName = "doGet";
    try {
      // Non-SeedlistException failures are wrapped with type 2. getStatusCode has no case for 2,
      // so they end up as a 500 response with an XML body.
      handleRequest(pRequest, pResponse);
    } catch (SeedlistException e) {
      handleRequestError(pRequest, pResponse, methodName, e);
    } catch (Exception e) {
      // all exceptions should be converted to <code>SeedlistException</code>
      // but just in case of coding errors.. we will handle exceptions
      // that don't extend <code>SeedlistException</code>
      handleRequestError(pRequest, pResponse, methodName, new SeedlistException(
          SeedlistException.TYPE_INTERNAL_ERROR, e));
    }
  }

  /**
   * Create the seedlist service for processing the request, validate the given request and build
   * the result object.
   * 
   * @param pRequest
   *          the servlet request
   * @param pResponse
   *          the servlet response
   * @throws Exception
   */
  protected void handleRequest(HttpServletRequest pRequest, HttpServletResponse pResponse)
      throws Exception {
    // Order matters: validate() produces the config that getRetriever and the format lookup read.
    // The registered validators check Source and Format before any class is loaded.
    final String METHODNAME = "handleRequest";
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(CLASSNAME, METHODNAME);
    }
    // create and initialize action
    Action action = slfactory.createAction(pRequest, pResponse);
    // no user credentials are passed
    action.setUserCredentials(null, null);
    // Assert that the request parameters are valid. If there are any
    // validation errors throw SeedlistException
    Properties config = action.validate();
    // get the retriever factory
    RetrieverFactory retriever = getRetriever(config);
    // FormatValidator has already lowercased this value, so it matches the enum-name keys. For
    // "html", fproperties has no entry and null is passed.
    final String format = config.getProperty(FORMAT_PARAM);
    // get the service for handling the request and handle request
    slfactory.createSeedlistService(retriever, null, ffactories.get(format),
        fproperties.get(format)).handleRequest(action, createUrlResolver(pRequest, config), config);
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(CLASSNAME, METHODNAME);
    }
  }

  /**
   * Handle the defined error messages.
   * 
   * @param pRequest
   *          the servlet request
   * @param pResponse
   *          the servlet response
   * @param methodName
   *          the called method name
   * @param e
   *          the raised exception
   * @throws IOException
   */
  protected void handleRequestError(HttpServletRequest pRequest, HttpServletResponse pResponse,
      final String methodName, SeedlistException e) throws IOException {
    if (logger.isLoggable(Level.FINER)) {
      logger.throwing(CLASSNAME, methodName, e);
    }
    // Generate the XML error response using the given exception
    ErrorHandler.generateErrorResponse(pRequest, pResponse, e);
  }

  /**
   * Get the formats defined by {@link FormatValidator.FormatType} enum.
   */
  protected void initFormatters() {
    // atom formatter
    final String atom = FormatValidator.FormatType.atom.name();
    // The maps are static and shared by all servlet instances. Each init overwrites the same three
    // keys. They are written only here and read per request.
    ffactories.put(atom, new com.ibm.ilel.seedlist.formatter.xslt.FormatterFactoryImp());
    fproperties.put(atom, initAtomProps());
    // xml formatter
    final String xml = FormatValidator.FormatType.xml.name();
    // Atom and xml each get their own xslt factory instance. They differ only in the properties
    // registered next to them.
    ffactories.put(xml, new com.ibm.ilel.seedlist.formatter.xslt.FormatterFactoryImp());
    fproperties.put(xml, initXmlProps());
    // html formatter
    final String html = FormatValidator.FormatType.html.name();
    // No html entry is put in fproperties, so lookups for "html" return null.
    ffactories.put(html, new com.ibm.ilel.seedlist.formatter.html.FormatterFactoryImp());
    // fproperties don't need to be initialized.
  }

  /**
   * Register all the validators that will be used for validating the properties.
   * 
   * @param slfactory
   *          the library factory
   * @param context
   *          the servlet context
   * @throws SeedlistException
   */
  protected void initServletValidators(SeedlistFactory slfactory, ServletContext context)
      throws SeedlistException {
    // These validators run inside action.validate() for every request handled by handleRequest.
    slfactory.addValidator(new DefaultRetrieverValidator(context));
    slfactory.addValidator(new FormatValidator(context));
  }

  /**
   * Create the url resolver for passing it to the seedlist generator
   * 
   * @param pRequest
   *          the servlet request
   * @param config
   *          the selected properties
   * @return the url resolver
   */
  protected URLResolver createUrlResolver(HttpServletRequest pRequest, Properties config) {
    // The resolver copies Source and Format from the config so that generated links repeat them.
    return new UrlResolverImp(pRequest, config);
  }

  /**
   * Get the defined RetrieverFactory
   * 
   * @param factoryClassName
   *          The defined factory name to retrieve.
   * @return The selected retriever factory.
   * @throws Exception
   *           The exception will be thrown when the instantiation fails.
   */
  protected RetrieverFactory createRetriever(String factoryClassName) throws Exception {
    // The class is loaded through the context class loader, the same one DefaultRetrieverValidator
    // checks with. Static initialization is deferred until the instance is created. The class
    // needs an accessible no-argument constructor.
    return (RetrieverFactory) Class.forName(factoryClassName, false,
        Thread.currentThread().getContextClassLoader()).newInstance();
  }

  /**
   * The RetrieverFactory use to fetch the resources
   * 
   * @throws Exception
   */
  protected RetrieverFactory getRetriever(Properties config) throws Exception {
    // Retriever class
    String rfactoryName = config.getProperty(RETRIEVER_PARAM);
    // Check map to see if the given entry is exist
    RetrieverFactory retriever = rfactories.get(rfactoryName);
    // One factory instance per class name is shared across all requests and servlet instances, so
    // it is used concurrently.
    if (retriever != null) {
      return retriever;
    }
    // instantiate retriever factory
    retriever = createRetriever(rfactoryName);
    // put to the cache
    rfactories.put(rfactoryName, retriever);
    return retriever;
  }

  /**
   * Initialize Atom output type properties.
   * 
   * @return base atom properties
   */
  protected Properties initAtomProps() {
    final Properties p = new Properties();
    // This value is handed to the atom formatter through fproperties in handleRequest.
    p.put("FormatMimeType", "application/atom+xml");
    return p;
  }

  /**
   * Initialize XML output type properties.
   * 
   * @return base xml properties
   */
  protected Properties initXmlProps() {
    final Properties p = new Properties();
    p.put("FormatMimeType", "application/xml");
    return p;
  }
}
