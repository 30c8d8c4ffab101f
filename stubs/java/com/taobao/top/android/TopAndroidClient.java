// Stand-in for the Taobao TOP SDK's TopAndroidClient (the SDK is not served by any registry; the real one
// calls Taobao's open-platform gateway). This one posts each call as a form (method, app_key, fields, v,
// format=json and the call's parameters) to the gateway URL in the system property taobao.top.url (the
// server stand-in), and hands the JSON answer to the listener: onError for an "error_response", else
// onComplete; onException when no gateway is set or it cannot be reached. An async call runs on its own
// thread and reports on the main thread.
package com.taobao.top.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.top.android.api.ApiError;
import com.taobao.top.android.api.TopApiListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * api hands each call to call, which posts it through post and turns the parsed answer, or any
 * exception thrown on the way, into one Runnable for the listener. With async false, that Runnable
 * runs on the calling thread, and that thread also does the network post.
 */
public class TopAndroidClient {
    private static final Map<String, TopAndroidClient> CLIENTS = new HashMap<String, TopAndroidClient>();

    final String appKey;
    final String appSecret;
    final String callbackUrl;

    private TopAndroidClient(String appKey, String appSecret, String callbackUrl) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.callbackUrl = callbackUrl;
    }

    public static synchronized void registerAndroidClient(Context context, String appKey, String appSecret, String callbackUrl) {
        CLIENTS.put(appKey, new TopAndroidClient(appKey, appSecret, callbackUrl));
    }

    public static synchronized TopAndroidClient getAndroidClientByAppKey(String appKey) {
        return CLIENTS.get(appKey);
    }

    /**
     * userId is ignored in this stub, whereas the real client uses it to pick the signed-in user's
     * session for the call.
     */
    public void api(final TopParameters params, Long userId, final TopApiListener listener, boolean async) {
        if (!async) {
            call(params, listener, null);
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                call(params, listener, handler);
            }
        }, "TopAndroidClient").start();
    }

    private void call(TopParameters params, final TopApiListener listener, Handler handler) {
        Runnable report;
        try {
            final JSONObject json = new JSONObject(post(params));
            final JSONObject error = json.optJSONObject("error_response");
            report = error == null ? new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(json);
                }
            } : new Runnable() {
                @Override
                public void run() {
                    listener.onError(new ApiError(error.optString("code"), error.optString("msg")));
                }
            };
        } catch (final Exception e) {
            report = new Runnable() {
                @Override
                public void run() {
                    listener.onException(e);
                }
            };
        }
        if (handler == null) {
            report.run();
        } else {
            handler.post(report);
        }
    }

    private String post(TopParameters params) throws IOException {
        String gateway = System.getProperty("taobao.top.url");
        if (gateway == null || gateway.length() == 0) {
            throw new IOException("no TOP gateway set (taobao.top.url)");
        }
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("method", params.method);
        form.put("app_key", appKey);
        form.put("fields", params.fields.toString());
        form.put("v", "2.0");
        form.put("format", "json");
        form.putAll(params.params);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(gateway).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                answer.write(buffer, 0, n);
            }
            in.close();
            return answer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
