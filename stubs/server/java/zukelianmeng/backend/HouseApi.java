/*
 * The backend stand-in's routes for houses: lists, details, favourites, viewings, publishing.
 */
package zukelianmeng.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
                    "house_details", "supporting", "longitude", "latitude", "linkman", "tel"}) {
                house.addProperty(field, call.param(field, ""));
            }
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
            house.addProperty("status", "1");
            house.addProperty("create_time", Store.now());
            store.houses.add(house);
            return json(1, "发布成功", null);
        });
    }
}
