/*
 * Robolectric tests that open the house details screen from a tenant or owner home and check what
 * it shows and what its buttons do. Most tests go through open, which clicks a row of the tenant
 * home's list and returns the next started DetailsActivity once shown has seen its title filled.
 * confirm drives the CurrencyDialog that each guarded action raises, and struck reads which
 * facility rows carry the strike-through flag. After the screen's actions, the tests read back the
 * backend state held in server.store, such as bookings, collections and houses. The owner tests
 * log in as the user whose id is 900.
 */
package com.example.zhang.zukelianmeng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.example.zhang.zukelianmeng.Activity.DetailsActivity;
import com.example.zhang.zukelianmeng.Activity.HomeActivity;
import com.example.zhang.zukelianmeng.Activity.LoginActivity;
import com.example.zhang.zukelianmeng.Activity.MyCollectionActivity;
import com.example.zhang.zukelianmeng.Dialog.AboutDiaLog;
import com.example.zhang.zukelianmeng.Dialog.AboutInformationDialog;
import com.example.zhang.zukelianmeng.Dialog.CurrencyDialog;
import com.example.zhang.zukelianmeng.Dialog.LargeImgDialog;
import com.example.zhang.zukelianmeng.Fragment.HomeFragment;
import com.example.zhang.zukelianmeng.Fragment.HomeMainFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zukelianmeng.backend.Store;

import static com.example.zhang.zukelianmeng.BrowseTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** House details and what can be done from them. */
public class DetailsTest extends AppTest {

    /** The details of the house at that row of the tenant home's list, once shown. */
    private DetailsActivity open(int row) {
        // The home is built with the tenant HomeFragment, and the list is passed to titles with a
        // count of 6 before any row is clicked, so the row argument is a position in that list.
        HomeActivity home = home(HomeFragment.class);
        titles(home, R.id.Rv_home, 6);
        BrowseTest.clickRow(home, R.id.Rv_home, row);
        // next returns the DetailsActivity that the click started, and shown holds it back until
        // its title has text.
        return shown(next(home, DetailsActivity.class));
    }

    /**
     * Returns the same activity once the title view holds non-empty text. Tests that read fields
     * or press buttons rely on this wait, because the details are filled in after the screen is
     * built.
     */
    private static DetailsActivity shown(DetailsActivity details) {
        waitFor(() -> text(details, R.id.Tv_title_details).length() > 0);
        return details;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Confirms the confirm dialog that the action opens, after checking its question. */
    private static void confirm(View action, String question) {
        // The latest dialog before the click is kept so the wait can tell a new CurrencyDialog
        // from one an earlier action left as the latest. Without it, a second confirm on the same
        // screen would accept the old dialog at once.
        Dialog before = ShadowDialog.getLatestDialog();
        action.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CurrencyDialog && ShadowDialog.getLatestDialog() != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The question must match exactly before the determine button is clicked, so a wrong
        // prompt fails the test instead of confirming an unexpected action.
        assertEquals(question, ((TextView) dialog.findViewById(R.id.Tv_currencyDialog)).getText().toString());
        dialog.findViewById(R.id.Btn_determine_currencyDialog).performClick();
    }

    /** The positions of the facilities shown struck through, as missing. */
    private static List<Integer> struck(DetailsActivity details) {
        RecyclerView parts = details.findViewById(R.id.Rv_parts_details);
        // Waiting until the list needs no layout makes its view holders exist before they are
        // looked up by position. The list must hold exactly 11 facility rows.
        waitFor(() -> !parts.isLayoutRequested());
        assertEquals(11, parts.getAdapter().getItemCount());
        List<Integer> struck = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            // Each position is read from its bound view holder, and a row counts as missing when
            // its paint flags include STRIKE_THRU_TEXT_FLAG. For example, a result of [6, 7] means
            // only the seventh and eighth rows are struck.
            TextView part = parts.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.Tv_item_parts_detalis);
            if ((part.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0) {
                struck.add(i);
            }
        }
        return struck;
    }

    @Test
    public void listingShowsItsFieldsFacilitiesPhotosMapAndTheVisitorsBar() {
        // Row 5 of the tenant list is the listing whose title, fields, photos and map position
        // this test expects.
        DetailsActivity details = open(5);
        assertEquals("八大关海景两居室【整租】", text(details, R.id.Tv_title_details));
        // The nine field views are joined, each followed by one space, so a single comparison
        // checks all of them in order, including the trailing space after the last value.
        String shown = "";
        for (int id : new int[]{R.id.Tv_money_details, R.id.Tv_address_details, R.id.Tv_locationAddress_details, R.id.Tv_orientation_details,
                R.id.Tv_size_details, R.id.Tv_room_details, R.id.Tv_floor_details, R.id.Tv_agencyFee_details, R.id.Tv_youhui_details}) {
            shown += text(details, id) + " ";
        }
        assertEquals("3500/月 市南区 八大关街道 青岛市市南区山海关路8号 朝向:南 面积:89m² 厅室:1厅2室 楼层:5楼 1750 50 ", shown);
        // the house has every facility but 沙发 and 独卫
        assertEquals(Arrays.asList(6, 7), struck(details));
        // The ViewPager is the first child of the Vp_details container, not the container itself,
        // and its adapter must hold two photos.
        ViewPager photos = (ViewPager) ((ViewGroup) details.findViewById(R.id.Vp_details)).getChildAt(0);
        assertEquals(2, photos.getAdapter().getCount());
        // The camera must be centred on the house's coordinates at zoom 15, to within 1e-9
        // degrees, and the first screen marker must sit at the same latitude.
        AMap map = ((TextureMapView) details.findViewById(R.id.Map_details)).getMap();
        assertEquals(36.0553, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(120.3521, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(15, map.getCameraPosition().zoom, 0);
        assertEquals(36.0553, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
        // A visitor's screen shows the booking bar and hides the owner's bar; the owner test
        // checks the reverse.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_bottom_details).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.Ll_my_bottome_details).getVisibility());
    }

    @Test
    public void moreShowsTheWholeDescriptionAndCollapsesAgain() {
        DetailsActivity details = open(5);
        TextView description = details.findViewById(R.id.Tv_details);
        TextView more = details.findViewById(R.id.Tv_more_details);
        // The more link is awaited rather than assumed. Once it shows, the description is
        // collapsed to four lines, and each click toggles between unlimited lines labelled 收起 and
        // four lines labelled 查看更多.
        waitFor(() -> more.getVisibility() == View.VISIBLE);
        assertEquals(4, description.getMaxLines());
        more.performClick();
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
        assertEquals("收起", more.getText().toString());
        more.performClick();
        assertEquals(4, description.getMaxLines());
        assertEquals("查看更多", more.getText().toString());
    }

    @Test
    public void tappingAPhotoEnlargesIt() {
        DetailsActivity details = open(5);
        ViewPager photos = (ViewPager) ((ViewGroup) details.findViewById(R.id.Vp_details)).getChildAt(0);
        // The first page child of the pager is clicked, and the latest dialog is cast to
        // LargeImgDialog, so the test fails with a cast error if the tap opens anything else.
        photos.getChildAt(0).performClick();
        ImageView large = ((LargeImgDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.Iv_largeImgDialog);
        // The enlarged image counts as loaded once its drawable is non-null, a condition passed to
        // waitOnClock rather than waitFor.
        waitOnClock(() -> large.getDrawable() != null);
    }

    @Test
    public void bookingAViewingSendsAGuestToLogin() {
        DetailsActivity details = open(5);
        // With no login, the booking button shows the 请先登录 toast and starts LoginActivity, which
        // next expects as the started screen.
        details.findViewById(R.id.Btn_details).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        next(details, LoginActivity.class);
    }

    @Test
    public void bookingAViewingChecksTheFormAndTellsTheOwner() throws Exception {
        // login("0") returns the tenant's record, whose id must later appear as the booking's uid.
        JsonObject tenant = login("0");
        DetailsActivity details = open(5);
        details.findViewById(R.id.Btn_details).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AboutInformationDialog);
        Dialog form = ShadowDialog.getLatestDialog();
        // The form is submitted three times. Empty, it complains about the phone number; with only
        // a phone, it complains about the empty name; with both, it opens AboutDiaLog. The order
        // of the toasts shows the phone is checked before the name.
        form.findViewById(R.id.Btn_about).performClick();
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.Edit_phone_about)).setText("13912345678");
        form.findViewById(R.id.Btn_about).performClick();
        assertEquals("名字为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.Edit_name_about)).setText("李四");
        form.findViewById(R.id.Btn_about).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AboutDiaLog);
        // a dialog of the screen, which closes when the dialog is closed
        Dialog done = ShadowDialog.getLatestDialog();
        // The done dialog must use the plain application window type, and closing it through its
        // back text must finish the details screen as well.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, done.getWindow().getAttributes().type);
        done.findViewById(R.id.Tv_back_about).performClick();
        waitFor(details::isFinishing);
        // The first stored booking must be a viewing of house 1 under the name and phone typed
        // into the form.
        JsonObject booking = server.store.bookings.get(0);
        assertEquals("viewing 1 李四 13912345678", Store.text(booking, "kind") + " " + Store.text(booking, "house_id") + " "
                + Store.text(booking, "name") + " " + Store.text(booking, "tel"));
        assertEquals(tenant.get("id").getAsString(), Store.text(booking, "uid"));
        // the owner's messages offer to accept or refuse it
        login(Store.first(server.store.users, "id", "900"));
        HomeActivity owner = home(HomeMainFragment.class);
        owner.findViewById(R.id.Rbtn_information_home).performClick();
        waitFor(() -> owner.findViewById(R.id.Rv_information) != null
                && ((RecyclerView) owner.findViewById(R.id.Rv_information)).getChildCount() == 1);
        View row = ((RecyclerView) owner.findViewById(R.id.Rv_information)).getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.Tv_content_item_information)).getText().toString().contains("李四"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.Tv_confirm_item_information).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.Tv_refuse_item_information).getVisibility());
    }

    @Test
    public void favouritingAndUnfavouritingReloadTheListing() {
        // A logged-in tenant opens row 4, which starts out uncollected with the btn_icon_shoucang
        // heart.
        login("0");
        DetailsActivity details = open(4);
        ImageView heart = details.findViewById(R.id.Iv_collection_details);
        assertEquals(R.drawable.btn_icon_shoucang, shadowOf(heart.getDrawable()).getCreatedFromResId());
        confirm(heart, "是否收藏该房源？");
        // The heart turns into hongxin only once the collect request has gone through, so its
        // resource id is awaited.
        waitFor(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.hongxin);
        // the reload binds the facilities' rows again, to other rows
        assertEquals(Arrays.asList(5, 6, 7), struck(details));
        // A freshly built MyCollectionActivity must list exactly one house, showing that the
        // collection reached the server.
        RecyclerView collected = Robolectric.buildActivity(MyCollectionActivity.class).setup().get().findViewById(R.id.Rv_myCollection);
        waitFor(() -> collected.getAdapter() != null && collected.getAdapter().getItemCount() == 1);
        // Unfavouriting asks a different question, restores the plain heart and must leave
        // server.store.collections empty.
        confirm(heart, "是否取消收藏该房源？");
        waitFor(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.btn_icon_shoucang);
        assertTrue(server.store.collections.isEmpty());
    }

    @Test
    public void shareHandsTheListingsPageAndTitleToTheChooser() {
        DetailsActivity details = open(5);
        // The share icon starts an ACTION_CHOOSER intent that wraps the send intent. The subject
        // is the title without the 【整租】 suffix shown on screen, and the text ends in the page path
        // for house id 1.
        details.findViewById(R.id.Iv_share_details).performClick();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("八大关海景两居室", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/#/xiangqing?id=1"));
    }

    @Test
    public void callingOpensTheDiallerWithTheListingsNumber() {
        DetailsActivity details = open(5);
        // Calling goes through the 是否拨打电话？ confirmation and then starts ACTION_DIAL with the
        // listing's tel: number.
        confirm(details.findViewById(R.id.Ll_dh_details), "是否拨打电话？");
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000900", dial.getDataString());
    }

    @Test
    public void ownerTakesDownRelistsAndDeletesTheListing() {
        // The owner opens the first of the eight houses on the main home strip. Its details hide
        // the visitor bar and show the owner bar.
        login(Store.first(server.store.users, "id", "900"));
        HomeActivity home = home(HomeMainFragment.class);
        RecyclerView strip = home.findViewById(R.id.Rv_mainHome);
        waitFor(() -> strip.getAdapter().getItemCount() == 8 && strip.getChildCount() > 0);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        DetailsActivity details = shown(next(home, DetailsActivity.class));
        assertEquals(View.GONE, details.findViewById(R.id.ll_bottom_details).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.Ll_my_bottome_details).getVisibility());
        // The house record with id 8 is read from the store so its status can be checked after
        // each toggle.
        JsonObject house = Store.first(server.store.houses, "id", "8");

        // One button toggles the listing. Taking it down sets status "1" and relabels the button
        // 重新上架; relisting sets status "0" and restores 下架房源. Each new label is awaited because it
        // changes only after the request returns.
        assertEquals("下架房源", text(details, R.id.Btn_buff_details));
        confirm(details.findViewById(R.id.Btn_buff_details), "是否下架该房源？");
        waitFor(() -> "重新上架".equals(text(details, R.id.Btn_buff_details)));
        assertEquals("1", Store.text(house, "status"));
        confirm(details.findViewById(R.id.Btn_buff_details), "是否重新上架该房源？");
        waitFor(() -> "下架房源".equals(text(details, R.id.Btn_buff_details)));
        assertEquals("0", Store.text(house, "status"));

        // Deleting finishes the screen right after the confirmation, and only then is the 删除成功
        // toast awaited. A newly shown owner home must list seven houses, one fewer than the eight
        // before.
        confirm(details.findViewById(R.id.Btn_def_defails), "是否删除该房源？");
        assertTrue(details.isFinishing());
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView after = home(HomeMainFragment.class).findViewById(R.id.Rv_mainHome);
        waitFor(() -> after.getAdapter().getItemCount() == 7);
    }

    @Test
    public void recommendedListingsOpenOnATap() {
        DetailsActivity details = open(5);
        // The recommendations list must hold five titles. Clicking position 1 on its Vp_home_item
        // view must open details whose id extra is "5".
        assertEquals(5, titles(details, R.id.Rv_recommend_details, 5).size());
        RecyclerView recommended = details.findViewById(R.id.Rv_recommend_details);
        waitFor(() -> recommended.getChildCount() > 1);
        recommended.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.Vp_home_item).performClick();
        assertEquals("5", shown(next(details, DetailsActivity.class)).getIntent().getStringExtra("id"));
    }
}
