package com.belsalin.youos;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsalin.youos.di.component.YouOSAppComponent;
import com.belsalin.youos.ui.common.components.InterestChip;
import com.belsalin.youos.ui.discover.AroundMeTabFragment;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.onboarding.GetStartedActivity;

import backend.YouosBackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: the replacement backend runs in-process on the port that the app's
 * settings name (127.0.0.1:8080), and the paused main looper is idled while results arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected YouosBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new YouosBackend();
        int port = backend.start(Integer.getInteger("backend.port", 8080));
        if (port != 8080) {
            // runs side by side (-Dbackend.port=N): the app's server setting is pointed at N
            component().superServerEndpoint().setPort(String.valueOf(port));
            component().superServerApi().setPort(String.valueOf(port));
            component().superServerApi().build();
        }
    }

    @After
    public void stopBackend() {
        // ButterKnife's click debouncer is a static flag, re-armed only by a posted runnable
        idle();
        backend.stop();
    }

    protected static YouOSAppComponent component() {
        return YouOSApplication.getAppComponent(RuntimeEnvironment.getApplication());
    }

    /** Idles the main looper until the condition holds; fails after twenty seconds. */
    protected static void idleUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle();
            sleep(20);
        }
    }

    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            sleep(20);
        }
    }

    /** Whether the app's Retrofit log has a line that starts so and holds each part. */
    protected static boolean retrofitLogged(String start, String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("retrofit")) {
            boolean all = item.msg.startsWith(start);
            for (String part : parts) {
                all &= item.msg.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the activity starts another one and returns its intent. */
    protected static Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        idleUntil("an activity started from " + from.getClass().getSimpleName(), () -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            if (next[0] == null) {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Launches the activity that the intent names, as the app started it. Another activity that a
     * background step started meanwhile is passed over while the expected one follows it.
     */
    protected static <T extends Activity> T launch(Intent intent, Class<T> expected) {
        assertNotNull(intent);
        List<String> started = new ArrayList<>();
        Intent[] next = {intent};
        try {
            idleUntil(expected.getSimpleName(), () -> {
                while (next[0] != null && !expected.getName().equals(next[0].getComponent().getClassName())) {
                    started.add(next[0].getComponent().getClassName());
                    next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                if (next[0] == null) {
                    next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                return next[0] != null && expected.getName().equals(next[0].getComponent().getClassName());
            });
        } catch (AssertionError e) {
            throw new AssertionError("started " + started + ", expected " + expected.getName());
        }
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    /**
     * Another client's request to the backend (a JSON body or null): its JSON answer, or the error
     * body ({"code": ...}) of a status of 400 or more; {} for an empty answer.
     */
    public static JsonElement backendAnswer(String method, String url, String body) {
        return backendRequest(method, url, body, false);
    }

    /** The same request where any status but 2xx fails the test, naming the status and the body. */
    public static JsonElement backendCall(String method, String url, String body) {
        return backendRequest(method, url, body, true);
    }

    private static JsonElement backendRequest(String method, String url, String body, boolean mustSucceed) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = c.getResponseCode();
            try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
                 Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                String text = s.hasNext() ? s.next() : "{}";
                if (mustSucceed && status >= 300) {
                    throw new AssertionError(method + " " + url + ": " + status + " " + text);
                }
                return new JsonParser().parse(text);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected static String latestToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** Every visible text under the view. */
    protected static List<String> texts(View view) {
        List<String> result = new ArrayList<>();
        collectTexts(view, result);
        return result;
    }

    private static void collectTexts(View view, List<String> result) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            result.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), result);
            }
        }
    }

    protected static <T extends View> List<T> viewsOf(View root, Class<T> type) {
        List<T> result = new ArrayList<>();
        collectViews(root, type, result);
        return result;
    }

    private static <T extends View> void collectViews(View view, Class<T> type, List<T> result) {
        if (type.isInstance(view)) {
            result.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectViews(((ViewGroup) view).getChildAt(i), type, result);
            }
        }
    }

    /** The Around me tab, opened from the bottom bar of the main screen. */
    protected static AroundMeTabFragment aroundMe(MainActivity main) {
        main.findViewById(R.id.bottom_bar_right_item).performClick();
        idle();
        return (AroundMeTabFragment) main.getCurrentTabFragment();
    }

    /**
     * Gets started as a new user does: the Get started screen, the first onboarding interest chips
     * picked, Done; returns the main screen that the app opens for the new guest.
     */
    protected static MainActivity startAsGuest(int interests) {
        GetStartedActivity getStarted = launch(GetStartedActivity.class);
        View root = getStarted.getWindow().getDecorView();
        idleUntil("the onboarding interests", () -> !viewsOf(root, InterestChip.class).isEmpty());
        List<InterestChip> chips = viewsOf(root, InterestChip.class);
        for (int i = 0; i < interests; i++) {
            chips.get(i).performClick();
            idle();
        }
        shadowOf(getStarted).clickMenuItem(R.id.action_done);
        return launch(nextStarted(getStarted), MainActivity.class);
    }
}
