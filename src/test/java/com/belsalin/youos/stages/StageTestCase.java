package com.belsalin.youos.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belsalin.youos.AppTestCase;
import com.belsalin.youos.R;
import com.belsalin.youos.service.YouosTaskHandlerService;
import com.belsalin.youos.ui.login.LoginWithExistingNumberActivity;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.onboarding.OnboardingActivity;
import com.belsalin.youos.ui.splashscreen.StartUpActivity;
import com.belsalin.youos.ui.stages.talk.createoredit.CreateTalkStageActivity;

import com.belsalin.youos.service.push.PushFcmListenerService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Helpers of the stage tests: the task service, the group creation and the You feed. */
public abstract class StageTestCase extends AppTestCase {

    /** The device has its shared storage mounted and a gallery app that hands out pictures. */
    @Before
    public void installGalleryApp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.PickActivity";
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, gallery);
    }

    /**
     * Logs in as the person does: the launcher, Log in, phone and password of an account made
     * elsewhere; returns the main screen.
     */
    static MainActivity logIn(String phone, String password) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(50.0816);
        location.setLongitude(8.2408);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        StartUpActivity splash = launch(StartUpActivity.class);
        OnboardingActivity onboarding = launch(nextStarted(splash), OnboardingActivity.class);
        onboarding.findViewById(R.id.button_log_in).performClick();
        LoginWithExistingNumberActivity login = launch(nextStarted(onboarding), LoginWithExistingNumberActivity.class);
        type(login, R.id.phoneNumber, phone);
        type(login, R.id.passwordTextView, password);
        login.findViewById(R.id.loginButton).performClick();
        return launch(nextStarted(login), MainActivity.class);
    }

    /** Another person (Bob) on another device. */
    Peer bob() {
        return new Peer(backend, "+491700000002", "Bob");
    }

    /** A registered person of the app (Anna), logged in. */
    MainActivity anna() {
        backend.createAccount("+491700000001", null, "secret12", "Anna");
        return logIn("01700000001", "secret12");
    }

    /** Opens a stage from the Around me tab of the main screen. */
    static <T extends Activity> T openAroundMe(MainActivity main, String title, Class<T> type) {
        clickText(aroundMe(main).getView(), title);
        return launch(nextStarted(main), type);
    }

    /** Runs the task service on the tasks the app started, as the system would. */
    static void runTasks() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (YouosTaskHandlerService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(YouosTaskHandlerService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /** A push message that tells the app to sync its notifications, as the push service hands it. */
    static void push() {
        PushFcmListenerService service = Robolectric.buildService(PushFcmListenerService.class).create().get();
        Map<String, String> data = new HashMap<>();
        data.put("sync", "1");
        data.put("deviceId", component().session().getDeviceId());
        service.onMessageReceived(new RemoteMessage(data));
        runTasks();
    }

    /** The central button's "Group" or "Event" (1 or 2): the create screen it opens. */
    static CreateTalkStageActivity openCreate(MainActivity main, int which) {
        main.findViewById(R.id.bottom_bar_fab).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, which, which);
        idle();
        return launch(nextStarted(main), CreateTalkStageActivity.class);
    }

    /** Waits for a shown support AlertDialog that holds the view. */
    static AlertDialog dialogWith(int viewId) {
        idleUntil("a dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types into the chat's message bar (list rows use the same id for their text) and sends. */
    static void send(Activity chat, String text) {
        View bar = chat.findViewById(R.id.sendMessageBar);
        ((EditText) bar.findViewById(R.id.messageText)).setText(text);
        chat.findViewById(R.id.sendMessageButton).performClick();
        idle();
    }

    /** Fills the create screen (title, details, one tag) and publishes. */
    static void fillAndPublish(CreateTalkStageActivity create, String title, String tag) {
        type(create, R.id.title, title);
        type(create, R.id.description, "About " + title);
        type(create, R.id.tagsTextView, tag);
        create.findViewById(R.id.addButton).performClick();
        idle();
        View save = create.findViewById(R.id.saveButton);
        assertTrue(save.isEnabled());
        save.performClick();
        idle();
    }

    /** A new group from the main screen; returns the main screen the app goes back to. */
    static MainActivity createGroup(MainActivity main, String title) {
        CreateTalkStageActivity create = openCreate(main, 1);
        fillAndPublish(create, title, "running");
        runTasks();
        return launch(nextStarted(create), MainActivity.class);
    }

    /** The Activity tab's You feed of the main screen. */
    static View youFeed(MainActivity main) {
        main.findViewById(R.id.bottom_bar_left_item).performClick();
        idle();
        TabLayout tabs = main.findViewById(R.id.menuTabLayout);
        tabs.getTabAt(1).select();
        idle();
        return main.getWindow().getDecorView();
    }

    /** Clicks the visible view that shows the text, or the nearest clickable view around it. */
    static void clickText(View root, String text) {
        idleUntil("the text " + text, () -> findText(root, text) != null);
        View view = findText(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** The list row (child of a RecyclerView) that shows the text. */
    static View rowOf(View root, String text) {
        idleUntil("the text " + text, () -> findText(root, text) != null);
        View view = findText(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A PNG picture in the app's cache, as a gallery app would hand it over. */
    static Uri picture() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return Uri.fromFile(file);
    }

    /**
     * Answers the picker that the activity started for a result with the picture, as the gallery
     * app does; returns the next screen the activity starts.
     */
    static Intent pickPicture(Activity activity) {
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture()));
        return nextStarted(activity);
    }

    /** Hands the result the started activity set back to the activity that started it. */
    static void returnResult(Activity from, Intent started, Activity to) {
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
