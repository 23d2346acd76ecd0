/*
 * Starts an embedded Jetty server that hosts one web application from command-line options, and
 * restarts that application whenever files under its WEB-INF directory change. main parses the
 * options, builds the connector, the web app context and a handler list, then starts the server,
 * starts the file scanner and blocks until the server stops. initOptions must fill the static
 * options object before parsing.
 */
package com.ralbelix.frame.server.jetty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;
import org.mortbay.jetty.Connector;
import org.mortbay.jetty.Handler;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.handler.DefaultHandler;
import org.mortbay.jetty.handler.HandlerList;
import org.mortbay.jetty.nio.SelectChannelConnector;
import org.mortbay.jetty.webapp.WebAppContext;
import org.mortbay.util.Scanner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultJettyServer {
	
	private static final Logger LOG = LoggerFactory.getLogger(DefaultJettyServer.class);
	
	public static final String DEFAULT_CONTEXT_ROOT = "./WebRoot";

	public static final String DEFAULT_CONTEXT_PATH = "/app";
	
	public static final String DEV_PORT = "880";

	private static Options options;
	
	/**
	 * 初始化命令行选项。
	 */
	@SuppressWarnings("static-access")
	private static void initOptions() {
		// Created lazily, so later calls reuse the same Options instance.
		if ( DefaultJettyServer.options == null ) {
			DefaultJettyServer.options = new Options();
		}
		Option port = new Option("p", "port", true, "默认用880端口，或在配置文件中配置");
		port.setRequired(false);
		port.setArgName("Jetty服务器的端口号");
		Option webRootDir = new Option("w", "webroot", true, "默认为WebRoot目录");
		Option contextPath = new Option("c", "web", true, "上下文路径");
		contextPath.setRequired(false);
		contextPath.setArgName("上下文路径");
		DefaultJettyServer.options.addOption(port);
		DefaultJettyServer.options.addOption(webRootDir);
		DefaultJettyServer.options.addOption(contextPath);
	}
	
	@SuppressWarnings("static-access")
	public static void main(String[] args) {
		initOptions();
		CommandLineParser paramParser = new PosixParser();
		CommandLine cl = null;
		try {
			// parse throws for any option not defined above, which lands in the catch and prints
			// the same usage text.
			cl = paramParser.parse(options, args);
			if ( cl.hasOption('h') ) {
				HelpFormatter formatter = new HelpFormatter();
				formatter.printHelp("java -jar fcc.jar", options);
				return;
			}
		} catch (ParseException e) {
			System.out.println(e.getMessage());
			HelpFormatter formatter = new HelpFormatter();
			formatter.printHelp("java -jar fcc.jar", options);
			return;
		}
		
		// Without -w, the web root is resolved against the working directory.
		File webRoot = new File(cl.getOptionValue('w', DEFAULT_CONTEXT_ROOT));
		String contextPath = cl.getOptionValue('c', DEFAULT_CONTEXT_PATH); // 上下文路径
				
		Server server = new Server();
		server.setStopAtShutdown(true);
		
		Connector connector = new SelectChannelConnector();
		// A non-numeric -p value throws NumberFormatException here, outside the try, which ends
		// main.
		connector.setPort(Integer.parseInt(cl.getOptionValue('p', DEV_PORT))); // 使用命令行给定的端口
		server.setConnectors(new Connector[] { connector });
		
		List<File> scanList = new ArrayList<File>();
		scanList.add(new File(webRoot, "WEB-INF/"));
		Scanner scanner = new Scanner();
		// Polls WEB-INF and its subdirectories every 5 seconds. Existing files are not reported at
		// startup, so the first scan does not trigger a restart.
		scanner.setScanInterval(5);
		scanner.setScanDirs(scanList);
		scanner.setRecursive(true);
		scanner.setReportExistingFilesOnStartup(false);
		final WebAppContext context = new WebAppContext(server, webRoot.getAbsolutePath(), contextPath);
		context.setMaxFormContentSize(4000000);
		// WEB-INF 下有变化时重新启动应用
		scanner.addListener(new Scanner.BulkListener() {
			@SuppressWarnings("rawtypes")
			public void filesChanged(List changes) throws Exception {
				LOG.info("[{}] 有变化，重新启动应用", changes);
				// Only the context is cycled; the server and connector keep running, so the port
				// stays bound across restarts.
				context.stop();
				context.start();
			}
		});
		
		HandlerList hl = new HandlerList();
		// Requests that the context does not handle fall through to DefaultHandler.
		hl.setHandlers(new Handler[] { context, new DefaultHandler() });
		server.setHandler(hl);
		try {
			LOG.debug("启动 jetty server", webRoot.getAbsolutePath());
			server.start();
			// The scanner starts after the server, so a change cannot restart a context that has
			// not started yet. join then blocks main until the server stops.
			scanner.start();
			server.join();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
