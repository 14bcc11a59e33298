package com.ibm.ilel.seedlist.example;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.SeedlistMessage;
import com.ibm.ilel.seedlist.SeedlistMessageArg;
import com.ibm.ilel.seedlist.common.ApplicationInfo;
import com.ibm.ilel.seedlist.common.Document;
import com.ibm.ilel.seedlist.common.EntrySet;
import com.ibm.ilel.seedlist.common.Field;
import com.ibm.ilel.seedlist.common.Seedlist;
import com.ibm.ilel.seedlist.imp.AbstractDocument;
import com.ibm.ilel.seedlist.imp.AbstractEntrySet;
import com.ibm.ilel.seedlist.imp.AbstractSeedlist;
import com.ibm.ilel.seedlist.imp.FieldImp;
import com.ibm.ilel.seedlist.imp.LinkImp;
import com.ibm.ilel.seedlist.imp.MetadataImp;
import com.ibm.ilel.seedlist.imp.NumericState;
import com.ibm.ilel.seedlist.retriever.RetrieverRequest;
import com.ibm.ilel.seedlist.retriever.RetrieverService;

import java.io.File;
import java.net.URLConnection;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Lists the folder that the request's seedlist id names under the root: its regular files as
 * documents and its sub-folders as seedlists, one page of <code>[Start, Start+Range)</code> at a
 * time.
 */
public class FileRetrieverService implements RetrieverService {

	private static final String CLASSNAME = FileRetrieverService.class.getName();
	private static final Logger logger = Logger.getLogger(CLASSNAME);

	/** This package's resource bundle. */
	private static final String EXAMPLE_RES_BUNDLE_NAME = "com.ibm.ilel.seedlist.example.resources.SeedlistExampleMessages";

	/** The seedlist id names no folder under the root. */
	private static final String MSG_NOT_A_FOLDER_ERROR = "SEEDLISTEXAMPLE0001E";

	/** The type of a file whose type cannot be guessed from its name. */
	private static final String DEFAULT_MIME_TYPE = "application/octet-stream";

	private final Path root;

	public FileRetrieverService(Path root) {
		this.root = root.toAbsolutePath().normalize();
	}

	/**
	 * The files modified after the request's Date and Timestamp, where given. The set's timestamp
	 * is the time of the listing, so a client that sends it back gets only what changed since.
	 */
	public EntrySet getDocuments(ApplicationInfo context, RetrieverRequest request) throws SeedlistException {
		long listed = System.currentTimeMillis();
		FileEntrySet set = new FileEntrySet();
		for (File file : set.page(request, listFiles(request), listed)) {
			set.documents.add(new FileDocument(getId(file), file));
		}
		return set;
	}

	public EntrySet getChildren(ApplicationInfo context, RetrieverRequest request) throws SeedlistException {
		long listed = System.currentTimeMillis();
		List<File> folders = new ArrayList<File>();
		for (File file : list(request.getSeedlistId())) {
			if (file.isDirectory()) {
				folders.add(file);
			}
		}
		FileEntrySet set = new FileEntrySet();
		for (File folder : set.page(request, folders, listed)) {
			set.seedlists.add(new FolderSeedlist(getId(folder), folder));
		}
		return set;
	}

	/**
	 * The number of files that getDocuments lists over all pages.
	 */
	public int getNumberOfDocuments(ApplicationInfo context, RetrieverRequest request) throws SeedlistException {
		return listFiles(request).size();
	}

	/**
	 * The regular files of the request's folder, by name, modified after its Date and Timestamp.
	 */
	private List<File> listFiles(RetrieverRequest request) throws SeedlistException {
		long since = Long.MIN_VALUE;
		if (request.getDate() != null) {
			since = request.getDate().getTime();
		}
		if (request.getTimestamp() != null) {
			since = Math.max(since, NumericState.asLong(request.getTimestamp()));
		}
		List<File> files = new ArrayList<File>();
		for (File file : list(request.getSeedlistId())) {
			if (file.isFile() && file.lastModified() > since) {
				files.add(file);
			}
		}
		return files;
	}

	/**
	 * The entries of the folder, sorted by name. A seedlist id that names no folder under the root
	 * is a parameter error.
	 */
	private File[] list(String seedlistId) throws SeedlistException {
		Path folder = root.resolve((seedlistId == null) ? "" : seedlistId).normalize();
		File[] files = folder.startsWith(root) ? folder.toFile().listFiles() : null;
		if (files == null) {
			SeedlistMessageArg[] args = { new SeedlistMessageArg(seedlistId) };
			throw new SeedlistException(SeedlistMessage.SEVERITY_ERROR, SeedlistException.TYPE_PARAMETER_ERROR, MSG_NOT_A_FOLDER_ERROR, EXAMPLE_RES_BUNDLE_NAME, args);
		}
		Arrays.sort(files);
		if (logger.isLoggable(Level.FINER)) {
			logger.logp(Level.FINER, CLASSNAME, "list", "{0} entries in {1}", new Object[] { files.length, folder });
		}
		return files;
	}

	/**
	 * The path of the file relative to the root, with '/' between its names.
	 */
	private String getId(File file) {
		return root.relativize(file.toPath()).toString().replace(File.separatorChar, '/');
	}

	private static MetadataImp createMetadata(Field[] fields) {
		MetadataImp metadata = new MetadataImp();
		metadata.setFields(fields);
		return metadata;
	}

	/**
	 * One page of documents or seedlists; the other iterator is empty.
	 */
	private static class FileEntrySet extends AbstractEntrySet {
		private final List<Document> documents = new ArrayList<Document>();
		private final List<Seedlist> seedlists = new ArrayList<Seedlist>();

		/**
		 * Keeps the paging figures of the page <code>[Start, Start+Range)</code> and returns it.
		 * The number of entries is the size of this page, from which the next link's Start is
		 * counted.
		 */
		List<File> page(RetrieverRequest request, List<File> files, long listed) {
			int from = Math.min(request.getStartIndex(), files.size());
			int to = (int) Math.min((long) from + request.getNumEntries(), files.size());
			id = request.getSeedlistId();
			numberOfEntries = to - from;
			hasMoreEntries = to < files.size();
			timestamp = new NumericState(listed);
			return files.subList(from, to);
		}

		public Iterator<? extends Document> getDocuments() {
			return documents.iterator();
		}

		public Iterator<? extends Seedlist> getSeedlists() {
			return seedlists.iterator();
		}
	}

	/**
	 * A file: its name and last modification, and a content link to it.
	 */
	private static class FileDocument extends AbstractDocument {
		FileDocument(String id, File file) {
			this.id = id;
			this.metadata = createMetadata(new Field[] {
					new FieldImp(file.getName(), Field.FIELD_TITLE),
					new FieldImp(new Date(file.lastModified()), Field.FIELD_UPDATE_DATE) });
			String type = URLConnection.guessContentTypeFromName(file.getName());
			LinkImp link = new LinkImp(file.toURI());
			link.setType((type == null) ? DEFAULT_MIME_TYPE : type);
			this.contentLink = link;
		}
	}

	/**
	 * A sub-folder, whose documents and children are listed with its id.
	 */
	private static class FolderSeedlist extends AbstractSeedlist {
		FolderSeedlist(String id, File folder) {
			this.id = id;
			this.metadata = createMetadata(new Field[] { new FieldImp(folder.getName(), Field.FIELD_TITLE) });
		}
	}
}
