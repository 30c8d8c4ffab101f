/*
 * Runs one HTTP exchange per request. It resolves and percent-encodes the URL, opens the
 * connection, sets timeouts, cookies and headers, then sends a POST body or uses GET. After that
 * it maps the status code, stores Set-Cookie headers, reads the whole body, passes the
 * HttpResponse2 to request.callback.handleResult and disconnects. With FrameConfig.usePool each
 * instance gets one request and runs it on a pool thread. Otherwise enqueue starts a single worker
 * that takes requests from a shared queue one at a time in arrival order, waiting on lock while
 * the queue is empty.
 */
package com.pingan.a.a.callback;

import android.annotation.SuppressLint;

import com.pingan.frame.FrameConfig;
import com.pingan.a.a.callback.HttpResponse2.ResultStatus;
import com.pingan.logging.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;

public class HttpConnector implements Runnable {

	static {
		// Runs once, when the class loads, before any connection is opened.
		HttpUtil.installTrustAll(); // set up the default TLS socket factory
	}

	private static HttpConnector instance; // queue worker, created on first enqueue
	/**
	 * Guards queue and instance; the worker waits on it and insertRequest notifies it.
	 */
	private static Object lock = new Object();
	private static Vector<HttpRequest> queue;
	/**
	 * Appended right after the stored cookies, whose text already ends in ';' when any exist; for
	 * example "sid=abc;" plus "k=v".
	 */
	private static String cookieSuffix = "";
	protected HttpConnector() {
	}
	
	protected HttpConnector(HttpRequest request) {
		this.request = request;
	}

	private HttpRequest request; // current HTTP request
	private HttpResponse2 response; // current HTTP response
	/**
	 * -1 means no status code has been read for the current request yet; the finally block in
	 * doRequest uses this to force FAIL.
	 */
	private int responseCode = -1;

	public void run() {
		// Pool mode: this instance was built with its request and handles only that one.
		if (FrameConfig.usePool) {
			runRequest();
			request = null;
			return;
		}

		for (;;) {
			//
			// Wait for an HTTP request to become available
			synchronized (lock) {
				// A null request means the previous one has finished. The continue after wait()
				// makes the loop check the queue again after every wake-up.
				if (null == request) {
					if (queue.size() > 0) {
						request = queue.firstElement();
						responseCode = -1;
						queue.removeElementAt(0);
					} else {
						try {
							lock.wait();
						} catch (InterruptedException ex) {
							ex.printStackTrace();
						}
						continue;
					}
				}
			}
			
			runRequest();
			request = null;
		}
	}

	private void runRequest() {
		// Network request, response messages
		try {
			doRequest();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void doRequest() throws Exception {
		// If anything fails before getResponseCode, the status is still null and the finally block
		// turns it into FAIL. A timeout while connecting therefore ends as FAIL, while a timeout
		// reading the body stays TIMEOUT.
		try {
			prepareResponse();
			perform(request, response);
			readBody();
		} catch (SocketTimeoutException e) {
			response.status = ResultStatus.TIMEOUT;
			Logger2.error("HttpConnector", e.toString());
		} catch (TimeoutException e) {
			response.status = ResultStatus.TIMEOUT;
			Logger2.error("HttpConnector", e.toString());
		} catch (Exception e) {
			// A body that fails after a 200 is a FAIL; a 403 or another code keeps its status.
			if (response.status == ResultStatus.SUCCESS) {
				response.status = ResultStatus.FAIL;
			}
			Logger2.error("HttpConnector", e.toString());
		} finally {
			// The callback runs only once a connection object exists, on this same thread and
			// before disconnect.
			if (null != request.connection) {
				if (responseCode == -1) {
					response.status = ResultStatus.FAIL;
				}
				
				// Deliver for final processing
				request.callback.handleResult(response);
				Logger2.error("HttpConnector", response.status.name());
				request.connection.disconnect();
				request.connection = null;
				Logger2.error("HttpConnector", "currentRequest.conn.disconnect()");
			}
		}
	}
	
	private void prepareResponse() {
		response = new HttpResponse2();
		response.request = request;
		response.url = request.url;
	}
	
	private void perform(HttpRequest req, HttpResponse2 resp) throws Exception {
		// Cookies, headers and any POST body are all set up before connect(), since writing the
		// body already starts the request.
		openConnection(req);
		applyHeaders(req);
		// 101 = POST
		if (req.method == 101 && req.body != null) {
			Logger2.debug("HttpConnector", "POST TYPE!");
			writePostBody(req, resp);
		} else {
			Logger2.debug("HttpConnector", "GET TYPE!");
			req.connection.setRequestMethod("GET");
		}
		Logger2.debug("HttpConnector", "Before Connect!");
		req.connection.connect();
		Logger2.debug("HttpConnector", "After Connect!");
		handleResponseCode(req, resp);
		storeCookies(req, resp);
	}
	
	private void openConnection(HttpRequest req) throws IOException {
		Logger2.error("openConnector-request.url", req.url);
		// A relative URL gets the base prefixed before encoding runs on the full string. Existing
		// %XX escapes pass through unchanged because '%' is ASCII.
		req.url = HttpUtil.resolveUrl(req.url);

		//对url中的中文部分进行编码
		Logger2.info("HttpConnector", "request.url : "+req.url);
		req.url = HttpUtil.urlEncode(req.url);
		
		URL url = new URL(req.url);
		if (req.url.startsWith("https")) {
			req.connection = (HttpsURLConnection) url.openConnection();
		}else {
			req.connection = (HttpURLConnection) url.openConnection();
		}

		// 102 = GET; every other method may send output
		if (req.method != 102) {
			req.connection.setDoOutput(true);
		}
		req.connection.setDoInput(true);

		// This is a static, process-wide setting, not one made per connection.
		HttpURLConnection.setFollowRedirects(true);
	}

	@SuppressLint("DefaultLocale")
	private void applyHeaders(HttpRequest req) throws IOException {
		// The same value bounds connecting and each read separately, so the default 12000 ms
		// allows about 12 s for each stage.
		req.connection.setConnectTimeout(req.timeoutMillis);
		req.connection.setReadTimeout(req.timeoutMillis);
		StringBuilder cookie = new StringBuilder();
		cookie.append(CookieStore.getCookieString(req.url));
		cookie.append(cookieSuffix);
		// Caller headers are applied after this, so a caller's Cookie header replaces this value.
		req.connection.setRequestProperty("Cookie", cookie.toString());
		req.connection.setRequestProperty("connection", "keep-alive");
		
		if (req.headers != null && !req.headers.isEmpty()) {
			for (Map.Entry<String, String> en : req.headers.entrySet()) {
				req.connection.setRequestProperty(en.getKey(), en.getValue());
				
				// A caller Cookie header replaces the host's stored cookie map with the
				// name=value pairs it holds.
				if (en.getKey().toUpperCase().equals("COOKIE")) {
					HashMap<String, String> map = new HashMap<String, String>();
					// For "a=1; b=2; c" the map becomes {a=1, b=2}; "c" has no '=' and is skipped,
					// as is a pair that starts with '='.
					for (String pair : en.getValue().split(";")) {
						int eq = pair.indexOf('=');
						if (eq > 0) {
							map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
						}
					}
					CookieStore.saveHostCookies(map, req.url);
				}
			}
		}
	}

	private void writePostBody(HttpRequest req, HttpResponse2 resp) throws IOException {
		req.connection.setRequestMethod("POST");
		// Send the POST content to the server
		PrintStream ps = null;
		OutputStream os = req.connection.getOutputStream();
		// PrintStream writes the text in the platform default charset, and closing it finishes the
		// body before getResponseCode runs.
		ps = new PrintStream(os);
		ps.print(req.body.toString());
		Logger2.error("getHttpContent", "sendContent->" + req.body.toString());

		ps.close();
	}

	private void handleResponseCode(HttpRequest req, HttpResponse2 resp) throws IOException {
		responseCode = req.connection.getResponseCode();
		// Only 200 counts as SUCCESS; other 2xx codes such as 204 become FAIL.
		if (responseCode == HttpURLConnection.HTTP_OK) {
			resp.status = ResultStatus.SUCCESS;
		} else if (responseCode == 403) {
			resp.status = ResultStatus.FAIL_403;
			req.connection.disconnect();
		} else {
			resp.status = ResultStatus.FAIL;
			req.connection.disconnect();
		}
		Logger2.error("HttpConnector", "rc ="+responseCode);
	}

	private void storeCookies(HttpRequest req, HttpResponse2 resp) {
		// Store incoming cookies
		CookieStore.storeCookies(req.connection);
	}
	
	private void readBody() throws Exception {
		// Buffers the entire body in memory, 16 KiB per read. For 4xx and 5xx codes getInputStream
		// throws, so the generic catch keeps FAIL or FAIL_403 and data stays null.
		InputStream in = null;
		ByteArrayOutputStream output = null;
		try {
			byte[] buf = new byte[1024*16];
			in = request.connection.getInputStream();
			output = new ByteArrayOutputStream();
			if (in != null) {
				int off = 0;
				while ((off = in.read(buf)) != -1) {
					output.write(buf, 0, off);
					output.flush();
				}
			}
			response.data = output.toByteArray();
		} finally {
			if (null != output) {
				output.close();
			}
			if (null != in) {
				in.close();
			}
		}
	}

	protected static void enqueue(HttpRequest request) {
		// Used only in queue mode. The first call creates the worker and the queue under lock, so
		// run() never sees a null queue.
		if (FrameConfig.usePool) {
			return;
		}

		synchronized (lock) {
			if (null == instance) {
				instance = new HttpConnector();
				queue = new Vector<HttpRequest>();
				new Thread(instance).start();
			}
			submit(request);
		}
	}

	private static void submit(HttpRequest request) {
		addToQueue(request);
	}

	private static void addToQueue(HttpRequest request) {
		insertRequest(request, -1);
	}

	private static void insertRequest(HttpRequest request, int index) {
		// A negative index appends, and any other index inserts at that position. notify wakes the
		// single worker, the only thread that waits on lock.
		synchronized (lock) {
			if (index < 0) {
				queue.addElement(request);
				lock.notify();
			} else {
				queue.insertElementAt(request, index);
				lock.notify();
			}
		}
	}

	public static void setCookieSuffix(String value) {
		HttpConnector.cookieSuffix = value;
	}

}
