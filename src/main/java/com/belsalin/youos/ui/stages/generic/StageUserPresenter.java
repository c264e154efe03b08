/*
 * Drives the stage-user screen. getStageUsers fetches a stage's users, looks up their roles,
 * attaches each Role to the users that carry its ID and hands the list to the view on the main
 * thread. updateStageUsersStatus sends a status change and tells the view when it finishes. Both
 * methods share the running flag and the inherited subscription field, so a call made while the
 * flag is set does nothing. profileService is injected into the field after construction, so it is
 * still null inside the constructor.
 */
package com.belsalin.youos.ui.stages.generic;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.di.PerFragment;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.rest.StageUserResponse;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.ProfileService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

@PerFragment
public class StageUserPresenter extends SingleViewPresenter<StageUserPresenter.View> {

    /**
     * Starts as an empty subscription so destroy() can query and unsubscribe it without a null
     * check.
     */
    private Subscription stageSubscription = Subscriptions.empty();

    /**
     * Filled by field injection only after the constructor has returned, so it is usable once the
     * factory has finished building the presenter.
     */
    @Inject
    ProfileService profileService;

    @Inject
    public StageUserPresenter(YouOSApplication application,
                              ApplicationErrorHandler errorHandler,
                              ApiClient<YouosApi> apiClient,
                              Session session,
                              LoginService loginService,
                              StageService stageService){
        super(application, errorHandler, apiClient,session,loginService, stageService);

    }


    public void getStageUsers(String stageId, String userStatus, String roleId) {
        if (!isRunning()) {

            setRunning(true);
            setProgressMessage(application.getString(R.string.enter_post_msg));
            setErrorPrefix(application.getString(R.string.enter_stage_error));
            showProgress(getProgressMessage());

           // The role ID list follows user order and keeps duplicates, so users with roles A, B, A
           // give [A, B, A]. The role lookup runs inside flatMap, which makes both requests one
           // chain, and a failure in either request reaches the same observer.
           subscription = stageService.getStageUsers(stageId, userStatus, roleId)
                    .flatMap(stageUserResponse ->
                        {
                            ArrayList<String> RoleIDList = new ArrayList<>();
                            for(StageUserResponse.StageUser stageUser:stageUserResponse.getStageUsers()){
                                RoleIDList.add(stageUser.getRoleId());
                            }
                            return profileService.getRoleDetails(RoleIDList).map( roles ->
                           {
                               // Each returned role goes to every user with that role ID. Users
                               // whose ID has no returned role are left untouched.
                               for(Role role:roles){
                                   for(StageUserResponse.StageUser stageUser:stageUserResponse.getStageUsers()){
                                       if(stageUser.getRoleId().equals(role.getId())){
                                           stageUser.setRole(role);
                                       }
                                   }
                               }
                               return stageUserResponse.getStageUsers();
                           });
                        }
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultDataViewObserver<>(
                            (v,d) -> v.showStageUsers(d)
                    ));
        }
    }

    public void updateStageUsersStatus(String stageUserStatusRequest, String otherRoleId, String stageId) {

        if (!isRunning()) {

            setRunning(true);
            setProgressMessage(application.getString(R.string.banning_user_msg));
            setErrorPrefix(application.getString(R.string.banning_user_error));
            showProgress(getProgressMessage());

            // The status request goes out as a plain string. The view only learns that the update
            // succeeded, through stageUserStatusChanged, and gets no result data.
            subscription = stageService.updateStageUserStatus(stageUserStatusRequest, otherRoleId, stageId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultViewObserver<>(
                        v -> v.stageUserStatusChanged()
                        ));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // super.destroy() runs first. This method only adds cleanup of stageSubscription and skips
        // it if that subscription is already unsubscribed.
        if (!stageSubscription.isUnsubscribed()){
            stageSubscription.unsubscribe();
        }
    }

    /**
     * Callbacks the presenter calls on the main thread: one receives the user list with roles
     * attached, the other reports that a status update has finished.
     */
    public interface View extends AbstractPresenter.View {
        void showStageUsers(List<StageUserResponse.StageUser> stageUserResponseList);
        void stageUserStatusChanged();
    }
}
