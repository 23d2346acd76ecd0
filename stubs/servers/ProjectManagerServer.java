/*
 * Stand-in for the project-management server that PostCommit notifies, which can't be had here.
 * Run: java stubs/servers/ProjectManagerServer.java PORT
 * It listens on 127.0.0.1:PORT, prints every form field of each POST (repeated fields included)
 * and answers with the number of fields it received.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class ProjectManagerServer {

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			int fields = 0;
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
			for (String pair : body.split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int eq = pair.indexOf('=');
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				System.out.println("  " + name + " = " + value);
				fields++;
			}
			byte[] answer = ("received " + fields + " fields\n").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		System.out.println("listening on http://127.0.0.1:" + args[0] + "/");
	}
}
