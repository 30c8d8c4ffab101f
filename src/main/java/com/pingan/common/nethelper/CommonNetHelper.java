package com.pingan.common.nethelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pingan.common.base.AbsBaseActivity;
import com.pingan.common.tools.CommonHelper;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.paframe.util.http.HttpConnector;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.paframe.util.http.HttpHelper;
import com.pingan.paframe.util.http.PABaseAction;
import com.pingan.paframe.util.http.Request;
import com.pingan.paframe.util.http.Response;
import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A tool to send a network request.
 */
public class CommonNetHelper extends PABaseAction {

	private Context context;
	private long timeout = 60000L;
	private long beginMillis = -1;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final HttpDataHandler httpDataHandler;

	public CommonNetHelper(HttpDataHandler httpDataHandler) {
		super(httpDataHandler);
		this.httpDataHandler = httpDataHandler;
	}

	/**
	 * Send a network request with POST method.
	 * 
	 * @param maps
	 *            the parameters
	 * @param url
	 *            the URL of server
	 * @param connectionId
	 *            the connection ID
	 * @param context
	 *            the current activity context
	 */
	public void requestNetData(Map<String, String> maps, String url,
			int connectionId, Context context) {
		requestNetData(maps, url, connectionId, context, false);
	}

	/**
	 * Send a network request.
	 * 
	 * @param maps
	 *            the parameters
	 * @param url
	 *            the URL of server
	 * @param connectionId
	 *            the connection ID
	 * @param context
	 *            the current activity context
	 * @param bSendWithGet
	 *            bSendWithGet = true, send with GET method else send with POST
	 *            method
	 */
	public void requestNetData(Map<String, String> maps, String url,
			int connectionId, Context context, boolean bSendWithGet) {
		this.context = context;
		int requestType = bSendWithGet ? 102 : 101;
		requestNetData(new RequestBuilder(context, maps, url)
				.connectionId(connectionId).requestType(requestType));
	}

	/**
	 * Send a network request.
	 * 
	 * @param maps
	 *            the parameters
	 * @param url
	 *            the URL of server
	 * @param connectionId
	 *            the connection ID
	 * @param context
	 *            the current activity context
	 * @param bSendWithGet
	 *            bSendWithGet = true, send with GET method else send with POST
	 *            method
	 * @param responseAfterActivityFinish
	 *            whether response after the activity is finished.
	 */
	public void requestNetData(Map<String, String> maps, String url,
			int connectionId, Context context, boolean bSendWithGet,
			boolean responseAfterActivityFinish) {
		this.context = context;
		int requestType = bSendWithGet ? 102 : 101;
		requestNetData(new RequestBuilder(context, maps, url)
				.connectionId(connectionId).requestType(requestType)
				.responseAfterActivityFinish(responseAfterActivityFinish));
	}

	/**
	 * Send a network request with POST method. Just like calling
	 * {@code requestNetData(maps, url, 1, context, false)}, the connection ID
	 * is 1.
	 * 
	 * @param maps
	 *            the parameters
	 * @param url
	 *            the URL of server
	 * @param context
	 *            the current activity context
	 */
	public void requestNetData(Map<String, String> maps, String url,
			Context context) {
		requestNetData(maps, url, 1, context, false);
	}

	/**
	 * Send a network request.
	 * 
	 * @param requestBuilder
	 */
	public void requestNetData(RequestBuilder requestBuilder) {
		if (requestBuilder == null) {
			throw new IllegalArgumentException(
					"requestBuilder should not be null.");
		}
		// The context is stored before the network check so the offline FAIL below is routed
		// through this request's activity.
		this.context = requestBuilder.context;
		if (!CommonHelper.isNetworkAvailable(requestBuilder.context)) {
			// Offline: nothing is sent, and FAIL is delivered synchronously on the calling thread.
			actionResponse(Response.ResponseResult.FAIL, null, requestBuilder.connectionId);
		} else {
			Request request = requestBuilder.create();
			// Builder-made requests always carry a positive timeout (30000 by default), which
			// replaces the 60000 field default.
			if (request.timeout > 0) {
				this.timeout = request.timeout;
			}
			this.beginMillis = System.currentTimeMillis();
			sendOtherRequest(request);
		}
	}

	/**
	 * 获取用户信息
	 * 
	 * @param url
	 * @param activity
	 */
	public void getUserInfo(String url, AbsBaseActivity activity,
			int connectionId) {
		this.context = activity;
		Request request = new Request();
		request.request_type = 101;
		request.url = url;
		Map<String, String> maps = WLTTools
				.getM2DefaultHeaderMap(this.context);
		// Signing must happen before the map is encoded into request.data.
		WLTTools.signM2Map(maps);
		request.data = HttpHelper.initRequestURLParam(maps);
		request.requestHeader = NetHeaders.getHeaders(activity);
		request.connectionId = connectionId;
		LogsPrinter.debugError("myaccount connectino id:" + connectionId);
		LogsPrinter.debugError("myaccount url:" + url);
		LogsPrinter.debugError("myaccount data:" + maps);
		if (request.timeout > 0) {
			this.timeout = request.timeout;
		}
		this.beginMillis = System.currentTimeMillis();
		sendOtherRequest(request);
	}

	/**
	 * 查询系统时间
	 * 
	 * @param url
	 * @param activity
	 * @param connectionId
	 */
	public void getSystemTime(String url, AbsBaseActivity activity,
			int connectionId) {
		this.context = activity;
		Request request = new Request();
		request.request_type = 101;
		request.url = url;
		Map<String, String> pValues = WLTTools.newDefaultHeaderMap();
		pValues.put("authType", "SHA1");
		// sign is put last so it covers authType and the default header fields but not itself.
		// This uses the context field set on the first line of this method.
		pValues.put(
				"sign",
				EncryptUtils.encrypt(CommonHelper.sortParameters(context,
						pValues) + "YOUR_APP_KEY_SHA1"));
		request.data = HttpHelper.initRequestURLParam(pValues);
		request.requestHeader = NetHeaders.getHeaders(activity);
		request.connectionId = connectionId;
		if (request.timeout > 0) {
			this.timeout = request.timeout;
		}
		this.beginMillis = System.currentTimeMillis();
		sendOtherRequest(request);
	}

	/**
	 * Callbacks go to the activity only when the stored context is an AbsBaseActivity; any other
	 * context gets the raw data posted to the main thread. The stored context belongs to the
	 * latest request, so overlapping requests on one helper share it.
	 */
	@Override
	protected void actionResponse(Response.ResponseResult state, Object data,
			int connectionId) {
		LogsPrinter.debugError("" + state);

		if (context instanceof AbsBaseActivity) {
			AbsBaseActivity absBaseActivity = (AbsBaseActivity) context;

			// A SUCCESS with null data sends nothing to either the activity or httpDataHandler.
			if (state == Response.ResponseResult.SUCCESS) {
				if (data != null) {
					try {
						byte[] bs = (byte[]) data;
						String rspJson = new String(bs);
						CommonBean commonBean = JsonUtil.fromJson(rspJson,
								CommonBean.class);
						// Head checks run in order: upgrade (arg1 4), relogin (3), sign mismatch
						// (6), success or CMS error (raw data), anything else (7). The first match
						// wins.
						if (commonBean.head.isNeedUpgrade()) {
							Message message = new Message();
							message.obj = commonBean.getRspCode();
							message.arg1 = 4;
							absBaseActivity.baseHandlers.sendMessage(message);
						} else if (commonBean.head.isNeedRelogin()) {
							Message message = new Message();
							message.obj = commonBean.getRspCode();
							message.arg1 = 3;
							absBaseActivity.baseHandlers.sendMessage(message);
						} else if (commonBean.head.isSignLost()) { // 签名不一致
							Message message = new Message();
							message.obj = commonBean;
							message.arg1 = 6;
							absBaseActivity.baseHandlers.sendMessage(message);
						} else if (commonBean.head.isSuccess()) { //响应成功
							handler.post(new Runnable() {

								@Override
								public void run() {
									httpDataHandler.response(data, connectionId);
								}
							});
						}  else if(commonBean.head.isCMSError()){
							handler.post(new Runnable() {

								@Override
								public void run() {
									httpDataHandler.response(data, connectionId);
								}
							});
						}  else { //其他错误码
							Message message = new Message();
							message.obj = commonBean;
							message.arg1 = 7;
							message.arg2 = connectionId;
							absBaseActivity.baseHandlers.sendMessage(message);
						}
					} catch (Exception e) {
						handler.post(new Runnable() {

							@Override
							public void run() {
								httpDataHandler.response(data, connectionId);
							}
						});
					}
				}
			} else if (state != Response.ResponseResult.TIMEOUT
					&& (beginMillis <= 0
							|| (System.currentTimeMillis() - beginMillis <= timeout))) {
				// 403 reuses the relogin code 3, with "403" as obj instead of a response code.
				if (state == Response.ResponseResult.FAIL_403) {
					Message message = new Message();
					message.arg1 = 3;
					message.obj = "403";
					absBaseActivity.baseHandlers.sendMessage(message);
				} else {
					Message message = new Message();
					message.arg1 = 1;
					message.arg2 = connectionId;
					absBaseActivity.baseHandlers.sendMessage(message);
				}
			} else {
				Message message = new Message();
				message.arg1 = 2;
				message.arg2 = connectionId;
				absBaseActivity.baseHandlers.sendMessage(message);
			}
		} else {
			handler.post(new Runnable() {

				@Override
				public void run() {
					httpDataHandler.response(data, connectionId);
				}
			});
		}
	}

	/**
	 * {@link #getIndex(int)}
	 */
	private static final int BITS_OF_INDEX = 24;

	/**
	 * {@link #getIndex(int)}
	 */
	private static final int INDEX_MARK = 0xffffff;

	/**
	 * {@link #getType(int)}
	 */
	private static final int TYPE_MARK = ~0xffffff;

	/**
	 * get the connection index. It is independent from the type.
	 * 
	 * @param connectionId
	 *            the connection ID. It is generated by {@link #makeConnectionId(int, int)}
	 * @return the connection index. It is independent from the type.
	 */
	public static int getIndex(int connectionId) {
		return connectionId & INDEX_MARK;
	}

	/**
	 * get the connection type. It is independent from the index.
	 * 
	 * @param connectionId
	 *            the connection ID. It is generated by {@link #makeConnectionId(int, int)}
	 * @return the connection type. It is independent from the index.
	 */
	public static int getType(int connectionId) {
		// Arithmetic shift: only types 0..127 round-trip. Example: 0x02000005 gives 2, but a type
		// of 255 comes back as -1.
		return (connectionId & TYPE_MARK) >> BITS_OF_INDEX;
	}

	/**
	 * make the connection ID.
	 * @param type the connection's type.
	 * @param index the connection's index.
	 * @return the connection ID
	 */
	public static int makeConnectionId(int type, int index) {
		// Type fills bits 24..31, and index keeps its low 24 bits (0..16777215). Example:
		// makeConnectionId(2, 5) = 0x02000005 = 33554437, and getIndex of that is 5.
		return ((type << BITS_OF_INDEX) & TYPE_MARK) | (index & INDEX_MARK);
	}

	/**
	 * append the access ticket to the cookie. This is need for the any door
	 * service.
	 * 
	 * @param acessTicket
	 *            the access ticket.
	 */
	public static void appendAnyDoorAccessTicktInCookie(String acessTicket) {
		HttpConnector.setAppendCookie("mamc_ticket=" + acessTicket + ";");
	}

	/**
	 * clear append the access ticket from the cookie.
	 * @param acessTicket the access ticket to be clear.
	 */
	public static void clearAppendCookie(String acessTicket) {
		HttpConnector.setAppendCookie("");
	}

	private static final String KEY_MAMC_TICKET = "mamc_ticket";

	public static class RequestBuilder {
		private static final int TIME_OUT = 30 * 1000;

		private int connectionId;
		private int connectionTimeOut;
		// request type: post or get.
		private int requestType = 101;
		private final Context context;
		private final Map<String, String> params;
		private final String requestUrl;
		private HashMap<String, String> requestHeader;
		private boolean responseAfterActivityFinish;

		public RequestBuilder(Context context, Map<String, String> params,
				String requestUrl) {
			this.context = context;
			this.params = params;
			this.requestUrl = requestUrl;
		}

		// request type: post (101) or get (102). If not set, default is "post"
		public RequestBuilder requestType(int requestType) {
			// Only 101 (POST) and 102 (GET) are accepted, which keeps the else branch of create()
			// unreachable through this setter.
			if (requestType != 101
					&& requestType != 102) {
				throw new IllegalArgumentException("invalid requestType:"
						+ requestType);
			}
			this.requestType = requestType;
			return this;
		}

		// connection ID
		public RequestBuilder connectionId(int connectionId) {
			this.connectionId = connectionId;
			return this;
		}

		// should the response be sent after the page is destroyed
		public RequestBuilder responseAfterActivityFinish(
				boolean responseAfterActivityFinish) {
			this.responseAfterActivityFinish = responseAfterActivityFinish;
			return this;
		}

		// the time out of the connection. If not positive, default is 30s
		public RequestBuilder connectionTimeOut(int connectionTimeOut) {
			this.connectionTimeOut = connectionTimeOut;
			return this;
		}

		// if the request header is null, a default one is used.
		public RequestBuilder requestHeader(HashMap<String, String> requestHeader) {
			this.requestHeader = requestHeader;
			return this;
		}

		public Request create() {
			Request request = new Request();
			request.request_type = requestType;
			// GET puts params into the query string and omits "?" when params are null or empty.
			// POST encodes them into the body.
			if (requestType == 102) {
				if (params != null && params.size() > 0) {
					request.url = requestUrl + "?"
							+ HttpHelper.initRequestURLParam(params);
				} else {
					request.url = requestUrl;
				}
			} else if (requestType == 101) {
				request.data = HttpHelper.initRequestURLParam(params);
				request.url = requestUrl;
			} else {
				throw new IllegalStateException("not defined request type:"
						+ requestType);
			}

			if (requestHeader != null) {
				request.requestHeader = requestHeader;
			} else {
				request.requestHeader = NetHeaders.getHeaders(this.context);
			}

			request.connectionId = this.connectionId;
			request.responseAfterActivityFinish = this.responseAfterActivityFinish;
			// Zero or negative means use TIME_OUT (30000 ms).
			if (this.connectionTimeOut > 0) {
				request.timeout = this.connectionTimeOut;
			} else {
				request.timeout = TIME_OUT;
			}
			LogsPrinter.debugError("url", request.url + "?" + request.data);
			return request;
		}
	}
}
