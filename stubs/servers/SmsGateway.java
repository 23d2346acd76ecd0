/*
 * Stand-in for the Winic SMS gateway that WinicSmsManager calls, which can't be had here.
 * Run: java stubs/servers/SmsGateway.java PORT, and point the channel at it with
 * sms.winic.gateway=http://127.0.0.1:PORT/ in app.properties.
 * It prints the parameters of each request and answers with the receiver and the content it got.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class SmsGateway {

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			Map<String, String> params = new LinkedHashMap<>();
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				int eq = pair.indexOf('=');
				params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
			System.out.println(exchange.getRequestMethod() + " " + params);
			byte[] answer = ("sent to " + params.get("to") + ": " + params.get("content")).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		System.out.println("listening on http://127.0.0.1:" + args[0] + "/");
	}
}
