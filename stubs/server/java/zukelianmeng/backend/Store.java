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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {

    public final JsonObject reference;
    /** id, phone, password, type (identity "0".."3"), nick_name, avatar, sex, accout (number), integral. */
    public final List<JsonObject> users = new ArrayList<>();
    /** The fields of DetailsGsonBean.DataBean, plus uid (owner), city and create_time; status "0" on line, "1" off line. */
    public final List<JsonObject> houses = new ArrayList<>();
    /** uid, house_id: one user's favourite. */
    public final List<JsonObject> collections = new ArrayList<>();
    /** id, uid (to whom), content, create_time, status, type, pay_page, read ("1" once seen), and what it refers to. */
    public final List<JsonObject> messages = new ArrayList<>();
    /** id, uid, order_no, type (the My-orders mode), status, title, image, money, order_money, create_time, and its details. */
    public final List<JsonObject> orders = new ArrayList<>();
    /** id, uid, kind ("accout" or "integral"), type ("0" income, "1" spending), title, count, create_time. */
    public final List<JsonObject> logs = new ArrayList<>();
    /** Viewing requests and moving or service bookings, as their areas record them. */
    public final List<JsonObject> bookings = new ArrayList<>();
    /** The last SMS code sent to each phone (the SMS gateway's stand-in also logs it). */
    public final Map<String, String> smsCodes = new HashMap<>();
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

    /** An amount as the backend writes it: "0", "12.5", "200". */
    public static String plain(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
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

    /** The reference city of that name, written with or without its "市". */
    public JsonObject city(String name) {
        String bare = name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
        return bare.isEmpty() ? null : first(list("cities"), "name", bare + "市");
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
