/*
 * Robolectric tests of logging in to an existing account against the test backend from
 * AppTestCase. Each test creates an account and usually sets a fake GPS fix. It then walks from
 * the start-up screen through onboarding to the login screen and drives the views by typing and
 * clicking. The helpers chain together: loginIntent yields the intent that the onboarding Log in
 * button starts, openLogin launches it, and type fills the phone and password fields. Results are
 * checked on the session and position the app component holds afterwards, on toasts and field
 * errors, and on which activity each step starts next.
 */
package com.belsalin.youos.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.Spinner;

import com.belsalin.youos.AppTestCase;
import com.belsalin.youos.R;
import com.belsalin.youos.model.Endpoint;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.SpinnerItem;
import com.belsalin.youos.model.rest.ForgotPasswordRequest;
import com.belsalin.youos.ui.login.LoginActivity;
import com.belsalin.youos.ui.login.LoginWithCodeActivity;
import com.belsalin.youos.ui.login.LoginWithExistingNumberActivity;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.onboarding.OnboardingActivity;
import com.belsalin.youos.ui.splashscreen.StartUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Logging in to an existing account. */
public class LoginTest extends AppTestCase {

    /**
     * The account's number in international form. The tests type it in national form, 0151 1234
     * 5678, and expect the session to hold this value: the leading 0 dropped and +49 put in front,
     * giving +49 151 12345678.
     */
    private static final String PHONE = "+4915112345678";

    /** The device's location, as Android's LocationManager reports it. */
    private static void setDeviceLocation(double latitude, double longitude) {
        // The location permission is granted up front, so the login screen can read the position
        // without asking for it. The last test leaves this helper out and gets the permission
        // request instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // A fix with 10 m accuracy, stamped with the current time.
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        // Both the location switch and the GPS provider are turned on, and the fix is stored as
        // GPS's last known location, which is what the shadow hands back when the app asks.
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** The launcher, then Log in on the onboarding screen: the intent of the login screen. */
    private static Intent loginIntent() {
        // Each call starts a fresh flow from the launcher. The intent the splash screen started is
        // launched as the onboarding screen.
        StartUpActivity splash = launch(StartUpActivity.class);
        OnboardingActivity onboarding = launch(nextStarted(splash), OnboardingActivity.class);
        onboarding.findViewById(R.id.button_log_in).performClick();
        // The intent is returned rather than launched, so callers can build the login screen
        // themselves, as aLoginLeftWhileRunningDoesNotBlockTheNext does twice from the same
        // intent.
        return nextStarted(onboarding);
    }

    private static LoginWithExistingNumberActivity openLogin() {
        return launch(loginIntent(), LoginWithExistingNumberActivity.class);
    }

    /**
     * Sets both fields in one go. An empty string clears a field, which is how the empty-field
     * errors are brought up.
     */
    private static void type(android.app.Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.phoneNumber)).setText(phone);
        ((EditText) login.findViewById(R.id.passwordTextView)).setText(password);
    }

    @Test
    public void logInWithPhoneAndPassword() {
        // A phone account with no email, password secret1 and public name Anna.
        backend.createAccount(PHONE, null, "secret1", "Anna");
        setDeviceLocation(49.99887, 8.273788);

        LoginWithExistingNumberActivity login = openLogin();
        type(login, "0151 1234 5678", "secret1");
        // The click sends the login request. The next activity started after it succeeds must be
        // the main screen.
        login.findViewById(R.id.loginButton).performClick();
        launch(nextStarted(login), MainActivity.class);

        // Session and position are read from the app's component after the main screen opened, so
        // they show what the login stored.
        Session session = component().session();
        assertTrue(session.isValid());
        assertEquals("Anna", session.getUserPublicName());
        assertEquals(PHONE, session.getPhone());
        Position position = component().currentPosition();
        // The stored position matches the fix from setDeviceLocation to within 1e-6 degrees.
        assertEquals(49.99887, position.getLatitude(), 1e-6);
        assertEquals(8.273788, position.getLongitude(), 1e-6);
    }

    /** Leaving the screen while a login runs cancels it; the next login must still go through. */
    @Test
    public void aLoginLeftWhileRunningDoesNotBlockTheNext() {
        backend.createAccount(PHONE, null, "secret1", "Anna");
        setDeviceLocation(49.99887, 8.273788);
        Intent loginIntent = loginIntent();
        // The intent is copied so loginIntent stays unchanged for the second screen. setup takes
        // this screen through create, start and resume, and the controller keeps it so it can be
        // torn down by hand below.
        ActivityController<LoginWithExistingNumberActivity> left =
                Robolectric.buildActivity(LoginWithExistingNumberActivity.class, new Intent(loginIntent)).setup();
        type(left.get(), "0151 1234 5678", "secret1");
        left.get().findViewById(R.id.loginButton).performClick();
        // Waits at most 20 seconds of wall time, idling the app each round, until Retrofit's log
        // shows that the login GET went out. Only then is the request known to be in flight.
        long deadline = System.currentTimeMillis() + 20000;
        while (!retrofitLogged("---> HTTP GET", "/v1.0/login?")) {
            assertTrue("no login request", System.currentTimeMillis() < deadline);
            idle();
        }
        // The screen goes away while its login request is still pending.
        left.pause().stop().destroy();

        // Same intent, new screen: this login must still reach the main screen and a valid session
        // after the abandoned one.
        LoginWithExistingNumberActivity login = launch(loginIntent, LoginWithExistingNumberActivity.class);
        type(login, "0151 1234 5678", "secret1");
        login.findViewById(R.id.loginButton).performClick();
        launch(nextStarted(login), MainActivity.class);
        assertTrue(component().session().isValid());
    }

    @Test
    public void loginRefusesEmptyFieldsUnknownPhoneAndWrongPassword() {
        backend.createAccount(PHONE, null, "secret1", "Anna");
        setDeviceLocation(49.99887, 8.273788);
        LoginWithExistingNumberActivity login = openLogin();
        // The errors are read from the input layouts, which show them under their fields.
        TextInputLayout phoneLayout = login.findViewById(R.id.phone_number_layout);
        TextInputLayout passwordLayout = login.findViewById(R.id.password_layout);

        // Clearing both fields sets both errors straight away, without a click, and disables the
        // login button.
        type(login, "", "");
        assertEquals(login.getString(R.string.onboarding_login_phone_number_error), String.valueOf(phoneLayout.getError()));
        assertEquals(login.getString(R.string.onboarding_login_password_error), String.valueOf(passwordLayout.getError()));
        assertFalse(login.findViewById(R.id.loginButton).isEnabled());

        // A well-formed number that has no account gets its own toast, distinct from the
        // wrong-password toast below.
        type(login, "0151 9999 9999", "secret1");
        login.findViewById(R.id.loginButton).performClick();
        idleUntil("the unknown number message", () ->
                login.getString(R.string.onboarding_login_wrong_phone_number_error).equals(latestToast()));

        // Lets the first attempt's pending work settle before the second attempt, so the toast
        // checked next comes from the second one.
        idle();
        type(login, "0151 1234 5678", "secret2");
        login.findViewById(R.id.loginButton).performClick();
        idleUntil("the wrong password message", () ->
                login.getString(R.string.onboarding_login_wrong_password_error).equals(latestToast()));
        // Neither refused attempt may leave a valid session.
        assertFalse(component().session().isValid());
    }

    @Test
    public void forgotPasswordTextsALoginCodeThatLogsIn() {
        backend.createAccount(PHONE, null, "secret1", "Anna");
        setDeviceLocation(49.99887, 8.273788);
        LoginWithExistingNumberActivity login = openLogin();

        // Four digits are too short: the forgot-password link refuses them with an error on the
        // phone layout instead of sending a code.
        type(login, "0151", "");
        login.findViewById(R.id.noPassword).performClick();
        assertEquals(login.getString(R.string.forgot_password_no_phonenr),
                String.valueOf(((TextInputLayout) login.findViewById(R.id.phone_number_layout)).getError()));

        idle();
        // With the full number, the link has the backend text a code and opens the code login
        // screen. The backend keeps that code as the last one for PHONE.
        type(login, "0151 1234 5678", "");
        login.findViewById(R.id.noPassword).performClick();
        LoginWithCodeActivity withCode = launch(nextStarted(login), LoginWithCodeActivity.class);
        String code = backend.lastCode(PHONE);
        assertNotNull(code);
        // The code screen is handed the number in international form.
        assertEquals(PHONE, ((EditText) withCode.findViewById(R.id.phoneNumber)).getText().toString());

        // Whichever of the two six-digit strings differs from the texted code is typed, so this
        // attempt is certain to be wrong.
        type(withCode, PHONE, code.equals("000000") ? "111111" : "000000");
        withCode.findViewById(R.id.loginButton).performClick();
        // The toast is matched by prefix, since more text may follow the sign-in error.
        idleUntil("the sign-in error", () -> latestToast() != null && latestToast().startsWith(withCode.getString(R.string.signin_error)));
        assertFalse(component().session().isValid());

        idle();
        // The right code now logs in as Anna.
        type(withCode, PHONE, code);
        withCode.findViewById(R.id.loginButton).performClick();
        launch(nextStarted(withCode), MainActivity.class);
        assertEquals("Anna", component().session().getUserPublicName());
        assertTrue(component().session().isValid());
    }

    @Test
    public void theAppLinkInTheTextFillsInTheCodeAndLogsIn() {
        backend.createAccount(PHONE, null, "secret1", "Anna");
        setDeviceLocation(49.99887, 8.273788);
        // the code was asked for elsewhere (say before a reinstall): nothing of it is stored here
        ForgotPasswordRequest request = new ForgotPasswordRequest();
        request.setPhone(PHONE);
        component().superServerApi().getApi().forgotPassword(request).toBlocking().first();
        String code = backend.lastCode(PHONE);

        // An app link that ends in the code. Resolving it through the package manager finds the
        // activity that declares it, and the explicit component makes launch open that activity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://applink.example/app/login/" + code));
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        link.setComponent(new ComponentName(target.activityInfo.packageName, target.activityInfo.name));
        LoginWithCodeActivity withCode = launch(link, LoginWithCodeActivity.class);
        // The code from the link lands in the password field, so only the number is left to type.
        assertEquals(code, ((EditText) withCode.findViewById(R.id.passwordTextView)).getText().toString());

        ((EditText) withCode.findViewById(R.id.phoneNumber)).setText("0151 1234 5678");
        withCode.findViewById(R.id.loginButton).performClick();
        launch(nextStarted(withCode), MainActivity.class);
        assertEquals(PHONE, component().session().getPhone());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void hiddenTesterLoginOnTheChosenServer() {
        // An email account with no phone, since the tester screen logs in by email.
        backend.createAccount(null, "anna@mail.example", "secret1", "Anna");
        setDeviceLocation(49.99887, 8.273788);
        LoginWithExistingNumberActivity login = openLogin();
        // A long press on the hidden view opens the tester login and finishes the normal login
        // screen.
        login.findViewById(R.id.hiddenLogin).performLongClick();
        LoginActivity tester = launch(nextStarted(login), LoginActivity.class);
        assertTrue(login.isFinishing());

        Spinner servers = tester.findViewById(R.id.serverSpinner);
        // Three servers are offered. Position 1 is the internal one, and position 2 is the one
        // whose url is app-server.example.
        assertEquals(3, servers.getCount());
        Endpoint internal = ((SpinnerItem<Endpoint>) servers.getItemAtPosition(1)).getValue();
        // the internal server of the app's settings is this test's backend (its port when run side by side)
        internal.setPort(String.valueOf(backend.port()));
        // Selecting 2 first makes the later selection of 1 a real change, so its handler runs
        // after the port was set. Each selection updates the component's endpoint.
        servers.setSelection(2);
        idle();
        assertEquals("app-server.example", component().superServerEndpoint().getUrl());
        servers.setSelection(1);
        idle();
        assertEquals(internal.getUrl(), component().superServerEndpoint().getUrl());

        ((EditText) tester.findViewById(R.id.phoneOrEmailTextView)).setText("anna@mail.example");
        ((EditText) tester.findViewById(R.id.passwordTextView)).setText("secret1");
        tester.findViewById(R.id.loginButton).performClick();
        launch(nextStarted(tester), MainActivity.class);
        assertEquals("anna@mail.example", component().session().getEmail());
        // The session was made on the internal server, using the backend's port.
        assertEquals(String.valueOf(backend.port()), component().superServerEndpoint().getPort());
    }

    @Test
    public void withoutLocationPermissionTheDialogLetsTheUserLogInWithoutAPosition() {
        backend.createAccount(PHONE, null, "secret1", "Anna");
        // No location permission is granted here, so clicking login asks for it.
        LoginWithExistingNumberActivity login = openLogin();
        type(login, "0151 1234 5678", "secret1");
        login.findViewById(R.id.loginButton).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Drops the activity start that the click queued, so the next started activity read later
        // is the one the dialog's button leads to.
        shadowOf(login).getNextStartedActivity();
        // Denying the permission opens the location_error dialog, whose positive button offers the
        // settings.
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) login.getFragmentManager().findFragmentByTag("location_error")).getDialog();
        assertEquals(login.getString(R.string.action_settings), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        System.gc();
        // Even after a garbage collection, the negative button must still complete the login.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        launch(nextStarted(login), MainActivity.class);
        assertTrue(component().session().isValid());
        // No fix was set in this test, so this latitude is not one the location manager reported.
        assertEquals(50.082, component().currentPosition().getLatitude(), 1e-6);
    }
}
