/*
 * Runs an in-process HTTP server as the SMS gateway and points the SMS manager at it through the
 * global Config. It then sends one message and checks the raw query string the gateway received.
 * The handler stores that query in a one-element array, which the test reads once sendMessage has
 * returned.
 */
package com.ralbelix.frame.sms;

import static org.junit.Assert.assertEquals;

import com.ralbelix.frame.Config;
import com.ralbelix.frame.sms.winic.WinicSmsManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.junit.Test;

public class WinicSmsManagerTest {

	@Test
	public void messageReachesTheGatewayWithItsFields() throws Exception {
		// A one-element array, because the anonymous handler can capture only final locals but
		// still has to hand the query back.
		final String[] query = new String[1];
		// Port 0 picks a free port, which is read back from getAddress when the gateway URL is
		// built.
		HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		gateway.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				query[0] = exchange.getRequestURI().getRawQuery();
				byte[] answer = "000/Send:1".getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			}
		});
		gateway.start();
		// Config is global, so the gateway key is cleared in finally to keep it from leaking into
		// other tests.
		Config.getConfig().setProperty(WinicSmsManager.KEY_GATEWAY, "http://127.0.0.1:" + gateway.getAddress().getPort() + "/gw");
		try {
			SmsProperties properties = new SmsProperties();
			properties.setId("user1");
			// The '&' in the password, and the spaces, '&' and Chinese characters in the content,
			// show that the fields are URL-encoded: parsing the query gives back the original
			// values.
			properties.setPassword("p&w");
			properties.setTo("13800000000");
			properties.setTime("");
			WinicSmsManager manager = new WinicSmsManager();
			manager.setProperties(properties);

			// sendMessage returns the gateway's response body as it came.
			assertEquals("000/Send:1", manager.sendMessage("你好 & 再见"));
			List<NameValuePair> fields = URLEncodedUtils.parse(query[0], StandardCharsets.UTF_8);
			// The fields arrive in the order id, pwd, to, time, content, and the empty time is
			// still sent as an empty field.
			assertEquals("[id=user1, pwd=p&w, to=13800000000, time=, content=你好 & 再见]", fields.toString());
		} finally {
			Config.getConfig().clearProperty(WinicSmsManager.KEY_GATEWAY);
			gateway.stop(0);
		}
	}
}
