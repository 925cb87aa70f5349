/*
 * Robolectric tests for the moving-company and local-service screens: the home's Move tab, the
 * mall tiles, the company and service lists, their details, the booking forms and the booking
 * screen. tab finds a shown fragment's view, names and row read list rows once a list holds an
 * expected count, and clickText clicks a view by its text, which pickToday uses to confirm the
 * date picker. book chains the details, the form and the booking screen, and returns the booking
 * number that tests compare with the records in server.store. A picked district lives in static
 * area fields of three list classes, so the @After method clears them between tests.
 */
package com.example.zhang.zukelianmeng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Activity.*;
import com.example.zhang.zukelianmeng.Fragment.HomeFragment;
import com.example.zhang.zukelianmeng.Fragment.MoveFragment;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;
import com.example.zhang.zukelianmeng.View.MyWebView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import zukelianmeng.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Moving companies and local services. */
public class MovingTest extends AppTest {

    /**
     * Today's date in the yyyy年MM月dd日 pattern, computed once when the class loads. pickToday
     * expects a confirmed picker to show exactly this text.
     */
    static final String TODAY = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());

    /** The view of the fragment of that type once it shows. */
    static View tab(FragmentActivity host, Class<? extends Fragment> type) {
        // A one-element array lets the lambda record the match, because a lambda cannot assign a
        // local variable. If several visible fragments of the type have views, the last one in the
        // manager's list wins.
        Fragment[] shown = new Fragment[1];
        waitFor(() -> {
            for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && !fragment.isHidden() && fragment.getView() != null) {
                    shown[0] = fragment;
                }
            }
            return shown[0] != null;
        });
        // The view returned belongs to a fragment of the requested type that was not hidden and
        // had a view when the wait ended.
        return shown[0].getView();
    }

    /** The names a company or service list shows once it holds that many rows. */
    static List<String> names(View screen, int list, int count) {
        RecyclerView rows = screen.findViewById(list);
        // The wait needs both the adapter count and the attached child count to equal count, and
        // the first child to hold a name view. A list still showing an older result, or more rows
        // than expected, keeps the wait going. For example, names(move, R.id.Rv_move, 1) after a
        // district pick waits until only one company is left.
        waitFor(() -> rows.getAdapter().getItemCount() == count && rows.getChildCount() == count
                && rows.getChildAt(0).findViewById(R.id.Tv_item_shoppingDetails) != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Names are read by adapter position from 0 to count - 1 through row, so their order
            // follows the adapter rather than the order of the children.
            names.add(text(row(rows, i, count), R.id.Tv_item_shoppingDetails));
        }
        return names;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Reads each named field through Store.text, in the order given, so expected values can be
     * compared in one assertion.
     */
    static List<String> fields(JsonObject record, String... names) {
        List<String> values = new ArrayList<>();
        for (String name : names) {
            values.add(Store.text(record, name));
        }
        return values;
    }

    /**
     * Reads the text of each view in the order of the ids given.
     */
    static List<String> texts(View view, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(text(view, id));
        }
        return texts;
    }

    /** A row, once the list shows at least that many. */
    static View row(RecyclerView list, int position, int count) {
        // Waits for at least count attached children before reading the holder at position, so
        // callers pass a count greater than position.
        waitFor(() -> list.getChildCount() >= count);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the view showing that text inside the root. */
    static boolean clickText(View root, String text) {
        // Depth-first search: a TextView whose text equals the target exactly is clicked, and its
        // performClick result is returned. A match without a click listener returns false, so the
        // search goes on to later siblings. Children of a ViewGroup are tried in order until one
        // returns true, and false comes back when nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the date picker with that view and confirms its date (today). */
    static void pickToday(View label) {
        // The label opens the picker, whose 确定 button is found by its text in the dialog's decor
        // view. The label must then read TODAY, so the picker starts on today's date.
        label.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(clickText(picker.getWindow().getDecorView(), "确定"));
        assertEquals(TODAY, ((TextView) label).getText().toString());
    }

    static void waitStarted(Activity activity) {
        // peekNextStartedActivity leaves the intent in the queue, so the following next call can
        // still take it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    private static void fill(Activity form, String name, String phone) {
        ((EditText) form.findViewById(R.id.Edit_name_moveAbout)).setText(name);
        ((EditText) form.findViewById(R.id.Edit_phone_moveAbout)).setText(phone);
    }

    private static void toastAfterSubmit(Activity form, String toast) {
        // The toast is checked right after the click with no wait, so each validation message must
        // appear as the click is handled.
        form.findViewById(R.id.Btn_moveAbout).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** A details screen once it shows the item's name. */
    private static <T extends Activity> T details(Class<T> type, String id, String name) {
        // The item id goes in the data extra, and the details are returned only once the title
        // matches the expected name.
        T details = open(type, "data", id);
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.Tv_title_shoppingDetaile).equals(name));
        return details;
    }

    /** Books from the details through the form; the booking number the booking screen then shows. */
    private static String book(Activity details, Class<? extends Activity> formType) {
        // Waits for the form to start, then fills name, phone and remarks, picks today and
        // submits. The form finishing and the 预约成功 toast mark success, and the booking screen must
        // repeat date, name, phone and remarks in that order.
        details.findViewById(R.id.Btn_shoppingDetails).performClick();
        waitStarted(details);
        Activity form = next(details, formType);
        fill(form, "张三", "13912345678");
        ((EditText) form.findViewById(R.id.Edit_remarks_moveAbout)).setText("有钢琴");
        pickToday(form.findViewById(R.id.Tv_time_moveAbout));
        form.findViewById(R.id.Btn_moveAbout).performClick();
        waitFor(form::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        View shown = next(form, MoveAboutDetailsActivity.class).getWindow().getDecorView();
        assertEquals(Arrays.asList(TODAY, "张三", "13912345678", "有钢琴"), texts(shown, R.id.Tv_time_moveAboutDetails,
                R.id.Tv_name_moveAboutDetails, R.id.Tv_phone_moveAboutDetails, R.id.Tv_remarks_moveAboutDetails));
        // The booking number text is returned as shown, including its label; callers compare it
        // with 订单编号: followed by the stored invite_no.
        return text(shown, R.id.Tv_num_moveAboutDetails);
    }

    private static <T extends Activity> T open(Class<T> type, String extra, String value) {
        // setup takes the activity through its lifecycle up to visible, so its views exist when it
        // is returned.
        return Robolectric.buildActivity(type, new Intent(app(), type).putExtra(extra, value)).setup().get();
    }

    /** A picked district stays in the three lists' static fields until the screen pauses or hides. */
    @After
    public void forgetThePickedDistrict() throws Exception {
        // Each of the three classes has a static field named area that is set to "". setAccessible
        // lets reflection write it whatever its access, so a district picked in one test does not
        // narrow the lists of the next.
        for (Class<?> list : new Class<?>[]{ShoppingListActivity.class, CleanListActivity.class, MoveFragment.class}) {
            java.lang.reflect.Field area = list.getDeclaredField("area");
            area.setAccessible(true);
            area.set(null, "");
        }
    }

    @Test
    public void moveTabListsTheLocatedCitysCompaniesWithNoticesAndOpensBiddingPages() {
        // The tenant's id from login appears in each bidding page URL checked below.
        JsonObject user = login("0");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home fragment is awaited before switching tabs, so the Move tab is opened from a
        // home that is already shown.
        tab(home, HomeFragment.class);
        home.findViewById(R.id.Rbtn_move_home).performClick();
        View move = tab(home, MoveFragment.class);
        assertEquals(Arrays.asList("顺心搬家", "蚂蚁搬家", "崂山快运搬家"), names(move, R.id.Rv_move, 3));
        // The tab's label shows the located city, while the district 市南区 is stored in shared
        // preferences under area.
        assertEquals("青岛市", text(move, R.id.Tv_address_hade_shopping));
        assertEquals("市南区", SharedPrefsUtil.getValue(home, "area", ""));
        ViewGroup notices = move.findViewById(R.id.marquee);
        waitFor(() -> notices.getChildCount() == 2);

        String uid = user.get("id").getAsString();
        // The three buttons pair by index with the three page fragments. Each must start MyWebView
        // with a url ending in /Public/bj/, its fragment, the user's id and &android=1.
        int[] buttons = {R.id.enterBt, R.id.checkBt, R.id.fabuxuqiuBt};
        String[] pages = {"#/?uid=", "#/xuqiu?uid=", "#/jiben_xinxi?uid="};
        for (int i = 0; i < 3; i++) {
            move.findViewById(buttons[i]).performClick();
            Intent page = shadowOf(home).getNextStartedActivity();
            assertEquals(MyWebView.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url").endsWith("/Public/bj/" + pages[i] + uid + "&android=1"));
        }
        // names has already waited for three rows, so position 2 is attached; clicking it opens
        // company details with data "3".
        row(move.findViewById(R.id.Rv_move), 2, 1).performClick();
        assertEquals("3", next(home, ShoppingDetailedActivity.class).getIntent().getStringExtra("data"));
    }

    @Test
    public void mallTilesOpenTheCompanyListAndTheServiceCategories() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tab(home, HomeFragment.class).findViewById(R.id.Tv_shopping_home).performClick();
        ShoppingActivity mall = next(home, ShoppingActivity.class);
        RecyclerView tiles = mall.findViewById(R.id.Rv_shopping);
        // Tiles 1 to 5 each start CleanListActivity with iType i - 1, so tile 1 is category 0 and
        // tile 5 is category 4. getNextStartedActivity takes each intent off the queue without
        // creating the activity.
        for (int i = 1; i < 6; i++) {
            row(tiles, i, 6).performClick();
            Intent list = shadowOf(mall).getNextStartedActivity();
            assertEquals(CleanListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(String.valueOf(i - 1), list.getStringExtra("iType"));
        }
        // Tile 0 is the one tile that opens the company list instead.
        row(tiles, 0, 6).performClick();
        ShoppingListActivity companies = next(mall, ShoppingListActivity.class);
        // the located city's companies, as its label and the Move tab show
        assertEquals(Arrays.asList("顺心搬家", "蚂蚁搬家", "崂山快运搬家"), names(companies.getWindow().getDecorView(), R.id.Rv_shoppingDetails, 3));
        assertEquals("青岛市", text(companies.getWindow().getDecorView(), R.id.Tv_address_hade_shopping));
    }

    /** Picks the district with the list's address label. */
    private static void pickDistrict(Activity host, View list, String district) {
        // The address label starts ScreenAddressCityActivity. Once it shows three district rows,
        // the named district is clicked by its text and the screen is backed out of.
        list.findViewById(R.id.Tv_address_hade_shopping).performClick();
        ScreenAddressCityActivity districts = next(host, ScreenAddressCityActivity.class);
        RecyclerView rows = districts.findViewById(R.id.Rv_screenAddressCity);
        waitFor(() -> rows.getChildCount() == 3);
        clickText(rows, district);
        back(districts);
    }

    /** Opens the company list and the cleaning list from the mall, each on the located city, and closes them. */
    private static ShoppingActivity openAndCloseLists(HomeActivity home, List<View> closed) {
        tab(home, HomeFragment.class).findViewById(R.id.Tv_shopping_home).performClick();
        ShoppingActivity mall = next(home, ShoppingActivity.class);
        // Only tiles 0 and 2 are visited. Tile 0 opens the company list with three rows, and tile
        // 2 opens the cleaning list of category 1, expecting 3 - 2 / 2 = 2 rows. Each list is
        // checked on the located city and closed, and its decor view is kept in closed so its
        // label can still be read afterwards.
        for (int tile = 0; tile < 3; tile += 2) {
            row(mall.findViewById(R.id.Rv_shopping), tile, 6).performClick();
            Class<? extends Activity> type = tile == 0 ? ShoppingListActivity.class : CleanListActivity.class;
            Activity list = next(mall, type);
            closed.add(list.getWindow().getDecorView());
            names(list.getWindow().getDecorView(), R.id.Rv_shoppingDetails, 3 - tile / 2);
            assertEquals("青岛市", text(list.getWindow().getDecorView(), R.id.Tv_address_hade_shopping));
            back(list);
        }
        return mall;
    }

    /** A district picked in one list leaves the closed lists alone, and lists opened later start on the located city. */
    @Test
    public void aDistrictPickedInOneListStaysWithIt() {
        // First pass: the lists are opened and closed before the Move tab. Picking 崂山区 in the Move
        // tab must narrow it to one company, while the labels of the closed lists stay on 青岛市.
        HomeActivity home = home();
        List<View> closed = new ArrayList<>();
        back(openAndCloseLists(home, closed));
        home.findViewById(R.id.Rbtn_move_home).performClick();
        View move = tab(home, MoveFragment.class);
        names(move, R.id.Rv_move, 3);
        pickDistrict(home, move, "崂山区");
        waitFor(() -> names(move, R.id.Rv_move, 1).equals(Arrays.asList("崂山快运搬家")));
        for (View list : closed) {
            assertEquals("青岛市", text(list, R.id.Tv_address_hade_shopping));
        }

        // the app is left and started again: the Move tab closed with it
        String label = text(move, R.id.Tv_address_hade_shopping);
        back(home);
        // A new home is built, and openAndCloseLists must again find both lists on 青岛市, so the
        // earlier 崂山区 pick does not reach them.
        home = home();
        ShoppingActivity mall = openAndCloseLists(home, new ArrayList<>());
        row(mall.findViewById(R.id.Rv_shopping), 0, 6).performClick();
        ShoppingListActivity companies = next(mall, ShoppingListActivity.class);
        View screen = companies.getWindow().getDecorView();
        names(screen, R.id.Rv_shoppingDetails, 3);
        // Picking 市北区 in this company list must narrow it to 蚂蚁搬家.
        pickDistrict(companies, screen, "市北区");
        waitFor(() -> names(screen, R.id.Rv_shoppingDetails, 1).equals(Arrays.asList("蚂蚁搬家")));
        // The old Move tab's label, read before leaving, must stay unchanged after a pick in the
        // company list.
        assertEquals(label, text(move, R.id.Tv_address_hade_shopping));
        back(companies);
        back(mall);
        // Once both lists are closed, a newly shown Move tab must list all three companies on 青岛市
        // again.
        home.findViewById(R.id.Rbtn_move_home).performClick();
        View tab = tab(home, MoveFragment.class);
        assertEquals(Arrays.asList("顺心搬家", "蚂蚁搬家", "崂山快运搬家"), names(tab, R.id.Rv_move, 3));
        assertEquals("青岛市", text(tab, R.id.Tv_address_hade_shopping));
    }

    @Test
    public void pickedDistrictReloadsTheCompanyList() {
        // Built with no extras, the company list shows three companies, and its address label
        // starts the district screen with type extra 2.
        ShoppingListActivity companies = Robolectric.buildActivity(ShoppingListActivity.class).setup().get();
        View screen = companies.getWindow().getDecorView();
        names(screen, R.id.Rv_shoppingDetails, 3);
        screen.findViewById(R.id.Tv_address_hade_shopping).performClick();
        ScreenAddressCityActivity districts = next(companies, ScreenAddressCityActivity.class);
        assertEquals(2, districts.getIntent().getIntExtra("type", 0));
        RecyclerView rows = districts.findViewById(R.id.Rv_screenAddressCity);
        waitFor(() -> rows.getChildCount() == 3);
        // Clicking 崂山区 must finish the district screen at once. The company list then reloads to
        // the single company in that district, with a label joining city and district.
        clickText(rows, "崂山区");
        assertTrue(districts.isFinishing());
        waitFor(() -> names(screen, R.id.Rv_shoppingDetails, 1).equals(Arrays.asList("崂山快运搬家")));
        assertEquals("青岛市崂山区", text(screen, R.id.Tv_address_hade_shopping));
    }

    @Test
    public void companyIsBookedFromItsDetailsAndTheBookingBecomesAnOrder() {
        JsonObject user = login("0");
        // The details for company 1 must show a description starting with 市南区老牌搬家公司 before
        // booking, and book returns the shown booking number.
        ShoppingDetailedActivity details = details(ShoppingDetailedActivity.class, "1", "顺心搬家");
        assertTrue(text(details.getWindow().getDecorView(), R.id.Tv_shoppingDetaile).startsWith("市南区老牌搬家公司"));
        String number = book(details, MoveAboutActivity.class);

        // The move booking links the user to team 1. A type "1" order must be created with status
        // "1", money "200" and the company name, and it is tied to the booking through invite_no.
        JsonObject booking = Store.first(server.store.bookings, "kind", "move");
        assertEquals(Arrays.asList(user.get("id").getAsString(), "1"), fields(booking, "uid", "team_id"));
        assertEquals("订单编号:" + Store.text(booking, "invite_no"), number);
        JsonObject order = Store.first(server.store.orders, "type", "1");
        assertEquals(Arrays.asList(user.get("id").getAsString(), "1", "200", "顺心搬家"), fields(order, "uid", "status", "money", "title"));
        assertEquals(Store.text(booking, "invite_no"), Store.text(order.getAsJsonObject("invite_info"), "invite_no"));
    }

    @Test
    public void bookingNeedsALoginAndAFilledForm() {
        ShoppingDetailedActivity details = details(ShoppingDetailedActivity.class, "1", "顺心搬家");
        // A guest's booking tap from the details starts LoginActivity instead of the form.
        details.findViewById(R.id.Btn_shoppingDetails).performClick();
        waitStarted(details);
        next(details, LoginActivity.class);
        // a guest reaches the service form, but the server refuses the booking
        CleanAboutActivity guestForm = open(CleanAboutActivity.class, "id", "2");
        fill(guestForm, "张三", "13912345678");
        pickToday(guestForm.findViewById(R.id.Tv_time_moveAbout));
        guestForm.findViewById(R.id.Btn_moveAbout).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(guestForm.isFinishing());
        assertTrue(server.store.bookings.isEmpty());

        // A move form built with no extras, still as a guest, starts LoginActivity when submitted
        // with empty fields.
        MoveAboutActivity noTeam = Robolectric.buildActivity(MoveAboutActivity.class).setup().get();
        noTeam.findViewById(R.id.Btn_moveAbout).performClick();
        next(noTeam, LoginActivity.class);
        // With an id, the form checks in order: a seven-digit phone, then an empty name, then a
        // missing time. Each failure has its own toast.
        MoveAboutActivity form = open(MoveAboutActivity.class, "id", "1");
        fill(form, "张三", "1391234");
        toastAfterSubmit(form, "请填写正确的手机号码");
        fill(form, "", "13912345678");
        toastAfterSubmit(form, "名字为空");
        fill(form, "张三", "13912345678");
        toastAfterSubmit(form, "请选择预约时间");
    }

    @Test
    public void serviceListShowsTheCategoryInTheLocatedCity() {
        // Category 1 in the located city lists two services, and the first one opens
        // CleanDetailedActivity with data "2".
        CleanListActivity services = open(CleanListActivity.class, "iType", "1");
        View screen = services.getWindow().getDecorView();
        assertEquals(Arrays.asList("日常保洁", "开荒保洁"), names(screen, R.id.Rv_shoppingDetails, 2));
        row(screen.findViewById(R.id.Rv_shoppingDetails), 0, 1).performClick();
        assertEquals("2", next(services, CleanDetailedActivity.class).getIntent().getStringExtra("data"));
    }

    @Test
    public void serviceIsBookedThroughTheServiceForm() {
        JsonObject user = login("0");
        // A service booking goes through CleanAboutActivity to the same booking screen and is
        // stored with kind service and team "2". Unlike a move booking, it creates no order.
        book(details(CleanDetailedActivity.class, "2", "日常保洁"), CleanAboutActivity.class);
        JsonObject booking = Store.first(server.store.bookings, "kind", "service");
        assertEquals(Arrays.asList(user.get("id").getAsString(), "2"), fields(booking, "uid", "team_id"));
        assertTrue(server.store.orders.isEmpty());
    }
}
