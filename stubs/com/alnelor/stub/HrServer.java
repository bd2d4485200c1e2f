/*
 * The request body is split on & into a TreeMap, so the sign is checked against the values in name
 * order. A pair with no name or no = is dropped, and any method other than POST is refused even
 * when the sign is good.
 */
package com.alnelor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the publisher's HR server, which can't be had: a small working replacement on the
 * JDK's HTTP server. POST /launch and POST /ticket take form parameters and a sign, the MD5 of the
 * other values in the order of their names followed by the app key the server was started with.
 * A good sign is answered {"code":0,"ticket":"..."} with a fresh random ticket, a bad one 403
 * {"code":-1,"msg":"bad sign"}. Run by itself: java -cp target/classes com.alnelor.stub.HrServer
 * PORT APP_KEY.
 */
public class HrServer implements HttpHandler {

	private final HttpServer server;

	private final String appKey;

	private HrServer(int port, String appKey) throws IOException {
		this.appKey = appKey;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/launch", this);
		server.createContext("/ticket", this);
		server.start();
	}

	public static HrServer start(int port, String appKey) throws IOException {
		return new HrServer(port, appKey);
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new TreeMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String sign = params.remove("sign");
		StringBuilder signText = new StringBuilder();
		for (String value : params.values()) {
			signText.append(value);
		}
		boolean good = "POST".equals(exchange.getRequestMethod()) && md5(signText.append(appKey).toString()).equals(sign);
		System.out.println("HR server: " + exchange.getRequestURI().getPath() + " " + params.keySet() + (good ? " accepted" : " refused"));

		byte[] answer = (good ? "{\"code\":0,\"ticket\":\"" + UUID.randomUUID() + "\"}"
				: "{\"code\":-1,\"msg\":\"bad sign\"}").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(good ? 200 : 403, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1]);
		System.out.println("HR server listening on 127.0.0.1:" + args[0]);
	}
}
