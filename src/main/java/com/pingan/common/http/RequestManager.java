/*
 * Sends HTTP requests through BaseHttpCallback's startRequest and routes each result either to the
 * activity's baseHandlers or to the ResponseCallback. Every send method stores the context, the
 * timeout and the start time in instance fields before starting the request, and onResult reads
 * them later. A later send on the same instance therefore overwrites what an earlier result is
 * judged by. For an AbsBaseActivity context, onResult parses the body as a CommonBean and either
 * posts a Runnable that calls callback.deliver on the main looper or sends a coded Message; any
 * other context gets the raw result delivered. The static helpers pack an 8-bit tag and a 24-bit
 * value into one int.
 */
package com.pingan.common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pingan.a.a.callback.BaseHttpCallback;
import com.pingan.a.a.callback.HttpConnector;
import com.pingan.a.a.callback.HttpRequest;
import com.pingan.a.a.callback.HttpResponse2;
import com.pingan.a.a.callback.HttpUtil;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.base.AbsBaseActivity;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.util.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class RequestManager extends BaseHttpCallback {

    /**
     * 最近一次发起请求的时间
     */
    private long lastRequestTime = -1;
    /**
     * 默认请求超时时间，1分钟(60*1000毫秒)
     */
    private long timeoutMillis = 60 * 1000;
    /**
     * 请求处理回调
     */
    final ResponseCallback callback;

    /**
     * Context of the most recent send; onResult decides by its type between handler messages and
     * direct delivery.
     */
    private Context context;
    /**
     * Bound to the main looper, so posted Runnables run on the UI thread whatever thread onResult
     * is called on.
     */
    private final Handler handler;

    public RequestManager(ResponseCallback callback) {
        super(callback);
        handler = new Handler(Looper.getMainLooper());
        this.callback = callback;
    }

    /**
     * 发起请求
     *
     * @param params 请求参数
     * @param url    请求url
     * @param ctx    Context
     */
    public void sendRequest(Map<String, String> params, String url, Context ctx) {
        // Defaults to request id 1 and continueOnFinish false, which means type 101.
        sendRequest(params, url, 1, ctx, false);
    }

    /**
     * 发起请求
     *
     * @param params 请求参数
     * @param url    请求url
     * @param id 请求id
     * @param ctx    Context
     */
    public void sendRequest(Map<String, String> params, String url, int id, Context ctx) {
        sendRequest(params, url, id, ctx, false);
    }

    /**
     * 发起请求
     *
     * @param params 请求参数
     * @param url    请求url
     * @param id 请求id
     * @param ctx    Context
     */
    public void sendRequest(Map<String, String> params, String url, int id, Context ctx, boolean continueOnFinish) {
    	// With continueOnFinish true the builder uses type 102, which puts the parameters in the
    	// URL; otherwise it uses 101, which puts them in the body.
    	this.context = ctx;
        // 102: GET, 101: POST
        RequestBuilder builder = new RequestBuilder(ctx, params, url)
        							.setConnectionId(id)
        							.setRequestType(continueOnFinish ? 102 : 101);
        send(builder);
    }

    /*
     * Some screens call the sends above under these names.
     */
    public void sendRequestWithOption(Map<String, String> params, String url, int id, Context ctx, boolean continueOnFinish) {
        sendRequest(params, url, id, ctx, continueOnFinish);
    }

    public void sendCmsRequest(Map<String, String> params, String url, int id, Context ctx, boolean continueOnFinish) {
        sendRequest(params, url, id, ctx, continueOnFinish);
    }

    public void requestWithParams(Map<String, String> params, String url, int id, Context ctx) {
        sendRequest(params, url, id, ctx);
    }

    /**
     * Takes no parameters from the caller: sendAccountRequest builds and signs its own common
     * parameters.
     */
    public void requestUrl(String url, AbsBaseActivity activity, int connectionId) {
        sendAccountRequest(url, activity, connectionId);
    }

    public void send(Map<String, String> params, String url, int id, Context ctx) {
        sendRequest(params, url, id, ctx);
    }

    public void send(RequestBuilder builder) {
    	if (builder == null) {
    		throw new IllegalArgumentException("requestBuilder should not be null.");
    	}
    	// Saved before the network check so that the offline FAIL below is routed by this context.
    	this.context = builder.context;
        // No request is started offline; onResult gets FAIL with a null result and the builder's
        // id, the same path as a failed network call.
        if (!StringUtils.isNetworkConnected(builder.context)) {
            onResult(HttpResponse2.ResultStatus.FAIL, null, builder.connectionId);
            return;
        }
        HttpRequest request;
        request = builder.build();
        // 自定义超时时间
        if (request.timeoutMillis > 0) {
            timeoutMillis = request.timeoutMillis;
        }
        // 记录请求发起时间
        lastRequestTime = System.currentTimeMillis();
        // 发起请求
        startRequest(request);
    }

	/**
	 * 我的账户请求
	 *
	 * @param url          请求url
	 * @param activity     Context
	 * @param connectionId connectionId
	 */
	public void sendAccountRequest(String url, AbsBaseActivity activity, int connectionId) {
		// Bypasses RequestBuilder, so there is no network check, and the builder's 30000 ms
		// default is not applied.
		this.context = activity;
		HttpRequest request = new HttpRequest();
		request.method = 101;
		request.url = url;
		// The parameters come from RequestParamsBuilder, not from the caller.
		Map<String, String> param = RequestParamsBuilder.buildCommonParams(context);
		// Signed before buildQuery, so whatever the signer puts into the map ends up in the
		// encoded body.
		SignUtil.signWithLegacyKey(param);
		request.body = HttpUtil.buildQuery(param);
		request.headers = CommonParams.getCommonParams(activity);
		request.tag = connectionId;
		Logger2.error("myaccount connectino id:" + connectionId);
		Logger2.error("myaccount url:" + url);
		Logger2.error("myaccount data:" + param);

		// 自定义超时时间
		if (request.timeoutMillis > 0) {
			timeoutMillis = request.timeoutMillis;
		}

		// 记录请求发起时间
		lastRequestTime = System.currentTimeMillis();

		// 发起请求
		startRequest(request);
	}

	/**
	 * 发起请求
	 *
	 * @param url          请求url
	 * @param activity     Context
	 * @param connectionId connectionId
	 */
	public void sendSignedRequest(String url, AbsBaseActivity activity, int connectionId) {
		// Works like sendAccountRequest, but starts from the base parameters and signs with the
		// server key instead of the legacy key.
		this.context = activity;
		HttpRequest request = new HttpRequest();
		request.method = 101;
		request.url = url;
		Map<String, String> param = RequestParamsBuilder.buildBaseParams();
		// Added before signing so the signer sees it.
		param.put("authType", "SHA1");
		SignUtil.signWithServerKey(param);
		request.body = HttpUtil.buildQuery(param);
		request.headers = CommonParams.getCommonParams(activity);
		request.tag = connectionId;

		// 自定义超时时间
		if (request.timeoutMillis > 0) {
			timeoutMillis = request.timeoutMillis;
		}

		// 记录请求发起时间
		lastRequestTime = System.currentTimeMillis();

		// 发起请求
		startRequest(request);
	}

    /**
     * 网络请求回调处理
     *
     * @param status 请求返回状态
     * @param obj    返回结果
     * @param is     请求ID
     */
    @Override
    protected void onResult(HttpResponse2.ResultStatus status, Object obj, int is) {
        // 'is' is the request id; send(builder) also passes the builder's id here directly when
        // offline.
        Logger2.error("" + status);
        // Only AbsBaseActivity contexts get parsing and handler messages; any other context,
        // including the application, gets the raw result whatever the status.
        if (this.context instanceof AbsBaseActivity) {
			AbsBaseActivity baseActivity = (AbsBaseActivity) this.context;
            if (status == HttpResponse2.ResultStatus.SUCCESS) {
                // A success with no body is dropped: no message is sent and nothing is delivered.
                if (obj == null) {
                    return;
                }
                try {
                    // A failed cast, unparsable JSON or a null head all land in the catch below
                    // and become a ParseErrorRunnable.
                    byte[] tmp = (byte[]) obj;
                    String result = new String(tmp);
                    CommonBean mb = JsonParser.parse(result, CommonBean.class);
                    // 强制升级标签
	                Message msg;
                    // The upgrade, relogin and sign-lost flags are checked before isSuccess, so a
                    // body carrying one of them is never treated as success, even if its head also
                    // reports success.
                    if (mb.head.isNeedUpgrade()) {
	                    msg = new Message();
	                    // arg1 codes are read by the activity's baseHandlers: 4 here, 3 for
	                    // relogin, 6 for sign-lost and 7 for other failures, with the response
	                    // code as obj for 4 and 3.
	                    msg.obj = mb.getRspCode();
	                    msg.arg1 = 4;
	                    baseActivity.baseHandlers.sendMessage(msg);
                    } else if (mb.head.isNeedRelogin()) {
	                    msg = new Message();
	                    msg.obj = mb.getRspCode();
	                    msg.arg1 = 3;
	                    baseActivity.baseHandlers.sendMessage(msg);
                    } else if (mb.head.isSignLost()) {
	                    msg = new Message();
	                    // Sign-lost and the fallback failure send the whole bean rather than just
	                    // the response code.
	                    msg.obj = mb;
	                    msg.arg1 = 6;
	                    baseActivity.baseHandlers.sendMessage(msg);
                    } else if (mb.head.isSuccess()) {
                        // 返回成功
                        handler.post(new SuccessRunnable(this, obj, is));
                    } else if (mb.head.isCMSError()) {
                        // CMSError
                        handler.post(new CmsErrorRunnable(this, obj, is));
                    } else {
	                    msg = new Message();
	                    msg.obj = mb;
	                    msg.arg1 = 7;
	                    // Only the fallback failure carries the request id in arg2.
	                    msg.arg2 = is;
	                    baseActivity.baseHandlers.sendMessage(msg);
                    }
                } catch (Exception e2) {
                    // The raw bytes are still delivered, so the callback must cope with a body
                    // that did not parse.
                    handler.post(new ParseErrorRunnable(this, obj, is));
                }
            } else {
                // 代码中自定义超时
                if (status == HttpResponse2.ResultStatus.TIMEOUT ||
                        (lastRequestTime > 0 && System.currentTimeMillis() - lastRequestTime > timeoutMillis)) {
	                // Example: with timeoutMillis 30000, a FAIL arriving 31000 ms after the send
	                // takes this branch and gives arg1 2, not the generic 1.
	                Message msg = new Message();
	                msg.arg1 = 2;
	                msg.arg2 = is;
	                baseActivity.baseHandlers.sendMessage(msg);
                } else if (status == HttpResponse2.ResultStatus.FAIL_403) {
	                // A 403 status takes the relogin route with arg1 3 and obj '403', the same
	                // arg1 that a relogin flag in a body produces.
	                Message msg = new Message();
	                msg.arg1 = 3;
	                msg.obj = "403";
	                baseActivity.baseHandlers.sendMessage(msg);
                } else {
	                Message msg = new Message();
	                msg.arg1 = 1;
	                msg.arg2 = is;
	                baseActivity.baseHandlers.sendMessage(msg);
                }
            }
        } else {
            // 回调结果
            handler.post(new DeliverRunnable(this, obj, is));
        }
    }


    /**
     * Keeps the low 24 bits, e.g. 0x05001234 gives 0x001234.
     */
    public static int extractLowBits(int value) {
        return value & 0x00FFFFFF;
    }

    /**
     * For example, 0x05001234 gives 5. The shift is signed, so a top byte of 0x80 or above comes
     * back negative, e.g. 0xFF000000 gives -1.
     */
    public static int extractTopByte(int value) {
        return (value & 0xFF000000) >> 24;
    }

    public static int getBaseType(int value) {
        return extractTopByte(value);
    }

    /**
     * Inverse of the two helpers above: combineBits(5, 0x1234) gives 0x05001234; value bits above
     * the low 24 are dropped.
     */
    public static int combineBits(int tag, int value) {
        return (tag << 24 & 0xFF000000) | (value & 0x00FFFFFF);
    }

    /**
     * Collects the inputs of one request and turns them into an HttpRequest in build();
     * send(builder) also reads its context and connectionId directly.
     */
    public static class RequestBuilder {

        private final Context context;
        private final Map<String, String> params;
        private final String url;
        private HashMap<String, String> headers;
        /**
         * 请求类型：101 为 POST，102 为 GET
         */
        private int requestType = 101;
        private boolean shouldCache;
        private int connectionId;
        /**
         * 0 means unset, and build() then uses 30000 ms.
         */
        private int timeoutMillis;

        public RequestBuilder(Context context, Map<String, String> params, String url) {
            this.context = context;
            this.params = params;
            this.url = url;
        }

        public RequestBuilder setRequestType(int requestType) {
            // Only 101 and 102 are accepted; any other value throws here, not at build().
            if (requestType != 101 &&
                    requestType != 102) {
                throw new IllegalArgumentException("invalid requestType:" + requestType);
            }
            this.requestType = requestType;
            return this;
        }

        public RequestBuilder setConnectionId(int connectionId) {
            this.connectionId = connectionId;
            return this;
        }

        public RequestBuilder setRequestId(int requestId) {
            return setConnectionId(requestId);
        }

        public RequestBuilder setTimeout(int millis) {
            this.timeoutMillis = millis;
            return this;
        }

        public HttpRequest build() {
            HttpRequest request = new HttpRequest();
            request.method = this.requestType;
            // Type 102 puts the parameters in the query string, e.g. url 'x' with one entry k=v
            // becomes 'x?k=v'; null or empty params leave the URL unchanged.
            if (this.requestType == 102) {
                if (params != null && params.size() > 0) {
                    request.url = this.url + "?" + HttpUtil.buildQuery(this.params);
                } else {
                    request.url = this.url;
                }
            } else if (this.requestType == 101) {
                // Type 101 encodes the parameters into the body and keeps the URL as given.
                request.body = HttpUtil.buildQuery(params);
                request.url = this.url;
            } else {
                throw new IllegalStateException("not defined request type:" + requestType);
            }
            if (headers != null) {
                request.headers = headers;
            } else {
                // The shared CommonParams map itself becomes the request's headers object.
                request.headers = CommonParams.getCommonParams(this.context);
            }
            request.tag = this.connectionId;
            request.ignoreFinishing = shouldCache;
            if (timeoutMillis > 0) {
                request.timeoutMillis = timeoutMillis;
            } else {
                request.timeoutMillis = 30000;
            }
            Logger2.errorWithTag("url", request.url + "?" + request.body);

            return request;
        }
    }

	/**
	 * 设置 mamc_ticket Cookie
	 *
	 * @param rawTicket ticket 值
	 */
	public static void setTicketCookie(String rawTicket) {
		// The value is wrapped as a cookie pair, e.g. abc becomes mamc_ticket=abc;, before
		// HttpConnector receives it as the cookie suffix.
		rawTicket = "mamc_ticket=" + rawTicket + ";";
		HttpConnector.setCookieSuffix(rawTicket);
	}
}
