package com.ibm.ilel.seedlist.example;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.imp.AbstractRetrieverFactory;
import com.ibm.ilel.seedlist.imp.RetrieverRequestImp;
import com.ibm.ilel.seedlist.retriever.RetrieverRequest;
import com.ibm.ilel.seedlist.retriever.RetrieverService;

import java.nio.file.Paths;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * An example retriever factory, named by the <code>Source</code> parameter: it lists a folder of
 * files. The root folder is the system property <code>seedlist.root</code>, by default the
 * working directory, and a <code>SeedlistId</code> is a folder path relative to that root.
 */
public class FileRetrieverFactory extends AbstractRetrieverFactory {

	/**
	 * The system property that names the root folder.
	 */
	public static final String ROOT_PROPERTY = "seedlist.root";

	private static final String VERSION = "1.0";

	/**
	 * The root is read on every call, so the property may change while the servlet runs.
	 */
	public RetrieverService getRetrieverService(Properties retrieverProperties, HttpServletRequest request,
			HttpServletResponse response) throws SeedlistException {
		return new FileRetrieverService(Paths.get(System.getProperty(ROOT_PROPERTY, "")));
	}

	/**
	 * A null seedlist id stands for the root folder.
	 */
	public RetrieverRequest createRequest(String seedlistId) throws SeedlistException {
		return new RetrieverRequestImp(seedlistId);
	}

	public String getVersion() {
		return VERSION;
	}
}
