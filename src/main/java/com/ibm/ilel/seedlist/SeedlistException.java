package com.ibm.ilel.seedlist;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 *
 * SeedlistException can be used for all API errors in the Seedlist Framework.  SeedlistException
 * implements a list of SeedlistMessage's and can be flattened or expanded for logging, user
 * defined error handling, or null error handling.
 */
public class SeedlistException extends Exception
{
	/*****************************************************************************************
	 * These constants apply to "type", which enables the programmatic handling of exceptions
	 * based on a coarse grouping of their functional type (like a Java instanceof operator).
	 *****************************************************************************************/

	/**
	 * Exception type is unknown.
	 */
	public static final int TYPE_UNKNOWN_ERROR = 1;

	/**
	 * The exception was caused by an internal problem, like a failed assertion.
	 */
	public static final int TYPE_INTERNAL_ERROR = 2;

	/**
	 * The exception was caused by an I/O exception.
	 */
	public static final int TYPE_IO_ERROR = 3;

	/**
	 * The exception was caused by a communication failure.
	 */
	public static final int TYPE_COMMUNICATION_ERROR = 4;

	/**
	 * The exception was caused by a timed out operation.
	 */
	public static final int TYPE_TIMED_OUT_ERROR = 5;

	/**
	 * The exception was caused by an unsupported operation.
	 */
	public static final int TYPE_UNSUPPORTED_OPERATION = 6;

	/**
	 * The exception was caused by an operation receiving an incorrect parameter or object type as input.
	 */
	public static final int TYPE_PARAMETER_ERROR = 7;

	/**
	 * The exception was caused by a security or access failure.
	 */
	public static final int TYPE_SECURITY_ERROR = 8;

	/**
	 * The exception was caused by a failure in the seedlist formatter itself.
	 */
	public static final int TYPE_FORMATTER_ERROR = 9;

	/**
	 * The exception was caused by a failure in the retriever.
	 */
	public static final int TYPE_RETRIEVER_ERROR = 10;

	/**
	 * The exception was caused by a failure to write an entry into a seed list.
	 */
	public static final int TYPE_SEEDLIST_ENTRY_ERROR = 11;

	/**
	 * The exception was caused by a failure to write a document entry into a seed list.
	 */
	public static final int TYPE_DOCUMENT_ENTRY_ERROR = 12;

	/**
	 * The exception was caused by a failure to find the data for an entry.
	 */
	public static final int TYPE_ENTRY_DATA_ERROR = 13;

	/**
	 * The exception represents a failure to fetch data due to an internal paging or timing limit.
	 */
	public static final int TYPE_DATA_LIMIT_ERROR = 14;

	/**
	 * Every constructor adds exactly one message. Index 0 is the one used by getMessage,
	 * getSeverity and printStackTrace. Later entries only show up in toString and getMessages.
	 */
	private List<SeedlistMessage> msgList = new ArrayList<SeedlistMessage>();

	/**
	 * Set once at construction and never changed. It is separate from the severity of the
	 * messages.
	 */
	private int type;

	/** Resource bundle name for this class.			 */
	private static final String SEEDLIST_RES_BUNDLE_NAME =
		"com.ibm.ilel.seedlist.resources.SeedlistAPIMessages";

	/** Generic unknown error message.					 */
	private static final String MSG_UNKNOWN_ERROR = "SEEDLISTAPI0001E";

	/** Generic internal error message.				 */
	private static final String MSG_INTERNAL_ERROR = "SEEDLISTAPI0002E";

	/**
	 * Changing this value stops instances serialized under the old value from being deserialized.
	 */
	private static final long serialVersionUID = 8499110828708984878L;

	/**
	 * Creates an empty exception with an unknown error message.
	 */
	public SeedlistException()
	{
		// The text is looked up by ID from the library bundle only when it is requested. No cause
		// is attached.
		this(TYPE_UNKNOWN_ERROR,
				new SeedlistMessage(SeedlistMessage.SEVERITY_ERROR, MSG_UNKNOWN_ERROR, SEEDLIST_RES_BUNDLE_NAME));
	}

	/**
	 * Creates an exception with a message object and a type.
	 *
	 * @param type					a constant from the exception types listed in the text above.
	 * @param msg					a message to describe this exception.
	 */
	public SeedlistException(int type, SeedlistMessage msg)
	{
		// super() is not given the text, so Throwable's own detail message stays null and no
		// standard cause is set. The overridden getMessage formats msg instead.
		msgList.add(msg);
		this.type = type;
	}

	/**
	 * Creates an exception from a nested exception with a message object and a type.
	 *
	 * @param type					a constant from the exception types listed in the text above.
	 * @param msg					a message to describe this exception.
	 * @param nestedException		the nested exception (thrown earlier in processing).
	 */
	public SeedlistException(int type, SeedlistMessage msg, Throwable nestedException)
	{
		// The cause is stored in two places. The Throwable keeps it so the standard getCause
		// works. The message keeps it because printStackTrace reads the nested trace from the
		// first message. setCause replaces any cause the message already held, and a null msg
		// fails here with a NullPointerException.
		super(nestedException);
		msg.setCause(nestedException);
		msgList.add(msg);
		this.type = type;
	}

	/**
	 * Creates an exception with a type and message text.
	 *
	 * @param severity	a message severity code, which may be:
	 * <ul>
	 * 		<li>SeedlistMessage.SEVERITY_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_FATAL_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_WARNING</li>
	 * 		<li>SeedlistMessage.SEVERITY_INFORMATIONAL</li>
	 * </ul>
	 * @param type					a constant from the exception types listed in the text above.
	 * @param message				the exception text.
	 */
	public SeedlistException(int severity, int type, String message)
	{
		// The raw text goes to Throwable as well, but getMessage is overridden and returns the
		// first message's text, never the Throwable detail.
		super(message);
		SeedlistMessage msg = new SeedlistMessage(severity, message);
		msgList.add(msg);
		this.type = type;
	}

	/**
	 * Creates an exception with a type, message text, and a nested exception.
	 * @param severity	a message severity code, which may be:
	 * <ul>
	 * 		<li>SeedlistMessage.SEVERITY_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_FATAL_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_WARNING</li>
	 * 		<li>SeedlistMessage.SEVERITY_INFORMATIONAL</li>
	 * </ul>
	 * @param type					a constant from the exception types listed in the text above.
	 * @param message				the exception text.
	 * @param nestedException		the nested exception (thrown earlier in processing).
	 */
	public SeedlistException(int severity, int type, String message, Throwable nestedException)
	{
		super(message, nestedException);
		SeedlistMessage msg = new SeedlistMessage(severity, message, nestedException);
		msgList.add(msg);
		this.type = type;
	}

	/**
	 * Creates an exception with a severity code and message text.
	 *
	 * @param severity	a message severity code, which may be:
	 * <ul>
	 * 		<li>SeedlistMessage.SEVERITY_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_FATAL_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_WARNING</li>
	 * 		<li>SeedlistMessage.SEVERITY_INFORMATIONAL</li>
	 * </ul>
	 * @param message				the exception text.
	 */
	public SeedlistException(int severity, String message)
	{
		// A caller that gives no type gets TYPE_UNKNOWN_ERROR.
		this(severity, TYPE_UNKNOWN_ERROR, message);
	}

	/**
	 * Creates an exception with a severity code, message text, and a nested exception.
	 * @param severity	a message severity code, which may be:
	 * <ul>
	 * 		<li>SeedlistMessage.SEVERITY_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_FATAL_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_WARNING</li>
	 * 		<li>SeedlistMessage.SEVERITY_INFORMATIONAL</li>
	 * </ul>
	 * @param message				the exception text.
	 * @param nestedException		the nested exception (thrown earlier in processing).
	 */
	public SeedlistException(int severity, String message, Throwable nestedException)
	{
		this(severity, TYPE_UNKNOWN_ERROR, message, nestedException);
	}

	/**
	 * Creates an exception wrapping a throwable object with a generic internal error
	 * message of error severity.
	 *
	 * @param type			a constant from the exception types listed in the text above.
	 * @param toThrow		the throwable to wrap.
	 */
	public SeedlistException(int type, Throwable toThrow)
	{
		// toThrow.toString() runs before delegation, so a null toThrow throws a
		// NullPointerException here. The wrapped throwable's string form becomes the only argument
		// of the internal error message.
		this(type,
				new SeedlistMessage(SeedlistMessage.SEVERITY_ERROR,
						MSG_INTERNAL_ERROR,
						SEEDLIST_RES_BUNDLE_NAME,
						new SeedlistMessageArg[]
				                      {new SeedlistMessageArg(toThrow.toString())}),
				toThrow);
		}

	/**
	 * Creates an exception with a severity code, type, resource bundle name, and
	 * message ID.
	 *
	 * @param severity	a message severity code, which may be:
	 * <ul>
	 * 		<li>SeedlistMessage.SEVERITY_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_FATAL_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_WARNING</li>
	 * 		<li>SeedlistMessage.SEVERITY_INFORMATIONAL</li>
	 * </ul>
	 * @param type					a constant from the exception types listed in the text above.
	 * @param messageID			the ID of the message in the resource bundle.
	 * @param resourceBundleName	the name of a valid resource bundle.
	 */
	public SeedlistException(int severity, int type, String messageID, String resourceBundleName)
	{
		// The bundle lookup and formatting are deferred until the message text is requested.
		this(type, new SeedlistMessage(severity, messageID, resourceBundleName));
	}

	  /**
	   * Creates an exception with a severity code, type, message ID, resource bundle
	   * name, and the causing Throwable.
	   *
		 * @param severity	a message severity code, which may be:
		 * <ul>
		 * 		<li>SeedlistMessage.SEVERITY_ERROR</li>
		 * 		<li>SeedlistMessage.SEVERITY_FATAL_ERROR</li>
		 * 		<li>SeedlistMessage.SEVERITY_WARNING</li>
		 * 		<li>SeedlistMessage.SEVERITY_INFORMATIONAL</li>
		 * </ul>
		 * @param type					a constant from the exception types listed in the text above.
	   * @param messageID   	the message ID associated with the thrown message
	   * @param resourceBundleName  a string naming the resource bundle used to extract the message.
	   * @param toThrow     	the causing Throwable
	   */
	  public SeedlistException(int severity, int type, String messageID, String resourceBundleName, Throwable toThrow)
	  {
		  this(type, new SeedlistMessage(severity, messageID, resourceBundleName, toThrow), toThrow);
	  }

	/**
	 * <p>Creates an exception with a message ID, a resource bundle name, and message
	 * arguments.  The message associated with the SeedlistException will be determined
	 * by the message ID present in the <code>resourceBundleName</code>, formatted with
	 * the given arguments when the message is requested.</p>
	 *
	 * @param severity	a message severity code, which may be:
	 * <ul>
	 * 		<li>SeedlistMessage.SEVERITY_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_FATAL_ERROR</li>
	 * 		<li>SeedlistMessage.SEVERITY_WARNING</li>
	 * 		<li>SeedlistMessage.SEVERITY_INFORMATIONAL</li>
	 * </ul>
	 * @param type					a constant from the exception types listed in the text above.
	 * @param messageID				the ID of a message from a resource bundle name.
	 * @param resourceBundleName	the resource bundle name.
	 * @param messageArguments		messageArguments to the message in the resource bundle.
	 */
	public SeedlistException (int severity, int type, String messageID, String resourceBundleName,
			SeedlistMessageArg[] messageArguments)
	{
		this(type, new SeedlistMessage(severity, messageID, resourceBundleName, messageArguments));
	}

	  /**
	   * Creates an exception with a severity code, type, message ID, resource bundle
	   * name, message arguments, and the causing Throwable.
	   *
	   * @param severity	a message severity code, which may be:
		 * <ul>
		 * 		<li>SeedlistMessage.SEVERITY_ERROR</li>
		 * 		<li>SeedlistMessage.SEVERITY_FATAL_ERROR</li>
		 * 		<li>SeedlistMessage.SEVERITY_WARNING</li>
		 * 		<li>SeedlistMessage.SEVERITY_INFORMATIONAL</li>
		 * </ul>
		 * @param type					a constant from the exception types listed in the text above.
	   * @param messageID   	the message ID associated with the thrown message
	   * @param resourceBundleName  a string naming the resource bundle used to extract the message.
	   * @param messageArguments to the message in the resource bundle.
	   * @param toThrow     	the causing Throwable
	   */
	  public SeedlistException(int severity, int type, String messageID, String resourceBundleName,
			  SeedlistMessageArg[] messageArguments, Throwable toThrow)
	  {
		  this(type, new SeedlistMessage(severity, messageID, resourceBundleName, messageArguments, toThrow), toThrow);
	  }

	  /**
	   * Gets the SeedlistMessage object associated with the first entry in
	   * the list of messages.
	   *
	   * @return SeedlistMessage
	   */
	  public SeedlistMessage getMessageObject()
	  {
		  try
		  { // return the first
			  // The list returned by getMessages is this same list, so a caller can empty it.
			  // get(0) then throws, and a new internal-error message is returned instead. That
			  // message carries the exception text as its one argument and is not added to the
			  // list.
			  return msgList.get(0);
		  }
		  catch (Exception exception)
		  { // Should never happen
			  SeedlistMessageArg[] args = {new SeedlistMessageArg( exception.toString())};
			  return new SeedlistMessage(SeedlistMessage.SEVERITY_ERROR,
					  MSG_INTERNAL_ERROR,
					  SEEDLIST_RES_BUNDLE_NAME,
					  args);
		  }
	  }

  /**
   * Gets the severity of the first message in the list of messages.
   *
   * @return an integer severity code as follows:
   * <ul>
   * 	<li>SeedlistMessage.SEVERITY_ERROR</li>
   * 	<li>SeedlistMessage.SEVERITY_FATAL_ERROR</li>
   * 	<li>SeedlistMessage.SEVERITY_WARNING</li>
   * 	<li>SeedlistMessage.SEVERITY_INFORMATIONAL</li>
   * </ul>
   */
  public int getSeverity()
  {
	  // Only the first message counts. Messages added later with addMessage never change this
	  // value.
	  return getMessageObject().getSeverity();
  }

	/**
	 * Gets the type passed to the SeedlistException at creation time.
	 *
	 * @return int
	 */
	public int getType()
	{
		return type;
	}

	/**
	 * Gets the list of messages.
	 *
	 * @return List Collection of chained messages.
	 */
	public List<SeedlistMessage> getMessages()
	{
		// This is the live list, not a copy. Additions and removals change what this exception
		// reports.
		return msgList;
	}

  /**
   * Adds a message to the end of an SeedlistException.
   *
   * @param msg a message
   */
  public void addMessage(SeedlistMessage msg)
  {
	  // The new message goes after index 0, so getMessage and getSeverity are unaffected. A null
	  // is stored as given, and toString then fails on it.
	  msgList.add(msg);
  }

  /**
   * Gets the first message in text form, formatted in the default locale.
   *
   * @return String   the getMessage output, or this exception's string form if the
   * message cannot be formatted.
  */
  public String getMessage()
  {
	  return getMessage(false, Locale.getDefault());
  }

  /**
   * Gets the first message formatted in a given locale.
   *
   * @param showInfo prefixes the message ID if true.
   * @param locale the Java locale object to use for the lookup.
   * @return String   the getMessage output, or this exception's string form if the
   * message cannot be formatted.
   */
  public String getMessage(boolean showInfo, Locale locale)
  {
	  try
	  { // Return the first message.
		  return getMessageObject().getMessage(showInfo, locale);
	  }
	  catch (SeedlistException exp)
	  { // Use nested if possible
		  try
		  {
			  // The message formatted here describes why the first one failed, such as a bundle
			  // that would not load, a missing key or a bad pattern. It is read from this
			  // library's own bundle.
			  return exp.getMessageObject().getMessage(showInfo, locale);
		  }
		  catch (SeedlistException nestedExp)
		  { // should not occur, but use our own print string to return our own
			  // String so that we can get the stack trace as to why it did not work
			  // This can occur when a locale cannot be found, etc
			  return this.toString();
		  }
	  }
  }



  /**
   * Gets the message in the default locale.
   *
   * @return String   the getMessage output (a String).
   */
  public String getLocalizedMessage()
  {
	  return getMessage();
  }

	/**
	 * Prints this throwable and its backtrace to
	 * the standard error stream.
	 */
	public void printStackTrace()
	{
		printStackTrace(System.err);
	}

	/**
	 * Prints this throwable and its backtrace to the specified stream.
	 *
	 * @param       ps   <code>PrintStream</code> to use for output
	 */
	public void printStackTrace(PrintStream ps)
	{
		super.printStackTrace(ps);

		// Now print information on the nested exception
		if (getMessageObject().getCause() != null)
		{
			getMessageObject().getCause().printStackTrace(ps);
		}
	}

	/**
	 * Prints this throwable and its backtrace to the specified
	 * print writer.
	 *
	 * @param       pw   <code>PrintWriter</code> to use for output
	 */
	public void printStackTrace(PrintWriter pw)
	{
		super.printStackTrace(pw);

		// Now print information on the nested exception
		if (getMessageObject().getCause() != null)
		{
			getMessageObject().getCause().printStackTrace(pw);
		}
	}

	/**
	 * Creates a string representation of this SeedlistException object.
	 *
	 * @return a string representation of the SeedlistException object.
	 */
	public String toString()
	{
		// Entries are joined with no separator. Two messages print as "SeedlistException:
		// SeedlistMessage0: ...SeedlistMessage1: ...".
		StringBuffer sb = new StringBuffer("SeedlistException: ");

		for (int i = 0; i < msgList.size(); i++)
		{
			SeedlistMessage msg = msgList.get(i);
			sb.append("SeedlistMessage" + i + ": " + msg.toString());
		}

		return sb.toString();
	}
}
