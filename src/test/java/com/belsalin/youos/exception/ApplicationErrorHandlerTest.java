/*
 * Each test makes a real call through the app's API client that the backend refuses or cannot
 * answer, takes the RetrofitError that the blocking call throws, and checks what
 * ApplicationErrorHandler makes of it. It checks the ApplicationError code and message that
 * handleError returns, and how the handler's predicates judge both the raw RetrofitError and the
 * mapped error. Server state is built through the same client (a signed-in guest, a phone update)
 * or directly on the test backend. The last test stops the backend, so it must stay the only call
 * that runs after the stop.
 */
package com.belsalin.youos.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belsalin.youos.AppTestCase;
import com.belsalin.youos.R;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.rest.RegisterUserRequest;
import com.belsalin.youos.model.rest.RegisterUserResponse;
import com.belsalin.youos.model.rest.UpdateAccountRequest;
import com.belsalin.youos.model.rest.VerifyAccountRequest;
import com.belsalin.youos.network.YouosApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import retrofit.RetrofitError;
import rx.Observable;

/**
 * The error rules the jobs branch on, from real failed calls of the app's API client against the
 * replacement backend.
 */
public class ApplicationErrorHandlerTest extends AppTestCase {

    /**
     * Built on the Robolectric application, so the NETWORK error's message can be compared with
     * the app's own network_error string.
     */
    private final ApplicationErrorHandler handler = new ApplicationErrorHandler(RuntimeEnvironment.getApplication());

    private static YouosApi api() {
        return component().superServerApi().getApi();
    }

    /**
     * Blocks on the call's first emission and hands back the RetrofitError it throws; any other
     * exception propagates and fails the test as it is.
     */
    private static RetrofitError failure(Observable<?> call) {
        try {
            call.toBlocking().first();
        } catch (RetrofitError e) {
            return e;
        }
        // A call that emits a value fails the test here; fail throws, so the return below only
        // satisfies the compiler.
        fail("the call succeeded");
        return null;
    }

    /** A new guest signed in, as the Get started job does it. */
    private static Session guest() {
        // Registering without details yields a user id and a verification key, and signIn accepts
        // that key in place of a password, which gives a valid guest session.
        RegisterUserResponse user = api().registerUser(new RegisterUserRequest()).toBlocking().first();
        return api().signIn(null, null, null, user.getVerificationKey(), null, "test-device", "android", user.getUserId())
                .toBlocking().first();
    }

    @Test
    public void unknownSessionKeyIsSessionInvalid() {
        // Keys the backend never issued are refused as an invalid session, not as a network or
        // generic error.
        RetrofitError error = failure(api().getUser("no-such-session", "no-such-device"));
        ApplicationError applicationError = handler.handleError(error);
        assertEquals(ApplicationError.SESSION_INVALID, applicationError.getCode());
        // Both overloads are checked: the one on the raw RetrofitError and the one on the
        // ApplicationError that handleError produced.
        assertTrue(handler.isSessionInvalidError(error));
        assertTrue(handler.isSessionInvalidError(applicationError));
        assertFalse(handler.isWrongLoginKeyError(applicationError));
    }

    @Test
    public void wrongCodeIsWrongVerificationKey() {
        Session session = guest();
        UpdateAccountRequest update = new UpdateAccountRequest(session);
        update.setPhoneNumber("+491700000001");
        // Setting a phone number makes the backend issue a code for it, which lastCode reads back
        // below.
        api().updateAccount(update).toBlocking().first();
        VerifyAccountRequest verify = new VerifyAccountRequest(session);
        // Prefixing the real code guarantees a key that differs from it, whatever the code is.
        verify.setVerificationKey("not-" + backend.lastCode("+491700000001"));

        RetrofitError error = failure(api().verifyAccount(verify));
        ApplicationError applicationError = handler.handleError(error);
        assertEquals(ApplicationError.WRONG_VERIFICATION_KEY, applicationError.getCode());
        assertEquals("wrong verification key", applicationError.getMessage());
        assertFalse(handler.isSessionInvalidError(error));
    }

    @Test
    public void takenPhoneIsObjectAlreadyExists() {
        // The number already belongs to an account created straight on the backend, so the guest's
        // update conflicts with it.
        backend.createAccount("+491700000002", null, "secret", "Bob");
        UpdateAccountRequest update = new UpdateAccountRequest(guest());
        update.setPhoneNumber("+491700000002");

        RetrofitError error = failure(api().updateAccount(update));
        ApplicationError applicationError = handler.handleError(error);
        assertEquals(ApplicationError.OBJECT_ALREADY_EXISTS, applicationError.getCode());
        assertFalse(handler.isVerificationKeyRequestedTooOften(error));
        assertFalse(handler.isObjectDoesntExist(applicationError));
    }

    @Test
    public void stoppedBackendIsNetworkError() {
        // With the backend stopped no HTTP answer exists, so Retrofit reports a NETWORK kind and
        // the handler falls back to its network code and message.
        backend.stop();
        RetrofitError error = failure(api().getUser("sk", "dev"));
        ApplicationError applicationError = handler.handleError(error);
        assertEquals(RetrofitError.Kind.NETWORK, error.getKind());
        assertEquals(ApplicationError.NETWORK, applicationError.getCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error), applicationError.getMessage());
        assertFalse(handler.isSessionInvalidError(error));
    }
}
