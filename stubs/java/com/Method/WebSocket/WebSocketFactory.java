// Stand-in for com.Method.WebSocket.WebSocketFactory, a JavaScript bridge that gives a web page WebSocket
// connections through the app (no registry serves it). It hands the connections on to the served
// Java-WebSocket client (org.java-websocket:Java-WebSocket). Contract with the page: the page calls
// WebSocketFactory.getInstance(url) and gets a socket with send(text), close(), getId() and
// getReadyState() (0 connecting, 1 open, 2 closing, 3 closed); each event comes back as
// WebSocket.triggerEvent({type: "open"|"message"|"close"|"error", target: id, data: text}).
package com.Method.WebSocket;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

import java.net.URI;
import java.util.concurrent.atomic.AtomicInteger;

public class WebSocketFactory {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final WebView webView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WebSocketFactory(WebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public Socket getInstance(String url) {
        Socket socket = new Socket(URI.create(url), "websocket" + NEXT_ID.incrementAndGet());
        socket.connect();
        return socket;
    }

    private void trigger(String type, String target, String data) {
        final String event;
        try {
            event = new JSONObject().put("type", type).put("target", target).put("data", data == null ? "" : data).toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:WebSocket.triggerEvent(" + event + ")");
            }
        });
    }

    /** One connection of the page, handed on to the served client. */
    public class Socket {
        private final String id;
        private final WebSocketClient client;

        Socket(URI uri, final String id) {
            this.id = id;
            client = new WebSocketClient(uri) {
                @Override
                public void onOpen(ServerHandshake handshake) {
                    trigger("open", id, null);
                }

                @Override
                public void onMessage(String message) {
                    trigger("message", id, message);
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    trigger("close", id, reason);
                }

                @Override
                public void onError(Exception e) {
                    trigger("error", id, e.getMessage());
                }
            };
        }

        void connect() {
            client.connect();
        }

        @JavascriptInterface
        public String getId() {
            return id;
        }

        @JavascriptInterface
        public int getReadyState() {
            switch (client.getReadyState()) {
                case OPEN:
                    return 1;
                case CLOSING:
                    return 2;
                case CLOSED:
                    return 3;
                default:
                    return 0;
            }
        }

        @JavascriptInterface
        public void send(String text) {
            client.send(text);
        }

        @JavascriptInterface
        public void close() {
            client.close();
        }
    }
}
