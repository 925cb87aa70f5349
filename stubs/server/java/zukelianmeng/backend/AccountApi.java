/*
 * The backend stand-in's account routes: log in and the session.
 */
package zukelianmeng.backend;

import com.google.gson.JsonObject;

import static zukelianmeng.backend.BackendServer.json;

class AccountApi {

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("login", "check_login", call -> {
            JsonObject user = Store.first(store.users, "phone", call.param("phone"));
            if (user == null || !Store.text(user, "password").equals(call.param("password"))) {
                return json(0, "手机号或密码错误", null);
            }
            call.session.userId = Store.text(user, "id");
            JsonObject data = new JsonObject();
            data.addProperty("id", Store.text(user, "id"));
            data.addProperty("type", Store.text(user, "type"));
            return json(1, "登录成功", data);
        });
    }
}
