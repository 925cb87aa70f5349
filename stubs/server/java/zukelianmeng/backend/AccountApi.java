/*
 * The backend stand-in's account routes: log in and the session, SMS codes (made at random and
 * logged, as the SMS gateway's stand-in), register, reset password, sign out, the profile and
 * its edits, and the identity switch.
 */
package zukelianmeng.backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

import static zukelianmeng.backend.BackendServer.json;

class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();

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
        server.route("login", "verify_code", call -> {
            String phone = call.param("phone", "");
            if (!phone.matches("1[3-9]\\d{9}")) {
                return json(0, "手机号码格式错误", null);
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            store.smsCodes.put(phone, code);
            // The code is only printed to the server's console and never sent to the phone, unlike
            // a working backend, whose verify_code route must deliver it by SMS for the user to
            // register or reset a password; here it is read from the server's output.
            System.out.println("SMS to " + phone + ": 验证码 " + code);
            return json(1, "验证码已发送", null);
        });
        server.route("login", "register", call -> {
            String phone = call.param("phone", "");
            String password = call.param("password", "");
            if (!codeMatches(store, phone, call.param("cerify_code"))) {
                return json(0, "验证码错误", null);
            }
            if (Store.first(store.users, "phone", phone) != null) {
                return json(0, "该手机号已注册", null);
            }
            if (password.isEmpty()) {
                return json(0, "密码为空", null);
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", store.nextId());
            user.addProperty("phone", phone);
            user.addProperty("password", password);
            user.addProperty("type", "0");
            user.addProperty("sex", "0");
            user.addProperty("accout", 0);
            user.addProperty("integral", "0");
            store.users.add(user);
            store.smsCodes.remove(phone);
            return json(1, "注册成功", null);
        });
        server.route("Login", "retrieve_the_password", call -> {
            String phone = call.param("phone", "");
            JsonObject user = Store.first(store.users, "phone", phone);
            if (!codeMatches(store, phone, call.param("cerify_code"))) {
                return json(0, "验证码错误", null);
            }
            if (user == null) {
                return json(0, "该手机号未注册", null);
            }
            user.addProperty("password", call.param("password", ""));
            store.smsCodes.remove(phone);
            return json(1, "密码修改成功", null);
        });
        server.route("Login", "sign_out", call -> {
            call.session.userId = null;
            return json(1, "已退出登录", null);
        });
        server.route("Personal", "personal_info", call -> {
            JsonObject user = store.user(call.session);
            if (user == null) {
                return json(0, "请先登录", null);
            }
            JsonObject data = new JsonObject();
            for (String field : new String[]{"nick_name", "avatar", "sex"}) {
                if (!Store.text(user, field).isEmpty()) {
                    data.addProperty(field, Store.text(user, field));
                }
            }
            data.addProperty("accout", user.has("accout") ? user.get("accout").getAsDouble() : 0);
            data.addProperty("integral", user.has("integral") ? Store.text(user, "integral") : "0");
            return json(1, "", data);
        });
        server.route("Personal", "edit", call -> {
            JsonObject user = store.user(call.session);
            if (user == null) {
                return json(0, "请先登录", null);
            }
            for (String field : new String[]{"nick_name", "sex"}) {
                if (call.param(field) != null) {
                    user.addProperty(field, call.param(field));
                }
            }
            if (!call.files("avatar").isEmpty()) {
                user.addProperty("avatar", call.files("avatar").get(0));
            }
            return json(1, "修改成功", null);
        });
        server.route("Personal", "change_identity", call -> {
            JsonObject user = store.user(call.session);
            if (user == null) {
                return json(0, "请先登录", null);
            }
            user.addProperty("type", "0".equals(Store.text(user, "type")) ? "1" : "0");
            JsonObject data = new JsonObject();
            data.addProperty("type", Store.text(user, "type"));
            return json(1, "身份切换成功", data);
        });
    }

    private static boolean codeMatches(Store store, String phone, String code) {
        return code != null && code.equals(store.smsCodes.get(phone));
    }
}
