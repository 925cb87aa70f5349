/*
 * Opens every activity of the app once under Robolectric, each with the extras its callers put in
 * the intent, and checks that it builds a window and then tears down without error.
 * everyScreenOpens logs in a tenant and creates two orders first, so the order and booking screens
 * get ids that exist. Before the calculator's later steps it fills FurnitureBean's static fields.
 * Each screen goes through open, which builds it, lets about 300 ms pass for replies, and destroys
 * it before the next one starts.
 */
package com.example.zhang.zukelianmeng;

import android.app.Activity;
import android.content.Intent;

import com.example.zhang.zukelianmeng.Activity.*;
import com.example.zhang.zukelianmeng.Bean.AddressBean;
import com.example.zhang.zukelianmeng.Bean.FurnitureBean;
import com.example.zhang.zukelianmeng.Bean.MoveAboutGsonBean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static org.junit.Assert.assertNotNull;

/** Each screen the app starts opens, with the extras its callers pass, and survives its first replies. */
public class ScreensTest extends AppTest {

    /**
     * Extras come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException at the
     * last key.
     */
    private void open(Class<? extends Activity> type, String... extras) {
        Intent intent = new Intent(app(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        open(intent);
    }

    private void open(Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(classOf(intent), intent).setup();
        // Waits on wall-clock time rather than a condition, so replies that arrive within 300 ms
        // reach the screen before it is torn down.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNotNull(controller.get().getWindow().getDecorView());
        // Each screen is destroyed before open returns, before the next screen is built.
        controller.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void everyScreenOpens() {
        JsonObject user = login("0");
        JsonObject calculator = MyListsTest.order(server, user, "4", "80.00", "simulator",
                "{\"start_point\":\"市南区\",\"end_point\":\"崂山区\",\"invite_date\":\"1700000000\"}");
        // res is added to the returned calculator order object before its id is taken.
        calculator.add("res", JsonParser.parseString("[{\"name\":\"床\",\"people_count\":\"1\"}]"));
        String calculatorOrder = calculator.get("id").getAsString();
        String movingOrder = MyListsTest.order(server, user, "1", "200.00", "invite_info",
                "{\"invite_time\":\"1700000000\",\"name\":\"张三\",\"invite_no\":\"Y1\"}").get("id").getAsString();
        open(AdvertisementActivity.class);
        open(HomeActivity.class);
        open(SearchActivity.class);
        open(SelectedListActivity.class, "type", "");
        open(ScreenAddressCityActivity.class);
        // The area screen takes a list of AddressBean streets under cityList and the district name
        // under city.
        Intent area = new Intent(app(), ScreenAddressAreaActivity.class);
        ArrayList<AddressBean> streets = new ArrayList<>();
        streets.add(new AddressBean("八大关街道", "370202001"));
        area.putExtra("cityList", streets);
        area.putExtra("city", "市南区");
        open(area);
        open(DetailsActivity.class, "id", "1");
        open(LoginActivity.class);
        open(RegisterActivity.class);
        open(ModifyPasswordActivity.class, "type", "1");
        open(PersonalDataActivity.class);
        open(NameActivity.class);
        open(SetupActivity.class);
        open(AboutUsActivity.class);
        open(MyCollectionActivity.class);
        open(MyHouseActivity.class);
        open(MyOrderActivity.class);
        open(OrderDetailsActivity.class, "id", calculatorOrder);
        open(AboutDetailsActivity.class, "id", movingOrder);
        open(MyWalletActivity.class);
        open(MyIntegralActivity.class);
        open(RechargeActivity.class);
        open(WithdrawalsActivity.class);
        open(WithdrawalsTwoActivity.class, "type", "1", "money", "10");
        open(PaymentMethodActivity.class, "orderID", "1", "order_no", "N1", "money", "10", "yMoney", "0", "type", "1");
        open(ReservationPaymentActivity.class, "id", movingOrder, "type", "1");
        open(ReleaseOneActivity.class);
        open(ReleaseTwoActivity.class);
        open(ReleaseThreeActivity.class);
        open(ReleaseForuActivity.class);
        open(ReleaseFiveActivity.class);
        open(ReleaseSixActivity.class);
        open(ReleaseSevenActvitiy.class);
        open(ReleaseEightActivity.class);
        open(ShoppingActivity.class);
        open(ShoppingListActivity.class);
        open(ShoppingDetailedActivity.class, "data", "1");
        open(CleanListActivity.class, "iType", "0");
        open(CleanDetailedActivity.class, "data", "1");
        open(CleanAboutActivity.class, "id", "1");
        open(MoveAboutActivity.class, "id", "1");
        Intent booking = new Intent(app(), MoveAboutDetailsActivity.class);
        // The booking screen takes a parsed MoveAboutGsonBean.DataBean as its extra rather than a
        // string.
        booking.putExtra("data", new Gson().fromJson("{\"name\":\"张三\",\"invite_time\":\"1700000000\"}",
                MoveAboutGsonBean.DataBean.class));
        open(booking);
        open(CalculatorActivity.class);
        // the calculator's steps carry their state in FurnitureBean, as step one leaves it
        FurnitureBean.setInvite_time("2026年12月20日");
        FurnitureBean.setOutCity("市南区");
        FurnitureBean.setList(new ArrayList<>());
        FurnitureBean.setTime_slot_id("1");
        open(CalculatorTwoActivity.class);
        open(CalculactorThreeActivity.class);
        open(CalcilatorFourActivity.class);
        open(CalculatorFiveActivity.class);
    }
}
