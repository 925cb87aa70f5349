/*
 * The backend stand-in's routes for the app's start: adverts, notices, the login state and the
 * unread-message count. Each area's routes are registered from here.
 */
package zukelianmeng.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static zukelianmeng.backend.BackendServer.json;

class Api {

    static void register(BackendServer server) {
        AccountApi.register(server);
        HouseApi.register(server);
        OrderApi.register(server);
        MoveApi.register(server);
        Store store = server.store;
        server.route("Show", "advertisement_list", call -> {
            String type = call.param("type");
            if (type == null) {
                Map<String, Object> reply = json(1, "", null);
                reply.put("data2", String.valueOf(Store.where(store.houses, house -> "0".equals(Store.text(house, "status"))).size()));
                return reply;
            }
            List<JsonObject> adverts = Store.where(store.list("adverts"), advert -> type.equals(Store.text(advert, "type")));
            return json(1, "", "0".equals(type) ? (adverts.isEmpty() ? null : adverts.get(0)) : adverts);
        });
        server.route("HouseMoving", "gonggao", call -> json(1, "", store.list("notices")));
        server.route("login", "check_status", call -> {
            JsonObject user = store.user(call.session);
            if (user == null) {
                return json(0, "请先登录", null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", Store.text(user, "id"));
            data.addProperty("type", Store.text(user, "type"));
            return json(1, "已登录", data);
        });
        server.route("Message", "get_message_count", call -> {
            JsonObject user = store.user(call.session);
            List<JsonObject> unread = user == null ? new ArrayList<>() : Store.where(store.messages,
                    message -> Store.text(message, "uid").equals(Store.text(user, "id")) && !"1".equals(Store.text(message, "read")));
            return json(1, "", String.valueOf(unread.size()));
        });
    }
}
