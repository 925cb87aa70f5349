package com.example.zhang.zukelianmeng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Activity.*;
import com.example.zhang.zukelianmeng.Bean.FurnitureBean;
import com.example.zhang.zukelianmeng.Fragment.CalculatorFragment;
import com.example.zhang.zukelianmeng.Fragment.HomeFragment;
import com.example.zhang.zukelianmeng.Fragment.MoveFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import zukelianmeng.backend.BackendServer;
import zukelianmeng.backend.Store;

import static com.example.zhang.zukelianmeng.MovingTest.TODAY;
import static com.example.zhang.zukelianmeng.MovingTest.fields;
import static com.example.zhang.zukelianmeng.MovingTest.pickToday;
import static com.example.zhang.zukelianmeng.MovingTest.row;
import static com.example.zhang.zukelianmeng.MovingTest.tab;
import static com.example.zhang.zukelianmeng.MovingTest.text;
import static com.example.zhang.zukelianmeng.MovingTest.texts;
import static com.example.zhang.zukelianmeng.MovingTest.waitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The moving calculator in five steps, its order and its payment. */
public class CalculatorTest extends AppTest {

    /**
     * Returns the text of the latest toast. The checks right after a click rely on that click
     * showing its toast without the looper running first.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the address dialog with the label; checks the located prefill and confirms what is given. */
    private static Dialog address(View label, String address, String floor, int lift) {
        label.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View form = dialog.getWindow().getDecorView();
        // The located city and district are filled in after the dialog opens, so the test waits
        // for them before typing.
        waitFor(() -> text(form, R.id.Tv_province_calculactorDialog).equals("青岛市"));
        assertEquals("市南区", text(form, R.id.Tv_city_calculactorDialog));
        ((EditText) form.findViewById(R.id.Edit_address_dialog_calculactor)).setText(address);
        // A null floor and a lift of 0 leave those fields alone, as the stop rows' dialog needs
        // only a street.
        if (floor != null) {
            ((EditText) form.findViewById(R.id.Edit_num_calculatorDialog)).setText(floor);
        }
        if (lift != 0) {
            form.findViewById(lift).performClick();
        }
        form.findViewById(R.id.Btn_calculatorDialog).performClick();
        // A dialog with a missing field stays open and shows a toast, so returning it lets the
        // caller fix the field and confirm again.
        return dialog;
    }

    /** What steps one to four leave in FurnitureBean, with a number of boxes (id 8). */
    private static void draft(int boxes) {
        // FurnitureBean is used through static calls, so both clears run first to keep choices
        // made earlier in the same run out of the draft.
        FurnitureBean.remove();
        FurnitureBean.removeData();
        FurnitureBean.setInvite_time(TODAY);
        FurnitureBean.setOutCity("市南区");
        FurnitureBean.setTime_slot_id("1");
        FurnitureBean.setTime_slot("08:00-10:00");
        FurnitureBean.setData("8", boxes, "纸箱");
    }

    @Test
    public void calculatorFromTheMoveTabPricesTheChoicesAndOrdersThem() {
        JsonObject user = login("0");
        // HomeActivity is built directly and waited on with tab instead of home(). The move button
        // switches to MoveFragment, whose own button starts step one.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tab(home, HomeFragment.class);
        home.findViewById(R.id.Rbtn_move_home).performClick();
        tab(home, MoveFragment.class).findViewById(R.id.Btn_move).performClick();
        CalculatorActivity one = next(home, CalculatorActivity.class);
        pickToday(one.findViewById(R.id.Edit_time_calculator));
        // The move-out address is on floor 5 with Rb_x, and the move-in address is on floor 3 with
        // Rb_y. The price worked out below charges floors only on the move-out side.
        address(one.findViewById(R.id.Edit_outAddress_calculator), "香港中路10号", "5", R.id.Rb_x_calculatorDialog);
        // The label joins city, district and the typed street.
        assertEquals("青岛市市南区香港中路10号", text(one.getWindow().getDecorView(), R.id.Edit_outAddress_calculator));
        address(one.findViewById(R.id.Edit_inAddress_calculator), "中韩街道8号", "3", R.id.Rb_y_calculatorDialog);
        // The transfer button adds one stop row, whose address dialog takes a street only.
        one.findViewById(R.id.Btn_transfer_calculator).performClick();
        address(row(one.findViewById(R.id.Rv_transfer_calculator), 0, 1).findViewById(R.id.Edit_item_calculator), "台东三路", null, 0);
        one.findViewById(R.id.Btn_calsculator).performClick();
        waitStarted(one);

        CalculatorTwoActivity two = next(one, CalculatorTwoActivity.class);
        RecyclerView categories = two.findViewById(R.id.Rv_calculatorTwo);
        View bed = row(tab(two, CalculatorFragment.class).findViewById(R.id.Rv_calculatorFramgment), 0, 4);
        assertEquals("双人床", text(bed, R.id.Tv_name_itemCalculator));
        // Two taps set the bed's count to 2, and the saved order later shows it as
        // "people_count":"2".
        bed.findViewById(R.id.Iv_jia_itemCalculator).performClick();
        bed.findViewById(R.id.Iv_jia_itemCalculator).performClick();
        // Choosing the second category refreshes the tab, so the fridge row is looked up through a
        // new tab call.
        row(categories, 1, 3).performClick();
        View fridge = row(tab(two, CalculatorFragment.class).findViewById(R.id.Rv_calculatorFramgment), 0, 3);
        assertEquals("冰箱", text(fridge, R.id.Tv_name_itemCalculator));
        fridge.findViewById(R.id.Iv_jia_itemCalculator).performClick();
        two.findViewById(R.id.Btn_calsculatorTwo).performClick();

        CalculactorThreeActivity three = next(two, CalculactorThreeActivity.class);
        ((EditText) three.findViewById(R.id.Edit_name_dialog_calculactor)).setText("张三");
        ((EditText) three.findViewById(R.id.Edit_phone_dialog_calculactor)).setText("13912345678");
        three.findViewById(R.id.Btn_calsculatorThree).performClick();

        CalcilatorFourActivity four = next(three, CalcilatorFourActivity.class);
        // the chosen furniture is too big for the smallest car
        RecyclerView cars = row(four.findViewById(R.id.Rv_calculatorFour), 0, 1).findViewById(R.id.Rv_item_calcilatorFourLv);
        // Of the cars on offer, only two can take the chosen furniture. The first of them is
        // picked.
        assertEquals(2, cars.getAdapter().getItemCount());
        row(cars, 0, 2).performClick();
        four.findViewById(R.id.Btn_calculatorFour).performClick();

        CalculatorFiveActivity five = next(four, CalculatorFiveActivity.class);
        View order = five.getWindow().getDecorView();
        // car 280, furniture 2 x 60 + 40, four floors without a lift 40, one stop 50
        waitFor(() -> text(order, R.id.Tv_money_calcuatorThree).equals("530.0元"));
        // The user made by login starts with 50 points, which the coupon box offers. Checking it
        // lowers the amount to pay from 530 to 480.
        assertEquals("优惠券抵扣（剩余50元优惠券）", text(order, R.id.Cb_calcuatorThree));
        order.findViewById(R.id.Cb_calcuatorThree).performClick();
        assertEquals("480.0元", text(order, R.id.Tv_moneyY_calcuatorThree));
        order.findViewById(R.id.Btn_calsculatorThree).performClick();
        waitStarted(five);
        Intent pay = shadowOf(five).getNextStartedActivity();
        assertEquals(PaymentMethodActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen gets type "1" and the discounted 480, while the stored order keeps
        // order_money 530.
        assertEquals(Arrays.asList("1", "480"), Arrays.asList(pay.getStringExtra("type"), pay.getStringExtra("money")));
        // Starting payment finishes steps one, four and five.
        assertTrue(one.isFinishing() && four.isFinishing() && five.isFinishing());

        // The saved order is found by the order_no in the payment intent, and its id must match
        // the intent's orderID.
        JsonObject saved = Store.first(server.store.orders, "order_no", pay.getStringExtra("order_no"));
        assertEquals(Arrays.asList("4", "1", "530", pay.getStringExtra("orderID")), fields(saved, "type", "status", "order_money", "id"));
        // Each chosen piece is stored by name, with its count under people_count.
        assertEquals("[{\"name\":\"双人床\",\"people_count\":\"2\"},{\"name\":\"冰箱\",\"people_count\":\"1\"}]", saved.get("res").toString());
        JsonObject simulator = saved.getAsJsonObject("simulator");
        assertEquals(Arrays.asList("青岛市市南区香港中路10号", "青岛市市南区中韩街道8号", "台东三路"), fields(simulator, "start_point", "end_point", "road1"));
        // The 50 points spent through the coupon are taken from the user, leaving "0".
        assertEquals("0", Store.text(user, "integral"));
    }

    /** Step two with no furniture on offer, then with more pieces than its list shows at once. */
    @Test
    public void stepTwoTakesAnEmptyCatalogueAndKeepsEachRowsOwnCount() {
        login("0");
        // home(R.id.Rbtn_move_home) waits for the first tab, then taps the move tab's button.
        HomeActivity home = home(R.id.Rbtn_move_home);
        tab(home, MoveFragment.class).findViewById(R.id.Btn_move).performClick();
        CalculatorActivity one = next(home, CalculatorActivity.class);
        pickToday(one.findViewById(R.id.Edit_time_calculator));
        address(one.findViewById(R.id.Edit_outAddress_calculator), "香港中路10号", "5", R.id.Rb_y_calculatorDialog);
        address(one.findViewById(R.id.Edit_inAddress_calculator), "中韩街道8号", "3", R.id.Rb_y_calculatorDialog);
        JsonArray catalogue = server.store.list("furniture").deepCopy();
        while (server.store.list("furniture").size() > 0) {
            server.store.list("furniture").remove(0);
        }
        one.findViewById(R.id.Btn_calsculator).performClick();
        waitStarted(one);
        // Step two still opens with no furniture on offer. back closes it and resumes step one
        // under it.
        CalculatorTwoActivity empty = next(one, CalculatorTwoActivity.class);
        back(empty);

        server.store.list("furniture").addAll(catalogue);
        JsonArray pieces = catalogue.get(0).getAsJsonObject().getAsJsonArray("res");
        // Sixteen copies of the first category's fourth piece, with ids 100 to 115, make that
        // category longer than one screen.
        for (int i = 0; i < 16; i++) {
            JsonObject piece = pieces.get(3).getAsJsonObject().deepCopy();
            piece.addProperty("id", String.valueOf(100 + i));
            server.store.list("furniture").get(0).getAsJsonObject().getAsJsonArray("res").add(piece);
        }
        one.findViewById(R.id.Btn_calsculator).performClick();
        waitStarted(one);
        CalculatorTwoActivity two = next(one, CalculatorTwoActivity.class);
        waitFor(() -> two.<RecyclerView>findViewById(R.id.Rv_calculatorTwo).getChildCount() == 3);
        // The first step-two screen still has no categories, so the second screen did not change
        // its data.
        assertEquals(0, empty.<RecyclerView>findViewById(R.id.Rv_calculatorTwo).getAdapter().getItemCount());
        RecyclerView list = tab(two, CalculatorFragment.class).findViewById(R.id.Rv_calculatorFramgment);
        View bed = row(list, 0, 4);
        bed.findViewById(R.id.Iv_jia_itemCalculator).performClick();
        bed.findViewById(R.id.Iv_jia_itemCalculator).performClick();
        // the bed's row leaves the screen and its view shows the pieces further down
        list.scrollBy(0, 100000);
        // After the long scroll, the wait for position 19 makes sure the bottom rows are bound
        // before they are tapped.
        waitFor(() -> list.findViewHolderForAdapterPosition(19) != null);
        // Each row on screen is tapped once and must then read "1". A recycled view must not carry
        // over the bed's count of 2.
        for (int i = 0; i < list.getChildCount(); i++) {
            View piece = list.getChildAt(i);
            piece.findViewById(R.id.Iv_jia_itemCalculator).performClick();
            assertEquals("1", text(piece, R.id.Tv_num_itemCalculator));
        }
        list.scrollBy(0, -100000);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Back at the top, the bed's row still reads "2", so each count belongs to its piece, not
        // to a view.
        assertEquals("2", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.Tv_num_itemCalculator));
    }

    @Test
    public void stepOneNeedsALoginADateBothAddressesAndAtMostTwoStops() {
        // Step one is built alone, without a login, so the first thing it checks is the login.
        CalculatorActivity one = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        one.findViewById(R.id.Btn_calsculator).performClick();
        waitStarted(one);
        assertEquals("请先登录", toast());
        next(one, LoginActivity.class);
        login("0");
        one.findViewById(R.id.Btn_calsculator).performClick();
        waitFor(() -> "请选择预约时间".equals(toast()));
        pickToday(one.findViewById(R.id.Edit_time_calculator));
        one.findViewById(R.id.Btn_calsculator).performClick();
        waitFor(() -> "请选择搬出地点".equals(toast()));

        // An empty street is refused first. The dialog then asks for the floor and then the lift,
        // in that order, and each fix is confirmed on the same dialog.
        Dialog out = address(one.findViewById(R.id.Edit_outAddress_calculator), "", null, 0);
        assertEquals("请输入详细地址", toast());
        ((EditText) out.findViewById(R.id.Edit_address_dialog_calculactor)).setText("香港中路10号");
        out.findViewById(R.id.Btn_calculatorDialog).performClick();
        assertEquals("请输入楼层", toast());
        ((EditText) out.findViewById(R.id.Edit_num_calculatorDialog)).setText("2");
        out.findViewById(R.id.Btn_calculatorDialog).performClick();
        assertEquals("请选择是否有电梯", toast());
        out.findViewById(R.id.Rb_y_calculatorDialog).performClick();
        out.findViewById(R.id.Btn_calculatorDialog).performClick();
        // The dialog closes only once the street, the floor and the lift are all given.
        assertTrue(!out.isShowing());
        one.findViewById(R.id.Btn_calsculator).performClick();
        waitFor(() -> "请选择搬入地点".equals(toast()));

        // Two stops are allowed, so the third tap shows the limit toast.
        for (int i = 0; i < 3; i++) {
            one.findViewById(R.id.Btn_transfer_calculator).performClick();
        }
        assertEquals("已到达最大数量", toast());
    }

    @Test
    public void stepsThreeAndFourCheckTheContactAndTheCar() throws Exception {
        // Step three alone refuses an empty name first, then a seven-digit phone number.
        CalculactorThreeActivity three = Robolectric.buildActivity(CalculactorThreeActivity.class).setup().get();
        three.findViewById(R.id.Btn_calsculatorThree).performClick();
        assertEquals("姓名为空", toast());
        ((EditText) three.findViewById(R.id.Edit_name_dialog_calculactor)).setText("张三");
        ((EditText) three.findViewById(R.id.Edit_phone_dialog_calculactor)).setText("1391234");
        three.findViewById(R.id.Btn_calsculatorThree).performClick();
        assertEquals("请输入正确的手机号码", toast());

        // Step four is given one box. A booking for today's date, in epoch seconds, with the same
        // area and time slot makes the chosen car count as taken.
        draft(1);
        JsonObject ordered = new JsonObject();
        for (String[] field : new String[][]{{"kind", "simulator"}, {"order_id", "1"}, {"invite_date", String.valueOf(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).parse(TODAY).getTime() / 1000)},
                {"area", "市南区"}, {"time_slot", "08:00-10:00"}, {"time_slot_id", "1"}}) {
            ordered.addProperty(field[0], field[1]);
        }
        server.store.bookings.add(ordered);
        CalcilatorFourActivity four = Robolectric.buildActivity(CalcilatorFourActivity.class).setup().get();
        RecyclerView cars = row(four.findViewById(R.id.Rv_calculatorFour), 0, 1).findViewById(R.id.Rv_item_calcilatorFourLv);
        four.findViewById(R.id.Btn_calculatorFour).performClick();
        // Confirming before a car is picked only shows a toast.
        assertEquals("请选择车次", toast());
        row(cars, 0, 3).performClick();
        assertEquals("该车已被预约,请选择其他车辆", toast());

        // no car takes twenty boxes and a bed of volume 30
        draft(20);
        FurnitureBean.setData("1", 10, "双人床");
        Activity none = Robolectric.buildActivity(CalcilatorFourActivity.class).setup().get();
        // With no car able to take the load, step four shows its empty image and hides the car
        // list.
        waitFor(() -> none.findViewById(R.id.Iv_empty_calcuatorFour).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.Rv_calculatorFour).getVisibility());
    }

    @Test
    public void stepFiveWaitsForThePriceAndPaysAZeroAmountAtOnce() {
        JsonObject user = login("0");
        // 1000 points are more than the price, so the coupon can cover all of it.
        user.addProperty("integral", "1000");
        draft(2);
        CalculatorFiveActivity five;
        synchronized (server.store) {
            // the price can't arrive while the test holds the store
            five = Robolectric.buildActivity(CalculatorFiveActivity.class).setup().get();
            five.findViewById(R.id.Btn_calsculatorThree).performClick();
            // Tapping pay before the price arrives shows the loading toast.
            assertEquals("数据加载中", toast());
        }
        View order = five.getWindow().getDecorView();
        // Two boxes come to a price of 160.
        waitFor(() -> text(order, R.id.Tv_money_calcuatorThree).equals("160.0元"));
        order.findViewById(R.id.Cb_calcuatorThree).performClick();
        assertEquals("0.0元", text(order, R.id.Tv_moneyY_calcuatorThree));
        // A zero amount is paid at once: the screen finishes without starting the payment screen.
        order.findViewById(R.id.Btn_calsculatorThree).performClick();
        waitFor(five::isFinishing);
        JsonObject saved = Store.first(server.store.orders, "type", "4");
        // The order is saved with money 0 and order_money 160, and the user's points drop from
        // 1000 to 840.
        assertEquals(Arrays.asList("0", "160", "840"), Arrays.asList(Store.text(saved, "money"), Store.text(saved, "order_money"),
                Store.text(user, "integral")));
        assertEquals("支付成功", toast());
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        orders.findViewById(R.id.Btn_since_orderActivity).performClick();
        RecyclerView rows = orders.findViewById(R.id.Rv_myOrder);
        // Waits for the one order row to be bound, including its status view, before its texts are
        // read.
        waitFor(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.Tv_buff_item_myOrder) != null);
        assertEquals(Arrays.asList("自助搬家 小型面包车", "搬家中"), texts(rows.getChildAt(0), R.id.Tv_title_item_myOrder, R.id.Tv_buff_item_myOrder));
        // The points log records the 160 points spent.
        assertEquals("160", Store.text(Store.first(server.store.logs, "kind", "integral"), "count"));
        // a zero amount that the server refuses to mark paid is not shown as paid
        server.route("Pay", "house_moving_simulator_pay_success", call -> BackendServer.json(0, "订单状态错误", null));
        CalculatorFiveActivity again = Robolectric.buildActivity(CalculatorFiveActivity.class).setup().get();
        waitFor(() -> text(again.getWindow().getDecorView(), R.id.Tv_money_calcuatorThree).equals("160.0元"));
        again.findViewById(R.id.Cb_calcuatorThree).performClick();
        again.findViewById(R.id.Btn_calsculatorThree).performClick();
        waitFor(again::isFinishing);
        assertEquals("订单状态错误", toast());
    }
}
