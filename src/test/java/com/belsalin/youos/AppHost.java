/*
 * Robolectric test that works as a runner rather than as a check: it starts the in-process
 * backend, builds the launcher activity, then repeatedly idles the main looper and builds
 * whichever activity was started last, until nothing new starts or ten hops pass. It then prints
 * the final activity's class and its visible texts and writes a PNG of its decor view. The backend
 * is stopped in a finally block, so a failing hop does not leave the port bound.
 */
package com.belsalin.youos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsalin.youos.ui.splashscreen.StartUpActivity;

import backend.YouosBackend;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Host run (README: "Start the app"): starts the replacement backend, launches the app from its
 * launcher, follows each activity it starts and reports the screen it reaches: the activity, the
 * texts it shows and a PNG screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    @Test
    public void run() throws Exception {
        YouosBackend backend = new YouosBackend();
        // The port comes from the backend.port system property and defaults to 8080.
        backend.start(Integer.getInteger("backend.port", 8080));
        try {
            Activity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();
            // The ten-hop cap stops a chain of screens that keep starting each other from looping
            // forever.
            for (int hop = 0; hop < 10; hop++) {
                idle(1000);
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    // An activity started through the application context is recorded on the
                    // application's shadow rather than on the activity's, so both are checked.
                    next = shadowOf(activity.getApplication()).getNextStartedActivity();
                }
                if (next == null) {
                    break;
                }
                System.out.println("host: started " + next.getComponent().getClassName());
                // The next activity is built from the intent that was actually started, so it
                // receives the same extras the app passed.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
            // A longer final idle gives the last screen's network results time to arrive before it
            // is reported.
            idle(2000);
            report(activity);
        } finally {
            backend.stop();
        }
    }

    /**
     * Idles the paused main looper every 20 ms for a wall-clock period, so results posted from
     * background threads while the thread sleeps still get run.
     */
    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static void report(Activity activity) throws Exception {
        System.out.println("host: screen " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The host.screenshot system property chooses the output file; the path is made absolute
        // so the printed location is unambiguous.
        File out = new File(System.getProperty("host.screenshot", "target/host-screen.png")).getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("host: screenshot " + out);
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out of the report.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("host: text \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
