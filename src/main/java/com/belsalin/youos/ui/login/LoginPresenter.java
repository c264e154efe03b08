/*
 * Drives the login screens. signIn or signInWithCode stores the credentials and starts a position
 * fix. continueSignIn, which expects that position, sends the login request, refreshes the
 * subscribed stages and then opens MainActivity. The inherited running flag guards this sequence:
 * a second start while one is in flight is ignored, and continueSignIn and onPositionError do
 * nothing unless a start call came first. forgotPassword requests a code for a phone number and
 * then opens LoginWithCodeActivity.
 */
package com.belsalin.youos.ui.login;

import android.app.Activity;
import android.content.Intent;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.di.PerFragment;
import com.belsalin.youos.exception.ApplicationError;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.SubscribedStage;
import com.belsalin.youos.model.rest.AddObjectResponse;
import com.belsalin.youos.network.AbstractObserver;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LocationService;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.util.AnalyticsHelper;

import java.util.List;

import javax.inject.Inject;

import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@PerFragment
public class LoginPresenter extends SingleViewPresenter<AbstractPresenter.View> {

    private static final String TAG = "LoginPresenter";
    /**
     * Supplies the position needed before login. Both start methods ask it for an update, and
     * continueSignIn expects to be called with the resulting Position.
     */
    private final LocationService locationService;
    
    /**
     * Credentials kept between a start call and continueSignIn. After a start, exactly one of
     * email and phone is non-null, and a null loginCode selects the password login.
     */
    private String email;
    private String phone;
    private String loginCode;
    private String password;

    @Inject
    public LoginPresenter(
            YouOSApplication application,
            ApplicationErrorHandler errorHandler,
            ApiClient<YouosApi> client,
            Session session,
            LoginService loginService,
            StageService stageService,
            LocationService locationService
            ) {
        super(application, errorHandler, client, session, loginService, stageService);
        this.locationService = locationService;
    }
    
    /**
     * Starts a password login and is ignored while another operation runs. It does not contact the
     * server: it only stores the credentials and requests a position, and the request itself is
     * sent in continueSignIn.
     */
    public void signIn(String emailOrPhone, String password, boolean signinWithGrantedPermissions) {
        if (!isRunning()) {
            setRunning(true);
            
            setErrorPrefix(application.getString(R.string.signin_error));
            setProgressMessage(application.getString(R.string.positioning_msg));
            // The listener passed with the progress dialog calls triggerPositionUpdateUpfront
            // again when it is invoked.
            showProgress(getProgressMessage(),
                (dialoginterface, i) -> { locationService.triggerPositionUpdateUpfront(); });
            
            if(emailOrPhone.contains("@")) {
                this.email = emailOrPhone;
                this.phone = null;
            } else {
                this.email = null;
                this.phone = emailOrPhone;
            }
            this.password = password;
            // Clearing loginCode makes continueSignIn choose the password request.
            this.loginCode = null;
            
            locationService.updatePosition(false);
            // The upfront trigger runs only when the caller reports that permissions are already
            // granted.
            if(signinWithGrantedPermissions)
                locationService.triggerPositionUpdateUpfront();
        }
    }
    
    /**
     * Same sequence as signIn, but for a one-time code. Password is cleared and loginCode is set,
     * so continueSignIn takes the verification-code branch, which sends phone but not email.
     */
    public void signInWithCode(String emailOrPhone, String loginCode, boolean signinWithGrantedPermissions) {
        if (!isRunning()) {
            setRunning(true);
            
            setErrorPrefix(application.getString(R.string.signin_error));
            setProgressMessage(application.getString(R.string.positioning_msg));
            showProgress(getProgressMessage(),
                (dialoginterface, i) -> { locationService.triggerPositionUpdateUpfront(); });
            
            if(emailOrPhone.contains("@")) {
                this.email = emailOrPhone;
                this.phone = null;
            } else {
                this.email = null;
                this.phone = emailOrPhone;
            }
            this.password = null;
            this.loginCode = loginCode;
            
            locationService.updatePosition(false);
            if(signinWithGrantedPermissions)
                locationService.triggerPositionUpdateUpfront();
        }
    }
    
    /**
     * Second half of the login; it acts only if a start call set the running flag. flatMap
     * discards the login response and fetches the subscribed stages, and LoginObserver receives
     * that list on the main thread. The subscription is kept in the inherited field.
     */
    public void continueSignIn(Position position) {
        if(isRunning()) {
            setProgressMessage(application.getString(R.string.signin_msg));
            showProgress(getProgressMessage());

            Observable<AddObjectResponse> loginObservable;
            if(loginCode == null)
                loginObservable = loginService.signIn(email, phone, password, position);
            else
                loginObservable = loginService.signInWithVerificationCode(phone, loginCode, position);

            subscription = loginObservable
                .flatMap(response -> stageService.updateSubscribedStages())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginObserver());
        }
    }
    
    /**
     * Ends a start call whose position could not be obtained. It hides progress and clears the
     * flag so that a new attempt is accepted, and no request is sent.
     */
    public void onPositionError() {
        if(isRunning()) {
            hideProgress();
            setRunning(false);
        }
    }

    /**
     * Handles the combined login-plus-stages stream. Both callbacks clear the running flag last,
     * so a new attempt is accepted only once this one has finished.
     */
    private final class LoginObserver extends AbstractObserver<List<SubscribedStage>> {
        @Override
        public void onError(Throwable e) {
            super.onError(e);
                
            ApplicationError error = errorHandler.handleError(e);

            hideProgress();
            appendErrorPrefix(error);
            
            // Unknown account and wrong password each get a dedicated message; every other error
            // goes to the generic handleError.
            if(errorHandler.isObjectDoesntExist(error)) {
                showError(application.getString(R.string.onboarding_login_wrong_phone_number_error));
            } else if(errorHandler.isWrongPasswordError(error)) {
                showError(application.getString(R.string.onboarding_login_wrong_password_error));
            } else {
                handleError(error);
            }

            setRunning(false);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();

            View view = getView();
            // The view may be detached by the time the request finishes. In that case navigation
            // and analytics are skipped, but progress and the flag are still reset.
            if (view != null) {
                application.resetPushValues();

                // NEW_TASK with CLEAR_TASK makes MainActivity the root of a fresh task, removing
                // the login screens from the back stack.
                view.showActivity(MainActivity.class, true,
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                AnalyticsHelper.logEvent("existing_user_logged_in");
            }

            hideProgress();

            setRunning(false);
        }
    }

    //===============Forgot Password============================================================================================

    public void forgotPassword(final Activity activity, final String countryCode, final String phone) {
        if (!isRunning()) {
            setRunning(true);

            setProgressMessage(application.getString(R.string.smscode_msg));
            showProgress(getProgressMessage());

            // Country code and number are joined without a separator, so "+44" and "7700900123"
            // become "+447700900123". Null is passed as the first argument.
            Observable<Response> checkPhoneObservable = loginService.forgotPassword(null, countryCode + phone);
            subscription = checkPhoneObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ForgotPasswordObserver(activity, countryCode, phone));
        }
    }

    /**
     * Keeps the country code and phone separately so that both can be handed to the code screen.
     */
    class ForgotPasswordObserver extends AbstractObserver<Response> {
        String countryCode;
        String phone;
        Activity activity;

        public ForgotPasswordObserver(Activity activity, String countryCode, String phone) {
            super();
            this.countryCode = countryCode;
            this.phone = phone;
            this.activity = activity;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            // Only the too-often case shows a message here; other errors show nothing.
            if (errorHandler.isVerificationKeyRequestedTooOften(e)) {
                activity.runOnUiThread(() -> {
                            showError(application.getString(R.string.ver_key_requested_too_often_error));
                        }
                );
            }
            // Every error falls through to onCompleted, so progress is hidden, the flag is cleared
            // and the code screen opens whether or not the request succeeded.
            onCompleted();
        }

        @Override
        public void onCompleted() {
            super.onCompleted();

            View view = getView();
            if (view != null) {
                // Requires the attached view to be a LoginWithExistingNumberFragment; any other
                // view type makes this cast throw.
                LoginWithExistingNumberFragment loginWithExistingNumberFragment = (LoginWithExistingNumberFragment) view;

                Intent intent = new Intent(loginWithExistingNumberFragment.getActivity(), LoginWithCodeActivity.class);
                // The code screen receives the country code and phone under these two keys.
                intent.putExtra("LoginWithCodeFragment.countryCode", countryCode);
                intent.putExtra("LoginWithCodeFragment.phone", phone);


                loginWithExistingNumberFragment.startActivity(intent);
            }

            hideProgress();

            setRunning(false);
        }
    }
    
}
