/*
 * The backend stand-in's routes for houses: lists, details, favourites, viewings, publishing.
 */
package zukelianmeng.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static zukelianmeng.backend.BackendServer.json;

class HouseApi {

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("HouseSource", "area_list", call -> {
            JsonObject city = store.city(call.param("name", ""));
            return city == null ? json(0, "暂无该城市的区域", new JsonArray())
                    : json(1, "", city.getAsJsonArray("districts"));
        });
        registerRelease(server);
        registerHouses(server);
    }

    /** Publishing: the fee plans, and the house the eight release steps upload for the logged-in user. */
    private static void registerRelease(BackendServer server) {
        Store store = server.store;
        server.route("HouseSource", "agency_fee_list", call -> json(1, "", store.list("fee_plans")));
        server.route("HouseSource", "release", call -> {
            JsonObject user = store.user(call.session);
            if (user == null) {
                return json(0, "请先登录", null);
            }
            JsonObject house = new JsonObject();
            house.addProperty("id", store.nextId());
            for (String field : new String[]{"house_type", "title", "rent", "deposit", "address", "area", "street",
                    "street_code", "village", "agency_fee", "ratio_id", "direction", "acreage", "layout", "floor",
                    "house_details", "longitude", "latitude", "linkman", "tel"}) {
                house.addProperty(field, call.param(field, ""));
            }
            // facility codes come as "1,5" and are kept, as the details screen reads them, as a JSON array
            JsonArray supporting = new JsonArray();
            for (String code : call.param("supporting", "").split(",")) {
                if (!code.isEmpty()) {
                    supporting.add(code);
                }
            }
            house.addProperty("supporting", supporting.toString());
            // the chosen fee plan's rate, and the fee it gave, as the details screen shows them
            JsonObject plan = Store.first(store.list("fee_plans"), "id", call.param("ratio_id"));
            house.addProperty("discount", Store.text(plan, "discount"));
            house.addProperty("zhongjiefei", call.param("agency_fee", ""));
            for (String files : new String[]{"images", "house_property", "idcard"}) {
                JsonArray paths = new JsonArray();
                call.files(files + "[]").forEach(paths::add);
                house.addProperty(files, paths.toString());
            }
            JsonObject city = store.city(call.param("city", ""));
            house.addProperty("city", city == null ? call.param("city", "") : Store.text(city, "name"));
            house.addProperty("uid", Store.text(user, "id"));
            house.addProperty("status", "0");
            house.addProperty("create_time", Store.now());
            store.houses.add(house);
            return json(1, "发布成功", null);
        });
    }

    /** Browsing, details and the owner's and visitors' actions on houses; the reference houses' landlord. */
    private static void registerHouses(BackendServer server) {
        Store store = server.store;
        JsonObject landlord = new JsonObject();
        for (String[] field : new String[][]{{"id", "900"}, {"phone", "13900000900"}, {"password", "secret1"},
                {"type", "1"}, {"nick_name", "王先生"}, {"avatar", ""}, {"sex", "1"}, {"integral", "0"}}) {
            landlord.addProperty(field[0], field[1]);
        }
        landlord.addProperty("accout", 0);
        store.users.add(landlord);
        server.route("HouseSource", "excellent_house_list", call -> json(1, "",
                views(store, Store.page(online(store, call.param("city", "")), call.intParam("page", 0)), call)));
        server.route("HouseSource", "house_list", call -> {
            List<JsonObject> city = online(store, call.param("city", ""));
            List<JsonObject> found = Store.where(city, house -> matches(house, call));
            // orderBy names a field to sort by, smallest first; without it the newest come first
            String orderBy = call.param("orderBy", "");
            if (!orderBy.isEmpty()) {
                found.sort(Comparator.comparingDouble(house -> number(Store.text(house, orderBy))));
            }
            List<JsonObject> page = Store.page(found, call.intParam("page", 0));
            Map<String, Object> reply = json(1, "", page.isEmpty() ? null : views(store, page, call));
            // nothing matches: the city's other houses instead
            if (found.isEmpty() && !city.isEmpty() && call.intParam("page", 0) == 0) {
                reply.put("data2", views(store, Store.page(city, 0), call));
            }
            return reply;
        });
        server.route("HouseSource", "recommend_house_list", call -> {
            List<JsonObject> city = online(store, call.param("city", ""));
            return json(1, "", views(store, city.subList(0, Math.min(5, city.size())), call));
        });
        server.route("HouseSource", "agent_house_list", call -> json(1, "", views(store, Store.page(
                Store.where(online(store, ""), house -> number(Store.text(house, "agency_fee")) > 0), 0), call)));
        server.route("Personal", "my_house", call -> {
            JsonObject user = store.user(call.session);
            if (user == null) {
                return json(0, "请先登录", null);
            }
            String status = call.param("status");
            List<JsonObject> mine = Store.where(store.houses, house -> Store.text(house, "uid").equals(Store.text(user, "id"))
                    && (status == null || status.equals(Store.text(house, "status"))));
            mine.sort(NEWEST);
            return json(1, "", views(store, mine, call));
        });
        server.route("HouseSource", "details", call -> {
            JsonObject house = Store.first(store.houses, "id", call.param("id"));
            return house == null ? json(0, "房源不存在", null) : json(1, "", view(store, house, call));
        });
        server.route("HouseSource", "collection", call -> {
            JsonObject user = store.user(call.session);
            JsonObject house = Store.first(store.houses, "id", call.param("house_id"));
            if (user == null || house == null) {
                return json(0, user == null ? "请先登录" : "房源不存在", null);
            }
            String uid = Store.text(user, "id");
            store.collections.removeIf(item -> Store.text(item, "uid").equals(uid)
                    && Store.text(item, "house_id").equals(Store.text(house, "id")));
            if (!"1".equals(call.param("is_collection"))) {
                return json(1, "已取消收藏", null);
            }
            JsonObject item = new JsonObject();
            item.addProperty("uid", uid);
            item.addProperty("house_id", Store.text(house, "id"));
            item.addProperty("create_time", Store.now());
            store.collections.add(item);
            return json(1, "收藏成功", null);
        });
        server.route("HouseSource", "del", call -> {
            JsonObject house = own(store, call);
            if (house == null) {
                return json(0, "无权操作该房源", null);
            }
            store.houses.remove(house);
            store.collections.removeIf(item -> Store.text(item, "house_id").equals(Store.text(house, "id")));
            return json(1, "删除成功", null);
        });
        server.route("HouseSource", "edit_status", call -> {
            JsonObject house = own(store, call);
            String status = Store.text(house, "status");
            if (house == null || !status.equals("0") && !status.equals("1")) {
                return json(0, house == null ? "无权操作该房源" : "该房源已成交，不能修改", null);
            }
            house.addProperty("status", status.equals("0") ? "1" : "0");
            return json(1, status.equals("0") ? "已下架" : "已重新上架", null);
        });
        server.route("HouseInvite", "invitation", call -> {
            JsonObject user = store.user(call.session);
            JsonObject house = Store.first(store.houses, "id", call.param("house_id"));
            if (user == null || house == null) {
                return json(0, user == null ? "请先登录" : "房源不存在", null);
            }
            JsonObject booking = new JsonObject();
            booking.addProperty("id", store.nextId());
            booking.addProperty("kind", "viewing");
            booking.addProperty("uid", Store.text(user, "id"));
            booking.addProperty("house_id", Store.text(house, "id"));
            booking.addProperty("owner", Store.text(house, "uid"));
            booking.addProperty("name", call.param("name", ""));
            booking.addProperty("tel", call.param("tel", ""));
            booking.addProperty("status", "0");
            booking.addProperty("create_time", Store.now());
            store.bookings.add(booking);
            // to the owner: an invitation (type "1") waiting for an answer (status "0"), for a house order (pay_page "0")
            JsonObject message = new JsonObject();
            message.addProperty("id", store.nextId());
            message.addProperty("uid", Store.text(house, "uid"));
            message.addProperty("content", call.param("name", "") + "（" + call.param("tel", "") + "）预约看房："
                    + Store.text(house, "title"));
            message.addProperty("create_time", Store.now());
            message.addProperty("status", "0");
            message.addProperty("type", "1");
            message.addProperty("pay_page", "0");
            message.addProperty("read", "0");
            message.addProperty("booking_id", Store.text(booking, "id"));
            message.addProperty("house_id", Store.text(house, "id"));
            store.messages.add(message);
            return json(1, "预约成功，请等待房东确认", null);
        });
    }

    private static final Comparator<JsonObject> NEWEST = Comparator.comparingDouble((JsonObject house) ->
            number(Store.text(house, "create_time"))).thenComparingDouble(house -> number(Store.text(house, "id"))).reversed();

    /** The houses on line in that city (all when none is named), newest first. */
    private static List<JsonObject> online(Store store, String city) {
        String bare = city.replace("市", "");
        List<JsonObject> found = Store.where(store.houses, house -> "0".equals(Store.text(house, "status"))
                && (bare.isEmpty() || Store.text(house, "city").replace("市", "").equals(bare)));
        found.sort(NEWEST);
        return found;
    }

    /** house_list's filters; an empty field (street "0") leaves that filter out. */
    private static boolean matches(JsonObject house, BackendServer.Call call) {
        String keyword = call.param("keyword", "");
        String street = call.param("street", "0");
        String type = call.param("house_type", "");
        boolean direction = call.param("direction", "").isEmpty();
        for (String one : call.param("direction", "").split(",")) {
            direction |= !one.isEmpty() && Store.text(house, "direction").contains(one);
        }
        boolean found = keyword.isEmpty();
        for (String field : new String[]{"title", "address", "village", "area", "street"}) {
            found |= Store.text(house, field).contains(keyword);
        }
        return found && direction
                && (call.param("area", "").isEmpty() || call.param("area").equals(Store.text(house, "area")))
                && (street.equals("0") || street.equals(Store.text(house, "street")))
                && (type.isEmpty() || type.equals(Store.text(house, "house_type")))
                && within(house, "rent", call, "start_rent", "end_rent")
                && within(house, "acreage", call, "start_acreage", "end_acreage");
    }

    private static boolean within(JsonObject house, String field, BackendServer.Call call, String from, String to) {
        double value = number(Store.text(house, field));
        return value >= number(call.param(from, "0")) && value <= number(call.param(to, "999999"));
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The caller's own house named by id, or null. */
    private static JsonObject own(Store store, BackendServer.Call call) {
        JsonObject house = Store.first(store.houses, "id", call.param("id"));
        JsonObject user = store.user(call.session);
        return house == null || user == null || !Store.text(house, "uid").equals(Store.text(user, "id")) ? null : house;
    }

    /** A house as the caller sees it: is_self and is_collection for the caller's session. */
    private static JsonObject view(Store store, JsonObject house, BackendServer.Call call) {
        JsonObject view = house.deepCopy();
        String uid = Store.text(store.user(call.session), "id");
        view.addProperty("is_self", !uid.isEmpty() && uid.equals(Store.text(house, "uid")) ? "1" : "0");
        view.addProperty("is_collection", uid.isEmpty() || Store.where(store.collections, item -> uid.equals(Store.text(item, "uid"))
                && Store.text(item, "house_id").equals(Store.text(house, "id"))).isEmpty() ? "0" : "1");
        return view;
    }

    private static JsonArray views(Store store, List<JsonObject> houses, BackendServer.Call call) {
        JsonArray array = new JsonArray();
        houses.forEach(house -> array.add(view(store, house, call)));
        return array;
    }
}
