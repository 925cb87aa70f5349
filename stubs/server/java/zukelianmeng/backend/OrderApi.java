/*
 * The backend stand-in's routes for orders, messages, payments, wallet and coupon logs: My
 * orders (house, moving, calculator and bidding orders), Ping++ charges and the success calls
 * that mark orders paid, top-ups and withdrawals, the message list and invitation replies, the
 * favourites list and the wallet and coupon logs.
 */
package zukelianmeng.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static zukelianmeng.backend.BackendServer.json;

/**
 * Serves the order, payment, wallet, log and message routes from the shared Store lists, and
 * MoveApi builds its orders with newOrder. An order starts unpaid with status "1", or "0" for
 * bidding orders of type "3". A charge route then answers, and a later success route moves the
 * order to its next state and marks the messages about it done. A withdrawal needs the code from
 * get_sms_code first, and that code is dropped once a withdrawal succeeds. Invitation replies
 * update the booking and add a notice for the user who asked.
 */
class OrderApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String GUEST = "请先登录";

    static void register(BackendServer server) {
        Store store = server.store;

        // favourites
        server.route("Personal", "my_collection", call -> {
            JsonObject user = store.user(call.session);
            List<JsonObject> houses = new ArrayList<>();
            for (JsonObject collection : mine(store.collections, user)) {
                JsonObject house = Store.first(store.houses, "id", Store.text(collection, "house_id"));
                if (house != null) {
                    houses.add(house);
                }
            }
            Collections.reverse(houses);
            return list(user, houses, "暂无收藏");
        });

        // My orders; bidding orders (type "3") keep their own states "0" unpaid, "1" under way,
        // "2" done, and the app's list shows them as "1" pay, "2" confirm, "3" delete.
        server.route("Order", "order_list", call -> {
            JsonObject user = store.user(call.session);
            String type = call.param("type", "");
            String status = call.param("status", "");
            List<JsonObject> orders = Store.where(mine(store.orders, user), order -> type.equals(Store.text(order, "type"))
                    && (status.isEmpty() || status.equals(Store.text(order, "status"))));
            return list(user, Store.page(newest(orders), call.intParam("page", 0)), "暂无订单");
        });
        server.route("HouseMoving", "bj_order_list2", call -> {
            String uid = call.param("id", "");
            String status = call.param("status", "");
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject order : newest(Store.where(store.orders, order -> uid.equals(Store.text(order, "uid"))
                    && "3".equals(Store.text(order, "type")) && (status.isEmpty() || status.equals(Store.text(order, "status")))))) {
                JsonObject copy = order.deepCopy();
                copy.addProperty("status", String.valueOf(Integer.parseInt(Store.text(order, "status")) + 1));
                shown.add(copy);
            }
            return shown.isEmpty() ? json(0, "暂无订单", null) : json(1, "", shown);
        });
        server.route("Order", "order_detalis", call -> {
            JsonObject order = order(store, call, "id", "id");
            return order == null ? json(0, "订单不存在", null) : json(1, "", order);
        });
        server.route("Order", "del", call -> remove(store, order(store, call, "id", "id"), "3"));
        server.route("HouseMoving", "bj_del_order", call -> remove(store, order(store, call, "id", "order_id"), "2"));
        server.route("Order", "edit_status_done", call -> {
            JsonObject order = order(store, call, "id", "id");
            return advance(order, "2", "3") ? json(1, "操作成功", null) : json(0, "订单状态错误", null);
        });
        server.route("HouseMoving", "bj_order_wc", call -> {
            JsonObject order = order(store, call, "id", "order_id");
            return advance(order, "1", "2") ? json(1, "操作成功", null) : json(0, "订单状态错误", null);
        });

        // charges and payment results
        server.route("Pay", "pay", call -> charge(store, order(store, call, "id", "order_id"), call.param("pay_type")));
        server.route("Pay", "bj_pay2", call -> {
            if (call.param("order_no") == null) {
                return charge(store, order(store, call, "id", "order_id"), call.param("pay_type"));
            }
            return paidReply(store, order(store, call, "order_no", "order_no"), "3", "1");
        });
        server.route("Pay", "house_pay_success", call -> {
            JsonObject order = order(store, call, "order_no", "order_no");
            if (!paid(store, order, "0", "3")) {
                return json(0, "订单状态错误", null);
            }
            int integral = order.has("integral") ? order.get("integral").getAsInt() : 0;
            if (integral > 0) {
                JsonObject user = store.user(call.session);
                user.addProperty("integral", Store.plain(number(user, "integral") + integral));
                log(store, user, "integral", "0", "房屋订单获得优惠券", integral);
            }
            return json(1, "支付成功", null);
        });
        server.route("Pay", "house_moving_simulator_pay_success", call ->
                paidReply(store, startUp(order(store, call, "order_no", "order_no"), "simulator"), "4", "2"));
        server.route("Pay", "house_moving_invite_pay_success", call ->
                paidReply(store, startUp(order(store, call, "order_no", "order_no"), "invite_info"), "1", "2"));
        server.route("Order", "create_house_moving_invite_order", call -> {
            JsonObject user = store.user(call.session);
            JsonObject order = order(store, call, "id", "order_id");
            if (call.param("msg_id") != null) {
                JsonObject message = first(mine(store.messages, user), "id", call.param("msg_id"));
                order = first(mine(store.orders, user), "id", Store.text(message, "order_id"));
            }
            if (order == null || !"1".equals(Store.text(order, "type"))) {
                return json(0, user == null ? GUEST : "订单不存在", null);
            }
            JsonObject data = order.has("invite_info") ? order.getAsJsonObject("invite_info").deepCopy() : new JsonObject();
            JsonObject shown = new JsonObject();
            for (String field : new String[]{"id", "order_no", "money", "order_money"}) {
                shown.addProperty(field, Store.text(order, field));
            }
            data.add("order", shown);
            data.addProperty("integral", Store.text(user, "integral"));
            return json(1, "", data);
        });
        server.route("Pay", "house_moving_invite_deduct", call -> {
            JsonObject user = store.user(call.session);
            JsonObject order = order(store, call, "id", "order_id");
            if (order == null || !"1".equals(Store.text(order, "status")) || !"1".equals(Store.text(order, "type"))) {
                return json(0, "订单状态错误", null);
            }
            if (!order.has("deduct") && "1".equals(call.param("is_deduct"))) {
                double deduct = Math.min(number(user, "integral"), number(order, "money"));
                user.addProperty("integral", Store.plain(number(user, "integral") - deduct));
                order.addProperty("money", money(number(order, "money") - deduct));
                order.addProperty("deduct", money(deduct));
                log(store, user, "integral", "1", "预约搬家抵扣", deduct);
            }
            JsonObject data = new JsonObject();
            for (String field : new String[]{"id", "order_no", "money"}) {
                data.addProperty(field, Store.text(order, field));
            }
            return json(1, "抵扣成功", data);
        });
        server.route("Order", "create_house_order", call -> {
            JsonObject user = store.user(call.session);
            JsonObject message = first(mine(store.messages, user), "id", call.param("msg_id"));
            if (message == null || !"2".equals(Store.text(message, "type"))) {
                return json(0, user == null ? GUEST : "消息不存在", null);
            }
            JsonObject order = first(mine(store.orders, user), "id", Store.text(message, "order_id"));
            if (order == null) {
                JsonObject house = Store.first(store.houses, "id", Store.text(message, "house_id"));
                if (house == null) {
                    return json(0, "房源不存在", null);
                }
                JsonArray images = JsonParser.parseString(Store.text(house, "images")).getAsJsonArray();
                String rent = money(number(house, "rent"));
                order = newOrder(store, user, "0", Store.text(house, "title"), rent, rent);
                order.addProperty("image", images.size() == 0 ? "" : images.get(0).getAsString());
                order.addProperty("integral", (int) number(house, "intgral"));
                order.addProperty("house_id", Store.text(house, "id"));
                message.addProperty("order_id", Store.text(order, "id"));
            }
            JsonObject data = new JsonObject();
            for (String field : new String[]{"id", "order_no", "money"}) {
                data.addProperty(field, Store.text(order, field));
            }
            data.add("integral", order.get("integral"));
            return json(1, "订单已生成", data);
        });

        // wallet: top-up and withdrawal
        server.route("Order", "create_recharge_order", call -> {
            JsonObject user = store.user(call.session);
            double amount = number(call.param("money", "0"));
            if (user == null || amount <= 0) {
                return json(0, user == null ? GUEST : "请输入充值金额", null);
            }
            return json(1, "", newOrder(store, user, "recharge", "充值", money(amount), money(amount)));
        });
        server.route("pay", "recharge_success", call -> {
            JsonObject order = order(store, call, "order_no", "order_no");
            if (!paid(store, order, "recharge", "3")) {
                return json(0, "订单状态错误", null);
            }
            JsonObject user = store.user(call.session);
            user.addProperty("accout", Store.plain(number(user, "accout") + number(order, "money")));
            log(store, user, "accout", "0", "充值", number(order, "money"));
            return json(1, "充值成功", null);
        });
        server.route("Pay", "get_sms_code", call -> {
            JsonObject user = store.user(call.session);
            if (user == null) {
                return json(0, GUEST, null);
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            store.smsCodes.put(Store.text(user, "phone"), code);
            // The code is only printed to standard output and no SMS is sent, though the reply
            // says it was.
            System.out.println("SMS to " + Store.text(user, "phone") + ": 提现验证码 " + code);
            return json(1, "验证码已发送", null);
        });
        server.route("Pay", "withdraw", call -> {
            JsonObject user = store.user(call.session);
            if (user == null) {
                return json(0, GUEST, null);
            }
            String phone = Store.text(user, "phone");
            String code = call.param("sms_code", "");
            if (!code.equals(store.smsCodes.get(phone))) {
                return json(0, "验证码错误", null);
            }
            double amount = number(call.param("money", "0"));
            if (amount <= 0 || amount > number(user, "accout")) {
                return json(0, "提现金额超出余额", null);
            }
            store.smsCodes.remove(phone);
            user.addProperty("accout", Store.plain(number(user, "accout") - amount));
            log(store, user, "accout", "1", "提现到支付宝 " + call.param("recipient", ""), amount);
            return json(1, "提现申请已提交", null);
        });

        // wallet and coupon logs
        for (String kind : new String[]{"accout", "integral"}) {
            String listName = "accout".equals(kind) ? "accout_stream_log_list" : "integral_log_list";
            server.route("Personal", listName, call -> {
                JsonObject user = store.user(call.session);
                String type = call.param("type", "0");
                return list(user, newest(Store.where(mine(store.logs, user), log -> kind.equals(Store.text(log, "kind"))
                        && type.equals(Store.text(log, "type")))), "暂无记录");
            });
            server.route("Personal", "accout".equals(kind) ? "del_accout_stream_log" : "del_integral_log", call -> {
                JsonObject log = first(mine(store.logs, store.user(call.session)), "id", call.param("id"));
                if (log == null || !kind.equals(Store.text(log, "kind"))) {
                    return json(0, "记录不存在", null);
                }
                store.logs.remove(log);
                return json(1, "删除成功", null);
            });
        }

        // messages
        server.route("Message", "message_list", call -> {
            JsonObject user = store.user(call.session);
            return list(user, Store.page(newest(mine(store.messages, user)), call.intParam("page", 0)), "没有更多消息了");
        });
        server.route("Message", "close_message_count", call -> {
            for (JsonObject message : mine(store.messages, store.user(call.session))) {
                message.addProperty("read", "1");
            }
            return json(1, "", null);
        });
        server.route("Message", "del", call -> {
            JsonObject message = first(mine(store.messages, store.user(call.session)), "id", call.param("id"));
            if (message == null) {
                return json(0, "消息不存在", null);
            }
            store.messages.remove(message);
            return json(1, "删除成功", null);
        });
        server.route("HouseInvite", "confirm_invitation", call -> reply(store, call, "1"));
        server.route("HouseInvite", "refuse_invitation", call -> reply(store, call, "2"));
    }

    /** The records of the user (none for a guest). */
    private static List<JsonObject> mine(List<JsonObject> records, JsonObject user) {
        String uid = Store.text(user, "id");
        return Store.where(records, record -> !uid.isEmpty() && uid.equals(Store.text(record, "uid")));
    }

    private static JsonObject first(List<JsonObject> records, String field, String value) {
        return Store.first(records, field, value);
    }

    /** The caller's order whose field equals the named parameter. */
    private static JsonObject order(Store store, BackendServer.Call call, String field, String param) {
        return first(mine(store.orders, store.user(call.session)), field, call.param(param));
    }

    private static List<JsonObject> newest(List<JsonObject> records) {
        List<JsonObject> sorted = new ArrayList<>(records);
        sorted.sort((a, b) -> Long.compare(Long.parseLong(Store.text(b, "id")), Long.parseLong(Store.text(a, "id"))));
        return sorted;
    }

    /** A list reply; an empty list (or a guest) gets no data, which the screens take as "none". */
    private static Object list(JsonObject user, List<JsonObject> items, String none) {
        if (user == null) {
            return json(0, GUEST, null);
        }
        return items.isEmpty() ? json(0, none, null) : json(1, "", items);
    }

    /** A new unpaid order (status "1") of the user, its amounts written as the backend writes them. */
    static JsonObject newOrder(Store store, JsonObject user, String type, String title, String money, String orderMoney) {
        JsonObject order = new JsonObject();
        order.addProperty("id", store.nextId());
        order.addProperty("uid", Store.text(user, "id"));
        order.addProperty("order_no", Store.now() + Store.text(order, "id"));
        order.addProperty("type", type);
        order.addProperty("status", "1");
        order.addProperty("title", title);
        order.addProperty("money", money);
        order.addProperty("order_money", orderMoney);
        order.addProperty("create_time", Store.now());
        store.orders.add(order);
        return order;
    }

    /** Ping++'s charge for an unpaid order (bidding orders are unpaid in state "0"). */
    private static Object charge(Store store, JsonObject order, String channel) {
        if (order == null || !Store.text(order, "status").equals("3".equals(Store.text(order, "type")) ? "0" : "1")) {
            return json(0, "订单不存在或已支付", null);
        }
        if (channel == null) {
            return json(0, "请选择支付方式", null);
        }
        // This charge is built locally, with paid false and a credential that holds only the order
        // number; Ping++ itself creates real charges and fills the credential with the channel's
        // payment parameters.
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "ch_" + store.nextId());
        charge.addProperty("object", "charge");
        charge.addProperty("order_no", Store.text(order, "order_no"));
        charge.addProperty("amount", Math.round(number(order, "money") * 100));
        charge.addProperty("channel", channel);
        charge.addProperty("currency", "cny");
        charge.addProperty("subject", Store.text(order, "title"));
        charge.addProperty("paid", false);
        JsonObject credential = new JsonObject();
        credential.add(channel, new JsonObject());
        credential.getAsJsonObject(channel).addProperty("order_no", Store.text(order, "order_no"));
        charge.add("credential", credential);
        order.addProperty("charge_id", charge.get("id").getAsString());
        return charge;
    }

    /** Marks an unpaid order of the type paid (its next state), and the message asking for it done. */
    private static boolean paid(Store store, JsonObject order, String type, String next) {
        if (order == null || !type.equals(Store.text(order, "type")) || !advance(order, "3".equals(type) ? "0" : "1", next)) {
            return false;
        }
        for (JsonObject message : Store.where(store.messages, m -> Store.text(order, "id").equals(Store.text(m, "order_id")))) {
            message.addProperty("status", "1");
        }
        return true;
    }

    private static Object paidReply(Store store, JsonObject order, String type, String next) {
        return paid(store, order, type, next) ? json(1, "支付成功", null) : json(0, "订单状态错误", null);
    }

    private static boolean advance(JsonObject order, String from, String to) {
        if (order == null || !from.equals(Store.text(order, "status"))) {
            return false;
        }
        order.addProperty("status", to);
        return true;
    }

    /** Gives a paid moving order its completion code, which the movers ask for at the end. */
    private static JsonObject startUp(JsonObject order, String details) {
        if (order != null && "1".equals(Store.text(order, "status")) && order.has(details)
                && Store.text(order.getAsJsonObject(details), "start_up_code").isEmpty()) {
            order.getAsJsonObject(details).addProperty("start_up_code", String.format("%06d", RANDOM.nextInt(1000000)));
        }
        return order;
    }

    private static Object remove(Store store, JsonObject order, String done) {
        if (order == null) {
            return json(0, "订单不存在", null);
        }
        if (!done.equals(Store.text(order, "status"))) {
            return json(0, "订单未完成，不能删除", null);
        }
        store.orders.remove(order);
        return json(1, "删除成功", null);
    }

    /** An invitation's reply ("1" accepted, "2" refused), told to the one who asked. */
    private static Object reply(Store store, BackendServer.Call call, String status) {
        JsonObject message = first(mine(store.messages, store.user(call.session)), "id", call.param("msg_id"));
        if (message == null || !"1".equals(Store.text(message, "type")) || !"0".equals(Store.text(message, "status"))) {
            return json(0, "该邀约已处理", null);
        }
        message.addProperty("status", status);
        JsonObject booking = Store.first(store.bookings, "id", Store.text(message, "booking_id"));
        String houseId = booking != null && booking.has("house_id") ? Store.text(booking, "house_id") : Store.text(message, "house_id");
        JsonObject house = Store.first(store.houses, "id", houseId);
        if (booking != null) {
            booking.addProperty("status", status);
            JsonObject notice = new JsonObject();
            notice.addProperty("id", store.nextId());
            notice.addProperty("uid", Store.text(booking, "uid"));
            notice.addProperty("create_time", Store.now());
            notice.addProperty("read", "0");
            notice.addProperty("house_id", houseId);
            notice.addProperty("booking_id", Store.text(booking, "id"));
            String title = "「" + Store.text(house, "title") + "」";
            if ("1".equals(status)) {
                notice.addProperty("content", "房东已接受您对" + title + "的看房预约，可在线支付房租");
                notice.addProperty("type", "2");
                notice.addProperty("status", "0");
                notice.addProperty("pay_page", "0");
            } else {
                notice.addProperty("content", "房东已拒绝您对" + title + "的看房预约");
                notice.addProperty("type", "0");
                notice.addProperty("status", "1");
                notice.addProperty("pay_page", "");
            }
            store.messages.add(notice);
        }
        return json(1, "1".equals(status) ? "已接受邀约" : "已拒绝邀约", null);
    }

    private static void log(Store store, JsonObject user, String kind, String type, String title, double count) {
        JsonObject log = new JsonObject();
        log.addProperty("id", store.nextId());
        log.addProperty("uid", Store.text(user, "id"));
        log.addProperty("kind", kind);
        log.addProperty("type", type);
        log.addProperty("title", title);
        log.addProperty("count", "integral".equals(kind) ? Store.plain(count) : money(count));
        log.addProperty("create_time", Store.now());
        store.logs.add(log);
    }

    private static double number(JsonObject record, String field) {
        return number(Store.text(record, field));
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

}
