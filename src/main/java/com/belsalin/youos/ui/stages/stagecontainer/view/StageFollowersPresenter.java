/*
 * Loads the people who follow a stage and hands them to a single attached view. loadFollowers
 * cancels any load still running and shows a progress message. It then asks the API for the
 * follower role IDs using the session's key and device ID, and resolves those IDs to full Role
 * objects through ProfileService. The list is delivered to View.showPeople on the Android main
 * thread.
 */
package com.belsalin.youos.ui.stages.stagecontainer.view;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.di.PerFragment;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.ProfileService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

@PerFragment
public class StageFollowersPresenter extends SingleViewPresenter<StageFollowersPresenter.View> {

    protected final ProfileService profileService;

    /**
     * Holds the running follower load so the next call can cancel it; it starts as an empty
     * subscription so the first call has something to check.
     */
    private Subscription followersSubscription = Subscriptions.empty();

    @Inject
    public StageFollowersPresenter(YouOSApplication application, ApplicationErrorHandler errorHandler,
                                   ApiClient<YouosApi> client, Session session, LoginService loginService,
                                   StageService stageService, ProfileService profileService) {
        super(application, errorHandler, client, session, loginService, stageService);
        this.profileService = profileService;
    }

    public void loadFollowers(String stageId) {
        //cancel previous load operation
        if(!followersSubscription.isUnsubscribed()) {
            followersSubscription.unsubscribe();
        }

        // Progress text and error prefix are set before the request starts, so both are in place
        // for this load.
        setProgressMessage(application.getString(R.string.load_followers_msg));
        setErrorPrefix(application.getString(R.string.load_followers_error));
        showProgress(getProgressMessage());

        final YouosApi api = client.getApi();
        // observeOn sits after the flatMap, so the showPeople callback runs on the main thread
        // wherever the two requests emit.
        followersSubscription = api.getStageFollowers(session.getSessionKey(), session.getDeviceId(), stageId)
                .map(response -> response.getRoleIds())
                .flatMap(roleIds -> profileService.getRoleDetails(roleIds))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultDataViewObserver<View, List<Role>>((view, roles) -> view.showPeople(roles)));
    }

    public interface View extends AbstractPresenter.View {
        void showPeople(List<Role> roles);
    }
}
