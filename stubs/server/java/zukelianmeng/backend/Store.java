/*
 * The backend stand-in's in-memory store: the fixed reference data from reference-data.json,
 * and the records the app's own requests create (users, houses, messages, orders, logs, files).
 */
package zukelianmeng.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {

    public final JsonObject reference;
    public final List<JsonObject> users = new ArrayList<>();
    public final List<JsonObject> houses = new ArrayList<>();
    public final List<JsonObject> messages = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int lastId = 1000;

    public Store() {
        InputStream in = Store.class.getResourceAsStream("/reference-data.json");
        reference = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement house : reference.getAsJsonArray("houses")) {
            houses.add(house.getAsJsonObject().deepCopy());
        }
    }

    public synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    /** Seconds since the epoch, as the backend writes times. */
    public static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public JsonArray list(String name) {
        return reference.getAsJsonArray(name);
    }

    public static List<JsonObject> where(Iterable<? extends JsonElement> items, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : items) {
            if (test.test(item.getAsJsonObject())) {
                found.add(item.getAsJsonObject());
            }
        }
        return found;
    }

    public static JsonObject first(Iterable<? extends JsonElement> items, String field, String value) {
        List<JsonObject> found = where(items, item -> value != null && item.has(field)
                && value.equals(item.get(field).getAsString()));
        return found.isEmpty() ? null : found.get(0);
    }

    public static String text(JsonObject item, String field) {
        return item == null || !item.has(field) || item.get(field).isJsonNull() ? "" : item.get(field).getAsString();
    }

    /** Page `index` (0 is the first) of a list, ten to a page. */
    public static List<JsonObject> page(List<JsonObject> all, int index) {
        int from = Math.max(index, 0) * 10;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size())));
    }

    public JsonObject user(BackendServer.Session session) {
        return session.userId == null ? null : first(users, "id", session.userId);
    }

    public synchronized String saveUpload(String fileName, byte[] content) {
        String path = "Uploads/" + nextId() + fileName.substring(Math.max(fileName.lastIndexOf('.'), 0));
        uploads.put(path, content);
        return path;
    }

    /** An uploaded file, or one shipped in public/ beside the reference data; null if none. */
    public byte[] file(String path) throws IOException {
        String relative = path.startsWith("/") ? path.substring(1) : path;
        byte[] upload = uploads.get(relative);
        if (upload != null) {
            return upload;
        }
        try (InputStream in = Store.class.getResourceAsStream("/public/" + relative)) {
            return in == null ? null : in.readAllBytes();
        }
    }
}
