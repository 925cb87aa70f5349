package com.example.zhang.zukelianmeng;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Activity.AdvertisementActivity;
import com.example.zhang.zukelianmeng.Activity.DetailsActivity;
import com.example.zhang.zukelianmeng.Activity.HomeActivity;
import com.example.zhang.zukelianmeng.Activity.LoginActivity;
import com.example.zhang.zukelianmeng.Fragment.HomeAgentFragment;
import com.example.zhang.zukelianmeng.Fragment.HomeFragment;
import com.example.zhang.zukelianmeng.Fragment.HomeMainFragment;
import com.example.zhang.zukelianmeng.Fragment.InformationFragment;
import com.example.zhang.zukelianmeng.Fragment.MoveFragment;
import com.example.zhang.zukelianmeng.Fragment.MyFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    private MainActivity answerLocation(int result) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{result});
        return main;
    }

    @Test
    public void grantedLocationOpensTheAdvertAfterASecond() {
        MainActivity main = answerLocation(PackageManager.PERMISSION_GRANTED);
        long asked = System.currentTimeMillis();
        waitFor(main::isFinishing);
        assertTrue(System.currentTimeMillis() - asked >= 900);
        next(main, AdvertisementActivity.class);
    }

    @Test
    public void theStartScreensCountdownStopsWhenItIsGone() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(main::isFinishing);
        controller.pause();
        next(main, AdvertisementActivity.class);
        controller.stop().destroy();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        int left = main.countdownSeconds;
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(left, main.countdownSeconds);
    }

    @Test
    public void deniedLocationOpensTheAdvertToo() {
        MainActivity main = answerLocation(PackageManager.PERMISSION_DENIED);
        waitFor(main::isFinishing);
        next(main, AdvertisementActivity.class);
    }

    @Test
    public void advertShowsItsImageAndCountsDownToHome() {
        AdvertisementActivity advert = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("3s", ((TextView) advert.findViewById(R.id.Tv_adverisement)).getText().toString());
        ImageView image = advert.findViewById(R.id.Iv_advertisement);
        waitOnClock(() -> image.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(advert.isFinishing());
        next(advert, HomeActivity.class);
    }

    @Test
    public void skippingTheAdvertOpensHome() {
        AdvertisementActivity advert = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        advert.findViewById(R.id.Ll_advertisement).performClick();
        next(advert, HomeActivity.class);
    }

    @Test
    public void homeTabFollowsTheIdentityAndBottomTabsSwitch() {
        HomeActivity guest = home();
        assertTrue(shown(guest) instanceof HomeFragment);
        guest.findViewById(R.id.Rbtn_move_home).performClick();
        waitFor(() -> shown(guest) instanceof MoveFragment);
        guest.findViewById(R.id.Rbtn_information_home).performClick();
        waitFor(() -> shown(guest) instanceof InformationFragment);
        guest.findViewById(R.id.Rbtn_my_home).performClick();
        waitFor(() -> shown(guest) instanceof MyFragment);

        login("1");
        HomeActivity landlord = home();
        assertTrue(shown(landlord) instanceof HomeMainFragment);
        login("2");
        HomeActivity agent = home();
        assertTrue(shown(agent) instanceof HomeAgentFragment);
    }

    @Test
    public void unreadBadgeShowsTheUsersUnreadMessages() {
        JsonObject user = login("0");
        for (int i = 0; i < 2; i++) {
            JsonObject message = new JsonObject();
            message.addProperty("id", server.store.nextId());
            message.addProperty("uid", user.get("id").getAsString());
            message.addProperty("content", "消息" + i);
            server.store.messages.add(message);
        }
        HomeActivity home = home();
        TextView badge = home.findViewById(R.id.Tv_num_home);
        waitFor(() -> "2".equals(badge.getText().toString()));
        assertEquals(android.view.View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void loggingInOverAListingReturnsHomeToTheNewIdentitysTab() {
        HomeActivity home = home(HomeFragment.class);
        BrowseTest.titles(home, R.id.Rv_home, 6);
        BrowseTest.clickRow(home, R.id.Rv_home, 0);
        DetailsActivity details = next(home, DetailsActivity.class);
        details.findViewById(R.id.Iv_collection_details).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivity login = next(details, LoginActivity.class);
        login(login, user("1"));
        // its broadcast reaches home while home is still stopped under the listing
        back(login);
        back(details);
        waitFor(() -> shown(home) instanceof HomeMainFragment);
    }
}
