/*
 * Runs HTTP requests and passes each Response to the request's listener. In concurrent mode,
 * HttpDispatcher wraps each request in its own instance and runs it on a pool. Otherwise
 * sendRequest creates a single worker thread once; it takes requests from a Vector guarded by lock
 * and waits while the Vector is empty. For each request, requestRun builds the Response, opens and
 * configures the connection, sends any POST body, reads the status and cookies, then the body. Its
 * finally block calls the listener and disconnects. appendCookie is static and added to every
 * request on every thread.
 */
package com.pingan.paframe.util.http;

import android.annotation.SuppressLint;

import com.pingan.paframe.PAFrameConfig;
import com.pingan.paframe.util.log.PALog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.ClientProtocolException;

public class HttpConnector implements Runnable {

	static {
		// Installs the default TLS socket factory once, when the class loads, before this class
		// opens any connection.
		HttpHelper.trustAllHosts();
	}

	protected HttpConnector() {
	}

	protected HttpConnector(Request request) {
		this.currentRequest = request;
	}

	/**
	 * The serial-mode worker, created once under lock in sendRequest; its thread loops forever.
	 */
	private static HttpConnector instance;

	// 当前的请求
	private Request currentRequest;
	private Response currentReponse;
	/**
	 * Guards instance and requestVec. The worker waits on this monitor and insertReqList notifies
	 * it.
	 */
	private static Object lock = new Object();
	// 写请求队列
	private static Vector<Request> requestVec;
	/**
	 * Status code of the current request, reset to -1 for each dequeued request. If it is still -1
	 * when requestRun ends, no status was read and the result is forced to FAIL.
	 */
	private int currentReponseCode = -1;
	// 请求附加Cookie
	private static String appendCookie = "";

	public void run() {
		// In concurrent mode each instance handles exactly one request and then returns.
		if (PAFrameConfig.ENABLE_CONCURRENCY) {
			runHandle();
			currentRequest = null;
		} else {
			// 串行模式：循环从请求队列中取出请求处理
			while (true) {
				// A new request is taken only when idle. requestVec.firstElement is safe here only
				// because size was checked under the same lock.
				if (currentRequest == null) {
					synchronized (lock) {
						if (requestVec.size() > 0) {
							Request tmpRequest = requestVec.firstElement();
							currentRequest = tmpRequest;
							currentReponseCode = -1;
							requestVec.removeElementAt(0);
						} else {
							try {
								// Woken by notify in insertReqList. currentRequest is still null
								// after waking, so the loop passes through and dequeues on its
								// next pass.
								lock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
				if (currentRequest != null) {
					runHandle();
				}
				// Cleared after every request so the next pass dequeues again.
				currentRequest = null;
			}
		}
	}

	private void runHandle() {
		try {
			requestRun();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * http请求处理
	 * 
	 * @throws Exception
	 */
	private void requestRun() throws Exception {
		// The catch blocks return early, but finally still runs. So the listener is notified on
		// every outcome once a connection object exists.
		try {
			// 0、创建response
			creatResponse();
			// 1、http connect
			this.httpConnect(currentRequest, currentReponse);
			// 2、get bytes
			this.getResponseBytes();
		} catch (SocketTimeoutException e) {
			// finally can overwrite this TIMEOUT. A connect timeout leaves currentReponseCode at
			// -1, so the listener sees FAIL. A read timeout on the body after a 200 stays TIMEOUT.
			currentReponse.resultCode = Response.ResponseResult.TIMEOUT;
			return;
		} catch (java.util.concurrent.TimeoutException e) {
			currentReponse.resultCode = Response.ResponseResult.TIMEOUT;
			return;
		} catch (Exception e) {
			// A body that fails after a 200 is a FAIL; a 403 or another code keeps its result.
			if (currentReponse.resultCode == Response.ResponseResult.SUCCESS) {
				currentReponse.resultCode = Response.ResponseResult.FAIL;
			}
			PALog.e("HttpConnector", e.toString());
			return;
		} finally {
			// The listener is called only when conn was assigned. If openConnector throws before
			// openConnection, for example on a malformed URL, no callback happens.
			if (currentRequest.conn != null) {
				if (currentReponseCode == -1) {
					currentReponse.resultCode = Response.ResponseResult.FAIL;
				}
				// The listener runs before disconnect. conn is nulled afterwards so a finished
				// request holds no connection.
				currentRequest.listener.response(currentReponse);
				PALog.e("HttpConnector", currentReponse.resultCode.name());
				currentRequest.conn.disconnect();
				currentRequest.conn = null;
				PALog.e("HttpConnector", "currentRequest.conn.disconnect()");
			}
		}

	}

	/**
	 * 创建response对象
	 */
	private void creatResponse() {
		// A fresh Response for each request. url is copied before openConnector rewrites
		// request.url, so response.url keeps the caller's original string.
		currentReponse = new Response();
		currentReponse.request = currentRequest;
		currentReponse.url = currentRequest.url;
	}

	/**
	 * 建立http连接，发送请求并读取状态码和返回头
	 * 
	 * @param request
	 * @param response
	 * @throws Exception
	 */

	private void httpConnect(Request request, Response response)
			throws Exception {
		openConnector(request);
		setRequestProperty(request);

		// 101 为 POST 请求
		if (request.request_type == 101 && request.data != null) {
			PALog.d("HttpConnector", "POST TYPE!");
			// getOutputStream inside handlePostConnect already opens the connection, so the later
			// connect call does nothing more.
			handlePostConnect(request, response);
		} else {
			// Type 101 with null data also ends up here and is sent as GET.
			PALog.d("HttpConnector", "GET TYPE!");
			request.conn.setRequestMethod("GET");
		}
		PALog.d("HttpConnector", "Before Connect!");
		request.conn.connect();
		PALog.d("HttpConnector", "After Connect!");
		// 1GETRESPONSE CODE
		getResultCode(request, response);
		// 2GETRESPONSE HEADER
		getHeaderField(request, response);

	}

	/**
	 * connector连接并创建流对象
	 * 
	 * @param request
	 *            请求
	 * @throws IOException
	 *             IO异常
	 */
	private void openConnector(Request request) throws IOException {
		PALog.e("openConnector-request.url", request.url);
		// The URL goes through two steps: protocol-less paths get the host prefix, then spaces and
		// non-ASCII characters are percent-encoded. For example, "a b" becomes the host plus
		// "a%20b".
		request.url = HttpHelper.initURL(request.url);
		PALog.i("HttpConnector", "request.url : " + request.url);
		request.url = HttpHelper.urlEncode(request.url);
		URL u = new URL(request.url);
		// The prefix check is case-sensitive. Both branches store into the same HttpURLConnection
		// field; the https cast only checks the type.
		if (request.url.startsWith("https")) {
			request.conn = (HttpsURLConnection) u.openConnection(); // 创建连接
		} else {
			request.conn = (HttpURLConnection) u.openConnection(); // 创建连接
		}

		if (request.request_type == 101 && request.data != null) {
			request.conn.setDoOutput(true); // 允许输出
		}
		request.conn.setDoInput(true); // 允许输入
		// setFollowRedirects is static and JVM-wide, so it affects every HttpURLConnection, not
		// just this one.
		HttpURLConnection.setFollowRedirects(true);

	}

	/**
	 * 设置connection 请求属性
	 * 
	 * @param request
	 * @throws IOException
	 */
	@SuppressLint("DefaultLocale")
	private void setRequestProperty(Request request) throws IOException {
		// 设置连接超时
		request.conn.setConnectTimeout(request.timeout);
		// 设置读取超时
		request.conn.setReadTimeout(request.timeout);
		// 获取request的Cookies设置
		Object _cookieObj = CookieUtils.getRequestCookies(request.url);
		// The Cookie header is the URL's stored cookies followed directly by appendCookie, with
		// nothing inserted between them.
		String _cookieStr = "";

		if (_cookieObj != null) {
			_cookieStr = _cookieObj.toString();
		}
		_cookieStr += appendCookie;// 添加附加Cookie

		// Cookie 设置
		request.conn.setRequestProperty("Cookie", _cookieStr);
		request.conn.setRequestProperty("connection", "keep-alive");
		// Caller headers are set after Cookie, so a caller header with the exact key "Cookie"
		// replaces the built value. Any header matching COOKIE case-insensitively is also saved to
		// the cookie store for this URL.
		if (request.requestHeader != null && !request.requestHeader.isEmpty()) {
			// 设置获取到的消息头
			Iterator<Map.Entry<String, String>> iterator = request.requestHeader
					.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> object = iterator.next();
				request.conn.setRequestProperty(object.getKey(),
						object.getValue());
				// 如果有Cookie，记录到Cookie池
				if (object.getKey().toUpperCase().equals("COOKIE")) {
					HashMap<String, String> setCookieMap = new HashMap<String, String>();
					setCookieMap.put(object.getKey(), object.getValue());
					CookieUtils.saveCookies(setCookieMap, request.url);
				}
			}
		}

	}

	/**
	 * 构造post
	 * 
	 * @throws IOException
	 */
	private void handlePostConnect(Request request, Response response)
			throws IOException {
		request.conn.setRequestMethod("POST");
		// The body is request.data.toString(), written in the platform default charset. close
		// flushes it and closes the connection's output stream.
		PrintStream ps = new PrintStream(request.conn.getOutputStream());
		ps.print(request.data.toString());
		PALog.e("getHttpContent", "sendContent->" + request.data.toString());
		ps.close();
	}

	/**
	 * 获取返回的状态码
	 * 
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	private void getResultCode(Request request, Response response)
			throws IOException {
		// Read before any branch, so once a status arrives, finally no longer forces FAIL. 200
		// becomes SUCCESS, 403 becomes FAIL_403, and any other code becomes FAIL; for non-200
		// codes the connection is dropped here.
		currentReponseCode = request.conn.getResponseCode();
		if (currentReponseCode == HttpURLConnection.HTTP_OK) {
			response.resultCode = Response.ResponseResult.SUCCESS;
		} else if (currentReponseCode == 403) {
			response.resultCode = Response.ResponseResult.FAIL_403;
			request.conn.disconnect();
		} else {
			response.resultCode = Response.ResponseResult.FAIL;
			request.conn.disconnect();

		}
		PALog.e("HttpConnector", "rc =" + currentReponseCode);
	}

	/**
	 * 获取返回的HEADER信息 COOKIES等
	 * 
	 * @param request
	 * @param response
	 */
	private void getHeaderField(Request request, Response response) {
		// 处理cookie池
		CookieUtils.getResponseCookies(request.conn);
	}

	/**
	 * 获取HTTP返回的字节数组
	 * 
	 * @throws Exception
	 */
	private void getResponseBytes() throws Exception {
		InputStream inputStream = null;
		ByteArrayOutputStream baos = null;
		try {
			// Copies the whole body into memory in 16 KB chunks. An empty body gives a zero-length
			// array, not null.
			byte[] b = new byte[16 * 1024];
			inputStream = currentRequest.conn.getInputStream();
			baos = new ByteArrayOutputStream();
			int readLen = -1;
			if (inputStream != null) {
				while ((readLen = inputStream.read(b)) != -1) {
					baos.write(b, 0, readLen);
					baos.flush();
				}
				readLen = -1;
			}
			currentReponse.data = (baos.toByteArray());
		} catch (Exception e) {
			// Rethrown so requestRun can classify it. finally closes both streams either way.
			throw e;
		} finally {
			if (baos != null) {
				baos.close();
			}
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}

	/**
	 * 获取流
	 * 
	 * @param imgurl
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	protected InputStream doGet4stream(String imgurl)
			throws ClientProtocolException, IOException {
		// Skips cookies, caller headers, the listener and the queue. It returns the open stream on
		// 200, which the caller must close, and null otherwise. Type 102 is not 101, so no output
		// is enabled.
		String urlstr = HttpHelper.urlEncode(HttpHelper.initURL(imgurl));
		Request request = new Request();
		request.url = urlstr;
		request.request_type = 102;
		openConnector(request);
		if (request.conn != null) {
			// 设置连接超时
			request.conn.setConnectTimeout(request.timeout);
			// 设置读取超时
			request.conn.setReadTimeout(request.timeout);
			request.conn.setRequestMethod("GET");
			// 建立连接
			request.conn.connect();
			if (request.conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return request.conn.getInputStream();
			} else {
				PALog.e("debug", "图片下载异常: " + request.conn.getResponseCode());
				request.conn.disconnect();
			}
		}
		return null;
	}

	protected static void sendRequest(Request request) {
		// Does nothing in concurrent mode. The first call creates the queue and starts the worker
		// thread, under the same lock the worker uses.
		if (!PAFrameConfig.ENABLE_CONCURRENCY) {
			synchronized (lock) {
				if (instance == null) {
					instance = new HttpConnector();
					requestVec = new Vector<Request>();
					new Thread(instance).start();
				}
				handleReqList(request);
			}
		}
	}

	private static void handleReqList(Request request) {
		insertReqList(request);
	}

	private static void insertReqList(Request request) {
		insertReqList(request, -1);
	}

	/**
	 * A negative insertId appends. Otherwise the request goes in at that index, ahead of later
	 * entries; Vector throws if the index exceeds the size. notify wakes the single waiting
	 * worker.
	 */
	private static void insertReqList(Request request, int insertId) {
		synchronized (lock) {
			if (insertId < 0) {
				requestVec.addElement(request);
				lock.notify();
			} else {
				requestVec.insertElementAt(request, insertId);
				lock.notify();
			}
		}
	}

	/**
	 * Drops only queued requests; the one the worker is running continues.
	 */
	protected static void removeAllReqList() {
		synchronized (lock) {
			requestVec.clear();
		}
	}

	/**
	 * Only sets isCancel on the request the worker is running; queued requests are untouched.
	 * Returns true in every case.
	 */
	protected static boolean cancelCurrentRequest() {
		if (instance != null) {
			Request running = instance.currentRequest;
			if (running != null) {
				running.isCancel = true;
			}
		}
		return true;

	}

	// 修改全局的cookie的值
	public static void setAppendCookie(String appendCookie) {
		// Shared by all threads and applied to every request sent after this call.
		HttpConnector.appendCookie = appendCookie;
	}
}
