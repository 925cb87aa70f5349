/*
 * Drives the payment screens end to end: bills for orders and messages, moving appointments with a
 * coupon deduction, wallet top-up, and withdrawal. Ping++ payments go through `pay`, which takes
 * the activity started for REQUEST_CODE_PAYMENT, runs PaymentActivity on that intent and feeds its
 * result back. PaymentActivity's answer is chosen with `PingppAnswer.set` before paying and
 * cleared by `unpaid` after each test. Results are checked on the store's records (status,
 * integral, accout) as well as on screen, using MyListsTest's static helpers.
 */
package com.example.zhang.zukelianmeng;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Activity.*;
import com.google.gson.JsonObject;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.pingplusplus.android.PingppAnswer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.example.zhang.zukelianmeng.MyListsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying bills and moving appointments, top-up and withdrawal. */
public class PaymentTest extends AppTest {

    @After
    public void unpaid() {
        // Clears the chosen answer so the next test starts unpaid; with no answer set, paying
        // fails with "支付插件未安装", as the first payment attempts show.
        PingppAnswer.set(null);
    }

    /** Taps the pay button; Ping++'s stand-in answers the screen as it was set to. */
    private static void pay(Activity screen, int button) {
        // The click must start the Ping++ activity with REQUEST_CODE_PAYMENT; another started
        // activity does not satisfy the wait.
        screen.findViewById(button).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null
                && shadowOf(screen).peekNextStartedActivityForResult().requestCode == Pingpp.REQUEST_CODE_PAYMENT);
        // Taking the intent off the queue means the next `pay` on the same screen waits for a
        // fresh start.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        PaymentActivity ping = Robolectric.buildActivity(PaymentActivity.class, started.intent).setup().get();
        // Hands PaymentActivity's result code and intent back to the paying screen, which runs its
        // result handling as it would on return.
        shadowOf(screen).receiveResult(started.intent, shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
    }

    @Test
    public void unpaidBillStaysUnpaidAndAPaidOneShowsInMyOrders() {
        JsonObject user = login("0");
        // A type "4" order, unpaid, with empty "simulator" details.
        JsonObject calculator = order(server, user, "4", "80.00", "simulator", "{}");
        MyOrderActivity orders = fromMyTab(4, MyOrderActivity.class);
        orders.findViewById(R.id.Btn_since_orderActivity).performClick();
        row(orders(orders, 1, 1), 0).findViewById(R.id.Btn_item_myOrder).performClick();
        PaymentMethodActivity bill = next(orders, PaymentMethodActivity.class);
        assertEquals("自助搬家费用", text(bill, R.id.Tv_moneyTxt_paymentMethod));
        bill.findViewById(R.id.Rb_wx_paymentMethod).performClick();
        // With no answer set, the payment fails: the order stays at "1" and the bill screen stays
        // open.
        pay(bill, R.id.Btn_paymentMethod);
        waitForToast("支付插件未安装");
        assertEquals("1", calculator.get("status").getAsString());
        assertFalse(bill.isFinishing());

        PingppAnswer.set("success");
        pay(bill, R.id.Btn_paymentMethod);
        waitFor(bill::isFinishing);
        // Success closes the bill screen, sets status "2" and gives the simulator a 6-character
        // start-up code.
        assertEquals("2", calculator.get("status").getAsString());
        assertEquals(6, calculator.getAsJsonObject("simulator").get("start_up_code").getAsString().length());
        // Tab 2 loaded while empty, so a pull down reloads it to show the now-paid order.
        pull((View) orders(orders, 2, 0).getParent(), false);
        assertEquals("搬家中", text(row(orders(orders, 2, 1), 0), R.id.Tv_buff_item_myOrder));
    }

    @Test
    public void houseBillFromAMessageEarnsItsCoupons() {
        JsonObject user = login("0");
        // A payment message (type "2", `pay_page` "0") billing house 1's rent.
        JsonObject message = add(server, server.store.messages, "uid", user.get("id").getAsString(), "type", "2",
                "status", "0", "pay_page", "0", "house_id", "1", "content", "房租", "create_time", "1700000000");
        HomeActivity home = home(R.id.Rbtn_information_home);
        // a bill whose house is gone gets the server's answer
        message.addProperty("house_id", "0");
        row(messages(home), 0).findViewById(R.id.Tv_payment_item_information).performClick();
        confirm();
        waitForToast("房源不存在");
        message.addProperty("house_id", "1");
        waitFor(() -> messages(home).getAdapter().getItemCount() == 1);
        row(messages(home), 0).findViewById(R.id.Tv_payment_item_information).performClick();
        confirm();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        PaymentMethodActivity bill = next(home, PaymentMethodActivity.class);
        // The 3500.00 bill earns 35 coupons, which is 1% of the amount. After payment the user's
        // 50 becomes 85, the order reaches status "3" and the message is marked "1".
        assertEquals("3500.00", text(bill, R.id.Tv_money_payment));
        assertEquals("本次可获得35优惠券", text(bill, R.id.Tv_integral_payment));
        PingppAnswer.set("success");
        pay(bill, R.id.Btn_paymentMethod);
        waitFor(bill::isFinishing);
        assertEquals("3", server.store.orders.get(0).get("status").getAsString());
        assertEquals("85", user.get("integral").getAsString());
        assertEquals("1", message.get("status").getAsString());
    }

    @Test
    public void biddingBillIsChargedAndPaidThroughBjPay2() {
        JsonObject user = login("0");
        // A bidding order (type "3") with status "0"; paying it stores a charge id and raises the
        // status to "1".
        JsonObject bidding = order(server, user, "3", "0", "300.00");
        MyOrderActivity orders = fromMyTab(4, MyOrderActivity.class);
        orders.findViewById(R.id.Btn_battle_orderActivity).performClick();
        row(orders(orders, 1, 1), 0).findViewById(R.id.Btn_item_myOrder).performClick();
        PaymentMethodActivity bill = next(orders, PaymentMethodActivity.class);
        assertEquals("竞价搬家费用", text(bill, R.id.Tv_moneyTxt_paymentMethod));
        PingppAnswer.set("success");
        pay(bill, R.id.Btn_paymentMethod);
        waitFor(bill::isFinishing);
        assertTrue(bidding.has("charge_id"));
        assertEquals("1", bidding.get("status").getAsString());
    }

    @Test
    public void movingAppointmentFromAMessageCoveredByCoupons() {
        JsonObject user = login("0");
        // A 40.00 appointment order billed through a message with `pay_page` "2".
        JsonObject order = order(server, user, "1", "40.00", "invite_info", INVITE);
        add(server, server.store.messages, "uid", user.get("id").getAsString(), "type", "2", "status", "0", "pay_page", "2",
                "order_id", order.get("id").getAsString(), "content", "搬家费", "create_time", "1700000000");
        HomeActivity home = home(R.id.Rbtn_information_home);
        row(messages(home), 0).findViewById(R.id.Tv_payment_item_information).performClick();
        confirm();
        ReservationPaymentActivity appointment = next(home, ReservationPaymentActivity.class);
        waitFor(() -> "预约编号:Y1001".equals(text(appointment, R.id.Tv_num_reservationPayment)));
        // The user's 50 coupons cover the whole 40.00, leaving 10 in `integral` afterwards.
        assertEquals("优惠券抵扣（剩余50元优惠券）", text(appointment, R.id.Cb_reservationPayment));
        appointment.findViewById(R.id.Cb_reservationPayment).performClick();
        // paying before the deduction answers waits for it
        appointment.findViewById(R.id.Btn_reservationPayment).performClick();
        // The deduction request is still pending, so paying only shows a loading toast.
        assertEquals("数据加载中...", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "0.00元".equals(text(appointment, R.id.Tv_moneyY_reservationPayment)));
        // a payment the server refuses keeps the screen, unpaid
        order.addProperty("status", "3");
        appointment.findViewById(R.id.Btn_reservationPayment).performClick();
        waitForToast("订单状态错误");
        assertFalse(appointment.isFinishing());
        // Back to unpaid, the coupon-covered payment succeeds without Ping++, finishes the screen
        // and opens the appointment details with a completion code.
        order.addProperty("status", "1");
        appointment.findViewById(R.id.Btn_reservationPayment).performClick();
        waitFor(appointment::isFinishing);
        AboutDetailsActivity details = next(appointment, AboutDetailsActivity.class);
        waitFor(() -> text(details, R.id.Tv_num_aboutDetails).startsWith("搬家完成码:"));
        assertEquals("10", user.get("integral").getAsString());
        assertEquals("2", order.get("status").getAsString());
    }

    @Test
    public void movingAppointmentFromMyOrdersPaysTheRestByPing() {
        JsonObject user = login("0");
        // A 120.00 appointment order; the 50-coupon deduction leaves 70.00 to pay.
        JsonObject order = order(server, user, "1", "120.00", "invite_info", INVITE);
        MyOrderActivity orders = fromMyTab(4, MyOrderActivity.class);
        orders.findViewById(R.id.Btn_about_orderActivity).performClick();
        row(orders(orders, 1, 1), 0).findViewById(R.id.Btn_item_myOrder).performClick();
        ReservationPaymentActivity appointment = next(orders, ReservationPaymentActivity.class);
        waitFor(() -> "120.00元".equals(text(appointment, R.id.Tv_moneyY_reservationPayment)));
        appointment.findViewById(R.id.Cb_reservationPayment).performClick();
        waitFor(() -> "70.00元".equals(text(appointment, R.id.Tv_moneyY_reservationPayment)));
        appointment.findViewById(R.id.Btn_reservationPayment).performClick();
        // A remainder above zero goes through the Ping++ bill screen. Once paid, it opens the
        // appointment details and the order status becomes "2".
        PaymentMethodActivity bill = next(appointment, PaymentMethodActivity.class);
        assertEquals("70.00", text(bill, R.id.Tv_money_payment));
        PingppAnswer.set("success");
        pay(bill, R.id.Btn_paymentMethod);
        waitFor(bill::isFinishing);
        next(bill, AboutDetailsActivity.class);
        assertEquals("2", order.get("status").getAsString());
    }

    @Test
    public void topUpCreditsTheWalletOnlyWhenPaid() {
        JsonObject user = login("0");
        MyWalletActivity wallet = fromMyTab(0, MyWalletActivity.class);
        wallet.findViewById(R.id.Btn_recharge_myWallet).performClick();
        RechargeActivity topUp = next(wallet, RechargeActivity.class);
        // With the amount left empty, the top-up is refused before any payment starts.
        topUp.findViewById(R.id.Btn_recharge).performClick();
        waitForToast("请输入充值金额");
        ((EditText) topUp.findViewById(R.id.Edit_recharge)).setText("30");
        topUp.findViewById(R.id.Rb_zfb_recharge).performClick();
        pay(topUp, R.id.Btn_recharge);
        waitForToast("支付插件未安装");
        // A failed payment leaves `accout` at 100; only a successful one adds the 30 and records a
        // 30.00 log.
        assertEquals(100, user.get("accout").getAsDouble(), 0);

        PingppAnswer.set("success");
        pay(topUp, R.id.Btn_recharge);
        waitFor(topUp::isFinishing);
        assertEquals(130, user.get("accout").getAsDouble(), 0);
        assertEquals("30.00", server.store.logs.get(0).get("count").getAsString());
    }

    /**
     * Asks WithdrawalsActivity for the amount, then sends the SMS code (plus a suffix) from step two, tapping the code
     * label again while it counts down, and leaves step two; its count stops with it.
     */
    private void withdraw(WithdrawalsActivity first, String money, String codeSuffix, String reply) {
        ((EditText) first.findViewById(R.id.Edit_withdrawals)).setText(money);
        first.findViewById(R.id.Btn_withdrawals).performClick();
        WithdrawalsTwoActivity second = next(first, WithdrawalsTwoActivity.class);
        // Cleared so the only code present afterwards is the one this tap requests.
        server.store.smsCodes.clear();
        second.findViewById(R.id.Tv_yzm_withdrawalsTwo).performClick();
        waitFor(() -> !server.store.smsCodes.isEmpty());
        ((EditText) second.findViewById(R.id.Edit_withdrawalsTwo)).setText("me@example.com");
        // A non-empty suffix makes the entered code wrong; "9" is used for the wrong-code case.
        String code = server.store.smsCodes.values().iterator().next() + codeSuffix;
        // Runs half of the countdown so the second tap lands while it is still counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        second.findViewById(R.id.Tv_yzm_withdrawalsTwo).performClick();
        ((EditText) second.findViewById(R.id.Edit_yzm_withdrawalsTwo)).setText(code);
        second.findViewById(R.id.Btn_withdrawalsTwo).performClick();
        waitForToast(reply);
        TextView label = second.findViewById(R.id.Tv_yzm_withdrawalsTwo);
        back(second);
        // A full minute after leaving step two, the label still does not read "获取验证码", because the
        // countdown stopped when the screen was closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertNotEquals("获取验证码", label.getText().toString());
    }

    @Test
    public void withdrawalIsRefusedForAWrongCodeOrTooMuchAndLowersTheBalance() {
        JsonObject user = login("0");
        // A balance of 154.8; withdrawing 54 must leave 100.8, shown rounded.
        user.addProperty("accout", 154.8);
        MyWalletActivity wallet = fromMyTab(0, MyWalletActivity.class);
        wallet.findViewById(R.id.Btn_withdrawals_myWallet).performClick();
        WithdrawalsActivity first = next(wallet, WithdrawalsActivity.class);
        // Asking 300 is over the balance; 54 with a wrong code is refused; 54 with the right code
        // is accepted and step one finishes.
        withdraw(first, "300", "", "提现金额超出余额");
        withdraw(first, "54", "9", "验证码错误");
        withdraw(first, "54", "", "提现申请已提交");
        assertTrue(first.isFinishing());
        back(first);
        // the wallet, back on top, shows it kept to two decimals, not 100.80000000000001
        waitFor(() -> "100.8元".equals(text(wallet, R.id.Tv_money_myWallet)));
        // The withdrawal is logged as an expense of 54.00.
        wallet.findViewById(R.id.Ll_expenditure_myWallet).performClick();
        assertEquals("-54.00", text(row(wallet.findViewById(R.id.Rv_myWallet), 0), R.id.Tv_money_item_myWallet));
    }
}
