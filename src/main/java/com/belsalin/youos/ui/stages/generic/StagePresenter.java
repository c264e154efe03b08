/*
 * Drives the stage screen: it reports whether the signed-in user follows a stage, follows or
 * unfollows it through StageService, and enters a stage by authenticating for its type and then
 * calling the stage service that the authentication returns. Each network action first checks the
 * shared running flag, shows progress and stores its Rx chain in the inherited subscription. After
 * a rejected session it signs in again and retries once, and it delivers results to the View on
 * the Android main thread. StreamContext carries the entry result from the background chain to
 * updateView.
 */
package com.belsalin.youos.ui.stages.generic;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.di.PerFragment;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.SubscribedStage;
import com.belsalin.youos.model.rest.SubscribeUserToStageResponse;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.TalkStageApi;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.ProfileService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

@PerFragment
public class StagePresenter extends SingleViewPresenter<StagePresenter.View> {

    /**
     * Starts as an empty subscription, so destroy can test and unsubscribe it without a null
     * check.
     */
    private Subscription stageSubscription = Subscriptions.empty();

    @Inject ProfileService profileService;

    /**
     * Passed to StageService.buildStageClient together with the service URL from each stage
     * authentication, before this client's API is used.
     */
    private ApiClient<TalkStageApi> talkStageClient;
    private Database database;

    @Inject
    public StagePresenter(YouOSApplication application,
                          ApplicationErrorHandler errorHandler,
                          ApiClient<YouosApi> client,
                          ApiClient<TalkStageApi> talkStageClient,
                          Session session,
                          LoginService loginService,
                          Database database,
                          StageService stageService) {
        super(application, errorHandler, client, session, loginService, stageService);

        this.talkStageClient = talkStageClient;
        this.database = database;
    }

    public void loadStage(String stageId) {
        // The state comes only from the local database: a stored row for this user and stage means
        // subscribed, and a null result means not subscribed.
        SubscribedStage subscribedStage = database.getSubscribedStage(session.getUserId(), stageId);
        StagePresenter.View view = getView();
        view.updateStageSubscription(subscribedStage != null);
    }

    public void subscribeStage(String stageId) {
        // A call made while another action is running does nothing, so repeated taps do not start
        // a second request.
        if(!isRunning()) {
            setRunning(true);
            setProgressMessage(application.getString(R.string.subscribe_post_msg));
            setErrorPrefix(application.getString(R.string.subscribe_stage_error));
            showProgress(getProgressMessage());

            // If the first attempt fails with an invalid-session error, reSignIn runs and the
            // request is sent once more. Errors from that second attempt are not caught here and
            // go straight to the observer, so there is at most one retry. Any other error passes
            // through unchanged.
            subscription = subscribeStageObservable(stageId)
                    .onErrorResumeNext(throwable -> {
                        if (errorHandler.isSessionInvalidError(throwable)) {
                            return reSignIn().flatMap(response -> subscribeStageObservable(stageId));
                        } else {
                            return Observable.error(throwable);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultViewObserver<>(view -> {
                        // Runs on the main thread because of the observeOn above, so it may update
                        // the view directly.
                        view.updateStageSubscription(true);
                        view.showMessage(application.getString(R.string.subscribed_stage_msg));
                    }));
        }
    }

    private Observable<SubscribeUserToStageResponse> subscribeStageObservable(String stageId) {
        return stageService.subscribeUserToStage(stageId);
    }

    public void unsubscribeStage(String stageId) {
        if(!isRunning()) {
            setRunning(true);
            setProgressMessage(application.getString(R.string.unsubscribe_post_msg));
            setErrorPrefix(application.getString(R.string.unsubscribe_stage_error));
            showProgress(getProgressMessage());

            // Both the first attempt and the retry below pass the same two true flags.
            subscription = stageService
                    .unsubscribeUserFromStage(stageId, true, true)
                    .onErrorResumeNext(throwable -> {
                        if (errorHandler.isSessionInvalidError(throwable)) {
                            return reSignIn().flatMap(response -> stageService.unsubscribeUserFromStage(stageId, true, true));
                        } else {
                            return Observable.error(throwable);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultViewObserver<>(view -> {
                        view.updateStageSubscription(false);
                        view.showMessage(application.getString(R.string.unsubscribed_stage_msg));
                    }));
        }
    }

    public void enterStage(String stageId, String stageType) {
        if(!isRunning()) {
            setRunning(true);
            setProgressMessage(application.getString(R.string.enter_post_msg));
            setErrorPrefix(application.getString(R.string.enter_stage_error));
            showProgress(getProgressMessage());

            // A session retry restarts the whole chain from stage authentication, so a fresh stage
            // session key and service URL are fetched instead of reusing the failed ones.
            subscription = enterStageObservable(stageId, stageType)
                    .onErrorResumeNext(throwable -> {
                        if (errorHandler.isSessionInvalidError(throwable)) {
                            return reSignIn().flatMap(response -> {
                                return enterStageObservable(stageId, stageType);
                            });
                        } else {
                            return Observable.error(throwable);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultDataViewObserver<>((view, o) -> updateView(view, o)));
        }
    }

    /**
     * Two requests run in sequence. Authentication with the main session key, device id and stage
     * type returns a service URL and a stage session key. Then enterStage is called on the stage
     * client with that stage session key and the stage id. The stage URL and timestamp from that
     * response are combined with both authentication values into one StreamContext.
     */
    private Observable<StreamContext> enterStageObservable(String stageId, String stageType) {
        YouosApi api = client.getApi();
        return api
                .authenticateUserWithStage(session.getSessionKey(), session.getDeviceId(), stageType)
                .flatMap(authResponse -> {
                    String stageServiceUrl = authResponse.getServiceUrl();
                    String stageSessionKey = authResponse.getSessionKey();

                    // Called before talkStageClient.getApi() below, which sends the enterStage
                    // request, so the client is handed this response's service URL first.
                    StageService.buildStageClient(stageServiceUrl, talkStageClient);

                    return talkStageClient.getApi()
                            .enterStage(stageSessionKey, session.getDeviceId(), stageId)
                            .map(enterStageResponse -> {
                                StreamContext streamContext = new StreamContext();
                                streamContext.setStageUrl(enterStageResponse.getStageUrl());
                                streamContext.setTimestamp(enterStageResponse.getTimestamp());
                                streamContext.setStageSessionKey(stageSessionKey);
                                streamContext.setStageServiceUrl(stageServiceUrl);
                                return streamContext;
                            });
                });
    }

    /**
     * Unpacks the StreamContext into the four arguments of View.updateView, in the order the View
     * interface declares them.
     */
    final void updateView(View view, StreamContext streamContext) {
        view.updateView(streamContext.getStageUrl(),
                streamContext.getTimestamp(),
                streamContext.getStageSessionKey(),
                streamContext.getStageServiceUrl());
    }

    @Override
    public void destroy() {
        super.destroy();

        // Guarded so that a subscription that is already unsubscribed is left alone.
        if(!stageSubscription.isUnsubscribed()) {
            stageSubscription.unsubscribe();
        }
    }

    public interface View extends AbstractPresenter.View {
        void updateStageSubscription(boolean subscribed);

        void updateView(String stageUrl, long timestamp, String stageSessionKey, String stageServiceUrl);
    }

    /**
     * Mutable holder for the four values of a successful stage entry; timestamp stays 0 and the
     * strings stay null until their setters run.
     */
    static class StreamContext {

        private String stageUrl;
        private long timestamp;
        private String stageSessionKey;
        private String stageServiceUrl;

        public StreamContext() {
        }

        public String getStageUrl() {
            return stageUrl;
        }

        public void setStageUrl(String stageUrl) {
            this.stageUrl = stageUrl;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getStageSessionKey() {
            return stageSessionKey;
        }

        public void setStageSessionKey(String stageSessionKey) {
            this.stageSessionKey = stageSessionKey;
        }

        public String getStageServiceUrl() {
            return stageServiceUrl;
        }

        public void setStageServiceUrl(String stageServiceUrl) {
            this.stageServiceUrl = stageServiceUrl;
        }
    }
}
