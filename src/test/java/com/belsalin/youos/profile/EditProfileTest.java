/*
 * Robolectric tests of EditProfileActivity: saving the profile fields, the form rules and the
 * server's limit on birth-year changes, and the profile picture picked from a gallery, cropped and
 * uploaded. The picture tests register a gallery activity for the image pick intent. No real apps
 * run, so they deliver the pick and crop results to the screen by hand through ShadowActivity.
 */
package com.belsalin.youos.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.mine.EditProfileActivity;
import com.soundcloud.android.crop.CropImageActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

/** Editing my profile, and my picture picked, cropped and uploaded. */
public class EditProfileTest extends MineTestCase {

    /** Names, about me, gender and birth year are saved and come back in the form. */
    @Test
    public void editProfileSavesNamesAboutGenderAndBirthYear() {
        MainActivity main = startAsGuest(1);
        EditProfileActivity edit = openEditProfile(main);
        text(edit, R.id.publicNameTextView).setText("Ann");
        text(edit, R.id.firstNameTextView).setText("Ann");
        text(edit, R.id.lastNameTextView).setText("Lee");
        text(edit, R.id.aboutMeTextView).setText("Hiking and jazz");
        edit.findViewById(R.id.gender_female).performClick();
        birthYear(edit, 1990);
        edit.findViewById(R.id.saveButton).performClick();
        // The screen finishes only after the save succeeds, so waiting for isFinishing waits for
        // the server's answer.
        idleUntil("the saved profile", edit::isFinishing);
        assertEquals(edit.getString(R.string.user_profile_saved_msg), latestToast());
        assertEquals("Ann", component().session().getUserPublicName());

        // A new edit screen loads the profile again from the server, so the checks below read back
        // what was saved.
        EditProfileActivity again = openEditProfile(main);
        assertEquals("Lee", text(again, R.id.lastNameTextView).getText().toString());
        assertEquals("Hiking and jazz", text(again, R.id.aboutMeTextView).getText().toString());
        assertTrue(((RadioButton) again.findViewById(R.id.gender_female)).isChecked());
        assertEquals(1990, ((Spinner) again.findViewById(R.id.birthyearSpinner)).getSelectedItem());
    }

    /** The rules: an empty public name or an about text over 150 characters disables Save; the server refuses a third change of the birth year within a day. */
    @Test
    public void editProfileRefusesEmptyNameLongAboutAndFrequentChanges() {
        MainActivity main = startAsGuest(1);
        EditProfileActivity edit = openEditProfile(main);
        text(edit, R.id.publicNameTextView).setText("");
        assertFalse(edit.findViewById(R.id.saveButton).isEnabled());
        text(edit, R.id.publicNameTextView).setText("Ann");
        // A char[151] is all '\0', and replacing them gives 151 letters, one over the 150 limit
        // that turns Save off.
        text(edit, R.id.aboutMeTextView).setText(new String(new char[151]).replace('\0', 'a'));
        assertFalse(edit.findViewById(R.id.saveButton).isEnabled());
        text(edit, R.id.aboutMeTextView).setText("short");
        assertTrue(edit.findViewById(R.id.saveButton).isEnabled());
        birthYear(edit, 1990);
        edit.findViewById(R.id.saveButton).performClick();
        idleUntil("the first save", edit::isFinishing);
        // The saves with 1990, 1991 and 1992 must all succeed; the next change, to 1980, is the
        // one the server refuses.
        for (int year = 1991; year <= 1992; year++) {
            EditProfileActivity change = openEditProfile(main);
            birthYear(change, year);
            change.findViewById(R.id.saveButton).performClick();
            idleUntil("the change to " + year, change::isFinishing);
        }

        EditProfileActivity again = openEditProfile(main);
        birthYear(again, 1980);
        again.findViewById(R.id.saveButton).performClick();
        idleUntil("the refusal", () -> again.getString(R.string.profile_changed_too_often_error).equals(latestToast()));
        // After a refused save the screen shows the error toast and stays open, so the edit isn't
        // lost.
        assertFalse(again.isFinishing());
    }

    /** The drawer picture: a gallery image, cropped square, uploaded as my role's picture. */
    @Test
    public void drawerPictureIsPickedCroppedAndUploaded() throws Exception {
        MainActivity main = startWithGallery();
        idleFor(500); // the drawer's profile load
        File image = pickImage(main, R.id.profileImage, "me.png");
        // The crop screen is started for a result after the pick. The test acts as the cropper by
        // copying the picked image into the crop's output Uri and returning RESULT_OK.
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(image.toPath(), new File(cropped.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(cropped));
        idleUntil("the uploaded picture", () -> {
            try {
                // Polls the role at the server until its JSON contains a media file link, which
                // shows that the upload finished.
                return me().get("/v1.0/role", "").toString().contains("/media/file?id=");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** On the edit screen, a picked file that is no image is refused before cropping. */
    @Test
    public void pickedFileThatIsNoImageIsRefused() throws Exception {
        EditProfileActivity edit = openEditProfile(startWithGallery());
        pickImage(edit, R.id.profileImageContainer, "notes.txt");
        // pickImage writes the same 400x400 PNG data as in the picture test, so only the .txt name
        // differs between the file accepted there and the one refused here.
        assertEquals(edit.getString(R.string.wrong_image_type), latestToast());
    }

    private static EditProfileActivity openEditProfile(MainActivity main) {
        EditProfileActivity edit = openFromDrawer(main, R.id.edit_profile, EditProfileActivity.class);
        // The form is filled asynchronously from the server; waiting for a non-empty public name
        // makes the test edit the loaded values.
        idleUntil("the loaded profile", () -> text(edit, R.id.publicNameTextView).length() > 0);
        return edit;
    }

    private static EditText text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    private static void birthYear(Activity edit, int year) {
        Spinner years = edit.findViewById(R.id.birthyearSpinner);
        // Selects the year by value, looking up its position in the spinner's adapter.
        years.setSelection(((ArrayAdapter<Integer>) years.getAdapter()).getPosition(year));
    }

    /** A guest on a device with shared storage and a gallery app. */
    private static MainActivity startWithGallery() {
        // Mounted shared storage and a gallery that answers ACTION_GET_CONTENT for images let the
        // picture click start a pick for a result.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = startAsGuest(1);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);
        return main;
    }

    /** Taps the picture view and picks a 400x400 image file of that name in the gallery. */
    private static File pickImage(Activity screen, int picture, String name) throws Exception {
        screen.findViewById(picture).performClick();
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(pick);
        File file = new File(screen.getCacheDir(), name);
        // Writes a black 400x400 RGB PNG under the given name in the cache directory, whatever the
        // file extension.
        ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "png", file);
        // The picked file comes back as a file Uri in the result data, as a gallery would return
        // it.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        return file;
    }
}
