/*
 * Robolectric tests that drive the account screens through clicks and typed text, against a test
 * server whose store (users, SMS codes, uploaded files) the tests read and change directly.
 * Results arrive asynchronously, so most checks poll with waitFor for a toast, a finishing
 * activity or a fragment change. Synchronous checks are used only where the screen rejects input
 * before any request. Identity is checked in three places at once: the Identity preference, the
 * server user's type, and the My tab rows that depend on it. ROWS and the screens table in the
 * profile test are parallel, indexed by menu row.
 */
package com.example.zhang.zukelianmeng;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Activity.*;
import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.Fragment.HomeFragment;
import com.example.zhang.zukelianmeng.Fragment.HomeMainFragment;
import com.example.zhang.zukelianmeng.Fragment.MyFragment;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;
import com.example.zhang.zukelianmeng.View.MyWebView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Random;

import javax.imageio.ImageIO;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: log in, register, reset password, the My tab, profile edits, identity, settings. */
public class AccountTest extends AppTest {

    /**
     * Indices used by the tests: 3 is bidding, 6 the mall, 7 the identity row and 8 settings. Row
     * 7 reads 查看房源 for identity 1 but 切换房东身份 for identity 0.
     */
    private static final String[] ROWS = {"我的钱包", "优惠补贴额度（等值的家庭服务）", "我收藏的房源", "我的竞价搬家需求",
            "订单", "我发布的房源", "家庭服务商城", "查看房源", "系统设置（密码修改和退出登录）"};

    /**
     * Clicks the My tab button and waits until MyFragment is shown, then returns the same activity
     * so calls can be chained.
     */
    private static HomeActivity myTab(HomeActivity home) {
        home.findViewById(R.id.Rbtn_my_home).performClick();
        waitFor(() -> shown(home) instanceof MyFragment);
        return home;
    }

    /** Row `index` of the My tab's menu (the header comes first). */
    private static View myRow(HomeActivity home, int index) {
        return MyListsTest.row(home.findViewById(R.id.Rv_my), index + 1);
    }

    private static String rowText(HomeActivity home, int index) {
        return ((TextView) myRow(home, index).findViewById(R.id.Tv_item_my)).getText().toString();
    }

    /**
     * Sets the whole text in one call instead of typing key by key.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Matches only the newest toast, so it must be called before another toast replaces the
     * expected one.
     */
    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Waits until the server has recorded a code for this phone, so the test types the code that
     * was actually issued.
     */
    private String smsCode(String phone) {
        waitFor(() -> server.store.smsCodes.containsKey(phone));
        return server.store.smsCodes.get(phone);
    }

    /**
     * The default 0 means a signed-out device reads as identity 0.
     */
    private static String identity() {
        return SharedPrefsUtil.getValue(app(), "Identity", "0");
    }

    @Test
    public void logInFromTheMyTabStoresTheIdentityAndHomeFollowsIt() {
        JsonObject user = user("1");
        HomeActivity home = myTab(home());
        // Opening My while signed out shows this toast and starts LoginActivity.
        waitForToast("请先登录");
        LoginActivity login = next(home, LoginActivity.class);
        EditText password = login.findViewById(R.id.Edit_password_login);
        TextView toggle = login.findViewById(R.id.Tv_visibility_login);
        // The toggle changes its label and the transformation together; a second click returns to
        // the masked state.
        toggle.performClick();
        assertEquals("隐藏", toggle.getText().toString());
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        toggle.performClick();
        assertEquals("显示", toggle.getText().toString());
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        type(login, R.id.Edit_phone_login, user.get("phone").getAsString());
        type(login, R.id.Edit_password_login, "secret1");
        login.findViewById(R.id.Iv_def_login).performClick();
        waitFor(login::isFinishing);
        waitForToast("登录成功");
        // The account was created with type 1, and that is the identity stored after login.
        assertEquals("1", identity());
        back(login);
        // Home picks its fragment from the stored identity: HomeMainFragment after this type 1
        // login, HomeFragment once signed out (see the settings test).
        waitFor(() -> shown(home) instanceof HomeMainFragment);
    }

    @Test
    public void loginRejectsABadPhoneAndAWrongPassword() {
        JsonObject user = user("0");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Seven digits fail the phone check before any request is sent, so the toast is asserted
        // at once without waiting.
        type(login, R.id.Edit_phone_login, "1380000");
        login.findViewById(R.id.Iv_def_login).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.Edit_phone_login, user.get("phone").getAsString());
        type(login, R.id.Edit_password_login, "wrong12");
        login.findViewById(R.id.Iv_def_login).performClick();
        // The server refuses the wrong password, so this toast arrives asynchronously and the
        // screen stays open.
        waitForToast("手机号或密码错误");
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.Tv_register_login).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        String phone = "13912345678";
        type(register, R.id.Edit_phone_register, phone);
        TextView codeButton = register.findViewById(R.id.Tv_yzm_register);
        codeButton.performClick();
        String code = smsCode(phone);
        waitForToast("验证码已发送");
        // Advancing the main looper by one second drives the countdown from 60 to 59s, and the
        // button stays disabled meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", codeButton.getText().toString());
        assertFalse(codeButton.isClickable());

        type(register, R.id.Edit_yzm_register, code);
        type(register, R.id.Edit_password_register, "mypass1");
        type(register, R.id.Edit_againPassword_register, "mypass2");
        register.findViewById(R.id.Iv_register).performClick();
        // Mismatched passwords are caught on the device, so the toast can be read immediately.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.Edit_againPassword_register, "mypass1");
        register.findViewById(R.id.Iv_register).performClick();
        waitFor(register::isFinishing);
        waitForToast("注册成功");
        // Sixty more seconds end the countdown and restore the label and clickability.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isClickable());

        // A fresh JSON user with the new credentials lets login sign in as the account just
        // registered, and a new account gets identity 0.
        JsonObject user = new JsonObject();
        user.addProperty("phone", phone);
        user.addProperty("password", "mypass1");
        login(user);
        assertEquals("0", identity());
    }

    @Test
    public void forgottenPasswordIsResetByCode() {
        JsonObject user = user("0");
        String phone = user.get("phone").getAsString();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.Tv_forgetPassword_login).performClick();
        ModifyPasswordActivity modify = next(login, ModifyPasswordActivity.class);
        // ModifyPasswordActivity serves both flows, and its title tells them apart: 忘记密码 here,
        // 修改密码 when opened from settings.
        assertEquals("忘记密码", modify.tvTitle.getText().toString());
        TextView codeButton = modify.findViewById(R.id.Tv_code_modeifyPsssword);
        // Four digits fail the phone check, so no countdown starts and the button stays clickable.
        type(modify, R.id.Edit_phone_modeifyPsssword, "1380");
        codeButton.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(codeButton.isClickable());
        type(modify, R.id.Edit_phone_modeifyPsssword, phone);
        codeButton.performClick();
        type(modify, R.id.Edit_code_modeifyPsssword, smsCode(phone));
        // Idling runs the queued main-thread work, after which the countdown has disabled the
        // button.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(codeButton.isClickable());
        type(modify, R.id.Edit_password_modeifyPsssword, "newpass1");
        type(modify, R.id.Edit_xPassword_modeifyPsssword, "newpass2");
        modify.findViewById(R.id.Btn_modeifyPsssword).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.Edit_xPassword_modeifyPsssword, "newpass1");
        modify.findViewById(R.id.Btn_modeifyPsssword).performClick();
        waitFor(modify::isFinishing);
        waitForToast("密码修改成功");

        // The login screen is still open, and the old password secret1 now fails while newpass1
        // succeeds.
        type(login, R.id.Edit_phone_login, phone);
        type(login, R.id.Edit_password_login, "secret1");
        login.findViewById(R.id.Iv_def_login).performClick();
        waitForToast("手机号或密码错误");
        user.addProperty("password", "newpass1");
        login(user);
    }

    @Test
    public void myTabShowsTheProfileAndEachRowOpensItsScreen() {
        HomeActivity home = home();
        JsonObject user = login("1");
        // Stores a 72x40 PNG as an upload and points the user's avatar at it. A drawable width of
        // 72 later proves this image was loaded rather than a placeholder.
        user.addProperty("avatar", server.store.saveUpload("a.png", png(72, 40)));
        myTab(home);
        TextView name = home.findViewById(R.id.Tv_hade_my);
        waitFor(() -> user.get("nick_name").getAsString().equals(name.getText().toString()));
        android.widget.ImageView avatar = home.findViewById(R.id.Iv_hade_my);
        // The image arrives after the name, so it gets its own wait.
        waitOnClock(() -> avatar.getDrawable() != null && avatar.getDrawable().getIntrinsicWidth() == 72);

        // Parallel to ROWS. The bidding row opens MyWebView, and null marks row 7, which is not
        // clicked here.
        Class<?>[] screens = {MyWalletActivity.class, MyIntegralActivity.class, MyCollectionActivity.class,
                MyWebView.class, MyOrderActivity.class, MyHouseActivity.class, ShoppingActivity.class, null,
                SetupActivity.class};
        for (int i = 0; i < ROWS.length; i++) {
            assertEquals(ROWS[i], rowText(home, i));
            assertEquals(View.VISIBLE, myRow(home, i).getVisibility());
            if (screens[i] != null) {
                myRow(home, i).performClick();
                // getNextStartedActivity removes the intent it returns, so each click is checked
                // against its own screen.
                assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void agentRowsHideBiddingAndTheIdentitySwitch() {
        HomeActivity home = home();
        login("2");
        myTab(home);
        // Row visibility is set once the profile loads, so only the first check waits and the
        // others can be asserted directly.
        waitFor(() -> myRow(home, 3).getVisibility() == View.GONE);
        assertEquals(View.GONE, myRow(home, 7).getVisibility());
        assertEquals(View.VISIBLE, myRow(home, 6).getVisibility());
        assertEquals(View.VISIBLE, myRow(home, 8).getVisibility());
    }

    @Test
    public void switchingIdentityChangesItOnTheServerAndTheRowsFollow() {
        HomeActivity home = home();
        JsonObject user = login("0");
        myTab(home);
        // Identity 0 shows the switch label and hides the bidding and mall rows.
        waitFor(() -> "切换房东身份".equals(rowText(home, 7)));
        assertEquals(View.GONE, myRow(home, 3).getVisibility());
        assertEquals(View.GONE, myRow(home, 6).getVisibility());
        myRow(home, 7).performClick();
        // Confirming the dialog sends the switch to the server. The row label, the stored identity
        // and the server user's type then all become 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.Btn_determine_currencyDialog).performClick();
        waitFor(() -> "查看房源".equals(rowText(home, 7)));
        assertEquals("1", identity());
        assertEquals("1", user.get("type").getAsString());
        assertEquals(View.VISIBLE, myRow(home, 3).getVisibility());
        assertEquals(View.VISIBLE, myRow(home, 6).getVisibility());
    }

    @Test
    public void identitySwitchAndSexEditRefusedByTheServerAreNotShownAsDone() {
        JsonObject user = login("0");
        HomeActivity home = myTab(home());
        waitFor(() -> "切换房东身份".equals(rowText(home, 7)));
        server.store.users.remove(user); // the session ends on the server
        myRow(home, 7).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Btn_determine_currencyDialog).performClick();
        // The loading dialog closing marks the refused request as done; only then is the unchanged
        // state checked.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadDialog && !ShadowDialog.getLatestDialog().isShowing());
        // Identity and label stay at 0, since the server refused the switch.
        assertEquals("0", identity());
        assertEquals("切换房东身份", rowText(home, 7));

        home.findViewById(R.id.Iv_hade_my).performClick();
        PersonalDataActivity personal = next(home, PersonalDataActivity.class);
        personal.findViewById(R.id.Ll_sex_personalData).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Tv_man_sexDialog).performClick();
        // Tv_lower_titileBar is the save action; a refused save shows the login toast and keeps
        // the screen open.
        personal.findViewById(R.id.Tv_lower_titileBar).performClick();
        waitForToast("请先登录");
        assertFalse(personal.isFinishing());
    }

    @Test
    public void avatarAndSexAreSavedAndReturned() throws Exception {
        JsonObject user = login("0");
        HomeActivity home = myTab(home());
        home.findViewById(R.id.Iv_hade_my).performClick();
        PersonalDataActivity personal = next(home, PersonalDataActivity.class);
        TextView sex = personal.findViewById(R.id.Tv_six_personalData);
        // Man/Female is the label shown before a sex has been chosen.
        waitFor(() -> "Man/Female".equals(sex.getText().toString()));

        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png");
        photo.getParentFile().mkdirs();
        // The random pixels (seed 1, so repeatable) barely compress. An uploaded file smaller than
        // this one therefore shows the app re-encoded the photo before sending it.
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int x = 0; x < 800; x++) {
            for (int y = 0; y < 600; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        ImageIO.write(image, "png", photo);
        personal.findViewById(R.id.Ll_hade_personalData).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Tv_choice_hade_dialog).performClick();
        // Choosing a photo first asks for storage permission, and the grant is delivered by hand
        // with request code 1.
        String[] asked = shadowOf(personal).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        personal.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        PhotoSelectActivity picker = next(personal, PhotoSelectActivity.class);
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        // Picks the first photo in the picker's grid, then leaves the picker.
        grid.performItemClick(null, 0, 0);
        back(picker);

        personal.findViewById(R.id.Ll_sex_personalData).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Tv_woman_sexDialog).performClick();
        // The label changes at once, and after the save the server stores 2 for 女.
        assertEquals("女", sex.getText().toString());
        personal.findViewById(R.id.Tv_lower_titileBar).performClick();
        waitFor(personal::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", user.get("sex").getAsString());
        byte[] saved = server.store.file(user.get("avatar").getAsString());
        assertTrue(saved.length > 0 && saved.length < photo.length());

        // A new PersonalDataActivity loads the profile from the server, showing the sex was saved
        // and not only displayed.
        PersonalDataActivity again = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        TextView sexAgain = again.findViewById(R.id.Tv_six_personalData);
        waitFor(() -> "女".equals(sexAgain.getText().toString()));
    }

    @Test
    public void nicknameIsSavedAndAnEmptyOneRefused() {
        JsonObject user = login("0");
        PersonalDataActivity personal = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        personal.findViewById(R.id.Ll_name_personalData).performClick();
        NameActivity name = next(personal, NameActivity.class);
        EditText edit = name.findViewById(R.id.Edit_name_activity);
        waitFor(() -> user.get("nick_name").getAsString().equals(edit.getText().toString()));
        edit.setText("");
        // An empty name is refused on the device with an immediate toast, and the screen stays
        // open.
        name.tvLowerTitle.performClick();
        assertEquals("姓名为空", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        edit.setText("小张");
        name.tvLowerTitle.performClick();
        waitFor(name::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小张", user.get("nick_name").getAsString());
    }

    @Test
    public void settingsOpenChangePasswordAndAboutUsAndSignOutEndsTheSession() {
        login("1");
        HomeActivity home = home();
        // A type 1 session stored before home starts makes home open on HomeMainFragment.
        assertTrue(shown(home) instanceof HomeMainFragment);
        myTab(home);
        myRow(home, 8).performClick();
        SetupActivity setup = next(home, SetupActivity.class);
        // Settings row 0 opens change password, and row 1 opens about us.
        MyListsTest.row(setup.findViewById(R.id.Rv_setUp), 0).performClick();
        ModifyPasswordActivity modify = next(setup, ModifyPasswordActivity.class);
        assertEquals("修改密码", modify.tvTitle.getText().toString());
        back(modify);
        MyListsTest.row(setup.findViewById(R.id.Rv_setUp), 1).performClick();
        back(next(setup, AboutUsActivity.class));

        // home stays stopped under the settings until they close
        setup.findViewById(R.id.Rl_footer_setup).performClick();
        waitFor(setup::isFinishing);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        // Signing out resets the stored identity to 0.
        assertEquals("0", identity());
        back(setup);
        // Home switches to HomeFragment only after settings close and home resumes.
        waitFor(() -> shown(home) instanceof HomeFragment);
        myTab(home);
        waitForToast("请先登录");
        next(home, LoginActivity.class);
    }

    @Test
    public void aboutUsCallButtonOpensTheDiallerWithTheNumber() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.Tv_phone_aboutUS).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialler with the number filled in, without placing
        // the call.
        assertEquals("tel:4001234567", dial.getDataString());
    }

    /**
     * Encodes a blank image of the given size to PNG bytes, wrapping the checked IOException so
     * callers need no throws clause.
     */
    private static byte[] png(int width, int height) {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Depth-first search that checks a parent before its children and returns the first view of
     * the type, or null. It reaches the picker's GridView without knowing its id.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
