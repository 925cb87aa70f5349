/*
 * Launches the app the way its launcher does and prints the texts of the home screen it reaches.
 * MainActivity receives a granted location result and is expected to finish into
 * AdvertisementActivity, and advancing the main looper by five seconds takes the advert on to
 * HomeActivity. After three more seconds of wall time, print walks the home window and writes each
 * visible non-empty text on its own line.
 */
package com.example.zhang.zukelianmeng;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Activity.AdvertisementActivity;
import com.example.zhang.zukelianmeng.Activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test suite): the app from its launcher, through the
 * start screen and the advert to HomeActivity, against the backend stand-in; prints the screen.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Waits for MainActivity to finish before taking the activity it started.
        waitFor(main::isFinishing);
        AdvertisementActivity advert = next(main, AdvertisementActivity.class);
        // Advances the main looper's clock by five seconds, after which the advert is expected to
        // have started HomeActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        HomeActivity home = next(advert, HomeActivity.class);
        // Three seconds of real time let replies fill the home before it is printed.
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);
        StringBuilder screen = new StringBuilder("\n===== " + home.getClass().getSimpleName() + " =====\n");
        print(home.getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    private static void print(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts are appended in depth-first order, a parent before its children, so the output
        // follows the view tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
