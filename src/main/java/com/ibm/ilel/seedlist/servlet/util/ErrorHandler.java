package com.ibm.ilel.seedlist.servlet.util;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.SeedlistMessage;
import com.ibm.ilel.seedlist.SeedlistMessageArg;
import com.ibm.ilel.seedlist.service.actions.Action;
import com.ibm.ilel.seedlist.service.valid.util.LocaleValidatorHelper;

import java.io.IOException;
import java.text.FieldPosition;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Writes an XML error body whose HTTP status follows the exception type. Type 9 writes no body.
 */
public class ErrorHandler {
	public static void generateErrorResponse(HttpServletRequest pRequest,
			HttpServletResponse pResponse, SeedlistException e) throws IOException {

		// Case 1: The Fatal type errors are unknown errors.
		if (e.getType() == SeedlistException.TYPE_FORMATTER_ERROR) {
			// The status is set, but no body is written. The IOException travels out of doGet to
			// the container.
			pResponse.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			throw new IOException(e.getMessage());
		}

		// Case 2: The other errors (including parameter errors and authentication errors)
		// generate the user defined error response

		// Update the response locale and retrieve the message text
		String locale = pRequest.getParameter(Action.ActionProperty.Locale.name());

		// An empty or missing Locale parameter falls back to the request locale. Locale.toString
		// gives forms like "en_US", which getLocaleFromISOCode accepts.
		if ((locale == null) || (locale.length() <= 0)) {

			locale = pRequest.getLocale().toString();
		}

		Locale errLocale = LocaleValidatorHelper.getLocaleFromISOCode(locale);

		if (errLocale == null) {

			// Used when the code is malformed or names a locale the JVM does not have.
			errLocale = Locale.getDefault();
		}

		String messageText = "";

		// Three tries in turn: the library message, then the servlet bundle, then the exception's
		// toString. The stack trace is printed whichever one succeeds.
		try {

			// try first retrieving the error message from the seedlist lib
			messageText = e.getMessageObject().getMessage(false, errLocale);
		} catch (SeedlistException se) {

			try {

				// try secondly retrieving the error message from the servlet
				messageText = formatServletMessage(e.getMessageObject(), errLocale);
			} catch (Exception rme) {

				messageText = e.toString();
			}
		} finally {

			// print the exception trace to the console
			e.printStackTrace();
		}

		// Set before getWriter is first called so the content type is applied to the writer.
		pResponse.setContentType("application/xml;charset=UTF-8");

		// Update the http header status with error detail codes
		pResponse.setStatus(getStatusCode(e.getType()));
		// set the message text
		pResponse.getWriter().print(generateXMLError(e.getMessageObject().getMessageID(), messageText));
		// Closing the writer commits the response. Nothing can be written to it afterwards.
		pResponse.getWriter().flush();
		pResponse.getWriter().close();
	}

	/**
	 * MessageCode is left out when the code is null. Both values are escaped, so "a<b" is written
	 * as "a&lt;b".
	 */
	private static String generateXMLError(String messageCode, String messageText) {

		StringBuffer errorResponse = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		errorResponse.append("<ErrorResponse version=\"1.0\">");

		if (messageCode != null) {

			errorResponse.append("<MessageCode>");
			errorResponse.append(escapeXml(messageCode));
			errorResponse.append("</MessageCode>");
		}

		errorResponse.append("<MessageText>");
		errorResponse.append(escapeXml(messageText));
		errorResponse.append("</MessageText>");
		errorResponse.append("</ErrorResponse>");

		return errorResponse.toString();
	}

	/**
	 * Escape the XML special characters of the given text.
	 */
	private static String escapeXml(String text) {
		if (text == null) {
			return null;
		}
		// "&" must be replaced first. Otherwise the "&" in "&lt;" would become "&amp;lt;".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	private static String formatServletMessage(SeedlistMessage slMessage, Locale loc) {
		// Get the Response String Message
		ResourceBundle rb = ResourceBundle.getBundle(slMessage.getResourceBundleName(), loc);
		String messageTxt = rb.getString(slMessage.getMessageID());
		String output;

		// Prepare the message arguments
		final SeedlistMessageArg[] messageArgs = slMessage.getMessageArgs();

		// Case 1: The message doesn't contain any parameters
		if ((messageArgs == null) || (messageArgs.length == 0)) {
			// Return the resource bundle String Message
			output = messageTxt;
		}
		// Case 2: The message contains parameters
		else {
			// Initialize the messageObjects, The messageObjects are pass to
			// message format to format the string correctly
			final Object[] messageObjects = new Object[messageArgs.length];

			// Fill the array using the SeedlistMessageArgs
			for (int nCount = 0; nCount != messageObjects.length; nCount++) {
				// Arguments are passed in order, so index i fills placeholder {i} in the bundle
				// text.
				messageObjects[nCount] = messageArgs[nCount].getObject();
			}

			// Format and return the correct message string
			MessageFormat messageFormat = new MessageFormat(messageTxt);
			messageFormat.setLocale(loc);
			StringBuffer buf = new StringBuffer();
			messageFormat.format(messageObjects, buf, new FieldPosition(0));
			output = buf.toString();
		}
		return output;
	}

	/**
	 * Map a <code>SeedlistException</code> error type to an HTTP status code
	 * 
	 * @param type
	 *          <code>int</code> type of the exception
	 * @return <code>int</code> HTTP status code
	 */
	private static int getStatusCode(final int type) {
		// 6 gives 405, 7 gives 404, 8 gives 401, and 14 gives 413. Every other type, including the
		// 2 used in doGet, gives 500.
		switch (type) {
		case SeedlistException.TYPE_UNSUPPORTED_OPERATION:
			return HttpServletResponse.SC_METHOD_NOT_ALLOWED;
		case SeedlistException.TYPE_PARAMETER_ERROR:
			return HttpServletResponse.SC_NOT_FOUND;
		case SeedlistException.TYPE_SECURITY_ERROR:
			return HttpServletResponse.SC_UNAUTHORIZED;
		case SeedlistException.TYPE_DATA_LIMIT_ERROR:
			return HttpServletResponse.SC_REQUEST_ENTITY_TOO_LARGE;
		}
		// The remaining SeedlistException types should generate Internal Error response
		return HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
	}

}
