package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (the real server cannot be had here): serves the endpoints the
 * app calls, on both of its hosts (routing on the path alone), from an in-memory {@link Store}
 * loaded from a JSON seed file. Listens on 127.0.0.1 only. Replies use the app's envelope
 * {success, message, data}; failures are HTTP 400 (401 without a valid token) with
 * {success:false, code, message}, which the app's error handler shows.
 *
 * <p>Run it as its own process with {@code backend.BackendServer [port] [seed.json]}, or in-process
 * with {@link #start(int, Store)}.
 */
public final class BackendServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One endpoint: answers with the envelope's data, or throws {@link ApiError}. */
    interface Handler {
        Object handle(Call call);
    }

    /** A request as a handler sees it. */
    static final class Call {
        final Store store;
        final Map<String, String> query = new LinkedHashMap<>();
        final List<String> pathParams = new ArrayList<>();
        final byte[] rawBody;
        JsonObject body = new JsonObject();
        final String token;
        /** The request's headers (the OSS stand-in reads its credentials from them). */
        com.sun.net.httpserver.Headers headers;
        Store.User user;
        String message = "操作成功";

        Call(Store store, String token, byte[] rawBody) {
            this.store = store;
            this.token = token;
            this.rawBody = rawBody;
        }

        /** A query parameter, or else a body field, or null. */
        String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        String required(String name, String message) {
            String value = param(name);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiError(400, message);
            }
            return value.trim();
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(param("pageIndex")));
            } catch (RuntimeException e) {
                return 1;
            }
        }
    }

    /** A failure answered with its HTTP status and message. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A reply that is not the envelope: bytes of a content type (an object of the OSS stand-in). */
    static final class Raw {
        final String type;
        final byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }

        void send(HttpExchange exchange) throws IOException {
            headers.forEach(exchange.getResponseHeaders()::set);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(bytes);
            }
        }
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean needsUser;
        final Handler handler;

        Route(String method, String path, boolean needsUser, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path.replaceAll("\\{[^/]+\\}", "([^/]+)"));
            this.needsUser = needsUser;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    private HttpServer http;

    private BackendServer(Store store) {
        this.store = store;
        Routes.register(this);
    }

    void route(String method, String path, boolean needsUser, Handler handler) {
        routes.add(new Route(method, path, needsUser, handler));
    }

    public static BackendServer start(int port, Store store) throws IOException {
        BackendServer server = new BackendServer(store);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app's {@code salesapp.server} setting points at. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject reply = new JsonObject();
        try {
            byte[] raw = readAll(exchange.getRequestBody());
            // The OSS uploader asks an IP endpoint for "//<key>", which reads as an authority and a
            // path: the authority is then the key's first segment.
            java.net.URI uri = exchange.getRequestURI();
            String path = ((uri.getScheme() == null && uri.getRawAuthority() != null ? uri.getRawAuthority() : "")
                    + uri.getRawPath()).replaceFirst("^/+", "");
            Call call = new Call(store, exchange.getRequestHeaders().getFirst("token"), raw);
            call.headers = exchange.getRequestHeaders();
            parseQuery(exchange.getRequestURI().getRawQuery(), call.query);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (raw.length > 0 && type != null && type.contains("json")) {
                JsonElement json = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    call.body = json.getAsJsonObject();
                }
            }
            Object data;
            synchronized (store) {
                Route route = find(exchange.getRequestMethod(), path, call);
                if (route.needsUser) {
                    call.user = store.userByToken(call.token);
                    if (call.user == null) {
                        throw new ApiError(401, "登录已失效，请重新登录");
                    }
                }
                data = route.handler.handle(call);
            }
            if (data instanceof Raw) {
                ((Raw) data).send(exchange);
                return;
            }
            reply.addProperty("success", true);
            reply.addProperty("message", call.message);
            reply.add("data", GSON.toJsonTree(data));
        } catch (ApiError e) {
            status = e.status;
            reply.addProperty("success", false);
            reply.addProperty("code", e.status);
            reply.addProperty("message", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply.addProperty("success", false);
            reply.addProperty("code", 500);
            reply.addProperty("message", "服务器错误");
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private Route find(String method, String path, Call call) {
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(path);
            if (route.method.equals(method) && matcher.matches()) {
                for (int i = 1; i <= matcher.groupCount(); i++) {
                    call.pathParams.add(decode(matcher.group(i)));
                }
                return route;
            }
        }
        throw new ApiError(404, "接口不存在: " + method + " " + path);
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** {@code [port] [seed.json]}: port 8080 and stubs/seed.json unless given. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File seed = new File(args.length > 1 ? args[1] : "stubs/seed.json");
        BackendServer server = start(port, Store.load(seed));
        System.out.println("backend stand-in listening on " + server.url() + " with seed " + seed);
    }
}
