/*
 * Runs an HTTP server on a free loopback port: each request's path and body go into requests, and
 * the reply is the body stored in answers under that exact path, or an empty 404 when none is set.
 * The constructor points ApiConfig at the server, so it must be built before the code under test
 * uses its URLs; close stops it.
 */
package com.pingan.wifi;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The WiFi SDK's server for tests: on 127.0.0.1, answers each path with a set body, records requests. */
public final class WifiServer implements AutoCloseable {
	private final HttpServer server;
	public final Map<String, String> answers = new ConcurrentHashMap<String, String>();
	public final List<String> requests = new CopyOnWriteArrayList<String>();

	public WifiServer() throws Exception {
		// Port 0 lets the system pick a free port, read back below to build the base URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			String path = exchange.getRequestURI().getPath();
			requests.add(path + " " + body.toString("UTF-8"));
			String answer = answers.get(path);
			byte[] bytes = answer == null ? new byte[0] : answer.getBytes("UTF-8");
			// A length of -1 sends no body; an empty stored answer still gives 200.
			exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		ApiConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		// Called after baseUrl is set, so URLs derived from it use the new port.
		ApiConfig.refreshUrls();
	}

	/** Path of a request to the server, e.g. "/pawf-core/rest/rymLogin". */
	public static String path(String url) {
		// Keeps everything from the first "/pawf-core" on; a URL without it makes indexOf return
		// -1 and substring throw.
		return url.substring(url.indexOf("/pawf-core"));
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
