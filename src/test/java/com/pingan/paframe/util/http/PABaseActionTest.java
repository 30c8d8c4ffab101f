/*
 * Runs PABaseAction against a local HttpServer that records each request's Cookie header, answers
 * "pong" with a session cookie, and returns 404 for /missing. The nested Action sends a GET
 * through sendOtherRequest and waits on a latch that actionResponse releases along with the result
 * and the body. Two requests in a row show that the cookie set by the first is sent with the
 * second.
 */
package com.pingan.paframe.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.paframe.util.http.Response.ResponseResult;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The frame's http layer: a request goes out, the answer comes back, the cookie set goes with the next one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PABaseActionTest {
    private HttpServer server;
    /**
     * Synchronized because server threads add to it while the test thread reads it. A request
     * without a cookie is stored as an empty string, so each index still matches the request
     * order.
     */
    private final List<String> cookiesSeen = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            cookiesSeen.add(cookie == null ? "" : cookie);
            byte[] body = "pong".getBytes("UTF-8");
            // Every path returns the same body and cookie; only /missing changes the status.
            int status = exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200;
            exchange.getResponseHeaders().add("Set-Cookie", "session=abc; Path=/");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Turns the asynchronous response callback into a latch that a test can wait on.
     */
    static class Action extends PABaseAction {
        final CountDownLatch done = new CountDownLatch(1);
        ResponseResult result;
        Object data;

        Action() {
            super(null);
        }

        void get(String url) {
            Request req = new Request();
            req.url = url;
            sendOtherRequest(req);
        }

        @Override
        protected void actionResponse(ResponseResult resultCode, Object respObj, int connectionId) {
            result = resultCode;
            data = respObj;
            done.countDown();
        }
    }

    private Action get(String path) throws InterruptedException {
        Action action = new Action();
        action.get("http://127.0.0.1:" + server.getAddress().getPort() + path);
        // The ten-second bound makes a response that never arrives fail here instead of hanging
        // the test.
        assertTrue(action.done.await(10, TimeUnit.SECONDS));
        return action;
    }

    @Test
    public void answerAndCookieComeBack() throws Exception {
        Action first = get("/ping");
        assertEquals(ResponseResult.SUCCESS, first.result);
        assertEquals("pong", new String((byte[]) first.data, "UTF-8"));
        get("/ping");
        // Index 1 is the second request's Cookie header, which must carry the session set by the
        // first answer.
        assertTrue(cookiesSeen.get(1).contains("session=abc"));
    }

    @Test
    public void errorStatusIsAFailure() throws Exception {
        assertEquals(ResponseResult.FAIL, get("/missing").result);
    }
}
