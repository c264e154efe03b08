/*
 * Drives the app's gallery screens under Robolectric against the test backend, the way a user
 * would: sign in, create a group from the main screen, open its gallery from the group's page,
 * then tap views, toolbar menus and dialogs. Each screen the app starts is caught with nextStarted
 * and launched by hand, and results are handed back with returnResult. The gallery itself is held
 * in an ActivityController so it can be paused, stopped and resumed as if other screens covered
 * it. Queued background work only runs when runTasks starts the task service. Server state is read
 * and changed over raw HTTP, either as the signed-in user through asMe and galleryItems or as a
 * second user on his own session through asPaul. The helpers that read galleryScreen need
 * openGallery to have run first.
 */
package com.belsalin.youos.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsalin.youos.AppTestCase;
import com.belsalin.youos.R;
import com.belsalin.youos.service.YouosTaskHandlerService;
import com.belsalin.youos.ui.common.components.InterestChip;
import com.belsalin.youos.ui.common.components.ItemStateButton;
import com.belsalin.youos.ui.common.imageviewer.ImageActivity;
import com.belsalin.youos.ui.login.LoginWithExistingNumberActivity;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.mine.profile.PublicProfileActivity;
import com.belsalin.youos.ui.register.RegisterGuestActivity;
import com.belsalin.youos.ui.stages.chat.StageChatActivity;
import com.belsalin.youos.ui.stages.gallery.CreateGalleryItemActivity;
import com.belsalin.youos.ui.stages.gallery.GalleryStageActivity;
import com.belsalin.youos.ui.stages.gallery.ViewGalleryItemActivity;
import com.belsalin.youos.ui.stages.permission.StageUsersActivity;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivity;
import com.belsalin.youos.ui.stages.talk.createoredit.CreateTalkStageActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * A group's gallery as its owner and others use it. The owner signs in,
 * creates a group with the main screen's central button (the group gets its child gallery) and
 * opens the gallery from the group's page.
 */
public class GalleryTest extends AppTestCase {

    /**
     * The sign-in form gets this number without its first three characters.
     */
    private static final String OWNER_PHONE = "+4915112345678";

    /** The gallery screen, driven through its life as the system does while other screens cover it. */
    private ActivityController<GalleryStageActivity> galleryScreen;

    // ------------------------------------------------------------------ the way to the gallery

    /** The device: a location fix, shared storage and a gallery app that answers image picks. */
    private static void device() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Location permission is granted up front so the app gets the fix set below without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(50.0826);
        location.setLongitude(8.2400);
        location.setAccuracy(10f);
        // A current timestamp keeps the last known location fresh, in case the app discards old
        // fixes.
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // Mounted external storage lets the full image viewer save pictures; one test later
        // unmounts it to force the error path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName picker = new ComponentName("com.example.gallery", "com.example.gallery.PickActivity");
        packages.addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        packages.addIntentFilterForActivity(picker, filter);
    }

    /** A registered user signs in with phone and password and gets the main screen. */
    private MainActivity signIn(String phone, String name) throws Exception {
        // The device must be prepared before any app screen starts, and the account must exist on
        // the backend before the login screen submits.
        device();
        backend.createAccount(phone, null, "secret1", name);
        // The number is entered without its first three characters, so a number starting with +49
        // is typed from its fourth character on.
        LoginWithExistingNumberActivity login = launch(LoginWithExistingNumberActivity.class);
        ((EditText) login.findViewById(R.id.phoneNumber)).setText(phone.substring(3));
        ((EditText) login.findViewById(R.id.passwordTextView)).setText("secret1");
        // Idling lets the text watchers process both fields before the click reads them.
        idle();
        login.findViewById(R.id.loginButton).performClick();
        // The login screen only records the intent it started; launching that intent gives the
        // main screen.
        MainActivity main = launch(nextStarted(login), MainActivity.class);
        // Sign-in queues work for the task service, which only runs here.
        runTasks();
        return main;
    }

    /** The central button's "Group": the group with its chat and gallery, back on the main screen. */
    private static MainActivity createGroup(MainActivity main, String title) {
        main.findViewById(R.id.bottom_bar_fab).performClick();
        // The item at position 1 of the dialog the button opened is then clicked; idling first
        // lets that dialog be built.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle();
        CreateTalkStageActivity create = launch(nextStarted(main), CreateTalkStageActivity.class);
        ((EditText) create.findViewById(R.id.title)).setText(title);
        ((EditText) create.findViewById(R.id.tagsTextView)).setText("running");
        // The add button turns the typed tag into a chip; the text alone is not saved as a tag.
        create.findViewById(R.id.addButton).performClick();
        idle();
        create.findViewById(R.id.saveButton).performClick();
        idle();
        // Saving queues the group's creation as tasks; running them creates the group and its
        // child stages before the main screen shows again.
        runTasks();
        return launch(nextStarted(create), MainActivity.class);
    }

    /** Around me lists the group; its page shows the gallery tile, which opens the gallery. */
    private GalleryStageActivity openGallery(MainActivity main, String group) {
        // The around-me list fills asynchronously, so every lookup is polled with idleUntil rather
        // than read once.
        View root = aroundMe(main).getView();
        idleUntil("the group around me", () -> find(root, group) != null);
        click(root, group);
        StageActivity page = launch(nextStarted(main), StageActivity.class);
        View pageRoot = page.getWindow().getDecorView();
        idleUntil("the gallery tile", () -> find(pageRoot, page.getString(R.string.gallery)) != null);
        click(pageRoot, page.getString(R.string.gallery));
        // The tile's click only records an intent; asserting its target makes a wrong tile fail
        // here instead of at a later cast.
        Intent opened = nextStarted(page);
        assertEquals(GalleryStageActivity.class.getName(), opened.getComponent().getClassName());
        // Built with a controller instead of launch so tests can later drive pause, stop, restart
        // and resume on the same instance.
        galleryScreen = Robolectric.buildActivity(GalleryStageActivity.class, opened).setup();
        GalleryStageActivity gallery = galleryScreen.get();
        View galleryRoot = gallery.getWindow().getDecorView();
        // Done only once refreshing has stopped and either the empty message or at least one row
        // is shown; asserting earlier could see a half-loaded list.
        idleUntil("the gallery's items", () -> !((SwipeRefreshLayout) gallery.findViewById(R.id.swipeRefreshLayout)).isRefreshing()
                && (find(galleryRoot, gallery.getString(R.string.empty_gallery_message)) != null
                        || ((RecyclerView) gallery.findViewById(R.id.recyclerView)).getChildCount() > 0));
        return gallery;
    }

    /** The add button, the device's gallery app hands back a picture, the new item's caption and tag, Save. */
    private static CreateGalleryItemActivity pickImage(GalleryStageActivity gallery, String caption, String tag) throws Exception {
        // The add button opens a chooser over the pick intent instead of picking directly.
        gallery.findViewById(R.id.floatingActionButton).performClick();
        Intent chooser = nextStarted(gallery);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File picked = new File(gallery.getCacheDir(), "picked.jpg");
        // A real 800 by 600 JPEG is written to the cache, so the app can decode and upload an
        // actual image.
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        // Delivers RESULT_OK with the file's Uri to the gallery, as the picker app would when it
        // returns.
        shadowOf(gallery).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        CreateGalleryItemActivity create = launch(nextStarted(gallery), CreateGalleryItemActivity.class);
        ((EditText) create.findViewById(R.id.description)).setText(caption);
        ((EditText) create.findViewById(R.id.tagsTextView)).setText(tag);
        create.findViewById(R.id.addButton).performClick();
        idle();
        // Returns without waiting for the save; callers either wait for an error toast or pass the
        // screen to backToGallery, which waits for it to finish.
        tap(create, R.id.action_save);
        return create;
    }

    /** Hands the finished screen's result back to the one that started it, as the system does. */
    private static void returnResult(Activity from, Activity to) {
        // The result is only read after the screen finishes, because the code and data are set
        // along the way to finishing.
        idleUntil(from.getClass().getSimpleName() + " to finish", from::isFinishing);
        // The result is matched to the starting screen's request through the intent that opened
        // the finished screen.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    /** The gallery comes back to the front after the screen it started has finished. */
    private void backToGallery(Activity from) {
        // Pause and stop before the result, then restart, start and resume after it, keeps the
        // order in which the system calls a covered screen: the result arrives before it resumes.
        galleryScreen.pause().stop();
        returnResult(from, galleryScreen.get());
        galleryScreen.restart().start().resume();
        idle();
    }

    // ------------------------------------------------------------------ small tools

    /** Opens the gallery item shown under this caption. */
    private ViewGalleryItemActivity openItem(String caption) {
        GalleryStageActivity gallery = galleryScreen.get();
        View root = gallery.getWindow().getDecorView();
        idleUntil("the picture " + caption, () -> find(root, caption) != null);
        click(root, caption);
        ViewGalleryItemActivity item = launch(nextStarted(gallery), ViewGalleryItemActivity.class);
        // The item screen counts as loaded once an author line for either of the two test users
        // appears.
        idleUntil("the picture's author", () -> find(item.getWindow().getDecorView(), "Created by Paul") != null
                || find(item.getWindow().getDecorView(), "Created by Olga") != null);
        return item;
    }

    /** Taps the like button (again, as a user does while the last tap is still on its way) until it shows the state. */
    private static void tapUntil(ItemStateButton like, boolean on) {
        // Each poll taps only while the state still differs, then idles; a tap whose request is
        // still pending may be followed by another, and the loop ends once the button shows the
        // wanted state.
        idleUntil("the like button " + (on ? "on" : "off"), () -> {
            if (like.isStateOn() != on) {
                like.performClick();
            }
            idle();
            return like.isStateOn() == on;
        });
    }

    /** An item of the screen's toolbar menu, as the user sees it. */
    private static MenuItem menu(Activity activity, int menuItem) {
        // Idling first lets pending async work update the menu items' visibility before it is
        // read.
        idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(menuItem);
    }

    private static boolean visible(Activity activity, int menuItem) {
        return menu(activity, menuItem).isVisible();
    }

    /** Taps the toolbar menu item. */
    private static void tap(Activity activity, int menuItem) {
        // Asserting visibility stops a test from invoking an item a user could not see.
        assertTrue(visible(activity, menuItem));
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(menuItem, 0);
        idle();
    }

    /** Runs the task service on the tasks the app started, as the system would. */
    private static void runTasks() {
        Intent intent;
        // Drains every started service intent, including those queued while a task runs; intents
        // for other services are consumed and ignored.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (YouosTaskHandlerService.class.getName().equals(intent.getComponent().getClassName())) {
                // Each intent gets a newly created service instance and a single start command.
                Robolectric.buildService(YouosTaskHandlerService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    private static TextView find(View root, String text) {
        // Needs the exact whole text on a view that is currently shown, so substrings and hidden
        // copies never match; the first such view wins.
        for (TextView view : viewsOf(root, TextView.class)) {
            if (text.equals(view.getText().toString()) && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** Taps the shown text where a user would: the nearest view around it that takes clicks. */
    private static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        // A bare label often has no listener itself, so the click goes to the closest ancestor
        // that has one, such as its row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** The backend as another device calls it: a JSON answer, or an AssertionError naming the status. */
    private JsonObject http(String method, String path, JsonObject body) {
        // Stage server URLs are already absolute and go out unchanged; a relative path is put
        // after the backend's base URL, and a null body sends no body.
        return backendCall(method, path.startsWith("http") ? path : backend.baseUrl() + path,
                body == null ? null : body.toString()).getAsJsonObject();
    }

    private static String q(String value) {
        try {
            // The UTF-8 charset always exists, so the checked encoding exception cannot really
            // occur and is rethrown unchecked.
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The signed-in user's own call to the super server (path with its query, without the session). */
    private JsonObject asMe(String method, String path) {
        // Appends the app session's key and device id with "?" or "&" as the path needs:
        // "/v1.0/interests" gets "?sessionKey=…", while "/v1.0/stage-users?stageId=x" gets
        // "&sessionKey=…".
        return http(method, path + (path.contains("?") ? "&" : "?") + "sessionKey=" + q(component().session().getSessionKey())
                + "&deviceId=" + q(component().session().getDeviceId()), null);
    }

    /** The gallery's items as the gallery server hands them to the signed-in user. */
    private JsonObject galleryItems() {
        // The stage login swaps the super-server session for the gallery server's URL and its own
        // session key; the device id stays the same.
        JsonObject login = asMe("GET", "/v1.0/stage-login?stageType=gallery");
        return http("GET", login.get("serviceUrl").getAsString() + "/item?stageId=" + q(galleryId())
                + "&sessionKey=" + q(login.get("sessionKey").getAsString()) + "&deviceId=" + q(component().session().getDeviceId()), null);
    }

    private int likes() {
        // Reads the first item's reaction count, so the gallery must hold at least one item.
        return galleryItems().getAsJsonArray("items").get(0).getAsJsonObject().get("numReactions").getAsInt();
    }

    private int likesOf(String galleryId) {
        // Read on the second user's session, because the signed-in guest in that test cannot be
        // the one counting.
        return asPaul("gallery", "GET", "/item?stageId=" + galleryId, null).getAsJsonArray("items").get(0).getAsJsonObject().get("numReactions").getAsInt();
    }

    private String galleryId() {
        // The gallery's id comes from the extra on the intent that opened the gallery screen.
        return galleryScreen.get().getIntent().getStringExtra(GalleryStageActivity.EXTRA_STAGE_ID);
    }

    /** Paul, another registered user, on his own device: his session key, device id and role id. */
    private String[] paul;

    private String[] paul() {
        // The account is created at most once per test instance, so repeated calls within a test
        // reuse one session.
        if (paul == null) {
            backend.createAccount("+4917099887766", null, "secret2", "Paul");
            JsonObject login = http("GET", "/v1.0/login?phone=" + q("+4917099887766") + "&password=secret2", null);
            paul = new String[] {login.get("sessionKey").getAsString(), login.get("deviceId").getAsString(), login.get("roleId").getAsString()};
        }
        return paul;
    }

    /** Paul's call to the super server or, with a server name, to that stage server. */
    private JsonObject asPaul(String server, String method, String path, JsonObject body) {
        // Without a server name the path is taken relative to the backend, on the super-server
        // session.
        String key = paul()[0], url = backend.baseUrl() + path;
        if (server != null) {
            // With a server name the stage login happens first, and both the key and the base URL
            // are replaced by the stage server's.
            JsonObject login = http("GET", "/v1.0/stage-login?stageType=" + server + "&sessionKey=" + q(key) + "&deviceId=" + q(paul()[1]), null);
            key = login.get("sessionKey").getAsString();
            url = login.get("serviceUrl").getAsString() + path;
        }
        url += (url.contains("?") ? "&" : "?") + "sessionKey=" + q(key) + "&deviceId=" + q(paul()[1]);
        return http(method, url, body);
    }

    private static JsonObject json(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }

    /** Paul adds a picture tagged "climbing" to the gallery; returns his role id. */
    private String otherUserAddsItem(String stageId, String caption) {
        // The JSON is built by string joining, so a caption must not contain double quotes; the
        // image URL only needs to be a URL on the backend.
        asPaul("gallery", "POST", "/item", json("{\"name\":\"" + caption + "\",\"mimeType\":\"image/jpeg\",\"tags\":[\"climbing\"],"
                + "\"url\":\"" + backend.baseUrl() + "/media/file?id=none\",\"stageId\":\"" + stageId + "\"}"));
        // The role id is returned so tests can match it against the profile screen's extra or the
        // stage user list.
        return paul()[2];
    }

    // ------------------------------------------------------------------ jobs

    /** The owner's gallery starts empty; a picture another user adds shows when he comes back to it. */
    @Test
    public void galleryListsThePicturesOfItsStage() throws Exception {
        GalleryStageActivity gallery = openGallery(createGroup(signIn(OWNER_PHONE, "Olga"), "Runners"), "Runners");
        View root = gallery.getWindow().getDecorView();
        // A new gallery shows the empty message and gives its owner the add button.
        assertTrue(texts(root).contains(gallery.getString(R.string.empty_gallery_message)));
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.floatingActionButton).getVisibility());

        otherUserAddsItem(galleryId(), "Paul's run");
        // The item was added outside the app, so pausing and resuming is what makes the gallery
        // load its items again.
        galleryScreen.pause().resume();
        idleUntil("Paul's picture", () -> find(root, "Paul's run") != null);
        assertFalse(texts(root).contains(gallery.getString(R.string.empty_gallery_message)));
    }

    /** The add button, a picture from the device's gallery app, caption and tag, Save; a tag the server refuses is told. */
    @Test
    public void ownerAddsAPictureWithCaptionAndTag() throws Exception {
        GalleryStageActivity gallery = openGallery(createGroup(signIn(OWNER_PHONE, "Olga"), "Runners"), "Runners");
        View root = gallery.getWindow().getDecorView();

        // The tag contains a "!", so saving is refused with a toast and the screen stays open.
        CreateGalleryItemActivity create = pickImage(gallery, "Sunrise run", "sun!rise");
        idleUntil("the tag error", () -> create.getString(R.string.invalid_tagname_character).equals(latestToast()));
        assertFalse(create.isFinishing());
        View createRoot = create.getWindow().getDecorView();
        // Tapping the refused tag's chip takes it out; the saved item later has only the corrected
        // tag.
        click(createRoot, "sun!rise");
        ((EditText) create.findViewById(R.id.tagsTextView)).setText("sunrise");
        create.findViewById(R.id.addButton).performClick();
        idle();
        tap(create, R.id.action_save);
        backToGallery(create);

        idleUntil("the new picture", () -> find(root, "Sunrise run") != null
                && !texts(root).contains(gallery.getString(R.string.empty_gallery_message)));
        JsonObject items = galleryItems();
        assertEquals(1, items.getAsJsonArray("items").size());
        JsonObject item = items.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("Sunrise run", item.get("name").getAsString());
        assertEquals("[\"sunrise\"]", item.get("tags").toString());
        // Saving a tagged picture also makes its tag one of the user's interests on the server.
        assertTrue(asMe("GET", "/v1.0/interests").toString().contains("\"sunrise\""));
    }

    /** Another user's picture: like and unlike, its tag becomes an interest, its author, the owner deletes it. */
    @Test
    public void viewAPictureLikeItFollowItsTagAndAuthor() throws Exception {
        openGallery(createGroup(signIn(OWNER_PHONE, "Olga"), "Runners"), "Runners");
        String paul = otherUserAddsItem(galleryId(), "Paul's run");
        galleryScreen.pause().resume();
        ViewGalleryItemActivity item = openItem("Paul's run");
        View root = item.getWindow().getDecorView();
        ItemStateButton like = item.findViewById(R.id.likeAction);
        idleUntil("the picture's texts", () -> texts(root).containsAll(Arrays.asList("Created by Paul", "Paul's run", "climbing")));
        // The gallery's owner may delete another user's picture but not edit it.
        assertFalse(visible(item, R.id.action_edit));
        assertTrue(visible(item, R.id.action_delete));

        tapUntil(like, true);
        // The button's on and off texts show the count, and the server's count is checked too, so
        // a change that is only local fails.
        idleUntil("the like", () -> "1".equals(like.getTextOn()) && likes() == 1);
        tapUntil(like, false);
        idleUntil("the like taken back", () -> "0".equals(like.getTextOff()) && likes() == 0);

        click(root, "climbing");
        // Tapping the tag chip selects it and makes the tag an interest of the signed-in user.
        idleUntil("the new interest", () -> viewsOf(root, InterestChip.class).get(0).isSelected());
        assertTrue(asMe("GET", "/v1.0/interests").toString().contains("\"climbing\""));

        item.findViewById(R.id.author_image).performClick();
        Intent profile = nextStarted(item);
        assertEquals(PublicProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The author's image opens the public profile of the role that posted the picture.
        assertEquals(paul, profile.getStringExtra(PublicProfileActivity.EXTRA_ROLE_ID));

        tap(item, R.id.action_delete);
        idleUntil("the picture deleted", item::isFinishing);
        // Deleting from the item screen closes it and leaves the gallery empty on the server.
        assertEquals(0, galleryItems().getAsJsonArray("items").size());
    }

    /** The creator edits his picture's caption and tags. */
    @Test
    public void creatorEditsHisPicture() throws Exception {
        GalleryStageActivity gallery = openGallery(createGroup(signIn(OWNER_PHONE, "Olga"), "Runners"), "Runners");
        backToGallery(pickImage(gallery, "Sunrise run", "sunrise"));
        ViewGalleryItemActivity item = openItem("Sunrise run");
        // The creator gets edit but not ban, because the only author here is himself.
        assertTrue(visible(item, R.id.action_edit));
        assertFalse(visible(item, R.id.action_ban_user));

        tap(item, R.id.action_edit);
        CreateGalleryItemActivity editor = launch(nextStarted(item), CreateGalleryItemActivity.class);
        View editorRoot = editor.getWindow().getDecorView();
        assertTrue(texts(editorRoot).containsAll(Arrays.asList(editor.getString(R.string.edit_gallery_item_title), "Sunrise run", "sunrise")));
        ((EditText) editor.findViewById(R.id.description)).setText("Sunset run");
        ((EditText) editor.findViewById(R.id.tagsTextView)).setText("sunset");
        // The new tag is added beside the old one while the caption is replaced, so the saved tags
        // become both.
        editor.findViewById(R.id.addButton).performClick();
        idle();
        tap(editor, R.id.action_save);
        // The editor's result goes straight to the item screen, which is not paused or resumed
        // here.
        returnResult(editor, item);

        View root = item.getWindow().getDecorView();
        idleUntil("the edited picture", () -> texts(root).containsAll(Arrays.asList("Sunset run", "sunrise", "sunset")));
        JsonObject saved = galleryItems().getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("Sunset run", saved.get("name").getAsString());
        assertEquals("[\"sunrise\",\"sunset\"]", saved.get("tags").toString());
    }

    /** The owner bans a user from his picture's screen, then gives him access again in the gallery's Access list. */
    @Test
    public void ownerBansAndUnbansAUserOfTheGallery() throws Exception {
        GalleryStageActivity gallery = openGallery(createGroup(signIn(OWNER_PHONE, "Olga"), "Runners"), "Runners");
        String paul = otherUserAddsItem(galleryId(), "Paul's run");
        galleryScreen.pause().resume();
        ViewGalleryItemActivity item = openItem("Paul's run");
        assertTrue(visible(item, R.id.action_ban_user));
        tap(item, R.id.action_ban_user);
        // Polled on the server, because the ban is applied asynchronously after the tap.
        idleUntil("the ban", () -> asMe("GET", "/v1.0/stage-users?stageId=" + galleryId()).toString().contains("banned"));

        assertTrue(visible(gallery, R.id.action_access));
        tap(gallery, R.id.action_access);
        Intent opened = nextStarted(gallery);
        assertEquals(galleryId(), opened.getStringExtra(StageUsersActivity.EXTRA_STAGE_ID));
        StageUsersActivity users = launch(opened, StageUsersActivity.class);
        View root = users.getWindow().getDecorView();
        // Today's date in the app's day.month.year form, since the status strings carry the day of
        // the change; this assumes the date does not change while the test runs.
        String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
        idleUntil("Paul banned", () -> texts(root).containsAll(Arrays.asList("Paul",
                users.getString(R.string.stage_user_banned, today), users.getString(R.string.stage_user_action_unban))));

        click(root, users.getString(R.string.stage_user_action_unban));
        idleUntil("Paul back", () -> texts(root).containsAll(Arrays.asList(
                users.getString(R.string.stage_user_access, today), users.getString(R.string.stage_user_action_ban))));
        // The only stage user is the banned and then unbanned one, so the first entry must be his
        // role with status permitted.
        JsonObject stageUser = asMe("GET", "/v1.0/stage-users?stageId=" + galleryId()).getAsJsonArray("stageUsers").get(0).getAsJsonObject();
        assertEquals(paul, stageUser.get("roleId").getAsString());
        assertEquals("permitted", stageUser.get("stageUserStatus").getAsString());
    }

    /** The owner deletes the gallery from its menu, after confirming. */
    @Test
    public void ownerDeletesTheGallery() throws Exception {
        GalleryStageActivity gallery = openGallery(createGroup(signIn(OWNER_PHONE, "Olga"), "Runners"), "Runners");
        String galleryId = galleryId();
        MenuItem delete = menu(gallery, R.id.action_delete_stage);
        assertTrue(delete.isVisible());
        // The menu title names the gallery kind of stage, not a generic delete.
        assertEquals(gallery.getString(R.string.delete_gallery_stage), delete.getTitle().toString());

        tap(gallery, R.id.action_delete_stage);
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains(
                gallery.getString(R.string.delete_gallery_confirm_dialog_message, gallery.getString(R.string.gallery))));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil("the gallery closed", gallery::isFinishing);
        try {
            asMe("GET", "/v1.0/stage?stageId=" + galleryId);
            // Thrown as IllegalStateException so the catch below, which takes only AssertionError,
            // cannot swallow it.
            throw new IllegalStateException("the gallery is still there");
        } catch (AssertionError expected) {
            // http reports a refused call as an AssertionError whose message carries the server's
            // error code.
            assertTrue(expected.getMessage().contains("error.object.doesnt.exist"));
        }
    }

    /** A picture's full view saves the image to the device, or says it could not. */
    @Test
    public void fullViewSavesThePictureToTheDevice() throws Exception {
        GalleryStageActivity gallery = openGallery(createGroup(signIn(OWNER_PHONE, "Olga"), "Runners"), "Runners");
        backToGallery(pickImage(gallery, "Sunrise run", "sunrise"));
        ViewGalleryItemActivity item = openItem("Sunrise run");

        item.findViewById(R.id.imageView).performClick();
        Intent full = nextStarted(item);
        ImageActivity viewer = launch(full, ImageActivity.class);
        // Opened from a gallery item, the viewer has no caption field and offers download but not
        // removal.
        assertEquals(View.GONE, viewer.findViewById(R.id.imageCaption).getVisibility());
        assertTrue(visible(viewer, R.id.action_download));
        assertFalse(visible(viewer, R.id.action_delete_attachment));
        tap(viewer, R.id.action_download);
        idleUntil("the saved message", () -> viewer.getString(R.string.image_downloaded).equals(latestToast()));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wasabi");
        // The save places exactly one file in a folder under the public pictures directory.
        assertEquals(1, saved.list().length);

        // With storage reported as removed, a second viewer launched from the same intent must
        // fail to save and report it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        ImageActivity again = launch(full, ImageActivity.class);
        tap(again, R.id.action_download);
        idleUntil("the storage error", () -> again.getString(R.string.error_image_save).equals(latestToast()));
    }

    /** A picture picked in the group's chat gets its caption in the viewer and is sent with it. */
    @Test
    public void viewerGivesAChatPictureItsCaption() throws Exception {
        MainActivity main = createGroup(signIn(OWNER_PHONE, "Olga"), "Runners");
        View root = aroundMe(main).getView();
        idleUntil("the group around me", () -> find(root, "Runners") != null);
        click(root, "Runners");
        StageActivity page = launch(nextStarted(main), StageActivity.class);
        View pageRoot = page.getWindow().getDecorView();
        idleUntil("the chat tile", () -> find(pageRoot, page.getString(R.string.chat)) != null);
        click(pageRoot, page.getString(R.string.chat));
        StageChatActivity chat = launch(nextStarted(page), StageChatActivity.class);

        chat.findViewById(R.id.sendImageButton).performClick();
        Intent chooser = nextStarted(chat);
        File picked = new File(chat.getCacheDir(), "picked.jpg");
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // In a chat the picked image goes through the viewer first, where the caption is typed
        // before sending.
        ImageActivity viewer = launch(nextStarted(chat), ImageActivity.class);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.imageCaption).getVisibility());
        // In this mode the caption field shows and download is hidden.
        assertFalse(visible(viewer, R.id.action_download));
        ((EditText) viewer.findViewById(R.id.imageCaption)).setText("Finish line");
        viewer.findViewById(R.id.saveButton).performClick();
        // The viewer's result carries the caption back to the chat, which then shows the picture
        // message with it.
        returnResult(viewer, chat);
        idleUntil("the picture message", () -> find(chat.getWindow().getDecorView(), "Finish line") != null);
    }

    /**
     * The gallery for others: a guest in Paul's read-only gallery gets no adding and no owner actions, registration for
     * a like or an add, and once Paul bans him, the banned message.
     */
    @Test
    public void othersAndGuestsGetNoOwnerActions() throws Exception {
        // The second user creates the group and then its gallery as a child, through the super
        // server.
        String group = asPaul(null, "POST", "/v1.0/stage", json("{\"stageType\":\"group\",\"title\":\"Climbers\",\"tags\":[\"climbing\"]}")).get("id").getAsString();
        String galleryId = asPaul(null, "POST", "/v1.0/stage", json("{\"stageType\":\"gallery\",\"title\":\"Gallery\",\"parentStageId\":\"" + group + "\",\"sortOrder\":2}")).get("id").getAsString();
        // The read-only flag is set on the gallery server, not on the super server.
        asPaul("gallery", "PUT", "/stage", json("{\"stageId\":\"" + galleryId + "\",\"readOnly\":true}"));
        otherUserAddsItem(galleryId, "Paul's climb");
        // No sign-in helper runs in this test, so the device is prepared here before the guest
        // starts.
        device();

        GalleryStageActivity gallery = openGallery(startAsGuest(1), "Climbers");
        // In a read-only gallery even the add button is hidden, and the access and delete menu
        // items are owner-only.
        assertEquals(View.GONE, gallery.findViewById(R.id.floatingActionButton).getVisibility());
        assertFalse(visible(gallery, R.id.action_access));
        assertFalse(visible(gallery, R.id.action_delete_stage));

        ViewGalleryItemActivity item = openItem("Paul's climb");
        assertFalse(visible(item, R.id.action_edit));
        assertFalse(visible(item, R.id.action_delete));
        assertFalse(visible(item, R.id.action_ban_user));
        item.findViewById(R.id.likeAction).performClick();
        // A guest's like is redirected to registration and never reaches the server, as the zero
        // count shows.
        assertEquals(RegisterGuestActivity.class.getName(), nextStarted(item).getComponent().getClassName());
        assertEquals(0, likesOf(galleryId));

        asPaul("gallery", "PUT", "/stage", json("{\"stageId\":\"" + galleryId + "\",\"readOnly\":false}"));
        galleryScreen.pause().resume();
        // Once the gallery is writable again, the add button shows after a reload, but for a guest
        // it also leads to registration.
        idleUntil("the add button", () -> gallery.findViewById(R.id.floatingActionButton).getVisibility() == View.VISIBLE);
        gallery.findViewById(R.id.floatingActionButton).performClick();
        assertEquals(RegisterGuestActivity.class.getName(), nextStarted(gallery).getComponent().getClassName());

        // The ban targets the app session's own role, so the guest is the one banned.
        asPaul(null, "PUT", "/v1.0/stage-user-status", json("{\"stageUserStatus\":\"banned\",\"stageId\":\"" + galleryId
                + "\",\"otherRoleId\":\"" + component().session().getRoleId() + "\"}"));
        // a resume while the entry of the one before is still on its way is dropped, so the guest comes back until one enters
        long[] resumed = {0};
        idleUntil("the banned message", () -> {
            if (ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                    .containsAll(Arrays.asList(gallery.getString(R.string.banned_user_error_title), gallery.getString(R.string.banned_user_error_message)))) {
                return true;
            }
            // Resumes at most once a second: with the last resume at 10,000 ms, polls up to 11,000
            // ms only wait, and the next one after that resumes again.
            if (System.currentTimeMillis() - resumed[0] > 1000) {
                galleryScreen.pause().resume();
                resumed[0] = System.currentTimeMillis();
            }
            return false;
        });
    }

    /** Viewing and adding pictures after the servers forgot every session: the app signs in again on its own. */
    @Test
    public void galleryWorksOnAfterTheServerForgetsSessions() throws Exception {
        GalleryStageActivity gallery = openGallery(createGroup(signIn(OWNER_PHONE, "Olga"), "Runners"), "Runners");
        otherUserAddsItem(galleryId(), "Paul's run");
        // Expiring every session makes the app's next gallery call fail, so the item below only
        // shows if the app signs in again by itself.
        backend.expireSessions();

        galleryScreen.pause().resume();
        View root = gallery.getWindow().getDecorView();
        idleUntil("Paul's picture", () -> find(root, "Paul's run") != null);
        // Expired a second time, so the add path has to recover too, not just the listing.
        backend.expireSessions();
        backToGallery(pickImage(gallery, "Sunrise run", "sunrise"));
        idleUntil("the new picture", () -> find(root, "Sunrise run") != null);
        // Both pictures reach the server: the one added from outside and the one added through the
        // app.
        assertEquals(2, galleryItems().getAsJsonArray("items").size());
    }
}
