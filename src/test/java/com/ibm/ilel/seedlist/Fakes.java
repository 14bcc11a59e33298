/*
 * Builds servlet objects for tests from JDK dynamic proxies, each backed by a LinkedHashMap filled
 * from alternating name and value arguments. The context answers every call with the map entry for
 * its first argument. The request dispatches on the method name to its parameters, locale and URL,
 * and Response records what the code under test sets and writes. A request or response method
 * outside the handled names throws UnsupportedOperationException, so a test fails as soon as the
 * code under test calls one.
 */
package com.ibm.ilel.seedlist;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet objects for tests that answer only the calls the code under test makes, and values
 * given as name, value pairs.
 */
public class Fakes {

	/**
	 * For example, props("Range", "10") gives the single property Range=10; a repeated name keeps
	 * its last value.
	 */
	public static Properties props(String... pairs) {
		Properties props = new Properties();
		props.putAll(map(pairs));
		return props;
	}

	/** A context whose init parameters are the pairs. */
	public static ServletContext context(String... initParams) {
		final Map<String, String> params = map(initParams);
		// Every method of this context, not only getInitParameter, returns the value mapped to its
		// first argument, so a name outside the pairs gives null.
		return proxy(ServletContext.class, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				return params.get(args[0]);
			}
		});
	}

	/** A GET of the URL with the locale of the client and the request parameters. */
	public static HttpServletRequest request(final String url, final Locale locale, String... parameters) {
		final Map<String, String> params = map(parameters);
		return proxy(HttpServletRequest.class, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				// Dispatch is by method name alone, so all overloads of a name get the same
				// answer.
				String name = method.getName();
				if (name.equals("getParameter")) {
					return params.get(args[0]);
				} else if (name.equals("getParameterNames")) {
					// The enumeration runs over the map's key set, in the order the pairs were
					// given.
					return Collections.enumeration(params.keySet());
				} else if (name.equals("getLocale")) {
					return locale;
				} else if (name.equals("getRequestURL")) {
					return new StringBuffer(url);
				}
				// Any other request method, such as getHeader, throws.
				throw new UnsupportedOperationException(name);
			}
		});
	}

	/** Records the status, the content type and the text written. */
	public static class Response implements InvocationHandler {
		/**
		 * The fields are public so the test can read them after the call.
		 */
		public int status;
		public String contentType;
		public final StringWriter body = new StringWriter();
		private final PrintWriter writer = new PrintWriter(body);
		/**
		 * The code under test gets this proxy, and each of its calls lands in invoke on this same
		 * object.
		 */
		public final HttpServletResponse proxy = proxy(HttpServletResponse.class, this);

		public Object invoke(Object proxy, Method method, Object[] args) {
			String name = method.getName();
			if (name.equals("setStatus")) {
				// The int argument of setStatus arrives boxed as an Integer.
				status = (Integer) args[0];
			} else if (name.equals("setContentType")) {
				contentType = (String) args[0];
			} else if (name.equals("getWriter")) {
				// PrintWriter built on a Writer writes straight through to it, so the text reaches
				// body without a flush.
				return writer;
			} else {
				throw new UnsupportedOperationException(name);
			}
			// Both setters return void, so null is the answer.
			return null;
		}
	}

	private static Map<String, String> map(String... pairs) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		// Pairs are read two at a time; an odd count throws ArrayIndexOutOfBoundsException when
		// the last name is read.
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}

	private static <T> T proxy(Class<T> type, InvocationHandler handler) {
		// The proxy implements only the one interface, and type.cast gives the typed reference
		// without an unchecked cast.
		return type.cast(Proxy.newProxyInstance(Fakes.class.getClassLoader(), new Class<?>[] { type }, handler));
	}
}
