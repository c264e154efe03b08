/*
 * Fetches the parent stage's details for the create/edit micro app screen and hands the result to
 * its view. loadParentStage starts a request only when none is running, sets the error prefix
 * shown on failure, and builds the request through repeatOnSessionError. Results are observed on
 * the Android main thread and delivered through DefaultDataViewObserver, which calls
 * onParentStageLoaded on the view.
 */
package com.belsalin.youos.ui.stages.stagecontainer.microapp.create;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.di.PerActivity;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.rest.StageDetailsResponse;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@PerActivity
public class CreateMicroAppActivityPresenter extends SingleViewPresenter<CreateMicroAppActivityPresenter.View> {

    public interface View extends AbstractPresenter.View {
        void onParentStageLoaded(Stage parentStage);
    }

    @Inject
    public CreateMicroAppActivityPresenter(YouOSApplication application, ApplicationErrorHandler errorHandler, ApiClient<YouosApi> client,
                                           Session session, LoginService loginService, StageService stageService) {
        super(application, errorHandler, client, session, loginService, stageService);
    }

    public void loadParentStage(String parentStageId) {
        // Repeated calls, such as a resume while a fetch is still in flight, start no second
        // subscription.
        if (!isRunning()) {
            setRunning(true);
            setErrorPrefix(application.getString(R.string.error_loading_parent_stage));

            // The supplier form lets repeatOnSessionError build the request again rather than
            // reuse one that has already run.
            subscription = repeatOnSessionError(() -> loadParentStageObservable(parentStageId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleViewPresenter.DefaultDataViewObserver((view, data) -> onParentStageLoaded((View)view, (Stage)data)));
        }
    }

    protected Observable<Stage> loadParentStageObservable(String parentStageId) {
        // Sends the current session key and device id with the stage id and a false flag, then
        // keeps only the Stage from the details response.
        return client.getApi().getStageDetails(session.getSessionKey(), session.getDeviceId(), parentStageId, false).map(StageDetailsResponse::getStage);
    }

    protected void onParentStageLoaded(View view, Stage parentStage) {
        view.onParentStageLoaded(parentStage);
    }
}
