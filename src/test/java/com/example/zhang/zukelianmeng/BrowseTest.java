package com.example.zhang.zukelianmeng;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Activity.*;
import com.example.zhang.zukelianmeng.Adapter.HomeAdapter;
import com.example.zhang.zukelianmeng.Bean.HomeGsonBean;
import com.example.zhang.zukelianmeng.Dialog.AddressChoiceDialog;
import com.example.zhang.zukelianmeng.Dialog.ScreenDialog;
import com.example.zhang.zukelianmeng.Fragment.HomeAgentFragment;
import com.example.zhang.zukelianmeng.Fragment.HomeFragment;
import com.example.zhang.zukelianmeng.Fragment.HomeMainFragment;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;
import com.example.zhang.zukelianmeng.View.MyWebView;
import com.google.gson.JsonObject;
import com.jaygoo.widget.RangeSeekBar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zukelianmeng.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing houses from the home tabs. */
public class BrowseTest extends AppTest {

    /** The titles of a house list's rows, once it holds that many. */
    static List<String> titles(Activity screen, int list, int count) {
        // waitFor runs the main looper until the adapter exists and holds exactly count rows. A
        // list that settles on more or fewer rows times out after ten seconds, so the exact count
        // is itself part of the check.
        RecyclerView rows = screen.findViewById(list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count);
        List<String> titles = new ArrayList<>();
        // Titles are taken from the adapter's own list, in its order, not from the row views that
        // happen to be laid out.
        for (HomeGsonBean.DataBean house : ((HomeAdapter) rows.getAdapter()).getList()) {
            titles.add(house.getTitle());
        }
        return titles;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position with no laid-out row, so callers
     * first wait for the list to fill, for example through titles.
     */
    static void clickRow(Activity screen, int list, int position) {
        ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Sends a down, one move at the midpoint and an up, each 10 ms later in event time, straight
     * to the view. For example, drag(refresh, 10, 600, 10, 100) passes through (10, 350), an
     * upward swipe of 500 pixels.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * The six houses listed for the located city, in the order the tenant home shows them. Tests
     * compare whole lists against this, so both the set and the order matter.
     */
    private static final List<String> QINGDAO = Arrays.asList("中韩地铁口合租主卧", "沙子口海边小院", "辽宁路西向三居",
            "台东步行街合租次卧", "香港中路精装一居", "八大关海景两居室");

    @Test
    public void tenantHomeShowsBannerNoticesCountAndTheLocatedCitysHouses() {
        HomeActivity home = home(HomeFragment.class);
        assertEquals(QINGDAO, titles(home, R.id.Rv_home, 6));
        assertEquals("青岛市", ((TextView) home.findViewById(R.id.Tv_city_home)).getText().toString());
        TextView published = home.findViewById(R.id.yifabu);
        // The published count, the banner pages and the notices each load on their own, so each
        // gets its own wait instead of an assertion right after the list.
        waitFor(() -> "8".equals(published.getText().toString()));
        // The banner view wraps its ViewPager as its first child, so the pages are counted through
        // that pager's adapter.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.Vp_home)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        ViewGroup notices = home.findViewById(R.id.marquee);
        waitFor(() -> notices.getChildCount() == 2);
        assertTrue(((TextView) notices.getChildAt(0)).getText().toString().startsWith("竞价搬家上线"));

        // Position 5 is the last of the six rows. The detail screen gets that house's id as the
        // string extra "id", which is "1" here.
        clickRow(home, R.id.Rv_home, 5);
        assertEquals("1", next(home, DetailsActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void featuredHousesPageOnPullUpAndStartAgainOnPullDown() {
        // Six copies of the first stored house get fresh ids, new titles and the current creation
        // time. They sort ahead of the older houses, so the last one added, 新房源5, becomes the
        // first row, and twelve houses exist in all.
        for (int i = 0; i < 6; i++) {
            JsonObject house = server.store.houses.get(0).deepCopy();
            house.addProperty("id", server.store.nextId());
            house.addProperty("title", "新房源" + i);
            house.addProperty("create_time", Store.now());
            server.store.houses.add(house);
        }
        HomeActivity home = home(HomeFragment.class);
        // With twelve houses, the first page stops at ten rows.
        assertEquals("新房源5", titles(home, R.id.Rv_home, 10).get(0));
        ViewGroup refresh = home.findViewById(R.id.Sl_home);
        // Scrolling the refresh layout's content far past its end leaves the list at its bottom.
        // The upward drag then counts as a pull-up that loads the next page, and the twelfth row
        // is the oldest house.
        refresh.getChildAt(0).scrollBy(0, 100000);
        drag(refresh, 10, 600, 10, 100);
        assertEquals("八大关海景两居室", titles(home, R.id.Rv_home, 12).get(11));
        // Back at the top, a downward drag is a pull-down. The list dropping back to ten rows
        // shows that the first page was reloaded, not appended to.
        refresh.getChildAt(0).scrollTo(0, 0);
        drag(refresh, 10, 100, 10, 600);
        titles(home, R.id.Rv_home, 10);
    }

    @Test
    public void changingTheCityListsThatCitysHousesOnly() {
        HomeActivity home = home(HomeFragment.class);
        // Waiting for the six rows first makes the city change replace a loaded list, not an empty
        // one.
        titles(home, R.id.Rv_home, 6);
        home.findViewById(R.id.Tv_city_home).performClick();
        // The city label opens AddressChoiceDialog, which is taken as the latest dialog. Clicking
        // the first grid item lists that city's two houses, saves the choice under the "City"
        // preference and shows it in the label.
        AddressChoiceDialog dialog = (AddressChoiceDialog) ShadowDialog.getLatestDialog();
        shadowOf((GridView) dialog.findViewById(R.id.Gv_addressChoice)).performItemClick(0);
        assertEquals(Arrays.asList("中关村合租单间", "国贸精装两居"), titles(home, R.id.Rv_home, 2));
        assertEquals("北京市", SharedPrefsUtil.getValue(home, "City", ""));
        assertEquals("北京市", ((TextView) home.findViewById(R.id.Tv_city_home)).getText().toString());
    }

    /**
     * Each call builds its own HomeActivity, opens SearchActivity from the search bar, types the
     * keyword, and returns the list that the search button starts. Two searches in one test
     * therefore share no screens.
     */
    private SelectedListActivity search(String keyword) {
        HomeActivity home = home(HomeFragment.class);
        home.findViewById(R.id.Ll_search_home).performClick();
        SearchActivity search = next(home, SearchActivity.class);
        ((EditText) search.findViewById(R.id.Edit_search)).setText(keyword);
        search.findViewById(R.id.Btn_search).performClick();
        return next(search, SelectedListActivity.class);
    }

    @Test
    public void searchAndTheFeaturedListOpenTheHouseList() {
        SelectedListActivity found = search("海景");
        assertEquals(Arrays.asList("八大关海景两居室"), titles(found, R.id.Rv_selected, 1));
        assertEquals(View.GONE, found.findViewById(R.id.Tv_prompt_selectedList).getVisibility());
        // no match: the city's houses, under a prompt
        SelectedListActivity none = search("别墅");
        // A keyword with no match falls back to all six city houses, with the prompt made visible.
        assertEquals(QINGDAO, titles(none, R.id.Rv_selected, 6));
        assertEquals(View.VISIBLE, none.findViewById(R.id.Tv_prompt_selectedList).getVisibility());
        assertEquals(QINGDAO, titles(featured(), R.id.Rv_selected, 6));
    }

    /**
     * Null unless the test called featured(). JUnit makes a new test instance for each test, so
     * this never carries over from one test to the next.
     */
    private SelectedListActivity featured;

    /** The featured list, opened from the tenant home; closed after the test, which resets the filters it keeps in static fields. */
    private SelectedListActivity featured() {
        HomeActivity home = home(HomeFragment.class);
        home.findViewById(R.id.Rl_selected_home).performClick();
        featured = next(home, SelectedListActivity.class);
        titles(featured, R.id.Rv_selected, 6);
        return featured;
    }

    @After
    public void closeFeatured() {
        // Only a list opened through featured() is closed here. back pauses it, resumes the home
        // under it, then stops and destroys it.
        if (featured != null) {
            back(featured);
        }
    }

    @Test
    public void screenDialogNarrowsByTypeDirectionAndPrice() {
        SelectedListActivity list = featured();
        list.findViewById(R.id.Tv_screen_selected).performClick();
        // The later steps keep using this same dialog object after reopening the screen, so they
        // rely on the list keeping a single ScreenDialog.
        ScreenDialog dialog = (ScreenDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.RBtn_whole_dialog_screen).performClick();
        ((CheckBox) dialog.findViewById(R.id.RBtn_south_dialog_screen)).setChecked(true);
        dialog.findViewById(R.id.Btn_screen_dialog).performClick();
        // Whole-rent type plus the south direction narrows the six houses to two.
        assertEquals(Arrays.asList("沙子口海边小院", "八大关海景两居室"), titles(list, R.id.Rv_selected, 2));

        list.findViewById(R.id.Tv_screen_selected).performClick();
        RangeSeekBar price = dialog.findViewById(R.id.Sb_price_screen_dilaog);
        // The slider has no width until it is laid out, and drag takes pixel coordinates, so the
        // test waits for a width first.
        waitFor(() -> price.getWidth() > 0);
        // Drags the right thumb from the far edge to the middle at height 20. The label must then
        // start with "300-2", so the upper price falls in the two-thousands.
        drag(price, price.getWidth() - 1, 20, price.getWidth() / 2f, 20);
        assertTrue(((TextView) dialog.findViewById(R.id.Tv_price_screen_dialog)).getText().toString().startsWith("300-2"));
        dialog.findViewById(R.id.Btn_screen_dialog).performClick();
        // Adding the price cap to the earlier filters leaves one of the two houses.
        assertEquals(Arrays.asList("沙子口海边小院"), titles(list, R.id.Rv_selected, 1));

        // 重置 sets the ranges back, and their labels follow
        list.findViewById(R.id.Tv_screen_selected).performClick();
        dialog.findViewById(R.id.Tv_reset_screen_dialog).performClick();
        assertEquals("300-5000+", ((TextView) dialog.findViewById(R.id.Tv_price_screen_dialog)).getText().toString());
    }

    /** Picks the first district and that street through the two picker screens. */
    private static void pick(SelectedListActivity list, int street) {
        list.findViewById(R.id.Tv_address_selectedList).performClick();
        ScreenAddressCityActivity districts = next(list, ScreenAddressCityActivity.class);
        RecyclerView rows = districts.findViewById(R.id.Rv_screenAddressCity);
        // Each picker waits for its three rows before clicking, because a row's holder is null
        // until it is laid out.
        waitFor(() -> rows.getChildCount() == 3);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ScreenAddressAreaActivity streets = next(districts, ScreenAddressAreaActivity.class);
        // The street screen reuses the district screen's list id.
        RecyclerView streetRows = streets.findViewById(R.id.Rv_screenAddressCity);
        waitFor(() -> streetRows.getChildCount() == 3);
        streetRows.findViewHolderForAdapterPosition(street).itemView.performClick();
        // Choosing a street finishes both picker screens and hands the choice back to the list.
        assertTrue(districts.isFinishing() && streets.isFinishing());
    }

    @Test
    public void districtAndStreetPickersNarrowTheList() {
        SelectedListActivity list = featured();
        pick(list, 1);
        assertEquals(Arrays.asList("八大关海景两居室"), titles(list, R.id.Rv_selected, 1));
        assertEquals("八大关街道", ((TextView) list.findViewById(R.id.Tv_address_selectedList)).getText().toString());
        // Picking again with street 0 replaces the earlier street filter instead of adding to it,
        // which gives two houses.
        pick(list, 0);
        assertEquals(Arrays.asList("香港中路精装一居", "八大关海景两居室"), titles(list, R.id.Rv_selected, 2));
    }

    @Test
    public void releaseButtonSendsGuestsToLoginAndTellsTenantsToSwitch() {
        HomeActivity guest = home(HomeFragment.class);
        // For a guest, the release button shows a login toast and then starts LoginActivity.
        guest.findViewById(R.id.Tv_release).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        next(guest, LoginActivity.class);

        // A tenant, created as type "0", still gets HomeFragment. The same button shows a
        // different toast, and getNextStartedActivity returning null shows that nothing started.
        login("0");
        HomeActivity tenant = home(HomeFragment.class);
        tenant.findViewById(R.id.Tv_release).performClick();
        waitFor(() -> "请切换到房东身份".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(tenant).getNextStartedActivity());
    }

    @Test
    public void landlordHomeShowsOwnHousesAndOpensMyHousesAndPublish() {
        // Logs in as the stored user with id 900, whose home tab is HomeMainFragment. Its strip
        // lists eight houses, and the first row opens house 8.
        login(Store.first(server.store.users, "id", "900"));
        HomeActivity home = home(HomeMainFragment.class);
        RecyclerView strip = home.findViewById(R.id.Rv_mainHome);
        // The adapter count alone does not mean any row is laid out yet, so the wait also needs a
        // child before the first holder is clicked.
        waitFor(() -> strip.getAdapter().getItemCount() == 8 && strip.getChildCount() > 0);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("8", next(home, DetailsActivity.class).getIntent().getStringExtra("id"));
        home.findViewById(R.id.Rl_my_homeMain).performClick();
        next(home, MyHouseActivity.class);
        home.findViewById(R.id.Rl_release_homeMian).performClick();
        next(home, ReleaseOneActivity.class);
    }

    @Test
    public void agentHomeShowsHousesWithAnAgencyFeeAndOwnHouses() {
        // An agent, created as type "2", gets HomeAgentFragment, and its agency list holds six
        // houses. The empty view is visible because the new user has none of its own.
        login("2");
        HomeActivity home = home(HomeAgentFragment.class);
        RecyclerView agency = home.findViewById(R.id.Rv_agentHome);
        waitFor(() -> agency.getAdapter().getItemCount() == 6);
        assertEquals(View.VISIBLE, home.findViewById(R.id.Empty_homeMain).getVisibility());
        waitFor(() -> agency.getChildCount() > 0);
        agency.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("8", next(home, DetailsActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void agentRowOfAHouseWithoutPhotosShowsNoOtherHousesPhoto() {
        // House 1 is given an empty image list before login, so its row has no photo to load.
        Store.first(server.store.houses, "id", "1").addProperty("images", "[]");
        login("2");
        HomeActivity home = home(HomeAgentFragment.class);
        RecyclerView agency = home.findViewById(R.id.Rv_agentHome);
        waitFor(() -> agency.getAdapter().getItemCount() == 6 && agency.getChildCount() > 0);
        // scrolled to its end, the last row, house 1, is bound to a row that showed another house
        for (int i = 0; i < 30; i++) {
            // Thirty scrolls of 40 pixels move 1200 pixels sideways. Each waitOnClock also moves
            // the looper clock on by 50 ms, so that Picasso's batched image deliveries to recycled
            // rows land.
            agency.scrollBy(40, 0);
            waitOnClock(() -> true);
        }
        ImageView photo = agency.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.Iv_item_homeMain);
        // The row must show the wutu placeholder, not a photo left behind from the house that its
        // view showed before.
        assertEquals(R.drawable.wutu, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void biddingMoveOpensItsWebPageForTheUser() {
        JsonObject user = login("0");
        HomeActivity home = home(HomeFragment.class);
        // Waits until the "USERID" preference holds the new user's id, because the page's address
        // carries it as uid.
        waitFor(() -> user.get("id").getAsString().equals(SharedPrefsUtil.getValue(home, "USERID", "")));
        home.findViewById(R.id.Tv_selected_home).performClick();
        MyWebView page = next(home, MyWebView.class);
        assertTrue(shadowOf((WebView) page.findViewById(R.id.Wv_webView)).getLastLoadedUrl()
                .endsWith("/Public/bj/#/?uid=" + user.get("id").getAsString() + "&android=1"));
    }
}
