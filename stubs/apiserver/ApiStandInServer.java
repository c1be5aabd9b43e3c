// Stands in for the app's HTTP API (the current-user endpoint), which cannot be had: a small
// server on loopback, on a free port, for runs and tests.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers {@code GET user/current} with the user JSON given for the request's bearer token, and
 * 401 for any other token; takes {@code POST videos/upload} from the same users. Further endpoints
 * are added with {@link #handle}.
 */
public final class ApiStandInServer implements AutoCloseable {
    public static final String BASE_PATH = "/api/v1/";

    private final HttpServer server;

    private final Map<String, String> usersByToken = new ConcurrentHashMap<>();

    /** An upload the server took: its authorization, query and multipart body as received. */
    public static final class Upload {
        public final String authorization;
        public final String query;
        public final String body;

        Upload(String authorization, String query, String body) {
            this.authorization = authorization;
            this.query = query;
            this.body = body;
        }
    }

    /** The uploads taken so far, in order. */
    public final List<Upload> uploads = new CopyOnWriteArrayList<>();

    public ApiStandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        handle("user/current", this::currentUser);
        handle("videos/upload", this::uploadVideo);
        server.start();
    }

    /** The base URL to point the app's api_base_url setting at. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + BASE_PATH;
    }

    /** Makes {@code user/current} answer the given user JSON to "Bearer " + token. */
    public void addUser(String token, String userJson) {
        usersByToken.put("Bearer " + token, userJson);
    }

    /** Serves the given path, relative to the base URL, with the handler. */
    public void handle(String path, HttpHandler handler) {
        server.createContext(BASE_PATH + path, handler);
    }

    private void currentUser(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String user = authorization == null ? null : usersByToken.get(authorization);
        if (!"GET".equals(exchange.getRequestMethod())) {
            respond(exchange, 405, "{\"message\":\"Method not allowed\"}");
        } else if (user == null) {
            respond(exchange, 401, "{\"message\":\"Unauthorized\"}");
        } else {
            respond(exchange, 200, user);
        }
    }

    /** {@code POST videos/upload}: takes the multipart upload of a signed-in user (200), else 401. */
    private void uploadVideo(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            respond(exchange, 405, "{\"message\":\"Method not allowed\"}");
        } else if (authorization == null || !usersByToken.containsKey(authorization)) {
            respond(exchange, 401, "{\"message\":\"Unauthorized\"}");
        } else {
            uploads.add(new Upload(authorization, exchange.getRequestURI().getRawQuery(), body.toString(StandardCharsets.ISO_8859_1)));
            respond(exchange, 200, "{}");
        }
    }

    /** Sends a JSON body with the status code. */
    public static void respond(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
