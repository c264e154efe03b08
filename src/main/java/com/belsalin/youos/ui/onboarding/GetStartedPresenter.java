/*
 * Signs in a guest user during onboarding and loads the tags the onboarding screen offers.
 * performGuestLogin builds the chain in loginGuestObservable: register a user with the device
 * language, sign in as guest using the returned id, key and current position, then add the chosen
 * interests. The result reaches the attached View on the Android main thread. getOnboardingTags
 * runs on its own and hands the tag list to the View. The running flag keeps a second login from
 * starting while one is flagged as running.
 */
package com.belsalin.youos.ui.onboarding;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.rest.AddInterestsRequest;
import com.belsalin.youos.model.rest.AddObjectResponse;
import com.belsalin.youos.model.rest.OnboardingTagsRepsonse;
import com.belsalin.youos.model.rest.RegisterUserRequest;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LocationService;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class GetStartedPresenter extends SingleViewPresenter<GetStartedPresenter.View> {

    private static final double DEFAULT_RADIUS = 25000;

    private final LocationService locationService;

    @Inject
    public GetStartedPresenter(YouOSApplication application, ApplicationErrorHandler errorHandler, ApiClient<YouosApi> client, Session session, LoginService loginService, StageService stageService,
                               LocationService locationService) {
        super(application, errorHandler, client, session, loginService, stageService);

        this.locationService = locationService;
    }

    public void performGuestLogin(List<String> interests) {
        // While the running flag is set, a repeated tap does nothing, so two registrations are
        // never started side by side.
        if(!isRunning()) {
            setRunning(true);
            // A supplier is passed rather than a built observable, so the wrapper can create the
            // chain itself. The subscription is kept in the inherited field, and success calls
            // onGuestSucessfullyLoggedIn on the View.
            subscription = repeatOnSessionError(() -> loginGuestObservable(interests)).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultViewObserver<>(View::onGuestSucessfullyLoggedIn));
        }
    }

    protected void getOnboardingTags() {
        // Unlike the login, this call is neither guarded by the running flag nor stored in
        // subscription.
        repeatOnSessionError(() -> client.getApi().getOnboardingTags()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultDataViewObserver<>(this::updateOnboardingTags));
    }

    protected void updateOnboardingTags(View view, OnboardingTagsRepsonse onboardingTagsResponse) {
        // Receives the View from DefaultDataViewObserver and forwards only the tag list from the
        // response.
        view.onOnboardingTagsLoaded(onboardingTagsResponse.getOnboardingTags());
    }

    /**
     * Position seeding below runs when this method is called, before anything subscribes. The
     * network steps run only on subscription, each after the previous one emits. The value finally
     * emitted is the sign-in response, even when interests are added.
     */
    protected Observable<AddObjectResponse> loginGuestObservable(List<String> interests) {
        RegisterUserRequest req = new RegisterUserRequest();
        req.setLanguageCode(Locale.getDefault().getLanguage());

        // if the current position is not set, initialize with default wiesbaden coordinates
        if(!locationService.getCurrentPosition().isSet()) {
            Position initialPosition = new Position(50.081675, 8.240854);
            // Mutates the shared position object in place, then persists it, so the later
            // signInGuest call reads the seeded values.
            locationService.getCurrentPosition().setLatitude(initialPosition.getLatitude());
            locationService.getCurrentPosition().setLongitude(initialPosition.getLongitude());
            locationService.savePosition();
        }


        return client.getApi().registerUser(req)
                .flatMap(registerUserResponse -> loginService.signInGuest(registerUserResponse.getUserId(), registerUserResponse.getVerificationKey(), locationService.getCurrentPosition()))
                .flatMap(addObjectResponse -> {
                    // An empty list skips the interests request entirely and passes the sign-in
                    // response straight through.
                    if (interests.size() > 0) {
                        AddInterestsRequest request = new AddInterestsRequest(session, interests);
                        return client
                                .getApi()
                                .addInterests(request)
                                .map(aVoid -> addObjectResponse)
                                .onErrorResumeNext(throwable -> errorHandler.isTagListenerAlreadyExistsError(throwable) ? Observable.just(addObjectResponse) : Observable.error(throwable));

                    } else {
                        return Observable.just(addObjectResponse);
                    }
                });
    }

    /**
     * Callbacks the presenter invokes on the main thread once login or tag loading succeeds.
     */
    public interface View extends AbstractPresenter.View {

        void onGuestSucessfullyLoggedIn();

        void onOnboardingTagsLoaded(List<OnboardingTagsRepsonse.Tags> onboardingTags);

    }
}
