package com.ibm.ilel.seedlist;

import java.io.Serializable;
import java.text.FieldPosition;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 *
 * SeedlistMessage is used by SeedlistException.  SeedlistMessage can contain
 * static message text after message NLS'ing, or a NLS message base object
 * which can be used to NLS at a later time in the code's processing.
 * By maintaining both the public and internal pieces of information, we
 * can facilitate localized customer support, as well as provide
 * machine readable exceptions.  SeedlistMessage can be serialized.
 */
public class SeedlistMessage implements Serializable
{
	/** The error seedlist message severity.	 */
	public static final int SEVERITY_ERROR = 1;

	/** The fatal error seedlist message severity.	 */
	public static final int SEVERITY_FATAL_ERROR = 2;

	/** The warning seedlist message severity.	 */
	public static final int SEVERITY_WARNING = 3;

	/** The informational seedlist message severity.	 */
	public static final int SEVERITY_INFORMATIONAL = 4;

	private int severity;
	/**
	 * When message is non-null it wins over messageID and resourceBundleName, and no bundle is
	 * read.
	 */
	private String messageID = null;
	private String resourceBundleName = null;
	private SeedlistMessageArg[] messageArgs = null;
	private String message = null;
	private Throwable rootCause = null;

	/** Resource bundle name for this class.			 */
	private static final String SEEDLIST_RES_BUNDLE_NAME =
		"com.ibm.ilel.seedlist.resources.SeedlistAPIMessages";

	/** Message invalid message assembly information.  */
	private static final String MSG_INFO_NOT_SET_ERROR = "SEEDLISTAPI0101E";

	/** Message load resource bundle error.				*/
	private static final String MSG_LOAD_RES_BUNDLE_ERROR = "SEEDLISTAPI0102E";

	/** Message get resource bundle entry error.		*/
	private static final String MSG_GET_ENTRY_ERROR = "SEEDLISTAPI0103E";

	/** Message format message error.					*/
	private static final String MSG_FORMAT_MSG_ERROR = "SEEDLISTAPI0104E";

	/**
	 * Changing this value stops messages serialized under the old value from being deserialized.
	 * rootCause is serialized along with the message.
	 */
	private static final long serialVersionUID = 4729846771777548061L;

	/**
	 * Construct a SeedlistMessage based on complete input data.  If no translation
	 * is desired, use the SeedlistMessage(severity, message) constructor.
	 *
	 * @param severity	a message severity code, which may be:
	 * <ul>
	 * 		<li>SeedlistMessage.SEVERITY_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_FATAL_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_WARNING</li>
	 * 		<li>SeedlistMessage.SEVERITY_INFORMATIONAL</li>
	 * </ul>
	 * @param messageID				message ID within the file
	 * @param resourceBundleName	file containing the translated strings
	 */
	public SeedlistMessage(int severity, String messageID, String resourceBundleName)
	{
		this.severity 			= severity;
		this.messageID 			= messageID;
		this.resourceBundleName = resourceBundleName;
	}

	/**
	 * Construct a SeedlistMessage based on complete input data, with a nested exception.
	 *
	 * @param severity	a message severity code, which may be:
	 * <ul>
	 * 		<li>SeedlistMessage.SEVERITY_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_FATAL_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_WARNING</li>
	 * 		<li>SeedlistMessage.SEVERITY_INFORMATIONAL</li>
	 * </ul>
	 * @param messageID				message ID within the file
	 * @param resourceBundleName	file containing the translated strings
	 * @param rootCause				the nested exception
	 */
	public SeedlistMessage(int severity, String messageID, String resourceBundleName, Throwable rootCause)
	{
		this.severity 			= severity;
		this.messageID 			= messageID;
		this.resourceBundleName = resourceBundleName;
		this.rootCause			= rootCause;
	}

	/**
	 * Construct a SeedlistMessage based on complete input data.
	 *
	 * @param severity	a message severity code, which may be:
	 * <ul>
	 * 		<li>SeedlistMessage.SEVERITY_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_FATAL_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_WARNING</li>
	 * 		<li>SeedlistMessage.SEVERITY_INFORMATIONAL</li>
	 * </ul>
	 * @param messageID				message ID within the file
	 * @param resourceBundleName	file containing the translated strings
	 * @param messageArgs			array of SeedlistMessageArg objects
	 */
	public SeedlistMessage(int severity, String messageID, String resourceBundleName, SeedlistMessageArg[] messageArgs)
	{
		this.severity 			= severity;
		this.messageID 			= messageID;
		this.resourceBundleName = resourceBundleName;
		this.messageArgs		= messageArgs;
	}

	/**
	 * Construct a SeedlistMessage based on complete input data, with a nested exception.
	 *
	 * @param severity	a message severity code, which may be:
	 * <ul>
	 * 		<li>SeedlistMessage.SEVERITY_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_FATAL_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_WARNING</li>
	 * 		<li>SeedlistMessage.SEVERITY_INFORMATIONAL</li>
	 * </ul>
	 * @param messageID				message ID within the file
	 * @param resourceBundleName	file containing the translated strings
	 * @param messageArgs			array of SeedlistMessageArg objects
	 * @param rootCause				the nested exception
	 */
	public SeedlistMessage(int severity, String messageID, String resourceBundleName, SeedlistMessageArg[] messageArgs,
			Throwable rootCause)
	{
		this.severity 			= severity;
		this.messageID 			= messageID;
		this.resourceBundleName = resourceBundleName;
		this.messageArgs		= messageArgs;
		this.rootCause			= rootCause;
	}

	/**
	 * Construct a hardcoded SeedlistMessage, not to be translated.
	 *
	 * @param severity	a message severity code, which may be:
	 * <ul>
	 * 		<li>SeedlistMessage.SEVERITY_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_FATAL_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_WARNING</li>
	 * 		<li>SeedlistMessage.SEVERITY_INFORMATIONAL</li>
	 * </ul>
	 * @param message the User English text message
	 */
	public SeedlistMessage(int severity, String message)
	{
		// The text is returned verbatim. It has no arguments and no ID prefix.
		this.severity 	= severity;
		this.message	= message;
	}

	/**
	 * Construct a hardcoded SeedlistMessage, not to be translated.
	 *
	 * @param severity	a message severity code, which may be:
	 * <ul>
	 * 		<li>SeedlistMessage.SEVERITY_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_FATAL_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_WARNING</li>
	 * 		<li>SeedlistMessage.SEVERITY_INFORMATIONAL</li>
	 * </ul>
	 * @param message the User English text message
	 * @param nestedException the nested exception
	 */
	public SeedlistMessage(int severity, String message, Throwable nestedException)
	{
		this.severity 	= severity;
		this.message 	= message;
		this.rootCause 	= nestedException;
	}

  /**
   * Returns the severity of this message, which may be SEVERITY_ERROR,
   * SEVERITY_FATAL_ERROR, SEVERITY_WARNING, or SEVERITY_INFORMATIONAL.
   *
   * @return int the severity of the seedlist message
   */
  public int getSeverity()
  {
    return severity;
  }

  /**
   * Sets the severity of this message.
   *
   * @param severity a message severity code, which may be:
	 * <ul>
	 * 		<li>SeedlistMessage.SEVERITY_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_FATAL_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_WARNING</li>
	 * 		<li>SeedlistMessage.SEVERITY_INFORMATIONAL</li>
	 * </ul>
   */
  public void setSeverity( int severity )
  {
    this.severity = severity;
  }

	/**
	 * Gets the message ID, if any.
	 *
	 * @return the message ID, which may be empty (null) if setMessage was used
	 */
	public String getMessageID()
	{
		return messageID;
	}

	/**
	 * Gets the resourceBundleName, if any.
	 *
	 * @return the resourceBundleName, which may be empty (null) if setMessage
	 * was used
	 */
	public String getResourceBundleName()
	{
		return resourceBundleName;
	}

	/**
	 * Gets the messageArgs, if any.
	 *
	 * @return the array of SeedlistMessageArg objects
	 */
	public SeedlistMessageArg[] getMessageArgs()
	{
		return messageArgs;
	}

	/**
	 * Gets the nested exception, if any.
	 *
	 * @return the exception nested in this SeedlistMessage
	 */
	public Throwable getCause()
	{
		return rootCause;
	}

	/**
	 * Sets the nested exception, if any.
	 *
	 * @param nestedException the nested exception
	 */
	public void setCause(Throwable nestedException)
	{
		this.rootCause = nestedException;
	}

	/**
	 * Gets the message from the input data, in the default Locale for this JVM.
	 *
	 * @return the user formatted text
	 * @throws SeedlistException if we are unable to build a valid message due to invalid data.
	 * @see #getMessage(Locale)
	 */
	public String getMessage() throws SeedlistException
	{
		return formatMessage(false, Locale.getDefault());
	}

	  /**
	   * Gets the message from the input data, in the default Locale for this JVM.
	   *
	   * @param showInfo prefixes the message ID if true
	   * @return the user formatted text
	   * @throws SeedlistException if we are unable to build a valid message due to invalid data.
	   * @see #getMessage(Locale)
	   */
	  public String getMessage(boolean showInfo) throws SeedlistException
	  {
	    return formatMessage(showInfo, Locale.getDefault());
	  }

	/**
	 * Gets the message from the input data, in a certain Locale.
	 *
	 * @param locale			a Java Locale
	 * @return the user formatted text
	 * @throws SeedlistException if we are unable to build a valid message due to invalid data.
	 * @see #getMessage()
	 */
	public String getMessage(Locale locale) throws SeedlistException
	{
		return formatMessage(false, locale);
	}

  /**
   * Gets the message from the input data, in a certain Locale.
   *
   * @param showInfo prefixes the message ID if true
   * @param locale  a Java Locale
   * @return the user formatted text
   * @throws SeedlistException if we are unable to build a valid message due to invalid data.
   * @see #getMessage()
   */
  public String getMessage(boolean showInfo, Locale locale) throws SeedlistException
  {
    return formatMessage(showInfo, locale);
  }

	  /**
	   * Gets the message from an input List object, in a certain Locale.
	   *
	   * @param showInfo       shows message id if true
	   * @param locale the locale for the message, uses default locale if null
	   * @param list a list of SeedlistMessage objects to format
	   * @return String[] the messages in the specified locale, or null if the list is null or empty
	   * @see #getMessage()
	   */
	public static String[] getMessages(boolean showInfo, Locale locale, List<SeedlistMessage> list)
	{
    // A null or empty list gives null, not an empty array, so callers must check for it.
    if (list == null || list.size() < 1)
    { // Always pass a good list as input.
      return null;
    }

    if (locale == null)
    {
      locale = Locale.getDefault();
    }

		String[] sm = new String[list.size()];
		for (int i = 0; i < sm.length; i++)
		{
      SeedlistMessage msg = list.get(i);
			try
			{ // get message as all the data is valid
				// A failure on one entry only affects that slot, so the array always has the same
				// length as the list.
				sm[i] = msg.getMessage(showInfo, locale);
			}
			catch (SeedlistException exp)
			{ // fall back onto exception's message if possible
        try
        {
          sm[i] = exp.getMessageObject().getMessage(showInfo, locale);
        }
        catch (SeedlistException nestedExp)
        { // fall back onto our message
          sm[i] = msg.toString();
        }
			}
		}

		return sm;
	}

	/**
	 * Sets a hardcoded message text, clearing the resource bundle data.
	 *
	 * @param message the message to return to the user.
	 */
	public void setMessage(String message)
	{
		// Severity and cause are kept. Clearing the ID, bundle and arguments means formatMessage
		// returns this text unchanged.
		this.message = message;

		// Ensure that other fields have data indicating no message resource
		// must be read.
		messageID = null;
		resourceBundleName = null;
		messageArgs = null;
	}

	/**
	 * Returns a string representation of this SeedlistMessage.
	 *
	 * @return a string representation of the SeedlistMessage object.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		// Show severity text.
		if (severity == SEVERITY_ERROR )
		{
			// A severity outside the four constants gets no prefix.
			sb.append("SEVERITY_ERROR: ");
		}
		else if (severity == SEVERITY_FATAL_ERROR )
		{
			sb.append("SEVERITY_FATAL_ERROR: ");
		}
		else if (severity == SEVERITY_WARNING )
		{
			sb.append("SEVERITY_WARNING: ");
		}
		else if (severity == SEVERITY_INFORMATIONAL)
		{
			sb.append("SEVERITY_INFORMATIONAL: ");
		}

		// Display message ID or overwrite message value
		sb.append("SeedlistMessage ID: [");

		if (messageID != null)
		{
			sb.append(messageID);
		}

		// Display resource bundle name associated with message
		sb.append("] Resource Bundle: [");

		if (resourceBundleName != null)
		{
			sb.append(resourceBundleName);
		}

		// Display English untranslated message text.
		sb.append("] SeedlistMessage Text: [");

		if (message != null)
		{
			sb.append(message);
		}

		sb.append("]");

		// Display all the message parameters.
		if (messageArgs != null)
		{
			sb.append(" SeedlistMessage Arguments:");

			for (int i = 0; i < messageArgs.length; i++)
			{
				sb.append(" Arg" + i + ": ");
				sb.append(messageArgs[i].toString());
			}
		}

		return sb.toString();
	}

	/**
	 * Format the message from the input data, in the specified Locale.
	 *
	 * @param showInfo prefixes the message ID if true
	 * @param locale a Java Locale; the default Locale is used if null
	 * @throws SeedlistException if we are unable to build a valid message due to invalid data.
	 * @see #getMessage()
	 */
	private final String formatMessage(boolean showInfo, Locale locale) throws SeedlistException
	{
		String msg = null;

		// confirm valid data before going into a message format
		if ((messageID == null) &&
			 (resourceBundleName == null) &&
			 (message == null))
		{
			// Error data is not set.
			throw (new SeedlistException(SeedlistException.TYPE_PARAMETER_ERROR,
					 new SeedlistMessage(SEVERITY_ERROR,
						 MSG_INFO_NOT_SET_ERROR, SEEDLIST_RES_BUNDLE_NAME)));
		}

		// If translated text has not been assigned look up message.
		if (message != null)
		{
			// Hardcoded text returns before the ID prefix and argument substitution. showInfo and
			// messageArgs have no effect on it.
			return message; // hardcoded value
		}
		else
		{
			// Set default locale if none provided.
			if (locale == null)
			{
				locale = Locale.getDefault();
			}

			// Read initial data, if a valid message
			ResourceBundle bundle = null;
			try
			{
				// A bundle missing for both the locale and the base name throws
				// MissingResourceException, which is caught generically.
				bundle = ResourceBundle.getBundle(resourceBundleName, locale);
			}
			catch (Exception exception)
			{
				SeedlistMessageArg[] args = {new SeedlistMessageArg( resourceBundleName),
																	new SeedlistMessageArg( locale.toString()),
																	new SeedlistMessageArg( exception.toString())};

				// Errors raised here are also looked up in this library's bundle. If that bundle
				// cannot be loaded, formatting these errors fails too, which is why callers fall
				// back a second time.
				throw (new SeedlistException(SeedlistException.TYPE_PARAMETER_ERROR,
								 new SeedlistMessage(SEVERITY_ERROR,
								 MSG_LOAD_RES_BUNDLE_ERROR, SEEDLIST_RES_BUNDLE_NAME,
								 args, exception)));
			}

			try
			{
				// A missing key throws MissingResourceException, and a value that is not a String
				// throws ClassCastException. Both are reported as entry errors.
				msg = bundle.getString(messageID);
			}
			catch (Exception exception)
			{
				SeedlistMessageArg[] args = {new SeedlistMessageArg( messageID ),
																	new SeedlistMessageArg( resourceBundleName ),
																	new SeedlistMessageArg( locale.toString()),
																	new SeedlistMessageArg( exception.toString())};

				throw (new SeedlistException(SeedlistException.TYPE_PARAMETER_ERROR,
								 new SeedlistMessage(SEVERITY_ERROR,
								 MSG_GET_ENTRY_ERROR, SEEDLIST_RES_BUNDLE_NAME,
						 args, exception)));
			}
		}

		String format = null;

		 if (showInfo == true )
		{
			 // The ID is added before MessageFormat parses the text, so it becomes part of the
			 // pattern. ID "X" with text "User {0}" gives the pattern "X User {0}".
			 format = messageID + " " + msg;
		}
		 else
		 {
			 format = msg;
		 }

		// If no message arguments were provided, return the translated
		// (a.k.a. static) text.  No exception error checking is necesssary here.
		if (messageArgs == null || messageArgs.length == 0)
		{
			// With no arguments the text is returned without going through MessageFormat, so
			// quoting is not applied. "It''s" stays "It''s" here, but with arguments it becomes
			// "It's".
			return format;
		}

		try
		{
			// Convert inputs to an Object array.
			Object[] asObjs = new Object[messageArgs.length];

			for (int i = 0; i < asObjs.length; i++)
			{
				// Dates and numbers keep their types so MessageFormat formats them for the locale.
				// A Long 1234 in "{0}" shows as "1,234" in an English locale.
				asObjs[i] = messageArgs[i].getObject();
			}

			// A malformed pattern throws IllegalArgumentException, which is caught below. Extra
			// arguments are ignored, and a missing argument leaves "{n}" in the output.
			MessageFormat mf = new MessageFormat(format,locale);
			StringBuffer sbBuf = new StringBuffer();
				// Create dummy FieldPosition object as it is not used by the format()
				// method, but still required.
			 FieldPosition fp0 = new FieldPosition(0);
			return mf.format(asObjs, sbBuf, fp0).toString();
		}
		catch (Exception exception)
		{
			SeedlistMessageArg[] args = {	new SeedlistMessageArg( messageID ),
																new SeedlistMessageArg( resourceBundleName ),
																new SeedlistMessageArg( locale.toString()),
																new SeedlistMessageArg( exception.toString())};

			throw (new SeedlistException(SeedlistException.TYPE_PARAMETER_ERROR,
							 new SeedlistMessage(SEVERITY_ERROR,
							 MSG_FORMAT_MSG_ERROR, SEEDLIST_RES_BUNDLE_NAME, args,
							 exception)));
		}
	}
}
