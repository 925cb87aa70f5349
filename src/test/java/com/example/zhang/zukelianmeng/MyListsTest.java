/*
 * Exercises the My tab's list screens and the Information tab under Robolectric, against the
 * in-memory backend that AppTest provides as `server`. Each test seeds records straight into
 * `server.store`'s lists through `add` and `order`, then opens a screen with `fromMyTab` or
 * `home`. It drives the screen with `row`, `pull`, `swipe` and `confirm`, and polls with `waitFor`
 * until the asynchronous loads show the expected rows. Assertions read both the displayed text and
 * the store, because the screens' updates land in the same JsonObjects the test keeps. The helpers
 * are static so PaymentTest can import and reuse them.
 */
package com.example.zhang.zukelianmeng;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhang.zukelianmeng.Activity.*;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import zukelianmeng.backend.BackendServer;
import zukelianmeng.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab's lists (favourites, my houses, orders, messages, wallet, coupons). */
public class MyListsTest extends AppTest {

    /**
     * An `invite_info` value written in relaxed JSON (single quotes, unquoted keys), which Gson's
     * lenient `JsonParser.parseString` accepts; its `invite_no` of Y1001 is what the appointment
     * detail and payment screens are expected to show.
     */
    static final String INVITE = "{invite_time:'1700000000',name:'张三',tel:'13800001111',invite_no:'Y1001'}";

    /** Adds a record with a new id and the given fields to a list of the stand-in. */
    static JsonObject add(BackendServer server, List<JsonObject> list, String... fields) {
        // `fields` is read as name/value pairs, so an odd count throws at `fields[i + 1]`; for
        // example `add(server, list, "uid", "7", "type", "0")` yields `{id, uid:"7", type:"0"}`.
        JsonObject record = new JsonObject();
        // The id comes first, so a field named "id" in `fields` would replace it, because
        // `addProperty` overwrites an existing key.
        record.addProperty("id", server.store.nextId());
        for (int i = 0; i < fields.length; i += 2) {
            record.addProperty(fields[i], fields[i + 1]);
        }
        // The record is appended to the store's live list, so the next request the app makes
        // already sees it.
        list.add(record);
        return record;
    }

    /**
     * Builds an order of the given type and status; `money` fills both `money` and `order_money`.
     * The varargs array is built before `add` runs, so the `order_no` suffix draws its id from
     * `nextId` before the record's own id does.
     */
    static JsonObject order(BackendServer server, JsonObject user, String type, String status, String money) {
        return add(server, server.store.orders, "uid", user.get("id").getAsString(), "type", type, "status", status,
                "title", "订单" + type, "image", "Public/images/house1-1.png", "money", money, "order_money", money,
                "order_no", "N" + server.store.nextId(), "create_time", "1700000000");
    }

    /** An unpaid order with its details (JSON) under the given name. */
    static JsonObject order(BackendServer server, JsonObject user, String type, String money, String details, String json) {
        // Status "1" marks the order as unpaid. `details` names the key for the parsed JSON, such
        // as "simulator" or "invite_info", and "{}" gives an empty object.
        JsonObject order = order(server, user, type, "1", money);
        order.add(details, JsonParser.parseString(json));
        return order;
    }

    /** Taps row `index` of the My tab (0 wallet, 1 coupons, 2 favourites, 4 orders, 5 my houses). */
    static <T extends Activity> T fromMyTab(int index, Class<T> type) {
        // Opens HomeActivity on the My tab, whose list view is polled for because it may not exist
        // yet when `home` returns.
        HomeActivity home = home(R.id.Rbtn_my_home);
        waitFor(() -> home.findViewById(R.id.Rv_my) != null);
        // The adapter position is one past the documented index, so index 0 (wallet) taps position
        // 1.
        row(home.findViewById(R.id.Rv_my), index + 1).performClick();
        return next(home, type);
    }

    /**
     * The holder view of a row, scrolled into place (again after each layout that drops it: a
     * hidden row has no height, so a reload may leave it out at the edge).
     */
    static View row(RecyclerView list, int position) {
        // Each failed check scrolls toward the row and returns false, so the wait retries after
        // the clock-driven layout binds it; a row already bound returns immediately without
        // scrolling.
        waitOnClock(() -> {
            if (list.findViewHolderForAdapterPosition(position) != null) {
                return true;
            }
            list.scrollToPosition(position);
            return false;
        });
        // Non-null here because the wait above only ends once the holder is found.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Needs a dialog opened by the preceding click; it taps that dialog's determine button, which
     * is how every delete, confirm and pay prompt in these tests is accepted.
     */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.Btn_determine_currencyDialog).performClick();
    }

    /**
     * Only the latest toast is compared, so a matching toast left over from an earlier step
     * satisfies the wait at once.
     */
    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Drags a refresh layout by 150 px (up: asks for more; down: reloads). */
    static void pull(View refreshLayout, boolean up) {
        // All three events share one timestamp and x = 100. When pulling up, y runs 300, 225, 150;
        // when pulling down it runs 300, 375, 450. Either way the finger moves 150 px.
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], 100, 300 + (up ? -75 : 75) * i, 0));
        }
    }

    /** The list of My orders' tab (0 to 3), once it holds the given number of orders. */
    static RecyclerView orders(MyOrderActivity screen, int tab, int rows) {
        ((TabLayout) screen.findViewById(R.id.Tab_myOredr)).getTabAt(tab).select();
        // One-slot array so the lambda, which needs an effectively final variable, can hand the
        // found list back.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            // The ViewPager's pages are looked up by the tag that FragmentPagerAdapter gives them:
            // "android:switcher:" plus the pager's id plus the page index.
            Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.Vp_myOredr + ":" + tab);
            // Stays null until the tab's page is created and its view inflated, so the wait keeps
            // polling.
            list[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.Rv_myOrder);
            // Counts the BaseQuickAdapter's data under the SwipeAdapterWrapper rather than the
            // wrapper's own item count. Even when `rows` is 0, the list must already have laid out
            // at least one child.
            return list[0] != null && list[0].getChildCount() > 0 && ((BaseQuickAdapter<?, ?>) ((SwipeAdapterWrapper)
                    list[0].getAdapter()).getOriginAdapter()).getData().size() == rows;
        });
        return list[0];
    }

    /** Opens the row's swipe menu (as a swipe and the next frame would) and taps its item. */
    private static void swipe(SwipeMenuLayout row, int item) {
        // A zero-duration open only starts the scroll; `computeScroll` applies it as the next
        // frame would, so the menu's buttons are in place before the tap. In these tests item 0
        // deletes and item 1 shares.
        row.smoothOpenRightMenu(0);
        row.computeScroll();
        ((ViewGroup) row.findViewById(R.id.swipe_right)).getChildAt(item).performClick();
    }

    @Test
    public void favouritesOpenShareAndDeleteTheirListing() {
        JsonObject user = login("1");
        // A favourite for house 1, whose title the list row must then show.
        add(server, server.store.collections, "uid", user.get("id").getAsString(), "house_id", "1");
        MyCollectionActivity screen = fromMyTab(2, MyCollectionActivity.class);
        RecyclerView list = screen.findViewById(R.id.Rv_myCollection);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("八大关海景两居室", text(row(list, 0), R.id.Tv_titile_item_myCollection));
        swipe((SwipeMenuLayout) row(list, 0), 1);
        // Sharing starts a chooser; the send intent it wraps is read from its EXTRA_INTENT.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("八大关海景两居室", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/#/xiangqing?id=1"));
        row(list, 0).performClick();
        assertEquals("1", next(screen, DetailsActivity.class).getIntent().getStringExtra("id"));
        // Menu item 0 deletes after confirmation; the empty-state view then becomes visible and
        // the store's favourites are gone.
        swipe((SwipeMenuLayout) row(list, 0), 0);
        confirm();
        waitFor(() -> screen.findViewById(R.id.In_myCollection).getVisibility() == View.VISIBLE);
        assertTrue(server.store.collections.isEmpty());
    }

    @Test
    public void myHousesListByTab() {
        JsonObject user = login("1");
        // After the loop this holds the last copy, the one with status "0", which is the house the
        // filtered tab is expected to show.
        JsonObject house = null;
        for (String status : new String[]{"1", "0"}) { // off line, on line
            // Each copy is a deep copy of the first seeded house, so changing its id, uid and
            // status leaves the original untouched.
            house = server.store.houses.get(0).deepCopy();
            house.addProperty("id", server.store.nextId());
            house.addProperty("uid", user.get("id").getAsString());
            house.addProperty("status", status);
            server.store.houses.add(house);
        }
        MyHouseActivity screen = fromMyTab(5, MyHouseActivity.class);
        RecyclerView all = screen.findViewById(R.id.Rv_myHouse);
        waitFor(() -> all.getAdapter().getItemCount() == 2);
        // Switches to a second fragment with its own list; the wait below lasts until that
        // fragment is present.
        screen.findViewById(R.id.Ll_display_myHouse).performClick();
        waitFor(() -> screen.getSupportFragmentManager().getFragments().size() == 2);
        RecyclerView shown = screen.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.Rv_myHouse);
        // Only one of the user's two houses passes this filter.
        waitFor(() -> shown.getAdapter().getItemCount() == 1);
        row(shown, 0).performClick();
        assertEquals(house.get("id").getAsString(), next(screen, DetailsActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void ordersByKindAndTabWithLoadMore() {
        JsonObject user = login("0");
        // Eleven type "0" orders: the first is unpaid (status "1") and the other ten have status
        // "3".
        for (int i = 0; i < 11; i++) {
            order(server, user, "0", i == 0 ? "1" : "3", "100.00");
        }
        JsonObject calculator = order(server, user, "4", "1", "80.00");
        MyOrderActivity screen = fromMyTab(4, MyOrderActivity.class);
        // The first load stops at 10 of the 11 orders.
        RecyclerView all = orders(screen, 0, 10);
        // Scrolls to the last loaded row so the pull-up below can ask for the next page, which
        // brings the eleventh order.
        row(all, 9);
        pull((View) all.getParent(), true);
        orders(screen, 0, 11);
        // Tab 2 holds one of these orders, labelled as awaiting payment.
        assertEquals("待支付", text(row(orders(screen, 2, 1), 0), R.id.Tv_buff_item_myOrder));
        // Switches the kind of order shown, after which tab 0 lists only the type "4" order; the
        // time field shows its order number.
        screen.findViewById(R.id.Btn_since_orderActivity).performClick();
        assertEquals("订单编号 " + calculator.get("order_no").getAsString(), text(row(orders(screen, 0, 1), 0), R.id.Tv_time_item_myOrder));
    }

    @Test
    public void ordersConfirmDeleteAndShowDetails() {
        JsonObject user = login("0");
        // Status is raised to "2" and a crew list is attached, so the row offers the confirm
        // button and the details screen has an address to show.
        JsonObject calculator = order(server, user, "4", "80.00", "simulator", "{end_point:'崂山区海尔路1号',invite_date:'1700000000'}");
        calculator.addProperty("status", "2");
        calculator.add("res", JsonParser.parseString("[{name:'搬运工',people_count:'2'}]"));
        MyOrderActivity screen = fromMyTab(4, MyOrderActivity.class);
        screen.findViewById(R.id.Btn_since_orderActivity).performClick();
        row(orders(screen, 0, 1), 0).findViewById(R.id.Btn_confirm_item_myOrder).performClick();
        confirm();
        // Confirming completes the order, and its status label changes in place.
        waitFor(() -> "订单已完成".equals(text(row(orders(screen, 0, 1), 0), R.id.Tv_buff_item_myOrder)));
        row(orders(screen, 0, 1), 0).performClick();
        OrderDetailsActivity details = next(screen, OrderDetailsActivity.class);
        waitFor(() -> "崂山区海尔路1号".equals(text(details, R.id.Tv_inAddress_orderDetails)));
        assertEquals("订单编码:" + calculator.get("order_no").getAsString(), text(details, R.id.Tv_num_orderDetails));
        // Deletes through the row's button; the list emptying and the store emptying are checked
        // separately.
        row(orders(screen, 0, 1), 0).findViewById(R.id.Btn_def_myOrder).performClick();
        confirm();
        orders(screen, 0, 0);
        assertTrue(server.store.orders.isEmpty());
    }

    @Test
    public void movingOrderUnderReviewAndItsDetails() {
        // A type "1" order priced 0.00 that carries the invitation details above.
        order(server, login("0"), "1", "0.00", "invite_info", INVITE);
        MyOrderActivity screen = fromMyTab(4, MyOrderActivity.class);
        screen.findViewById(R.id.Btn_about_orderActivity).performClick();
        View row = row(orders(screen, 1, 1), 0);
        // The pay button shows its toast synchronously, which is why the toast is asserted without
        // waiting.
        row.findViewById(R.id.Btn_item_myOrder).performClick();
        assertEquals("您搬家的信息后台正在审核请耐心等待", ShadowToast.getTextOfLatestToast());
        row.performClick();
        AboutDetailsActivity details = next(screen, AboutDetailsActivity.class);
        waitFor(() -> "预约单号:Y1001".equals(text(details, R.id.Tv_num_aboutDetails)));
    }

    @Test
    public void biddingOrdersConfirmAndDelete() {
        // A type "3" order with status "1".
        JsonObject bidding = order(server, login("0"), "3", "1", "300.00");
        MyOrderActivity screen = fromMyTab(4, MyOrderActivity.class);
        screen.findViewById(R.id.Btn_battle_orderActivity).performClick();
        View row = row(orders(screen, 2, 1), 0);
        // Confirming removes it from tab 2 and leaves the stored status at "2".
        assertEquals("搬家中", text(row, R.id.Tv_buff_item_myOrder));
        row.findViewById(R.id.Btn_confirm_item_myOrder).performClick();
        confirm();
        orders(screen, 2, 0);
        assertEquals("2", bidding.get("status").getAsString());
        // Tab 3 was already loaded while empty; a pull down reloads it so the confirmed order
        // appears before it is deleted.
        pull((View) orders(screen, 3, 0).getParent(), false);
        row(orders(screen, 3, 1), 0).findViewById(R.id.Btn_def_myOrder).performClick();
        confirm();
        waitFor(() -> server.store.orders.isEmpty());
    }

    private JsonObject message(JsonObject to, String type, String content) {
        // An unread message (status "0", read "0") with an empty `pay_page`.
        return add(server, server.store.messages, "uid", to.get("id").getAsString(), "type", type, "status", "0",
                "pay_page", "", "content", content, "create_time", "1700000000", "read", "0");
    }

    /** The message list, once the Information tab shows it. */
    static RecyclerView messages(HomeActivity home) {
        waitFor(() -> home.findViewById(R.id.Rv_information) != null);
        return home.findViewById(R.id.Rv_information);
    }

    @Test
    public void messagesAskGuestsToLogIn() {
        // No user is logged in here. The Information tab is left and selected again, and that
        // second selection is expected to start LoginActivity.
        HomeActivity home = home(R.id.Rbtn_information_home);
        home.findViewById(R.id.Rbtn_home_home).performClick();
        home.findViewById(R.id.Rbtn_information_home).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        next(home, LoginActivity.class);
    }

    @Test
    public void messagesClearTheBadgeAndLoadMore() {
        JsonObject user = login("1");
        // Twelve messages, "消息0" through "消息11", in creation order.
        for (int i = 0; i < 12; i++) {
            message(user, "0", "消息" + i);
        }
        HomeActivity home = home(R.id.Rbtn_home_home);
        // The home screen's badge counts all twelve unread messages; opening the Information tab
        // hides it.
        waitFor(() -> "12".equals(text(home, R.id.Tv_num_home)));
        home.findViewById(R.id.Rbtn_information_home).performClick();
        RecyclerView list = messages(home);
        waitFor(() -> home.findViewById(R.id.Tv_num_home).getVisibility() == View.GONE);
        // The newest messages come first. With 10 shown the last row reads "消息2", and with 12 it
        // reads "消息0". Each pass then pulls up for more.
        for (int shown : new int[]{10, 12}) {
            waitFor(() -> list.getAdapter().getItemCount() == shown);
            assertEquals("消息" + (12 - shown), text(row(list, shown - 1), R.id.Tv_content_item_information));
            pull(home.findViewById(R.id.Sl_information), true);
        }
        // The pull after all 12 are shown finds none, so the count stays 12 and a toast reports
        // that there are no more.
        waitForToast("没有更多消息了");
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void invitationsAreAcceptedOrRefusedAndMessagesDeleted() {
        // The tenant is created without logging in; the landlord is the logged-in user who
        // receives both invitations.
        JsonObject tenant = user("0");
        JsonObject landlord = login("1");
        for (int i = 0; i < 2; i++) {
            JsonObject booking = add(server, server.store.bookings, "kind", "viewing", "uid", tenant.get("id").getAsString(), "house_id", "1");
            // Each invitation message (type "1") points at its own viewing booking.
            message(landlord, "1", "看房邀约").addProperty("booking_id", booking.get("id").getAsString());
        }
        RecyclerView list = messages(home(R.id.Rbtn_information_home));
        String[] replies = {"已接受邀约", "已拒绝邀约"};
        for (int i = 0; i < 2; i++) {
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            // Row 0 is accepted and row 1 refused, each answered with its own toast.
            row(list, i).findViewById(i == 0 ? R.id.Tv_confirm_item_information : R.id.Tv_refuse_item_information).performClick();
            confirm();
            waitForToast(replies[i]);
        }
        waitFor(() -> row(list, 1).findViewById(R.id.Tv_confirm_item_information).getVisibility() == View.GONE);
        // Answering notifies the tenant, in answer order: acceptance arrives as type "2" and
        // refusal as type "0".
        List<JsonObject> notices = Store.where(server.store.messages, m -> m.get("uid").equals(tenant.get("id")));
        assertEquals("2", notices.get(0).get("type").getAsString());
        assertEquals("0", notices.get(1).get("type").getAsString());
        // Deleting the first message leaves only one in the list.
        row(list, 0).findViewById(R.id.Iv_def_item_information).performClick();
        confirm();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void walletShowsBalanceAndLogsAndDeletesOne() {
        String uid = login("0").get("id").getAsString();
        // One income log (type "0") of 30.00 and one expense log (type "1") of 20.00. The balance
        // shown comes from the user's `accout`, not from these logs.
        add(server, server.store.logs, "uid", uid, "kind", "accout", "type", "0", "count", "30.00", "create_time", "1700000000");
        add(server, server.store.logs, "uid", uid, "kind", "accout", "type", "1", "count", "20.00", "create_time", "1700000100");
        MyWalletActivity wallet = fromMyTab(0, MyWalletActivity.class);
        waitFor(() -> "100.0元".equals(text(wallet, R.id.Tv_money_myWallet)));
        RecyclerView list = wallet.findViewById(R.id.Rv_myWallet);
        assertEquals("+30.00", text(row(list, 0), R.id.Tv_money_item_myWallet));
        // The list starts on income; this switches it to expenses.
        wallet.findViewById(R.id.Ll_expenditure_myWallet).performClick();
        assertEquals("-20.00", text(row(list, 0), R.id.Tv_money_item_myWallet));
        // A long press, followed by confirmation, deletes the only expense shown, which empties
        // that list and leaves one log in the store.
        row(list, 0).performLongClick();
        confirm();
        waitFor(() -> wallet.findViewById(R.id.Empty_myWallet).getVisibility() == View.VISIBLE);
        assertEquals(1, server.store.logs.size());
    }

    @Test
    public void couponsShowBalanceAndLogsDeleteOneAndExchange() {
        // A coupon log of 35. The balance of 50 shown below comes from the user's own `integral`.
        add(server, server.store.logs, "uid", login("0").get("id").getAsString(), "kind", "integral", "type", "0",
                "count", "35", "create_time", "1700000000");
        MyIntegralActivity coupons = fromMyTab(1, MyIntegralActivity.class);
        waitFor(() -> "50优惠券".equals(text(coupons, R.id.Tv_myIntegral)));
        RecyclerView list = coupons.findViewById(R.id.Rv_myIntegral);
        assertEquals("+35", text(row(list, 0), R.id.Tv_money_item_myWallet));
        row(list, 0).performLongClick();
        confirm();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(server.store.logs.isEmpty());
        // Exchanging coupons opens the shopping screen.
        coupons.findViewById(R.id.Tv_exchange_myIntegral).performClick();
        next(coupons, ShoppingActivity.class);
    }
}
