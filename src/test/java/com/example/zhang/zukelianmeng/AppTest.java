package com.example.zhang.zukelianmeng;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.example.zhang.zukelianmeng.Activity.HomeActivity;
import com.example.zhang.zukelianmeng.Activity.LoginActivity;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import zukelianmeng.backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: a fresh backend stand-in per test, and waiting on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer server;

    /** The controllers of the screens that the helpers start, and the screen each was started from. */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    private static final Map<Activity, Activity> under = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        server = new BackendServer();
        String url = server.start(0);
        System.setProperty("zukelianmeng.server", url);
        // images (Picasso) go to the stand-in too, through it as their proxy
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", url.substring(url.lastIndexOf(':') + 1));
        System.setProperty("zukelianmeng.location", "青岛市,市南区,36.07,120.38");
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        controllers.clear();
        under.clear();
        // Robolectric stops the loopers of a test's threads, so the next test needs a Picasso of its own
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** The fragment HomeActivity shows, or null before it shows one. */
    protected static Fragment shown(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    /** A new HomeActivity, once it shows its first tab. */
    protected static HomeActivity home() {
        return home(Fragment.class);
    }

    /** HomeActivity, once its home tab shows a fragment of that type. */
    protected static HomeActivity home(Class<? extends Fragment> tab) {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        controllers.put(home, controller);
        waitFor(() -> tab.isInstance(shown(home)));
        return home;
    }

    /** A new HomeActivity; once its first tab shows, taps the bottom button given. */
    protected static HomeActivity home(int tab) {
        HomeActivity home = home();
        home.findViewById(tab).performClick();
        return home;
    }

    /** Runs the main looper until the condition holds (a condition that throws doesn't yet); fails after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        RuntimeException last = null;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                last = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out", last);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** As waitFor, moving the looper's clock on too: Picasso hands its images over in timed batches. */
    protected static void waitOnClock(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Starts the activity that the given one started last, as the system would: the given one, if started here, is paused and stopped under it. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        ActivityController<?> below = resumed(from);
        if (below != null) {
            below.pause();
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        if (below != null) {
            below.stop();
        }
        controllers.put(controller.get(), controller);
        under.put(controller.get(), from);
        return controller.get();
    }

    /** Closes a screen that next started, as the system does: it pauses, the screen under it comes back, then it stops and goes, and the looper runs. */
    protected static void back(Activity top) {
        ActivityController<?> controller = controllers.remove(top).pause();
        ActivityController<?> below = controllers.get(under.remove(top));
        if (below != null && !resumed(below)) {
            below.restart().resume();
        }
        controller.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The controller of a screen started here that is resumed, or null. */
    private static ActivityController<?> resumed(Activity activity) {
        ActivityController<?> controller = controllers.get(activity);
        return controller != null && resumed(controller) ? controller : null;
    }

    private static boolean resumed(ActivityController<?> controller) {
        return ((LifecycleOwner) controller.get()).getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
    }

    /** Adds a user of the given identity to the stand-in. */
    protected JsonObject user(String identity) {
        JsonObject user = new JsonObject();
        user.addProperty("id", server.store.nextId());
        user.addProperty("phone", "1380000" + user.get("id").getAsString());
        user.addProperty("password", "secret1");
        user.addProperty("type", identity);
        user.addProperty("nick_name", "用户" + user.get("id").getAsString());
        user.addProperty("accout", 100);
        user.addProperty("integral", "50");
        server.store.users.add(user);
        return user;
    }

    /** Logs in through a new LoginActivity's form and waits for it to close. */
    protected static void login(JsonObject user) {
        login(Robolectric.buildActivity(LoginActivity.class).setup().get(), user);
    }

    /** Logs in through that LoginActivity's form and waits for it to close. */
    protected static void login(LoginActivity login, JsonObject user) {
        ((EditText) login.findViewById(R.id.Edit_phone_login)).setText(user.get("phone").getAsString());
        ((EditText) login.findViewById(R.id.Edit_password_login)).setText(user.get("password").getAsString());
        login.findViewById(R.id.Iv_def_login).performClick();
        waitFor(login::isFinishing);
    }

    /** A new user of the given identity, logged in. */
    protected JsonObject login(String identity) {
        JsonObject user = user(identity);
        login(user);
        return user;
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
