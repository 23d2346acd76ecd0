/*
 * Starts DefaultJettyServer on a background thread over a copy of the example web root and fetches
 * a page. It then writes a new file into WEB-INF and waits for the application to start a second
 * time. StartCounter is added to the copied web.xml as a listener and counts starts in a static
 * counter shared by the server's threads and the test. The get helper retries until the server
 * answers 200 or the wait runs out.
 */
package com.ralbelix.frame.server.jetty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DefaultJettyServerTest {

	/** Counts the starts of the web application, named in the test's web.xml. */
	public static class StartCounter implements ServletContextListener {
		/**
		 * The counter is static so that the listener instance created by the container and the
		 * test read the same count. It is atomic because the increments happen on the server's
		 * threads.
		 */
		static final AtomicInteger STARTS = new AtomicInteger();

		public void contextInitialized(ServletContextEvent event) {
			STARTS.incrementAndGet();
		}

		public void contextDestroyed(ServletContextEvent event) {
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void servesTheExampleApplicationAndRestartsItWhenWebInfChanges() throws Exception {
		File webRoot = folder.newFolder("WebRoot");
		// Working on a copy in the temporary folder keeps the edits to web.xml and WEB-INF out of
		// the project's own WebRoot.
		FileUtils.copyDirectory(new File("WebRoot"), webRoot);
		File webXml = new File(webRoot, "WEB-INF/web.xml");
		String listener = "<listener><listener-class>" + StartCounter.class.getName()
				+ "</listener-class></listener>\n</web-app>";
		// String.replace swaps every occurrence of the closing tag, so the listener element is
		// placed just before it.
		FileUtils.writeStringToFile(webXml, FileUtils.readFileToString(webXml, "UTF-8").replace("</web-app>", listener), "UTF-8");

		int port;
		// Binding port 0 lets the system choose a free port, and the socket is closed again so
		// that the server can bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// The flags carry the port, the web root and the context path /app, which is the path the
		// requests below use.
		final String[] args = { "-p", Integer.toString(port), "-w", webRoot.getPath(), "-c", "/app" };
		Thread server = new Thread(new Runnable() {
			public void run() {
				DefaultJettyServer.main(args);
			}
		});
		// A daemon thread, so the server started by main does not keep the JVM running after the
		// test.
		server.setDaemon(true);
		server.start();

		String page = get("http://127.0.0.1:" + port + "/app/", 20000);
		assertTrue(page, page.contains("ralbelix example application"));
		// The first page has been served, so the application has started exactly once.
		assertEquals(1, StartCounter.STARTS.get());

		File changed = new File(webRoot, "WEB-INF/changed.txt");
		// A new file under WEB-INF is the change expected to restart the application.
		Files.write(changed.toPath(), "x".getBytes());
		long deadline = System.currentTimeMillis() + 20000;
		// Polls every 200 ms for up to 20 seconds; the assertion after the loop reports a missing
		// restart.
		while (StartCounter.STARTS.get() < 2 && System.currentTimeMillis() < deadline) {
			Thread.sleep(200);
		}
		assertEquals(2, StartCounter.STARTS.get());
		// After the restart the application must still serve its pages.
		assertTrue(get("http://127.0.0.1:" + port + "/app/index.html", 20000).contains("ralbelix"));
	}

	private static String get(String address, long waitMillis) throws Exception {
		long deadline = System.currentTimeMillis() + waitMillis;
		while (true) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
				// A non-200 answer and a connection failure both lead to another try after a short
				// sleep.
				if (connection.getResponseCode() == 200) {
					return IOUtils.toString(connection.getInputStream(), StandardCharsets.UTF_8);
				}
			} catch (java.io.IOException notYet) {
				// the server is still starting
			}
			// The deadline is checked only after an attempt, so at least one request is always
			// made.
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("no answer from " + address);
			}
			Thread.sleep(200);
		}
	}
}
