/*
 * Builds a local Subversion repository in a temporary folder, installs the PreCommit and
 * PostCommit programs as its hook scripts, and writes a properties file that points them at an
 * HTTP receiver on a free loopback port. Each commit made through SVNKit runs the hook scripts,
 * which start new JVMs, and every request body the receiver gets on /svn is decoded into forms for
 * the test to inspect. Setup order matters: the receiver must start before the properties file is
 * written, because the file embeds its port. FSRepositoryFactory.setup must run before the
 * repository is opened. stopReceiver frees the port after each test.
 */
package com.ralbelix.frame.svn.svnkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.io.ISVNEditor;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.io.diff.SVNDeltaGenerator;

/**
 * Both hooks installed in a repository made here, run by SVNKit on file:// commits, as a
 * Subversion server runs them.
 */
public class SvnHooksTest {

	/**
	 * Deleted after each test, together with the repository and hook scripts in it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer receiver;

	/**
	 * Decoded request bodies in arrival order; copy-on-write because the server's handler thread
	 * adds to it while the test thread reads.
	 */
	private final List<List<NameValuePair>> forms = new CopyOnWriteArrayList<List<NameValuePair>>();

	private SVNRepository repository;

	@Before
	public void createRepositoryWithHooks() throws Exception {
		// Port 0 lets the system pick a free port; backlog 0 takes the default.
		receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		receiver.createContext("/svn", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// Read as UTF-8 so that non-ASCII values in the log message survive decoding.
				String body = IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8);
				forms.add(URLEncodedUtils.parse(body, StandardCharsets.UTF_8));
				// Length -1 sends no response body; closing ends the exchange so the hook's
				// request completes.
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
		});
		receiver.start();

		File repo = folder.newFolder("repo");
		SVNURL url = SVNRepositoryFactory.createLocalRepository(repo, true, false);
		File hooks = new File(repo, "hooks");
		// The URL carries the port chosen at start, and the TASK prefix matches the TASK-42 log
		// used in the test.
		FileUtils.writeStringToFile(new File(hooks, "svn.properties"), "prj.mgr.system.url=http://127.0.0.1:"
				+ receiver.getAddress().getPort() + "/svn\nprj.name=alpha\ntaskid.prefix=TASK\nslm.max.wait.time=10\n",
				"UTF-8");
		hook(hooks, "pre-commit", PreCommit.class);
		hook(hooks, "post-commit", PostCommit.class);

		FSRepositoryFactory.setup();
		repository = SVNRepositoryFactory.create(url);
		// Commits made through this repository are authored by alice, the userName the test
		// expects in the form.
		repository.setAuthenticationManager(BasicAuthenticationManager.newInstance("alice", new char[0]));
	}

	private static void hook(File hooks, String name, Class<?> program) throws Exception {
		File script = new File(hooks, name);
		// A shell script that runs the class's main in a new JVM with this test's class path,
		// passing on Subversion's two hook arguments: the repository path, then the transaction
		// name for pre-commit or the revision for post-commit.
		FileUtils.writeStringToFile(script, "#!/bin/sh\nexec '" + System.getProperty("java.home") + "/bin/java' -cp '"
				+ System.getProperty("java.class.path") + "' " + program.getName() + " \"$1\" \"$2\"\n", "UTF-8");
		// A hook file that is not executable is not run, so this fails here rather than later as a
		// missing form.
		assertTrue(script.setExecutable(true));
	}

	@After
	public void stopReceiver() {
		// Delay 0 stops at once, without waiting for exchanges in progress.
		receiver.stop(0);
	}

	/**
	 * Makes one revision with the given log: it adds addedFile with content "new" and, if
	 * changedFile is given, rewrites that existing file from "new" to "changed".
	 */
	private void commit(String log, String addedFile, String changedFile) throws SVNException {
		ISVNEditor editor = repository.getCommitEditor(log, null);
		SVNDeltaGenerator deltas = new SVNDeltaGenerator();
		// -1 opens the root at the latest revision.
		editor.openRoot(-1);
		editor.addFile(addedFile, null, -1);
		editor.applyTextDelta(addedFile, null);
		// With no base stream the full text is sent; true computes a checksum, which closeFile
		// passes on for the content to be checked against.
		editor.closeFile(addedFile, deltas.sendDelta(addedFile, new ByteArrayInputStream("new".getBytes()), editor, true));
		if (changedFile != null) {
			// changedFile must already exist with content "new"; here it is b.txt from the first
			// commit.
			editor.openFile(changedFile, -1);
			editor.applyTextDelta(changedFile, null);
			editor.closeFile(changedFile, deltas.sendDelta(changedFile, new ByteArrayInputStream("new".getBytes()), 0,
					new ByteArrayInputStream("changed".getBytes()), editor, true));
		}
		// closeDir closes the root; closeEdit sends the commit, which runs the hooks and throws
		// SVNException if pre-commit refuses it.
		editor.closeDir();
		editor.closeEdit();
	}

	/**
	 * Collects every value of a possibly repeated field in form order; an absent field gives an
	 * empty list, printed as [].
	 */
	private static List<String> values(List<NameValuePair> form, String name) {
		List<String> values = new ArrayList<String>();
		for (NameValuePair pair : form) {
			if (pair.getName().equals(name)) {
				values.add(pair.getValue());
			}
		}
		return values;
	}

	@Test
	public void postCommitSendsTheCommitAndPreCommitRefusesAnEmptyLog() throws Exception {
		// Revision 1: its log has no TASK- prefix, so its form is expected to have no taskId.
		commit("init", "b.txt", null);
		// Revision 2: the expected taskId is the first log line without its TASK- prefix, while
		// comment keeps the whole two-line log.
		commit("TASK-42 中文说明\nsecond line", "a.txt", "b.txt");
		assertEquals(2, forms.size());
		List<NameValuePair> form = forms.get(1);
		assertEquals("[alice]", values(form, "userName").toString());
		assertEquals("[alpha]", values(form, "projName").toString());
		assertEquals("[42 中文说明]", values(form, "taskId").toString());
		assertEquals("[2]", values(form, "svnVersion").toString());
		assertEquals("[TASK-42 中文说明\nsecond line]", values(form, "comment").toString());
		assertEquals(1, values(form, "commitDate").size());
		// Paths are repository-absolute and pair by position with the action types: A for the
		// added a.txt, U for the changed b.txt.
		assertEquals("[/a.txt, /b.txt]", values(form, "fileNames").toString());
		assertEquals("[A, U]", values(form, "fileActionTypes").toString());
		assertEquals("[]", values(forms.get(0), "taskId").toString());

		try {
			// An empty log must be refused, and the hook's message must reach the client inside
			// the SVNException.
			commit("", "c.txt", null);
			throw new AssertionError("a commit without a log message must be refused");
		} catch (SVNException refused) {
			assertTrue(refused.getMessage(), refused.getMessage().contains("请填写提交说明"));
		}
		// The refused transaction adds no revision and sends no form.
		assertEquals(2, repository.getLatestRevision());
		assertEquals(2, forms.size());
	}
}
