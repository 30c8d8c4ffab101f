package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's servers, which can't be had. It answers on 127.0.0.1 the requests that the
 * app's jobs send, in the form the app's parsers read. stubs/server/hosts points every host that the
 * code names at 127.0.0.1 (the JVM reads it through -Djdk.net.hosts.file), and Config's environment
 * (-Dwanlitong.environment) picks the hosts. Routes are registered by path; state lives in memory
 * for the run; data that no job creates comes from stubs/server/data.
 */
public final class Server {

    /** One request as the handlers see it. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public final Map<String, List<String>> headers;
        public final byte[] body;
        /** Whether it came over TLS. */
        public final boolean secure;

        Request(HttpExchange exchange) throws IOException {
            secure = exchange instanceof com.sun.net.httpserver.HttpsExchange;
            method = exchange.getRequestMethod();
            host = exchange.getRequestHeaders().getFirst("Host");
            path = exchange.getRequestURI().getPath();
            headers = exchange.getRequestHeaders();
            body = readAll(exchange.getRequestBody());
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(type.replaceAll(".*boundary=([^;]+).*", "$1"), params);
            }
        }

        /** A multipart form's parts into params: a text part's value, or a file part's file name. */
        private void parseMultipart(String boundary, Map<String, String> into) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?")
                        .matcher(headEnd < 0 ? "" : part.substring(0, headEnd));
                if (name.find()) {
                    String value = name.group(3) != null ? name.group(3)
                            : part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
                    into.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** A reply: status, content type and body. */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        }

        /** The app server's envelope (WltServerRsp): head rspCode "0", body statusCode "0000", the result. */
        public static Reply wlt(String resultJson) {
            return json("{\"head\":" + head("0", "success") + ",\"body\":{\"statusCode\":\"0000\",\"message\":\"\",\"result\":"
                    + resultJson + "}}");
        }

        /** The app server's envelope with a failed body: statusCode and message, no result. */
        public static Reply wltFailure(String statusCode, String message) {
            return json("{\"head\":" + head("0", "success") + ",\"body\":{\"statusCode\":\"" + statusCode
                    + "\",\"message\":\"" + message + "\"}}");
        }

        /** The CMS envelope (CommonCmsBodyBean): the body's fields next to statusCode "0000". */
        public static Reply cms(String bodyFieldsJson) {
            return json("{\"head\":" + head("0", "success") + ",\"body\":{\"statusCode\":\"0000\",\"message\":\"\""
                    + (bodyFieldsJson.isEmpty() ? "" : "," + bodyFieldsJson) + "}}");
        }

        static String head(String rspCode, String description) {
            String now = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
            return "{\"rspCode\":\"" + rspCode + "\",\"rspDescription\":\"" + description + "\",\"reqTime\":\"" + now
                    + "\",\"rspTime\":\"" + now + "\"}";
        }
    }

    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<String, Route>();

    private static final Map<String, Route> PREFIX_ROUTES = new ConcurrentHashMap<String, Route>();

    static {
        try {
            Routes.registerAll(); // before any test's own Server.route, which may replace one of them
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The ports of the hosts that the app calls in its test environment. */
    static final int[] PORTS = {80, 4080, 8090, 8093, 61080};

    /** The port of the https hosts (YZT's login and image code). */
    static final int HTTPS_PORT = 443;

    /**
     * TLS on HTTPS_PORT with the stand-in's own key (data/standin-tls.p12, made with keytool for the hosts in stubs/server/hosts;
     * the tests' JVM trusts its certificate, data/standin-trust.p12, through javax.net.ssl.trustStore in surefire's argLine);
     * null when another process holds the port.
     */
    private static HttpServer httpsServer() throws IOException {
        try {
            com.sun.net.httpserver.HttpsServer server = com.sun.net.httpserver.HttpsServer.create(new InetSocketAddress("127.0.0.1", HTTPS_PORT), 0);
            server.setHttpsConfigurator(tls());
            return server;
        } catch (java.net.BindException e) {
            System.err.println("[standin] port " + HTTPS_PORT + " is taken by another process; its server answers there");
            return null;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The TLS of the https server. */
    private static com.sun.net.httpserver.HttpsConfigurator tls() throws IOException, java.security.GeneralSecurityException {
        char[] password = "standin".toCharArray();
        java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
        try (InputStream in = new java.io.FileInputStream(new File(dataDir(), "standin-tls.p12"))) {
            keys.load(in, password);
        }
        javax.net.ssl.KeyManagerFactory factory = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        javax.net.ssl.SSLContext tls = javax.net.ssl.SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        return new com.sun.net.httpserver.HttpsConfigurator(tls);
    }

    /**
     * The JVM's listening servers. Each Robolectric sandbox loads this class anew, so they are kept
     * where every sandbox sees them (the system properties), and the latest start points them at its
     * own routes.
     */
    private static final String SERVERS_KEY = "standin.servers";

    private Server() {
    }

    /** Sets the route of a path; returns the route it replaces (null when none), for a test to put back. */
    public static Route route(String path, Route route) {
        return ROUTES.put(path, route);
    }

    /** Answers every path that starts with the prefix (and has no route of its own). */
    public static void prefixRoute(String prefix, Route route) {
        PREFIX_ROUTES.put(prefix, route);
    }

    /** The route of a path, to wrap it. */
    static Route routeAt(String path) {
        return ROUTES.get(path);
    }

    /**
     * Starts the server on 127.0.0.1; when this JVM already serves, it answers from now on with the
     * routes of the caller's class loader. Never fails on a second call.
     */
    @SuppressWarnings("unchecked")
    public static void start() throws IOException {
        synchronized (System.getProperties()) {
            List<HttpServer> servers = (List<HttpServer>) System.getProperties().get(SERVERS_KEY);
            if (servers == null) {
                servers = new ArrayList<HttpServer>();
                for (int port : PORTS) {
                    try {
                        servers.add(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
                    } catch (java.net.BindException e) {
                        System.err.println("[standin] port " + port + " is taken by another process; its server answers there");
                    }
                }
                HttpServer https = httpsServer();
                if (https != null) {
                    servers.add(https);
                }
                for (HttpServer server : servers) {
                    server.createContext("/", Server::serve);
                    server.start();
                }
                System.getProperties().put(SERVERS_KEY, servers);
                return;
            }
            for (int i = 0; i < servers.size(); i++) {
                HttpServer server = servers.get(i);
                if (server instanceof com.sun.net.httpserver.HttpsServer) {
                    // TLS made in another test's environment fails its handshakes: the https listener is made anew.
                    server.stop(0);
                    server = httpsServer();
                    if (server == null) {
                        servers.remove(i--);
                        continue;
                    }
                    servers.set(i, server);
                    server.createContext("/", Server::serve);
                    server.start();
                    continue;
                }
                server.removeContext("/");
                server.createContext("/", Server::serve);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in server on 127.0.0.1, ports " + java.util.Arrays.toString(PORTS));
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            Route route = ROUTES.get(request.path);
            for (Map.Entry<String, Route> prefix : PREFIX_ROUTES.entrySet()) {
                if (route == null && request.path.startsWith(prefix.getKey())) {
                    route = prefix.getValue();
                }
            }
            reply = route == null ? new Reply(404, "text/plain", ("no route " + request.path).getBytes(StandardCharsets.UTF_8))
                    : route.handle(request);
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** The URL of a picture that HomeRoutes draws: its name picks the colour, and it says the word. */
    static String img(String name, String word) {
        return "http://appcms-stg.example/standin/img/" + name + ".png?w=" + java.net.URLEncoder.encode(word, StandardCharsets.UTF_8);
    }

    /** A data file under stubs/server/data, as text. */
    public static String data(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir(), name).toPath()), StandardCharsets.UTF_8);
    }

    static File dataDir() {
        return new File(System.getProperty("standin.data", "stubs/server/data"));
    }

    static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
