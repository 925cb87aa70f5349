/*
 * Drives the app's eight-step house publishing flow under Robolectric, first end to end for a
 * landlord and then one step at a time for each step's input checks. The main test goes from
 * HomeActivity into ReleaseOneActivity and, through next, from each step's activity to the one it
 * starts, filling fields with the helpers. It then reads the saved house back from server.store
 * and checks it on the landlord home, in My houses and on a tenant's home. The helpers share no
 * state: views and button search the view tree, row and streetPicker wait for content that arrives
 * later, and pick goes through the photo picker. Before every test the setup grants location and
 * storage and writes three small PNGs, so pick always has photos to choose.
 */
package com.example.zhang.zukelianmeng;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.zhang.zukelianmeng.Activity.DetailsActivity;
import com.example.zhang.zukelianmeng.Activity.HomeActivity;
import com.example.zhang.zukelianmeng.Activity.MyHouseActivity;
import com.example.zhang.zukelianmeng.Activity.ReleaseEightActivity;
import com.example.zhang.zukelianmeng.Activity.ReleaseFiveActivity;
import com.example.zhang.zukelianmeng.Activity.ReleaseForuActivity;
import com.example.zhang.zukelianmeng.Activity.ReleaseOneActivity;
import com.example.zhang.zukelianmeng.Activity.ReleaseSevenActvitiy;
import com.example.zhang.zukelianmeng.Activity.ReleaseSixActivity;
import com.example.zhang.zukelianmeng.Activity.ReleaseThreeActivity;
import com.example.zhang.zukelianmeng.Activity.ReleaseTwoActivity;
import com.example.zhang.zukelianmeng.Adapter.EvaluateGvAdapter;
import com.example.zhang.zukelianmeng.Adapter.HomeAdapter;
import com.example.zhang.zukelianmeng.Dialog.HelpDialog;
import com.example.zhang.zukelianmeng.Dialog.ImgDialog;
import com.example.zhang.zukelianmeng.Dialog.OrientationDailog;
import com.example.zhang.zukelianmeng.Fragment.HomeAgentFragment;
import com.example.zhang.zukelianmeng.Fragment.HomeFragment;
import com.example.zhang.zukelianmeng.Fragment.HomeMainFragment;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import cn.finalteam.galleryfinal.PhotoSelectActivity;
import zukelianmeng.backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a house in eight steps from the landlord home. */
public class PublishTest extends AppTest {

    /**
     * Runs before each test: grants both permissions so the steps find them granted, and writes
     * three 16 by 12 PNG files into the public Pictures folder for the photo picker to list.
     */
    @Before
    public void grantAndPictures() throws IOException {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < 3; i++) {
            BufferedImage image = new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB);
            // Each image gets one red pixel at a different spot, (0,0), (1,1) or (2,2), so the
            // three files differ in bytes and the upload check can tell which photo was kept.
            image.setRGB(i, i, Color.RED.getRGB());
            ImageIO.write(image, "png", new File(dir, "house" + i + ".png"));
        }
    }

    /**
     * Collects every view of the given type in the tree under root, root itself included, in
     * depth-first order with parents before children; returns an empty list when none match.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Returns the first button, in views order, whose text starts with prefix, so a label with
     * more text after it still matches; fails the test with an AssertionError when none does.
     */
    private static Button button(View root, String prefix) {
        for (Button button : views(root, Button.class)) {
            if (button.getText().toString().startsWith(prefix)) {
                return button;
            }
        }
        throw new AssertionError("no button " + prefix);
    }

    /**
     * Sets the text directly, as if typed; the cast throws ClassCastException if the id is not an
     * EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps the title bar's lower control, which steps two to seven use as their next button; steps
     * one and eight are moved on with their own buttons instead.
     */
    private static void submit(Activity activity) {
        activity.findViewById(R.id.Tv_lower_titileBar).performClick();
    }

    /**
     * Waits until the latest toast has exactly this text rather than reading it once, since the
     * toast may come from a callback that has not run yet.
     */
    private static void assertToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The row at that position of a list shown on screen. */
    private static View row(RecyclerView list, int position) {
        // The holder exists only once the list has laid out that position, so this waits for it;
        // the second lookup is then non-null.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the grid's add tile, ticks the first photos in the picker and confirms; waits for compression. */
    private static void pick(GridView grid, int count) {
        // The adapter's data list counts the add tile as its last item: in the main test the tile
        // plus two photos gives 3, and deleting one photo leaves 2.
        EvaluateGvAdapter adapter = (EvaluateGvAdapter) grid.getAdapter();
        int size = adapter.getdatalist().size();
        // Clicking position size - 1 taps the add tile, which starts the picker activity captured
        // just below.
        grid.performItemClick(null, size - 1, size - 1);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // The picker is built from the captured intent, because Robolectric records the start
        // instead of launching the activity.
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, intent).setup().get();
        View root = picker.getWindow().getDecorView();
        // The first GridView in the picker's window holds the photo thumbnails.
        GridView photos = views(root, GridView.class).get(0);
        // thumbnails drawn by the app's PicassoImageLoader
        waitOnClock(() -> photos.getChildCount() > 0 && ((ImageView) photos.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        // Ticks the first count thumbnails; count must not exceed the three pictures written in
        // the setup.
        for (int i = 0; i < count; i++) {
            photos.performItemClick(null, i, i);
        }
        button(root, "确定").performClick();
        // Confirming must close the picker; the chosen files are added to the grid only later, so
        // the wait for size + count follows.
        assertTrue(picker.isFinishing());
        waitFor(() -> adapter.getdatalist().size() == size + count);
    }

    /** Opens step 1's district and street picker once the districts are in. */
    private static View streetPicker(ReleaseOneActivity one) {
        // Clicks again on each check until the dialog is an OptionsPickerView, because before the
        // districts arrive the click only shows a toast, as
        // stepOneWaitsForDistrictsThatTheCityHasNot checks.
        waitFor(() -> {
            one.findViewById(R.id.Edit_address_releaseOne).performClick();
            return ShadowDialog.getLatestDialog() instanceof OptionsPickerView;
        });
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Opens step 1's picker once the districts of Qingdao are in, and picks 市南区's second street. */
    private static void chooseStreet(ReleaseOneActivity one) {
        View picker = streetPicker(one);
        List<NumberPicker> wheels = views(picker, NumberPicker.class);
        // Wheel 0 lists the districts in this order; wheel 1 lists the streets of the district
        // selected on wheel 0.
        assertArrayEquals(new String[]{"市南区", "市北区", "崂山区"}, wheels.get(0).getDisplayedValues());
        // Value 1 is the second street, which the main test then sees as 香港中路街道 with street code
        // 370202002.
        wheels.get(1).setValue(1);
        button(picker, "确定").performClick();
    }

    @Test
    public void landlordPublishesAHouseWithPhotosAndCertificates() throws IOException {
        // Identity "3" is the landlord, which is also what sends step five on to step six rather
        // than step seven.
        JsonObject user = login("3");
        ActivityController<HomeActivity> landlordHome = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = landlordHome.get();
        // The publish entry is tapped only once the landlord's main fragment is shown.
        waitFor(() -> shown(home) instanceof HomeMainFragment);
        home.findViewById(R.id.Rl_release_homeMian).performClick();
        ReleaseOneActivity one = next(home, ReleaseOneActivity.class);

        // step 1: district and street from the stand-in's area list, then the community
        chooseStreet(one);
        assertEquals("市南区香港中路街道", ((TextView) one.findViewById(R.id.Edit_address_releaseOne)).getText().toString());
        type(one, R.id.Edit_num_releaseOne, "海景花园");
        waitFor(() -> true); // the POI stand-in finds nothing: no marker, the coordinates stay 0
        one.findViewById(R.id.Btn_releaseOne).performClick();

        // step 2: size, floor, rooms, orientation, shared rent
        ReleaseTwoActivity two = next(one, ReleaseTwoActivity.class);
        type(two, R.id.Edit_size_releaseTwo, "89");
        type(two, R.id.Edit_floor_releaseTwo, "6");
        type(two, R.id.Edit_office_releaseTwo, "2");
        type(two, R.id.Edit_bedroom_releaseTwo, "3");
        two.findViewById(R.id.Tv_orientation_releaseTwo).performClick();
        OrientationDailog orientation = (OrientationDailog) ShadowDialog.getLatestDialog();
        // Row 1 of the orientation dialog's list is 南, as the next assertion confirms.
        row(orientation.findViewById(R.id.Rv_onientation_dialog), 1).performClick();
        assertEquals("南", ((TextView) two.findViewById(R.id.Tv_orientation_releaseTwo)).getText().toString());
        two.findViewById(R.id.LL_close_twoRelease).performClick();
        submit(two);

        // step 3: washing machine and air conditioning
        ReleaseThreeActivity three = next(two, ReleaseThreeActivity.class);
        RecyclerView facilities = three.findViewById(R.id.Rv_releaseThree);
        // Rows 0 and 4 are stored as supporting ["1","5"], one more than each position.
        row(facilities, 0).performClick();
        row(facilities, 4).performClick();
        submit(three);

        // step 4: two photos, the first previewed and deleted
        ReleaseForuActivity four = next(three, ReleaseForuActivity.class);
        GridView photos = four.findViewById(R.id.Gv_releaseForu);
        pick(photos, 2);
        EvaluateGvAdapter photoAdapter = (EvaluateGvAdapter) photos.getAdapter();
        // The add tile is last, so get(1) is the second photo; it is the one left after the first
        // is deleted.
        File kept = photoAdapter.getdatalist().get(1);
        // Tapping position 0 opens the preview of the first photo; its lower button deletes it,
        // leaving one photo and the add tile.
        photos.performItemClick(null, 0, 0);
        ImgDialog preview = (ImgDialog) ShadowDialog.getLatestDialog();
        preview.findViewById(R.id.Tv_lower_imgDialog).performClick();
        assertEquals(2, photoAdapter.getdatalist().size());
        submit(four);

        // step 5: title and description
        ReleaseFiveActivity five = next(four, ReleaseFiveActivity.class);
        type(five, R.id.Edit_titile_releaseFive, "市南区海景两室");
        // The description is longer than the 30 characters step five requires.
        type(five, R.id.Edit_details_releaseFive, "南北通透，拎包入住，近地铁站和海边，周边配套齐全，适合上班族合租居住。");
        submit(five);

        // step 6 (Identity "3"): both sides of the property certificate and of the ID card
        ReleaseSixActivity six = next(five, ReleaseSixActivity.class);
        pick(six.findViewById(R.id.Gv_fcz_releaseSix), 2);
        pick(six.findViewById(R.id.Gv_sfz_releaseSix), 2);
        submit(six);

        // step 7: the default plan is ticked and prices the fee; a plan's remarks in HelpDialog
        ReleaseSevenActvitiy seven = next(six, ReleaseSevenActvitiy.class);
        RecyclerView plans = seven.findViewById(R.id.Rv_releaseSeven);
        // The icon on plan row 0 opens HelpDialog with that plan's remarks.
        row(plans, 0).findViewById(R.id.Iv_item_releaseSever).performClick();
        HelpDialog help = (HelpDialog) ShadowDialog.getLatestDialog();
        assertEquals("成交后由房东向中介支付相当于一个月租金的佣金，租客无需支付。",
                ((TextView) help.findViewById(R.id.Tv_text_helpDialog)).getText().toString());
        // Row 1 is the plan ticked by default.
        assertTrue(((CheckBox) row(plans, 1).findViewById(R.id.Cb_item_releaseSever)).isChecked());
        type(seven, R.id.Edit_money_releaseSeven, "3000");
        // Rent 3000 under the default plan gives an agency fee of 1500.0, half the rent, and the
        // house is saved with discount 50.
        assertEquals("1500.0", ((EditText) seven.findViewById(R.id.Edit_agencyFee_releaseSeven)).getText().toString());
        submit(seven);

        // step 8: contact, then the upload closes the steps
        ReleaseEightActivity eight = next(seven, ReleaseEightActivity.class);
        type(eight, R.id.Edit_name_releaseEight, "王先生");
        type(eight, R.id.Edit_phone_releaseEight, "13912345678");
        eight.findViewById(R.id.Btn_releaseEight).performClick();
        // Uploading finishes step eight and also step one, so the whole chain of steps is closed.
        waitFor(() -> eight.isFinishing() && one.isFinishing());
        assertToast("3个月，未交易的房源自动下架");

        // Finds the saved house by the landlord's uid.
        JsonObject house = Store.first(server.store.houses, "uid", user.get("id").getAsString());
        // Joined with | so one assertion covers twenty fields; layout 2厅3室 comes from 2 living
        // rooms and 3 bedrooms, and longitude is 0.0 because no marker was placed.
        assertEquals("市南区海景两室|3000|1500.0|50|1|89|6|2厅3室|南|[\"1\",\"5\"]|市南区|香港中路街道|370202002|市南区香港中路街道|海景花园|0.0|王先生|13912345678|青岛市|0",
                String.join("|", Store.text(house, "title"), Store.text(house, "rent"), Store.text(house, "zhongjiefei"),
                        Store.text(house, "discount"), Store.text(house, "house_type"), Store.text(house, "acreage"),
                        Store.text(house, "floor"), Store.text(house, "layout"), Store.text(house, "direction"),
                        Store.text(house, "supporting"), Store.text(house, "area"), Store.text(house, "street"),
                        Store.text(house, "street_code"), Store.text(house, "address"), Store.text(house, "village"),
                        Store.text(house, "longitude"), Store.text(house, "linkman"), Store.text(house, "tel"),
                        Store.text(house, "city"), Store.text(house, "status")));
        JsonArray images = JsonParser.parseString(Store.text(house, "images")).getAsJsonArray();
        // Only one image is stored, the kept photo, byte for byte; the add tile is not uploaded.
        assertEquals(1, images.size());
        assertArrayEquals(Files.readAllBytes(kept.toPath()), server.store.file(images.get(0).getAsString()));
        // Both certificates keep the two sides picked in step six.
        assertEquals(2, JsonParser.parseString(Store.text(house, "house_property")).getAsJsonArray().size());
        assertEquals(2, JsonParser.parseString(Store.text(house, "idcard")).getAsJsonArray().size());

        // back on the landlord home: the strip, its details, My houses; then a tenant's home list of the city
        landlordHome.pause().resume();
        RecyclerView strip = home.findViewById(R.id.Rv_mainHome);
        waitFor(() -> strip.getAdapter().getItemCount() == 1);
        row(strip, 0).performClick();
        DetailsActivity details = next(home, DetailsActivity.class);
        TextView detailsTitle = details.findViewById(R.id.Tv_title_details);
        // The details title adds 【合租】 to the house title.
        waitFor(() -> "市南区海景两室【合租】".equals(detailsTitle.getText().toString()));
        home.findViewById(R.id.Rl_my_homeMain).performClick();
        RecyclerView mine = next(home, MyHouseActivity.class).findViewById(R.id.Rv_myHouse);
        waitFor(() -> mine.getAdapter().getItemCount() == 1);
        assertEquals("市南区海景两室", ((TextView) row(mine, 0).findViewById(R.id.Tv_title_item_home)).getText().toString());
        // Logging in as "0" makes the next HomeActivity the tenant home, whose city list must now
        // start with the new house.
        login("0");
        HomeActivity tenantHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> shown(tenantHome) instanceof HomeFragment);
        RecyclerView city = tenantHome.findViewById(R.id.Rv_home);
        waitFor(() -> city.getAdapter().getItemCount() > 0);
        assertEquals("市南区海景两室", ((HomeAdapter) city.getAdapter()).getList().get(0).getTitle());
    }

    /** Step one of publishing, opened by an agent from the agent home once it shows the located city. */
    private ReleaseOneActivity agentStepOneIn(String city, String location) {
        // The property value is the city, a comma, then the location string, as in
        // 上海市,浦东新区,31.22,121.54.
        System.setProperty("zukelianmeng.location", city + "," + location);
        // "2" logs in as an agent, whose home shows HomeAgentFragment.
        login("2");
        HomeActivity home = home(HomeAgentFragment.class);
        // The release entry is tapped only after the home shows the located city.
        waitFor(() -> city.equals(((TextView) home.findViewById(R.id.Tv_address_homeMain)).getText().toString()));
        home.findViewById(R.id.Rl_release_homeMian).performClick();
        return next(home, ReleaseOneActivity.class);
    }

    @Test
    public void agentPublishesInTheLocatedCity() {
        View picker = streetPicker(agentStepOneIn("上海市", "浦东新区,31.22,121.54"));
        // In the located city the picker lists that city's districts instead of Qingdao's.
        assertArrayEquals(new String[]{"浦东新区", "徐汇区"}, views(picker, NumberPicker.class).get(0).getDisplayedValues());
    }

    @Test
    public void stepOneWaitsForDistrictsThatTheCityHasNot() {
        ReleaseOneActivity one = agentStepOneIn("深圳市", "南山区,22.53,113.93");
        // Waits for the log saying the city has no districts; after that the address click only
        // toasts and opens no picker.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> "暂无该城市的区域".equals(log.msg)));
        one.findViewById(R.id.Edit_address_releaseOne).performClick();
        assertToast("数据获取中,请稍后");
        assertFalse(ShadowDialog.getLatestDialog() instanceof OptionsPickerView);
    }

    @Test
    public void stepOneNeedsAddressAndCommunity() {
        ReleaseOneActivity one = Robolectric.buildActivity(ReleaseOneActivity.class).setup().get();
        // The checks come in order, the address first and then the community, and neither click
        // starts step two.
        one.findViewById(R.id.Btn_releaseOne).performClick();
        assertToast("房源地址为空");
        chooseStreet(one);
        one.findViewById(R.id.Btn_releaseOne).performClick();
        assertToast("小区名称为空");
        assertNull(shadowOf(one).getNextStartedActivity());
    }

    @Test
    public void stepTwoNeedsSizeFloorRoomsAndOrientation() {
        ReleaseTwoActivity two = Robolectric.buildActivity(ReleaseTwoActivity.class).setup().get();
        int[] fields = {R.id.Edit_size_releaseTwo, R.id.Edit_floor_releaseTwo, R.id.Edit_office_releaseTwo, R.id.Edit_bedroom_releaseTwo};
        String[] messages = {"面积为空", "楼层为空", "客厅数量为空", "卧室数量为空", "未选择房源朝向"};
        // Each pass submits, expects the next message, then fills one more field with 2: pass 0
        // reports the size, pass 3 the bedroom count, and pass 4, with all four filled, the
        // orientation never chosen.
        for (int i = 0; i < messages.length; i++) {
            submit(two);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                type(two, fields[i], "2");
            }
        }
        assertNull(shadowOf(two).getNextStartedActivity());
    }

    @Test
    public void stepFourNeedsAPhoto() {
        ReleaseForuActivity four = Robolectric.buildActivity(ReleaseForuActivity.class).setup().get();
        submit(four);
        assertToast("至少上传一张房源图片");
        assertNull(shadowOf(four).getNextStartedActivity());
    }

    @Test
    public void stepFourWithoutStorageStillNeedsAPhoto() {
        // Denies storage, then hands the denial to the activity directly with request code 1.
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReleaseForuActivity four = Robolectric.buildActivity(ReleaseForuActivity.class).setup().get();
        four.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // The storage toast comes first; submitting afterwards still demands a photo.
        assertToast("读取SD卡失败");
        submit(four);
        assertToast("至少上传一张房源图片");
    }

    @Test
    public void stepFiveNeedsThirtyCharactersAndSkipsCertificatesUnlessIdentityThree() {
        // Identity "1" makes step five go straight to step seven.
        SharedPrefsUtil.putValue(app(), "Identity", "1");
        ReleaseFiveActivity five = Robolectric.buildActivity(ReleaseFiveActivity.class).setup().get();
        type(five, R.id.Edit_titile_releaseFive, "海景房");
        type(five, R.id.Edit_details_releaseFive, "近地铁，拎包入住。");
        submit(five);
        // The first description has 9 characters, under the 30 needed.
        assertToast("房源描述少于30字");
        type(five, R.id.Edit_details_releaseFive, "近地铁，拎包入住，南北通透，采光很好，周边有超市、学校和医院，交通方便。");
        submit(five);
        next(five, ReleaseSevenActvitiy.class);
    }

    @Test
    public void stepSixNeedsBothSidesOfBothCertificates() {
        ReleaseSixActivity six = Robolectric.buildActivity(ReleaseSixActivity.class).setup().get();
        submit(six);
        assertToast("请上传房产证的正反面");
        pick(six.findViewById(R.id.Gv_fcz_releaseSix), 2);
        // Two certificate sides pass; a single ID side fails with the ID card message.
        pick(six.findViewById(R.id.Gv_sfz_releaseSix), 1);
        submit(six);
        assertToast("请上传身份证的正反面");
        assertNull(shadowOf(six).getNextStartedActivity());
    }

    @Test
    public void stepSevenNeedsRentOfAtLeastOne() {
        ReleaseSevenActvitiy seven = Robolectric.buildActivity(ReleaseSevenActvitiy.class).setup().get();
        RecyclerView plans = seven.findViewById(R.id.Rv_releaseSeven);
        // Waits for the three plans before submitting.
        waitFor(() -> plans.getAdapter().getItemCount() == 3);
        submit(seven);
        assertToast("租金为空");
        type(seven, R.id.Edit_money_releaseSeven, "0");
        submit(seven);
        // 0 is below the minimum rent of 1.
        assertToast("租金小于1");
        assertNull(shadowOf(seven).getNextStartedActivity());
    }

    @Test
    public void stepEightNeedsNameAndAMobileNumber() {
        ReleaseEightActivity eight = Robolectric.buildActivity(ReleaseEightActivity.class).setup().get();
        eight.findViewById(R.id.Btn_releaseEight).performClick();
        assertToast("姓名为空");
        type(eight, R.id.Edit_name_releaseEight, "王先生");
        type(eight, R.id.Edit_phone_releaseEight, "1391234567");
        eight.findViewById(R.id.Btn_releaseEight).performClick();
        // Ten digits fail the phone check, so the latest dialog is not showing and step eight
        // stays open.
        assertToast("请输入正确的手机号码");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(eight.isFinishing());
        // logged out, the server turns the listing down
        type(eight, R.id.Edit_phone_releaseEight, "13912345678");
        eight.findViewById(R.id.Btn_releaseEight).performClick();
        assertToast("请先登录");
        // Once the server refuses, the latest dialog is closed and step eight stays open for
        // another try.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(eight.isFinishing());
    }
}
