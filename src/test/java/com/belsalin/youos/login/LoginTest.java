package com.belsalin.youos.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.belsalin.youos.AppTestCase;
import com.belsalin.youos.R;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.ui.login.LoginWithExistingNumberActivity;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.onboarding.OnboardingActivity;
import com.belsalin.youos.ui.splashscreen.StartUpActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs B1 to B4: logging in to an existing account. */
public class LoginTest extends AppTestCase {

    private static final String PHONE = "+4915112345678";

    /** The device's location, as Android's LocationManager reports it. */
    private static void setDeviceLocation(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private static LoginWithExistingNumberActivity openLogin() {
        StartUpActivity splash = launch(StartUpActivity.class);
        OnboardingActivity onboarding = launch(nextStarted(splash), OnboardingActivity.class);
        onboarding.findViewById(R.id.button_log_in).performClick();
        return launch(nextStarted(onboarding), LoginWithExistingNumberActivity.class);
    }

    private static void type(LoginWithExistingNumberActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.phoneNumber)).setText(phone);
        ((EditText) login.findViewById(R.id.passwordTextView)).setText(password);
    }

    @Test
    public void logInWithPhoneAndPassword() {
        backend.createAccount(PHONE, null, "secret1", "Anna");
        setDeviceLocation(49.99887, 8.273788);

        LoginWithExistingNumberActivity login = openLogin();
        type(login, "0151 1234 5678", "secret1");
        login.findViewById(R.id.loginButton).performClick();
        launch(nextStarted(login), MainActivity.class);

        Session session = component().session();
        assertTrue(session.isValid());
        assertEquals("Anna", session.getUserPublicName());
        assertEquals(PHONE, session.getPhone());
        Position position = component().currentPosition();
        assertEquals(49.99887, position.getLatitude(), 1e-6);
        assertEquals(8.273788, position.getLongitude(), 1e-6);
    }

    @Test
    public void loginRefusesEmptyFieldsUnknownPhoneAndWrongPassword() {
        backend.createAccount(PHONE, null, "secret1", "Anna");
        setDeviceLocation(49.99887, 8.273788);
        LoginWithExistingNumberActivity login = openLogin();
        TextInputLayout phoneLayout = login.findViewById(R.id.phone_number_layout);
        TextInputLayout passwordLayout = login.findViewById(R.id.password_layout);

        type(login, "", "");
        assertEquals(login.getString(R.string.onboarding_login_phone_number_error), String.valueOf(phoneLayout.getError()));
        assertEquals(login.getString(R.string.onboarding_login_password_error), String.valueOf(passwordLayout.getError()));
        assertFalse(login.findViewById(R.id.loginButton).isEnabled());

        type(login, "0151 9999 9999", "secret1");
        login.findViewById(R.id.loginButton).performClick();
        idleUntil("the unknown number message", () ->
                login.getString(R.string.onboarding_login_wrong_phone_number_error).equals(latestToast()));

        idle();
        type(login, "0151 1234 5678", "secret2");
        login.findViewById(R.id.loginButton).performClick();
        idleUntil("the wrong password message", () ->
                login.getString(R.string.onboarding_login_wrong_password_error).equals(latestToast()));
        assertFalse(component().session().isValid());
    }
}
