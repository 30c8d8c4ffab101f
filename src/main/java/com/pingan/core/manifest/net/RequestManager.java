/*
 * Queues HTTP requests and runs them on worker threads in two channels. Channel 1 uses threads
 * bound to primaryHandler, at most one. Channel 2 uses threads bound to WorkerHandler, at most
 * three. submit places a request in pendingRequests according to its load type, then wakes a
 * waiting worker of that channel or starts a new one. Handlers move requests from pendingRequests
 * to activeRequests under the shared static lock and drop them when finished. execute, separate
 * from the queue, performs one blocking request with HttpURLConnection, sending stored cookies and
 * saving the ones returned.
 */
package com.pingan.core.manifest.net;

import com.pingan.core.manifest.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class RequestManager {

	static final String TAG = RequestManager.class.getSimpleName();
	private WorkerCallback primaryHandler, secondaryHandler;
	private ArrayList<WorkerThread> workerThreads;
	Vector<HttpRequest> pendingRequests;
	Vector<HttpRequest> activeRequests;

	private static RequestManager instance;
	/**
	 * Guards pendingRequests and activeRequests together; dispatch and WorkerHandler both
	 * synchronize on it.
	 */
	static Object lock = new Object();

	private RequestManager() {
		primaryHandler = new ManifestCacheHelper(this);
		secondaryHandler = new WorkerHandler(this);
		pendingRequests = new Vector<HttpRequest>();
		activeRequests = new Vector<HttpRequest>();
		workerThreads = new ArrayList<WorkerThread>();
	}

	public static void submit(HttpRequest req) {
		if(req!=null){
			if(instance==null){
				instance = new RequestManager();
			}
			// Queuing comes first so that a thread woken or started next finds the request
			// waiting.
			instance.dispatch(req);//分配请求
			instance.ensureWorker(req.getChannel());//唤醒或启动对应通道的工作线程
		}
	}

	/**
	 * 分配请求
	 * @param req
	 */
	private void dispatch(HttpRequest req) {
		switch (req.getLoadType()) {
		// Example: pending [A ch1, B ch2, C ch1] plus a new D on ch1 becomes [B, D]. Only pending
		// requests are dropped; active ones keep running, and no duplicate check is made.
		case 1://移除同通道的等待请求，再添加至最后
			synchronized (lock) {
				for (int i = 0, iLen = pendingRequests.size(); i < iLen; i++) {
					HttpRequest r = pendingRequests.get(i);
					if (r.getChannel() == req.getChannel()) {
						pendingRequests.remove(r);
						// Removal shifts later elements left, so stepping back the index and the
						// bound keeps the next element from being skipped.
						i--;
						iLen--;
					}
				}
				pendingRequests.add(req);
			}
			break;
		case 2://放到最高优先级
			synchronized (lock) {
				if (!pendingRequests.contains(req)&&!activeRequests.contains(req)) {
					Logger2.debug(TAG, "\u6210\u529f\u6dfb\u52a0\u8bf7\u6c42\uff1a" + req.getUrl());
					// Index 0 puts it ahead of all others, and WorkerHandler takes the first match
					// from the front.
					pendingRequests.add(0, req);
				} else {
					Logger2.error(TAG, ""+req.getUrl());
				}
			}
			break;
		case 3: //添加至最后
			synchronized (lock) {
				if (!pendingRequests.contains(req)&&!activeRequests.contains(req)) {
					pendingRequests.add(req);
				} else {
					Logger2.error(TAG, ""+req.getUrl());
				}
			}
			break;
		// Unknown load types behave like type 3.
		default:
			synchronized (lock) {
				if (!pendingRequests.contains(req)&&!activeRequests.contains(req)) {
					pendingRequests.add(req);
				} else {
					Logger2.error(TAG, ""+req.getUrl());
				}
			}
			break;
		}
	}
	
	/**
	 * 处理请求
	 * @param type
	 */
	private void ensureWorker(int type) {
		WorkerThread thread;
		final int CHANNEL1_MAX = 1;
		final int CHANNEL2_MAX = 3;
		if(type==1) {
			int count = workerThreads.size();
			int channelActive = 0;
			for(int i = 0 ; i < count; i++){
				thread = workerThreads.get(i);
				// The handler instance identifies a thread's channel, compared by reference.
				if (thread.getCallback() == primaryHandler) {
					// read under the lock that the worker holds from its check for work until it waits
					synchronized (thread) {
						// Every state other than WAITING, including a thread that has finished,
						// counts toward the channel cap.
						switch (thread.getState()) {
						case WAITING:
							// notify needs the thread's monitor, held here; waking one thread is
							// enough for the one request just queued.
							thread.notify();
							Logger2.debug(TAG, "Thread : " + thread.getName() + " is notify...");
							return;
						default:
							channelActive ++ ;
							break;
						}
					}
				}
			}
			// With a cap of 1, one busy thread gives channelActive 1, so no thread is started and
			// the request stays pending.
			if(CHANNEL1_MAX > channelActive) {
				thread = new WorkerThread(primaryHandler);
				thread.start();
				workerThreads.add(thread);
			}
			return ;
		}
		
		if(type==2) {
			int count = workerThreads.size();
			int channelActive = 0;
			for(int i = 0 ; i < count; i++){
				thread = workerThreads.get(i);
				if (thread.getCallback() == secondaryHandler) {
					// Example: two busy threads and one waiting thread, so the waiting one is
					// notified; three busy threads and none is started.
					switch (thread.getState()) {
					case WAITING:
						synchronized (thread) {
							thread.notify();
						}
						Logger2.debug(TAG, "Thread : " + thread.getName() + " is notify...");
						return;
					default:
						channelActive ++ ;
						break;
					}
				}
			}
			// Starts a thread only while fewer than three channel-2 threads were counted.
			if(CHANNEL2_MAX > channelActive) {
				thread = new WorkerThread(secondaryHandler);
				thread.start();
				workerThreads.add(thread);
			}
			return ;
		}
	}
	
	/**
	 * 通过HttpURLConnection实现http请求
	 * @param request
	 * @return
	 * @throws IOException
	 */
	public static HttpResponse2 execute(HttpRequest request) throws IOException {
		HttpResponse2 response = new HttpResponse2(request);
		String reqUrl;
		if ("POST".equals(request.getMethod())) {
			// 生成要访问的URL地址
			reqUrl = PathUtil.buildPostUrl(request.getUrl());
			Logger2.verbose(TAG, "");
		} else {
			// 生成要访问的URL地址
			reqUrl = PathUtil.buildGetUrl(request.getUrl(), request.getParams());
			Logger2.verbose(TAG, "");
		}
		
		String url = PathUtil.resolveUrl(reqUrl);
		Logger2.verbose(TAG, url);
		URL urlConnection = new URL(url);
		HttpURLConnection huc;
		// The prefix check is case-sensitive; only an https address gets the HttpsURLConnection
		// setup.
		if (url.startsWith("https")) {
			PathUtil.initHttps();// https 认证
			huc = (HttpsURLConnection) urlConnection.openConnection();
			((HttpsURLConnection) huc).setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
		} else {
			huc = (HttpURLConnection) urlConnection.openConnection();
		}
		huc.setDoInput(true);
		huc.setConnectTimeout(request.getConnectTimeout());
		huc.setReadTimeout(request.getReadTimeout());
		// Cookies are looked up by the request's own URL, not the resolved one, and come back as
		// "" when there are none.
		Object cookie = CookieManager2.getCookieHeader(request.getUrl());
		huc.setRequestProperty("Cookie", cookie == null ? null : cookie.toString());
		huc.setRequestProperty("connection", "keep-alive");
		// 判断是否是POST请求
		if ("POST".equals(request.getMethod())) {
			Logger2.debug(TAG, "POST Request");
			huc.setRequestMethod("POST");
			// 需要输出流
			PrintStream ps = new PrintStream(huc.getOutputStream());
			ps.print(request.getParams());
			ps.close();
			Logger2.debug(TAG, "POST Data \uff1a"+request.getParams());
		} else {
			Logger2.debug(TAG, "GET Request");
			huc.setRequestMethod("GET"); // 设置请求方式
		}
		Logger2.debug(TAG, "before connect");
		huc.connect(); // 连接服务器
		Logger2.debug(TAG, "after connect");
		// 获取服务器返回的信息
		int responseCode = huc.getResponseCode();
		Logger2.info(TAG, "handleResponseHead reponseCode = "+responseCode);
		// A non-200 status keeps only the code and disconnects; on 200 the open input stream is
		// handed to the response, which then owns it and must close it.
		if (responseCode != HttpURLConnection.HTTP_OK) {
			response.setResponseCode(responseCode);
			huc.disconnect();
		} else {
			response.setResponseCode(HttpURLConnection.HTTP_OK);
			response.setContentLength(huc.getContentLength());
			response.setContentType(huc.getContentType());
			response.setContentEncoding(huc.getContentEncoding());
			InputStream in = huc.getInputStream();// 获取输入流
			response.setInputStream(in);
		}
		// Runs for both outcomes, so Set-Cookie headers from error responses are kept too.
		CookieManager2.storeCookies(huc);
		return response;
	}
}
