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
    }
}
