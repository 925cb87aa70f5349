/*
 * Stand-in for the app's PHP backend: a small HTTP server that answers every POST to
 * /index.php?m=..&c=..&a=.. (any host, c and a in either case) from an in-memory store, keeps
 * sessions by cookie, stores uploaded files and serves them back. Run on its own with
 * `java ... zukelianmeng.backend.BackendServer [port]`; the tests start it in-process.
 */
package zukelianmeng.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One API call: its form fields, its uploaded files and the caller's session. */
    public interface Handler {
        Object handle(Call call);
    }

    public static class Call {
        public final Map<String, List<String>> params = new HashMap<>();
        public final Map<String, List<String>> files = new HashMap<>();
        public Session session;

        public String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public String param(String name, String fallback) {
            String value = param(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public List<String> files(String name) {
            List<String> list = files.get(name);
            return list == null ? new ArrayList<>() : list;
        }
    }

    public static class Session {
        public String userId;
    }

    private static final Gson GSON = new Gson();
    public final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private HttpServer http;

    public BackendServer() {
        store = new Store();
        Api.register(this);
    }

    /** Registers the handler of c and a (matched without regard to case). */
    public void route(String c, String a, Handler handler) {
        routes.put(key(c, a), handler);
    }

    private static String key(String c, String a) {
        return (c + "&" + a).toLowerCase(Locale.ROOT);
    }

    /** Starts on the port (0: a free one) of 127.0.0.1 and returns the server's base URL. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        // one request at a time, in the order they arrive
        http.setExecutor(Executors.newSingleThreadExecutor());
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!path.endsWith("/index.php")) {
                byte[] file = store.file(path);
                reply(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file,
                        path.endsWith(".html") || path.endsWith("/") ? "text/html; charset=utf-8" : "image/jpeg");
                return;
            }
            Map<String, String> query = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), query, null);
            Handler handler = routes.get(key(query.get("c"), query.get("a")));
            if (handler == null) {
                reply(exchange, 404, json("0", "no such api: " + query.get("c") + "&" + query.get("a"), null));
                return;
            }
            Call call = new Call();
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), call);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), null, call.params);
            }
            call.session = session(exchange);
            Object result;
            synchronized (store) {
                result = handler.handle(call);
            }
            reply(exchange, 200, GSON.toJson(result).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, json("0", String.valueOf(e), null));
        }
    }

    private static void reply(HttpExchange exchange, int status, Object body) throws IOException {
        reply(exchange, status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void reply(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Session session(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        String id = null;
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("PHPSESSID")) {
                    id = pair[1];
                }
            }
        }
        synchronized (sessions) {
            if (id == null || !sessions.containsKey(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                sessions.put(id, new Session());
                exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + id + "; path=/");
            }
            return sessions.get(id);
        }
    }

    private static void parseForm(String text, Map<String, String> single, Map<String, List<String>> multi) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            String name = URLDecoder.decode(kv[0], StandardCharsets.UTF_8);
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            if (single != null) {
                single.put(name, value);
            } else {
                multi.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
        }
    }

    /** Fields go to params; each file is saved by the store and its path goes to files. */
    private void parseMultipart(byte[] body, String boundary, Call call) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, delimiter, headerStart);
            if (headerEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = between(headers, "name=\"", "\"");
            String fileName = between(headers, "filename=\"", "\"");
            if (fileName != null) {
                call.files.computeIfAbsent(name, k -> new ArrayList<>()).add(store.saveUpload(fileName, content));
            } else {
                call.params.computeIfAbsent(name, k -> new ArrayList<>()).add(new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String between(String text, String open, String close) {
        int from = text.indexOf(open);
        return from < 0 ? null : text.substring(from + open.length(), text.indexOf(close, from + open.length()));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** The reply most endpoints give: {"code":..,"info":..,"data":..}. */
    public static Map<String, Object> json(Object code, String info, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("info", info);
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    public static void main(String[] args) throws IOException {
        String url = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + url + " (run the app with -Dzukelianmeng.server=" + url + ")");
    }
}
