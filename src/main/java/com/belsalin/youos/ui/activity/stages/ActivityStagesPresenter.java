/*
 * Shows a user's activity stages in two passes: locally stored stages are read, filtered and sent
 * to the view with setStages. Then, unless only the local copy is wanted, the server's list is
 * fetched, stages not yet stored go to the stage service, and its result is filtered and appended
 * with addStages. Unsubscribing from a stage also removes that stage's stored messages, offsets,
 * iterations and activity record. Both operations check the inherited running flag, so a call made
 * while one is in progress is ignored.
 */
package com.belsalin.youos.ui.activity.stages;

import android.support.annotation.NonNull;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.di.PerFragment;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.ActivityStage;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.SubscribedStage;
import com.belsalin.youos.model.rest.StagesResponse;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@PerFragment
public class ActivityStagesPresenter extends SingleViewPresenter<ActivityStagesPresenter.View> {

    private Database database;

    @Inject
    public ActivityStagesPresenter(YouOSApplication application, ApplicationErrorHandler errorHandler, ApiClient<YouosApi> client,
                                   Session session, LoginService loginService, StageService stageService, Database database) {
        super(application, errorHandler, client, session, loginService, stageService);
        this.database = database;
    }

    /**
     * When onlyFromDb is true the remote pass still runs, but with an empty reply, so the stage
     * service is handed an empty list.
     */
    public void loadActivityStages(boolean onlyFromDb, Set<String> stageTypes, String textFilter, boolean excludeCreated, boolean excludeFollowing) {
        if(!isRunning()) {
            setRunning(true);
            setErrorPrefix(application.getString(R.string.load_feed_error));
            showProgress(getProgressMessage());
            // Filled in the local pass and read in the remote pass: with ids A and B stored and
            // the server returning A, B and C, only C is treated as new.
            Set<String> existingStageIds = new HashSet<>();
            // defer postpones the database read until the chain is subscribed.
            subscription = Observable.defer(() -> Observable.just(database.getActivityStages(session.getUserId())))
                    .doOnNext(activityStages -> {
                        for (ActivityStage activityStage : activityStages) {
                            existingStageIds.add(activityStage.getStageId());
                        }
                        List<ActivityStage> filteredStages = filterActivityStages(activityStages, stageTypes, textFilter, excludeCreated, excludeFollowing);
                        getView().setStages(filteredStages);
                        // If filtering leaves nothing to show, the progress indicator stays up
                        // while the remote pass runs.
                        if(!filteredStages.isEmpty()) {
                            hideProgress();
                        }
                    })
                    .flatMap(activityFeeds -> {
                        Observable<StagesResponse> observable;
                        if(onlyFromDb) {
                            StagesResponse dummyReply = new StagesResponse();
                            dummyReply.setStages(Collections.emptyList());
                            observable = Observable.just(dummyReply);
                        } else {
                            // Stage types go to the server as one comma-separated string, so
                            // {"a","b"} becomes "a,b".
                            observable = repeatOnSessionError(() -> client.getApi().getUserStages(
                                    session.getSessionKey(), session.getDeviceId(),
                                    StringUtils.join(stageTypes, ","),
                                    null, false, null, null
                            ));
                        }
                        return observable;
                    })
                    .flatMap(stagesResponse -> {
                        List<ActivityStage> newStages = new ArrayList<>();
                        for (SubscribedStage stage : stagesResponse.getStages()) {
                            // Stages are matched by id only; a new record carries just the id and
                            // the server's datetime as its last activity.
                            if (!existingStageIds.contains(stage.getStageId())) {
                                ActivityStage activityStage = new ActivityStage();
                                activityStage.setStageId(stage.getStageId());
                                activityStage.setLastActivity(stage.getDatetime());
                                newStages.add(activityStage);
                            }
                        }
                        // The stage service's result is filtered again with a null type set, so
                        // only the text and ownership rules apply to it.
                        return stageService.initializeActivityStages(newStages, false);
                    })
                    .map(activityFeeds -> filterActivityStages(activityFeeds, null, textFilter, excludeCreated, excludeFollowing))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultDataViewObserver<>((view, data) -> view.addStages(data)));
        }
    }

    /**
     * Returns a new list in input order and never returns null. A stage is dropped when a non-null
     * type set lacks its type, or when its lower-cased title doesn't contain textFilter. An empty
     * textFilter matches every title.
     */
    @NonNull
    public List<ActivityStage> filterActivityStages(List<ActivityStage> activityFeeds, Set<String> filterStageTypes, String textFilter, boolean excludeCreated, boolean excludeFollowing) {
        List<ActivityStage> filteredStages = new ArrayList<>();
        for(ActivityStage activityStage : activityFeeds) {
            // Only the title is lower-cased, so matching ignores case only when textFilter is
            // already lower case.
            if((filterStageTypes != null && !filterStageTypes.contains(activityStage.getStageType()))
                    || (textFilter != null && !activityStage.getTitle().toLowerCase().contains(textFilter))) continue;
            boolean ownStage = activityStage.isOwnStage();
            // excludeCreated alone keeps stages that are not the user's own, excludeFollowing
            // alone keeps own stages, and with neither flag every stage is kept. With both flags
            // true, each stage passes one of the first two tests, so all are kept.
            if((excludeCreated && !ownStage) || (excludeFollowing && ownStage) || (!excludeCreated && !excludeFollowing)) {
                filteredStages.add(activityStage);
            }
        }
        return filteredStages;
    }

    /**
     * position plays no part in the request; it is only passed back to onActivityStageDeleted.
     */
    public void deleteActivityStage(String stageId, int position) {
        if(!isRunning()) {
            setRunning(true);
            setProgressMessage(application.getString(R.string.delete_stage_msg));
            setErrorPrefix(application.getString(R.string.delete_stage_error));
            showProgress(getProgressMessage());
            // Local rows are deleted in doOnNext, after the server call emits and before the
            // switch to the main thread, so the view hears of the deletion only after cleanup.
            stageService.unsubscribeUserFromStage(stageId, true, false)
                    .doOnNext(response -> {
                        database.deleteMessages(stageId);
                        database.deleteMessageOffset(stageId);
                        database.deleteMessageIteration(stageId);
                        database.deleteActivityStage(session.getUserId(), stageId);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultDataViewObserver<>((view, data) -> view.onActivityStageDeleted(position)));
        }
    }

    /**
     * setStages replaces the shown list with local results, while addStages appends the results of
     * the remote pass.
     */
    public interface View extends AbstractPresenter.View {
        void setStages(List<ActivityStage> activityFeeds);
        void addStages(List<ActivityStage> activityFeeds);
        void onActivityStageDeleted(int position);
    }
}
