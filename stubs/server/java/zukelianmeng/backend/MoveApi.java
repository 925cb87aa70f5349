/*
 * The backend stand-in's routes for moving companies, local services, the moving calculator.
 */
package zukelianmeng.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static zukelianmeng.backend.BackendServer.json;

/**
 * Serves moving-company, local-service and moving-calculator routes from the in-memory Store
 * lists. Listings are filtered by district or city, and a booking of a moving company also creates
 * an unpaid order through OrderApi.newOrder. time_slot offers, per slot, the cars whose capacity
 * covers the chosen furniture volume and marks a car taken once an ordered quote holds it.
 * simulator prices a quote and records it as a booking, which create_house_moving_simulator_order
 * turns into a type "4" order only once, optionally paid partly with the user's coupon points.
 */
class MoveApi {

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("HouseMoving", "team_list", call -> json(1, "", near(store, store.list("moving_teams"), call)));
        server.route("HouseMoving", "team_details", call -> details(Store.first(store.list("moving_teams"), "id", call.param("id"))));
        server.route("HouseMoving", "invite", call -> invite(store, call, "move", Store.first(store.list("moving_teams"), "id", call.param("team_id"))));
        server.route("Service", "slist", call -> json(1, "", Store.where(near(store, store.list("services"), call),
                service -> Store.text(service, "type").equals(call.param("type", "")))));
        server.route("Service", "details", call -> details(Store.first(store.list("services"), "id", call.param("id"))));
        server.route("Service", "invite", call -> invite(store, call, "service", Store.first(store.list("services"), "id", call.param("team_id"))));
        server.route("HouseMoving", "get_res", call -> json(1, "", store.list("furniture")));
        server.route("HouseMoving", "time_slot", call -> {
            // cars big enough for the chosen furniture, per slot; taken once a simulator order holds them
            double volume = furniture(store, call.param("res"), new JsonArray())[1];
            String date = call.param("invite_date", "");
            String area = call.param("area", "");
            JsonObject data = new JsonObject();
            for (JsonElement slot : store.list("time_slots")) {
                JsonArray cars = new JsonArray();
                for (JsonObject car : Store.where(store.list("vehicles"), car -> number(car, "capacity") >= volume)) {
                    boolean taken = !Store.where(store.bookings, booking -> booking.has("order_id")
                            && Store.text(booking, "invite_date").equals(date) && Store.text(booking, "area").equals(area)
                            && Store.text(booking, "time_slot").equals(slot.getAsString())
                            && Store.text(booking, "time_slot_id").equals(Store.text(car, "id"))).isEmpty();
                    JsonObject entry = new JsonObject();
                    entry.addProperty("id", Store.text(car, "id"));
                    entry.addProperty("car_name", Store.text(car, "car_name"));
                    entry.addProperty("is_selected", taken ? "1" : "0");
                    entry.addProperty("time_slot", slot.getAsString());
                    cars.add(entry);
                }
                if (cars.size() > 0) {
                    data.add(slot.getAsString(), cars);
                }
            }
            return json(1, "", data);
        });
        server.route("HouseMoving", "simulator", call -> {
            JsonObject user = store.user(call.session);
            JsonObject car = Store.first(store.list("vehicles"), "id", call.param("time_slot_id"));
            if (user == null || car == null) {
                return json(0, user == null ? "请先登录" : "请选择车次", null);
            }
            // price: the car, each piece of furniture, floors climbed without a lift, transfer stops
            JsonObject fees = store.reference.getAsJsonObject("moving_fees");
            JsonObject simulator = new JsonObject();
            JsonArray res = new JsonArray();
            double total = number(car, "price") + furniture(store, call.param("res"), res)[0]
                    + number(fees, "floor") * (floors(call.param("is_start_lift"), call.param("out_floor"))
                    + floors(call.param("is_end_lift"), call.param("in_floor")));
            for (String field : new String[]{"invite_date", "start_point", "end_point", "is_start_lift", "is_end_lift",
                    "in_floor", "out_floor", "road1", "road2", "city", "area", "name", "tel", "time_slot_id", "time_slot"}) {
                simulator.addProperty(field, call.param(field, ""));
                total += field.startsWith("road") && !call.param(field, "").isEmpty() ? number(fees, "stop") : 0;
            }
            simulator.addProperty("id", store.nextId());
            simulator.addProperty("kind", "simulator");
            simulator.addProperty("uid", Store.text(user, "id"));
            simulator.addProperty("car_name", Store.text(car, "car_name"));
            simulator.add("res", res);
            simulator.addProperty("total_cost", total);
            simulator.addProperty("create_time", Store.now());
            store.bookings.add(simulator);
            JsonObject data = new JsonObject();
            data.addProperty("total_cost", total);
            data.addProperty("simulator_id", Store.text(simulator, "id"));
            data.addProperty("integral", Store.text(user, "integral"));
            return json(1, "", data);
        });
        server.route("Order", "create_house_moving_simulator_order", call -> {
            JsonObject user = store.user(call.session);
            JsonObject simulator = Store.first(store.bookings, "id", call.param("simulator_id"));
            if (user == null || simulator == null || !"simulator".equals(Store.text(simulator, "kind"))
                    || !Store.text(simulator, "uid").equals(Store.text(user, "id"))) {
                return json(0, user == null ? "请先登录" : "报价不存在", null);
            }
            if (simulator.has("order_id")) {
                return json(0, "该报价已下单", null);
            }
            double total = number(simulator, "total_cost");
            double deduct = "1".equals(call.param("is_deduct")) ? Math.min(number(user, "integral"), total) : 0;
            if (deduct > 0) {
                user.addProperty("integral", Store.plain(number(user, "integral") - deduct));
                JsonObject log = new JsonObject();
                log.addProperty("id", store.nextId());
                log.addProperty("uid", Store.text(user, "id"));
                log.addProperty("kind", "integral");
                log.addProperty("type", "1");
                log.addProperty("title", "自助搬家优惠券抵扣");
                log.addProperty("count", Store.plain(deduct));
                log.addProperty("create_time", Store.now());
                store.logs.add(log);
            }
            JsonObject order = OrderApi.newOrder(store, user, "4", "自助搬家 " + Store.text(simulator, "car_name"),
                    Store.plain(total - deduct), Store.plain(total));
            order.addProperty("image", "Public/images/move_team.png");
            order.addProperty("simulator_id", Store.text(simulator, "id"));
            order.addProperty("deduct", Store.plain(deduct));
            order.add("res", simulator.get("res"));
            JsonObject details = new JsonObject();
            for (String field : new String[]{"start_point", "end_point", "invite_date", "road1", "road2"}) {
                details.addProperty(field, Store.text(simulator, field));
            }
            order.add("simulator", details);
            simulator.addProperty("order_id", Store.text(order, "id"));
            JsonObject data = new JsonObject();
            for (String field : new String[]{"id", "money", "order_no"}) {
                data.addProperty(field, Store.text(order, field));
            }
            return json(1, "下单成功", data);
        });
    }

    /**
     * The items in the district `area` or else in `city`, which may also name a district.
     */
    private static List<JsonObject> near(Store store, JsonArray items, BackendServer.Call call) {
        String area = call.param("area", "");
        String name = call.param("city", "");
        JsonObject city = store.city(name);
        return Store.where(items, item -> !area.isEmpty() ? area.equals(Store.text(item, "area"))
                : city != null ? Store.text(city, "name").equals(Store.text(item, "city"))
                : name.equals(Store.text(item, "area")));
    }

    private static Object details(JsonObject item) {
        return item == null ? json(0, "该服务不存在", null) : json(1, "", item);
    }

    /**
     * Records a booking of a moving company or a service; a moving booking also becomes an unpaid
     * type "1" order at the company's price (its start_up_code comes with the payment).
     */
    private static Object invite(Store store, BackendServer.Call call, String kind, JsonObject provider) {
        JsonObject user = store.user(call.session);
        if (user == null || provider == null) {
            return json(0, user == null ? "请先登录" : "该服务不存在", null);
        }
        JsonObject data = new JsonObject();
        for (String field : new String[]{"name", "tel", "remarks", "invite_time"}) {
            data.addProperty(field, call.param(field, ""));
        }
        data.addProperty("invite_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + store.nextId());
        JsonObject booking = data.deepCopy();
        booking.addProperty("id", store.nextId());
        booking.addProperty("kind", kind);
        booking.addProperty("uid", Store.text(user, "id"));
        booking.addProperty("team_id", Store.text(provider, "id"));
        booking.addProperty("create_time", Store.now());
        store.bookings.add(booking);
        if (kind.equals("move")) {
            String price = Store.plain(number(provider, "price"));
            JsonObject order = OrderApi.newOrder(store, user, "1", Store.text(provider, "name"), price, price);
            order.addProperty("image", Store.text(provider, "image"));
            order.add("invite_info", data.deepCopy());
            order.addProperty("booking_id", Store.text(booking, "id"));
            order.addProperty("team_id", Store.text(provider, "id"));
        }
        return json(1, "预约成功", data);
    }


    /** {price, volume} of the furniture counts in res ({"id":"count",...}); adds {name, people_count} to list. */
    private static double[] furniture(Store store, String res, JsonArray list) {
        double[] sum = new double[2];
        if (res == null || res.isEmpty()) {
            return sum;
        }
        for (Map.Entry<String, JsonElement> count : JsonParser.parseString(res).getAsJsonObject().entrySet()) {
            for (JsonElement group : store.list("furniture")) {
                JsonObject item = Store.first(group.getAsJsonObject().getAsJsonArray("res"), "id", count.getKey());
                if (item != null) {
                    int n = count.getValue().getAsInt();
                    sum[0] += n * number(item, "price");
                    sum[1] += n * number(item, "volume");
                    JsonObject line = new JsonObject();
                    line.addProperty("name", Store.text(item, "name"));
                    line.addProperty("people_count", String.valueOf(n));
                    list.add(line);
                }
            }
        }
        return sum;
    }

    /** Floors above the first that are climbed when there is no lift ("0"). */
    private static int floors(String lift, String floor) {
        try {
            return "0".equals(lift) ? Math.max(Integer.parseInt(floor.trim()) - 1, 0) : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double number(JsonObject item, String field) {
        try {
            return Double.parseDouble(Store.text(item, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
