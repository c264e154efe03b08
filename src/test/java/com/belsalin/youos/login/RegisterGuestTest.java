/*
 * Robolectric tests of turning a guest into a registered user. startAsGuest makes the guest, and
 * openRegistration reaches the registration screen through an action a guest may not take. The
 * tests then walk its steps: profile details, phone number and texted code. step waits until a
 * step's fragment is resumed before its view is used, type and next fill in and confirm a step,
 * and pickAndCropPicture plays the part of the gallery and crop activities. Results are checked on
 * the session, the drawer and the server's roles.
 */
package com.belsalin.youos.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.youos.AppTestCase;
import com.belsalin.youos.R;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.ui.login.LoginWithExistingNumberActivity;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.mine.interests.InterestsActivity;
import com.belsalin.youos.ui.mine.interests.TagListenerActivity;
import com.belsalin.youos.ui.register.EnterNumberFragment;
import com.belsalin.youos.ui.register.EnterProfileDetailsFragment;
import com.belsalin.youos.ui.register.EnterVerificationCodeFragment;
import com.belsalin.youos.ui.register.RegisterGuestActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** A guest becomes a registered user. */
public class RegisterGuestTest extends AppTestCase {

    /**
     * A number that has no account unless a test creates one.
     */
    private static final String PHONE = "+4915200000001";

    /** A guest-gated action: adding an interest listener (drawer, Interests, Listeners, add). */
    private static RegisterGuestActivity openRegistration(MainActivity main) {
        // The route runs through the drawer, Interests, the listeners menu item and the add
        // button. The last activity started must be the registration screen.
        main.findViewById(R.id.interests_item).performClick();
        InterestsActivity interests = launch(nextStarted(main), InterestsActivity.class);
        shadowOf(interests).clickMenuItem(R.id.action_listeners);
        TagListenerActivity listeners = launch(nextStarted(interests), TagListenerActivity.class);
        listeners.findViewById(R.id.floatingActionButton).performClick();
        return launch(nextStarted(listeners), RegisterGuestActivity.class);
    }

    /**
     * Step fragments are tagged with their class name. The wait ends only once that step's
     * fragment is resumed, so the view returned belongs to the step on screen.
     */
    private static View step(RegisterGuestActivity register, Class<? extends Fragment> fragment) {
        idleUntil(fragment.getSimpleName(), () -> {
            Fragment f = register.getSupportFragmentManager().findFragmentByTag(fragment.getName());
            return f != null && f.isResumed();
        });
        return register.getSupportFragmentManager().findFragmentByTag(fragment.getName()).getView();
    }

    /** Types into the step's field as a user does: the field has the focus. */
    private static void type(View step, String text) {
        EditText input = step.findViewById(R.id.input);
        input.requestFocus();
        input.setText(text);
    }

    private static void next(View step) {
        // Idles first so the text just typed has been handled before next is clicked.
        idle();
        step.findViewById(R.id.next_button).performClick();
    }

    /** The profile details step with a name, then the number step with PHONE. */
    private static void enterNameAndNumber(RegisterGuestActivity register) {
        View details = step(register, EnterProfileDetailsFragment.class);
        type(details, "Berta");
        next(details);
        View number = step(register, EnterNumberFragment.class);
        type(number, PHONE);
        next(number);
    }

    /**
     * Writes a black size-by-size JPEG with the desktop ImageIO, creating the parent folder first.
     * Sizes 800 and 600 are used for the picked and cropped picture.
     */
    private static File jpeg(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** The device's gallery app answers the picker; the crop screen hands back a square. */
    private static void pickAndCropPicture(RegisterGuestActivity register, View details) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.PickActivity");
        packages.addActivityIfNotPresent(gallery);
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        packages.addIntentFilterForActivity(gallery, filter);

        // The click starts a chooser for result. The same start also sits in the plain started
        // list, and removing it there keeps later nextStarted calls from seeing it.
        details.findViewById(R.id.image).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(register).getNextStartedActivityForResult();
        shadowOf(register).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        File picked = jpeg(new File(register.getCacheDir(), "picked.jpg"), 800);
        // The gallery's answer is an 800-pixel JPEG in the cache folder.
        shadowOf(register).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The picked picture is passed on to the crop activity, which names its output file. The
        // test writes a 600-pixel square to that file and returns its uri as the result.
        ShadowActivity.IntentForResult crop = shadowOf(register).getNextStartedActivityForResult();
        shadowOf(register).getNextStartedActivity();
        assertEquals("com.soundcloud.android.crop.CropImageActivity", crop.intent.getComponent().getClassName());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(new File(output.getPath()), 600);
        shadowOf(register).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
    }

    @Test
    public void aGuestRegistersWithNamePicturePhoneAndTextedCode() throws Exception {
        RegisterGuestActivity register = openRegistration(startAsGuest(1));

        View details = step(register, EnterProfileDetailsFragment.class);
        type(details, "Berta");
        // Clearing the name after typing it shows the public-name error and disables next.
        type(details, "");
        assertEquals(register.getString(R.string.onboarding_login_public_name_error),
                String.valueOf(((TextInputLayout) details.findViewById(R.id.input_layout)).getError()));
        assertFalse(details.findViewById(R.id.next_button).isEnabled());
        type(details, "Berta");
        pickAndCropPicture(register, details);
        ImageView picture = details.findViewById(R.id.image);
        // the preview waits for the view's size, which a drawn frame gives
        idleUntil("the picture's preview", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return picture.getDrawable() != null;
        });
        next(details);

        View number = step(register, EnterNumberFragment.class);
        type(number, PHONE);
        next(number);

        View code = step(register, EnterVerificationCodeFragment.class);
        String texted = backend.lastCode(PHONE);
        assertNotNull(texted);
        // A code that is certain to differ from the texted one.
        type(code, texted.equals("000000") ? "111111" : "000000");
        next(code);
        idleUntil("the wrong code message", () -> register.getString(R.string.registration_error_code).equals(latestToast()));

        // After the wrong code the registration stays on the code step, which is looked up again.
        code = step(register, EnterVerificationCodeFragment.class);
        type(code, texted);
        next(code);
        // The right code ends registration on the main screen.
        MainActivity main = launch(nextStarted(register), MainActivity.class);

        Session session = component().session();
        assertFalse(session.isUserGuest());
        assertEquals(PHONE, session.getPhone());
        TextView name = main.findViewById(R.id.publicNameTextView);
        // The drawer's name updates asynchronously, so the test waits for it.
        idleUntil("the new name in the drawer", () -> "Berta".equals(name.getText().toString()));
        // The server's first role carries the new name and the cropped picture.
        Role role = component().superServerApi().getApi()
                .getRoles(session.getSessionKey(), session.getDeviceId()).toBlocking().first().getRoles().get(0);
        assertEquals("Berta", role.getPublicName());
        assertTrue(role.hasPicture());
    }

    @Test
    public void theRegisterLinkFillsInTheTextedCode() {
        RegisterGuestActivity register = openRegistration(startAsGuest(1));
        enterNameAndNumber(register);
        step(register, EnterVerificationCodeFragment.class);

        String texted = backend.lastCode(PHONE);
        // The register link ending in the texted code, marked browsable as when it is opened from
        // a text message. Resolving it finds the activity that declares it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://register-link.example/app/validate/" + texted))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = register.getPackageManager().resolveActivity(link, 0);
        link.setComponent(new ComponentName(handler.activityInfo.packageName, handler.activityInfo.name));
        // A new registration screen opens from the link on the code step, with the code filled in
        // and next already enabled.
        RegisterGuestActivity fromLink = launch(link, RegisterGuestActivity.class);

        View code = step(fromLink, EnterVerificationCodeFragment.class);
        assertEquals(texted, ((EditText) code.findViewById(R.id.input)).getText().toString());
        assertTrue(code.findViewById(R.id.next_button).isEnabled());
        next(code);
        launch(nextStarted(fromLink), MainActivity.class);
        assertFalse(component().session().isUserGuest());
    }

    @Test
    public void anAlreadyRegisteredNumberOffersToLogIn() {
        // PHONE already has an account here, so the number step offers to log in instead.
        backend.createAccount(PHONE, null, "secret1", "Anna");
        RegisterGuestActivity register = openRegistration(startAsGuest(1));
        enterNameAndNumber(register);

        idleUntil("the already registered dialog", () ->
                register.getSupportFragmentManager().findFragmentByTag("user_already_exists_dialog") != null);
        View number = step(register, EnterNumberFragment.class);
        // the number step keeps the number as entered, with its country code
        assertEquals(PHONE, ((EditText) number.findViewById(R.id.input)).getText().toString());
        // The dialog comes from the support fragment manager, and its positive button opens the
        // login screen.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog)
                ((android.support.v4.app.DialogFragment) register.getSupportFragmentManager()
                        .findFragmentByTag("user_already_exists_dialog")).getDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        LoginWithExistingNumberActivity login = launch(nextStarted(register), LoginWithExistingNumberActivity.class);
        EditText phone = login.findViewById(R.id.phoneNumber);
        // The login screen has the number filled in and locked, and the guest session remains.
        assertEquals(PHONE, phone.getText().toString());
        assertFalse(phone.isEnabled());
        assertTrue(component().session().isUserGuest());
    }
}
