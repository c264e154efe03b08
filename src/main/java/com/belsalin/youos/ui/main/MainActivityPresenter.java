/*
 * Activity-scoped presenter that asks the server whether a newer app version exists and hands the
 * answer to the attached View. checkForAppUpdates sends the platform "android", the current
 * version name and the installation id. The request runs on an IO thread, and the result arrives
 * on the main thread through DefaultDataViewObserver, which invokes the lambda with the view.
 * destroy runs the base cleanup first and then unsubscribes tabCountSubscription if it is still
 * active.
 */
package com.belsalin.youos.ui.main;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.di.PerActivity;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.rest.RecentAppVersionResponse;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;
import com.belsalin.youos.util.InstallationId;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

@PerActivity
public class MainActivityPresenter extends SingleViewPresenter<MainActivityPresenter.View>
{


    /**
     * Hold a subscription representing the observable that emits tab count data.
     * Default value prevents a {@link NullPointerException}.
     */
    private Subscription tabCountSubscription = Subscriptions.empty();

    /**
     * Supplies the per-installation id sent with the version query.
     */
    private InstallationId installationId;

    @Inject
    public MainActivityPresenter(YouOSApplication sshApplication, ApplicationErrorHandler applicationErrorHandler,
                                 ApiClient<YouosApi> client, Session session,
                                 LoginService loginService, StageService stageService,
                                 InstallationId installationId) {
        // The base class keeps the application and client that checkForAppUpdates later reads
        // through its inherited fields.
        super(sshApplication, applicationErrorHandler, client, session, loginService, stageService);
        this.installationId = installationId;
    }

    @Override
    public void destroy() {
        super.destroy();
        // This check skips unsubscribing a subscription that is already closed. The default is the
        // empty subscription, so the check is also safe when nothing was ever assigned.
        if (!tabCountSubscription.isUnsubscribed()) {
            tabCountSubscription.unsubscribe();
        }
    }


    public void checkForAppUpdates(){
        // subscribeOn(Schedulers.io()) moves the network call off the main thread regardless of
        // where it appears in the chain. observeOn routes the response to the main thread so the
        // view may touch UI.
        client.getApi().getRecentAppVersion("android",application.getAppVersionName(),installationId.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultDataViewObserver<View, RecentAppVersionResponse>((View view, RecentAppVersionResponse postSuccess) -> {
                    // The observer supplies the view, so the lambda only forwards the response and
                    // keeps no reference of its own.
                    view.handleRecentVersionResponse(postSuccess);

                }));

    }




    /**
     * Interface representing a View that will use to interact with the presenter.
     */
    public interface View extends AbstractPresenter.View {
        /**
         * Receives the server's version answer on the main thread.
         */
        void handleRecentVersionResponse(RecentAppVersionResponse recentAppVersionResponse );
    }
}
