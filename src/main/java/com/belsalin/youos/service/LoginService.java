/*
 * Signs a user in through a chain of remote calls and keeps one sign-in in flight at a time. The
 * public signIn variants differ only in which credentials they pass to one private method. That
 * method builds a cold chain: sign-in, user, roles, tag listeners, subscribed roles, then a
 * device-specific place. Results gather in a temporary session that replaces the shared session
 * only after the last step. Callers arriving while a chain is subscribed are held in a list and
 * get its value or error, and the repeat helpers sign in again with stored credentials when a
 * request fails with a session error.
 */
package com.belsalin.youos.service;

import android.util.Log;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.User;
import com.belsalin.youos.model.events.PushTokenInvalidEvent;
import com.belsalin.youos.model.rest.AddObjectResponse;
import com.belsalin.youos.model.rest.AddPlaceRequest;
import com.belsalin.youos.model.rest.ForgotPasswordRequest;
import com.belsalin.youos.model.rest.GetTagListenersResponse;
import com.belsalin.youos.model.rest.RolesResponse;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.util.BusProvider;
import com.belsalin.youos.util.InstallationId;
import com.belsalin.youos.util.Supplier;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;

import retrofit.client.Response;

import rx.Observable;
import rx.Subscriber;

@Singleton
public class LoginService {

    /**
     * Sent as the device type argument of every sign-in request.
     */
    public static final String DEVICE_TYPE = "android";

    /**
     * Name of the device-specific place created by each sign-in, also used as the current place
     * name when the session switches to that place.
     */
    private static final String DEFAULT_PLACE = "Current Location";
    private static final String TAG = "LoginService";

    private final ApiClient<YouosApi> client;
    private final Session session;
    private final InstallationId installationId;
    private final Position currentPosition;
    private final ApplicationErrorHandler errorHandler;
    private final BusProvider busProvider;
    private final Database database;
    private final ProfileService profileService;

    /**
     * Subscribers waiting for a running sign-in; guarded by this object's monitor and emptied by
     * endSignIn.
     */
    private final List<Subscriber<? super AddObjectResponse>> signInSubscribers;

    /**
     * True from the moment a sign-in chain is subscribed until endSignIn runs; read and written
     * only under this object's monitor.
     */
    private boolean signingIn = false;

    @Inject
    public LoginService(final ApiClient<YouosApi> client, final Session session, final InstallationId installationId,
                        final Position currentPosition, final ApplicationErrorHandler errorHandler,
                        final BusProvider busProvider, final Database database, final ProfileService profileService) {
        this.client = client;
        this.session = session;
        this.installationId = installationId;
        this.currentPosition = currentPosition;
        this.errorHandler = errorHandler;
        this.busProvider = busProvider;
        signInSubscribers = new ArrayList<>();
        this.database = database;
        this.profileService = profileService;
    }

    public Observable<AddObjectResponse> signIn(final String email, final String phone, final String password,
                                                final Position position) {
        // Password sign-in by email or phone; no login key, verification code or guest id is sent.
        return signIn(email, phone, password, null, null, position, null);
    }

    public Observable<AddObjectResponse> signIn() {
        // Signs in again with the email, phone and login key already held in the session and the
        // injected current position, with no password; the repeat helpers use this after a session
        // error.
        return signIn(session.getEmail(), session.getPhone(), null, session.getLoginKey(), null, currentPosition, null);
    }

    public Observable<AddObjectResponse> signInWithVerificationCode(final String phoneNr, final String verificationCode,
                                                                    final Position position) {
        // Phone number plus verification code; email, password and login key stay null.
        return signIn(null, phoneNr, null, null, verificationCode, position, null);
    }

    public Observable<AddObjectResponse> signInGuest(final String guestId, final String verificationCode, final Position position) {
        // Guest sign-in: only the guest id and verification code identify the user.
        return signIn(null, null, null, null, verificationCode, position, guestId);
    }

    private synchronized Observable<AddObjectResponse> signIn(final String email, final String phoneNr, final String password,
                                                              final String loginKey, final String verificationKey,
                                                              final Position position, final String guestId) {
        // Only one sign-in runs at a time. The flag is set when the chain is subscribed and cleared
        // when it emits, fails or ends without either. Callers arriving in between get an
        // observable that waits for that result.
        if (!signingIn) {
            final YouosApi api = client.getApi();
            // Collects the results of every step, so a failure part-way leaves the shared session
            // as it was.
            final Session temporarySession = new Session();

            // Nothing is sent until the deferred observable below subscribes. Each call takes its
            // session key, device id or role id from the previous response or the temporary
            // session, so the steps must stay in this order.
            final Observable<AddObjectResponse> signInChain = api.signIn(email, phoneNr, password, verificationKey, loginKey, installationId.getId(),
                    DEVICE_TYPE, guestId)
                    .doOnNext(sessionResponse -> {
                        sessionResponse.setEmail(email);
                        sessionResponse.setPhone(phoneNr);
                        // A login key is copied into the response only when one was passed, as in
                        // the stored-credentials sign-in.
                        if (!StringUtils.isBlank(loginKey)) {
                            sessionResponse.setLoginKey(loginKey);
                        }

                        temporarySession.initializeWithSession(sessionResponse);
                    })
                    .flatMap(response -> api.getUser(response.getSessionKey(), response.getDeviceId()))
                    .doOnNext(user -> {
                        // The user record is stamped with the current time and stored under the
                        // new user id before the role lookup.
                        temporarySession.setUserType(user.getType());
                        user.setLastUpdated(new Date());

                        database.setUser(temporarySession.getUserId(), user);
                    })
                    .flatMap(response -> api.getRoles(temporarySession.getSessionKey(), temporarySession.getDeviceId()))
                    .doOnNext(rolesResponse -> {
                        // Only the first role returned is used; an empty list throws here, and
                        // that exception reaches the waiters and the caller as an error.
                        final Role role = rolesResponse.getRoles().get(0);
                        temporarySession.setRoleId(role.getId());
                        temporarySession.setUserPublicName(role.getPublicName());
                    })
                    .flatMap(response -> api.getTagListeners(temporarySession.getSessionKey(), temporarySession.getDeviceId(),
                            temporarySession.getRoleId()))
                    .doOnNext(response -> {
                        // Tag listeners fetched for the role chosen above are stored under the
                        // user id.
                        database.setTagListeners(temporarySession.getUserId(), response.getTagListeners());
                    })
                    .flatMap(objects -> profileService.updateSubscribedRoles(temporarySession))
                    .flatMap(objects -> {
                        // Runs after profileService has updated the subscribed roles; registers a
                        // device-specific place at the position the caller gave.
                        final AddPlaceRequest request = new AddPlaceRequest();
                        request.setSessionKey(temporarySession.getSessionKey());
                        request.setDeviceId(temporarySession.getDeviceId());
                        request.setName(DEFAULT_PLACE);
                        request.setPosition(position);
                        request.setDeviceSpecific(true);

                        return api.addPlace(request);
                    })
                    .doOnNext(response -> {
                        if (response != null) {
                            temporarySession.setDevicePlaceId(response.getId());

                            // Decided against the shared session as it was before this sign-in.
                            // Example: if its current place id was null, or matched its old device
                            // place id ignoring case, the user moves to the new device place; if
                            // the user had picked another place, that id and name are kept.
                            if (session.getCurrentPlaceId() == null ||
                                    session.getCurrentPlaceId().equalsIgnoreCase(session.getDevicePlaceId())) {
                                temporarySession.setCurrentPlaceId(response.getId());
                                temporarySession.setCurrentPlaceName(DEFAULT_PLACE);
                            } else {
                                temporarySession.setCurrentPlaceId(session.getCurrentPlaceId());
                                temporarySession.setCurrentPlaceName(session.getCurrentPlaceName());
                            }
                        }

                        // Only here do the results of the whole chain reach the shared session,
                        // even when the place response was null.
                        session.initializeWithSessionAndSave(temporarySession);
                    })
                    .doOnNext(signInResponse -> {
                        // Waiters get the value before the subscriber that started the chain,
                        // since this step runs upstream of its handlers; endSignIn clears the flag
                        // first, so a waiter can start a new sign-in at once.
                        for (final Subscriber<? super AddObjectResponse> subscriber : endSignIn()) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(signInResponse);
                                subscriber.onCompleted();
                            }
                        }
                    })
                    .doOnError(throwable -> {
                        // Every waiter still subscribed receives the same throwable; the starting
                        // subscriber receives it through the normal error path.
                        for (final Subscriber<? super AddObjectResponse> subscriber : endSignIn()) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(throwable);
                            }
                        }
                    });

            // The flag is set at subscribe time rather than at build time, so an observable that
            // is never subscribed never blocks later sign-ins.
            return Observable.defer(() -> {
                synchronized (LoginService.this) {
                    // Another caller subscribed after this observable was built; the monitor is
                    // reentrant, and the recursive call finds the flag set and returns a waiting
                    // observable.
                    if (signingIn) {
                        return signIn(email, phoneNr, password, loginKey, verificationKey, position, guestId);
                    }
                    signingIn = true;
                }
                // Records whether the chain produced a value or error, so the unsubscribe hook can
                // tell a normal end from an early unsubscribe.
                final AtomicBoolean ended = new AtomicBoolean(false);
                return signInChain
                        .doOnNext(response -> ended.set(true))
                        .doOnError(throwable -> ended.set(true))
                        .doOnUnsubscribe(() -> {
                            // Ended without a value or error: waiters start or join a new sign-in.
                            if (!ended.get()) {
                                // The first call here sets the flag again when subscribed; later
                                // calls find it set and queue behind that sign-in.
                                for (final Subscriber<? super AddObjectResponse> subscriber : endSignIn()) {
                                    signIn(email, phoneNr, password, loginKey, verificationKey, position, guestId)
                                            .subscribe(subscriber);
                                }
                            }
                        });
            });
        } else {
            // A sign-in is already running; wait for its result.
            return Observable.create(subscriber -> {
                // The subscriber is stored while a sign-in is running and gets its value or error
                // when it ends. If none is running by now, a new sign-in is started for it.
                synchronized (LoginService.this) {
                    if (signingIn) {
                        signInSubscribers.add(subscriber);
                        return;
                    }
                }
                // Called outside the lock, so if another caller starts a chain first, this call
                // waits for it instead.
                signIn(email, phoneNr, password, loginKey, verificationKey, position, guestId).subscribe(subscriber);
            });
        }
    }

    /**
     * Clears the flag and returns a copy of the waiters while emptying the list, so callers notify
     * them outside the lock and new waiters collect for the next sign-in.
     */
    private synchronized List<Subscriber<? super AddObjectResponse>> endSignIn() {
        signingIn = false;
        final List<Subscriber<? super AddObjectResponse>> waiting = new ArrayList<>(signInSubscribers);
        signInSubscribers.clear();
        return waiting;
    }

    public Observable<Response> forgotPassword(final String email, final String phoneNr) {
        final YouosApi api = client.getApi();

        final ForgotPasswordRequest request = new ForgotPasswordRequest();
        request.setEmail(email);
        request.setPhone(phoneNr);
        // Sends the device locale's language code, for example "en" for an English locale.
        request.setLanguageCode(Locale.getDefault().getLanguage());

        return api.forgotPassword(request);
    }

    /**
     * Runs action once. On an error the handler classifies as an invalid session, it signs in
     * again with stored credentials, posts PushTokenInvalidEvent on the main thread and runs
     * action again. Only one retry is made: errors from that sign-in or the second run pass
     * through unchanged.
     */
    public <T> Observable<T> repeatOnSessionError(final Supplier<Observable<T>> action) {
        return action.get().onErrorResumeNext(throwable -> {
            if (errorHandler.isSessionInvalidError(throwable)) {
                Log.d(TAG, "Session error encountered. Re-sign-in...");
                return signIn().flatMap(response -> {
                    busProvider.postOnMain(new PushTokenInvalidEvent());
                    Log.d(TAG, "Re-sign-in successful. Repeating first request...");
                    // The supplier is called again rather than resubscribing, so the repeated
                    // request is built after the new session has been saved.
                    return action.get();
                });
            } else {
                return Observable.error(throwable);
            }
        });
    }

    /**
     * Same as repeatOnSessionError, but after the re-sign-in it runs repeatedAction instead;
     * action itself is called only once.
     */
    public <T> Observable<T> repeatOnSessionErrorWithAlternateAction(final Supplier<Observable<T>> action,
                                                                     final Supplier<Observable<T>> repeatedAction) {
        return action.get().onErrorResumeNext(throwable -> {
            if (errorHandler.isSessionInvalidError(throwable)) {
                Log.d(TAG, "Session error encountered. Re-sign-in...");
                return signIn().flatMap(response -> {
                    busProvider.postOnMain(new PushTokenInvalidEvent());
                    Log.d(TAG, "Re-sign-in successful. Executing alternate request...");
                    return repeatedAction.get();
                });
            } else {
                return Observable.error(throwable);
            }
        });
    }
}
