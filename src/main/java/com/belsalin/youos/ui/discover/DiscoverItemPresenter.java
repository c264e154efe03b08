/*
 * Loads lists of discover items (stages, roles, followers and followed roles) and hands each page
 * to the attached view through addDiscoverItems. Every load method follows one pattern: check the
 * running flag, mark it running, show progress, build an Rx chain through repeatOnSessionError,
 * switch to the Android main thread and subscribe a DefaultDataViewObserver that delivers the
 * result. Each chain is stored in the shared subscription field. The reset flag given to the view
 * is true only when skip is zero, so the first page is marked as a fresh list and later pages as
 * additions.
 */
package com.belsalin.youos.ui.discover;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.di.PerFragment;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.DiscoverItem;
import com.belsalin.youos.model.Invitation;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.SubscribedStage;
import com.belsalin.youos.model.rest.RolesResponse;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.InvitationService;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.ProfileService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

@PerFragment
public class DiscoverItemPresenter extends SingleViewPresenter<DiscoverItemPresenter.View> {

    /**
     * Loads discover stages; kept here because the superclass constructor takes only the login and
     * stage services.
     */
    private InvitationService invitationService;

    /**
     * Supplies follower and followed-role lists, and adds profile details to stage items once they
     * are wrapped as Invitations.
     */
    private ProfileService profileService;

    /**
     * The first six arguments go to the superclass, which provides the client, session and
     * stageService fields used by the load methods below.
     */
    @Inject
    public DiscoverItemPresenter(YouOSApplication application, ApplicationErrorHandler errorHandler,
                                 ApiClient<YouosApi> client, Session session,
                                 LoginService loginService, StageService stageService,
                                 InvitationService invitationService,
                                 ProfileService profileService) {
        super(application, errorHandler, client, session, loginService, stageService);
        this.invitationService = invitationService;
        this.profileService = profileService;
    }


    /**
     * Executes new task when one is not running or when there is search string passed
     *
     * @param filter
     * @param skip
     * @param pageSize
     */
    public void getDiscoverStages(final DiscoverItemFilter filter, int skip, int pageSize) {
        // A search request proceeds even while a load is running, so a new query supersedes the
        // old one; without a search, a call made while busy is dropped.
        if (!filter.hasSearch() && isRunning()) {
            return;
        }

        // Cancels the previous chain first, so an older response is not delivered after the new
        // request has started.
        unsubscribe();

        setRunning(true);
        showProgress(getProgressMessage());

        // Example: skip 0 gives true and the view is told to reset, while skip 40 gives false and
        // the page is added. The same flag is also passed to the service.
        final boolean dataReset = (skip == 0);

        subscription = repeatOnSessionError(() -> invitationService.loadDiscoverStages(filter.searchString, filter.toStageSubtype(),
                dataReset, filter.includeFollowing, skip, pageSize))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultDataViewObserver<>((view, data) -> view.addDiscoverItems(data, dataReset)));
    }

    /**
     * Executes new task when one is not running or when there is search string passed
     *
     * @param filter
     * @param skip
     * @param pageSize
     */
    public void getDiscoverRoles(final DiscoverItemFilter filter, int skip, int pageSize) {
        // Same guard as for stages: only a search may interrupt a running load.
        if (!filter.hasSearch() && isRunning()) {
            return;
        }

        unsubscribe();

        setRunning(true);
        showProgress(getProgressMessage());

        final boolean dataReset = (skip == 0);

        // Calls the API directly with the session key and the device, role and place ids; null
        // fills one argument this screen does not set. The response is unwrapped to its role list
        // before delivery.
        subscription = repeatOnSessionError(() -> client.getApi().getDiscoverRoles(
                session.getSessionKey(),
                session.getDeviceId(),
                session.getRoleId(),
                session.getCurrentPlaceId(),
                filter.searchString,
                dataReset,
                filter.includeFollowing, null, skip, pageSize))
                .map(RolesResponse::getRoles)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultDataViewObserver<>((view, data) -> view.addDiscoverItems(data, dataReset)));
    }

    public void getSubscribedStages(final DiscoverItemFilter filter, final String targetRoleId, int skip, int pageSize) {
        // Unlike the discover loads, a call made while busy is ignored rather than replacing the
        // running load.
        if (isRunning()) {
            return;
        }

        setRunning(true);

        showProgress(getProgressMessage());

        // Takes a page of stages the target role subscribes to, limited to the filter's stage
        // types, and adds stage details. Each stage is then wrapped in an Invitation so the whole
        // list can go through profile enrichment as DiscoverItems.
        subscription = repeatOnSessionError(() -> stageService.getSubscribedStagesForRole(targetRoleId, filter.toStageTypes(), skip, pageSize))
                .flatMap(stageService::extendWithStageDetails)
                .flatMap(stages -> {
                    // Sized to the page; the stages keep their order.
                    List<DiscoverItem> subscribedItems = new ArrayList<>(stages.size());

                    for (SubscribedStage item : stages) {
                        subscribedItems.add(new Invitation(item.getStage()));
                    }

                    return profileService.extendWithProfileDetails(subscribedItems);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultDataViewObserver<>((view, data) -> view.addDiscoverItems(data, skip == 0)));
    }

    public void getUserCreatedStages(final DiscoverItemFilter filter, final String targetRoleId, int skip, int pageSize) {
        if (isRunning()) {
            return;
        }

        setRunning(true);

        showProgress(getProgressMessage());

        // Same as subscribed stages, but the service yields Stage objects directly, so there is no
        // stage-detail step.
        subscription = repeatOnSessionError(() -> stageService.getUserCreatedStages(targetRoleId, filter.toStageTypes(), skip, pageSize))
                .flatMap(s -> {
                    List<DiscoverItem> subscribedItems = new ArrayList<>(s.size());

                    for (Stage stage : s) {
                        subscribedItems.add(new Invitation(stage));
                    }

                    return profileService.extendWithProfileDetails(subscribedItems);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultDataViewObserver<>((view, data) -> view.addDiscoverItems(data, skip == 0)));
    }

    /**
     * Pages through the followers of the given role, passing skip and pageSize straight to the
     * service.
     */
    public void getRoleFollowers(final String roleId, int skip, int pageSize) {

        if (isRunning()) {
            return;
        }

        setRunning(true);
        showProgress(getProgressMessage());

        subscription = repeatOnSessionError(() -> profileService.getRoleFollowers(roleId, skip, pageSize))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultDataViewObserver<>((view, data) ->
                    view.addDiscoverItems(data, skip == 0)));
    }

    /**
     * Loads details for a fixed set of person ids in one request. Skip is not sent to the service;
     * it only decides whether the view resets.
     */
    public void getFollowers(final List<String> personIds, int skip) {

        if (isRunning()) {
            return;
        }

        setRunning(true);
        showProgress(getProgressMessage());

        subscription = repeatOnSessionError(() -> profileService.getRoleDetails(personIds))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultDataViewObserver<>((view, data) ->
                    view.addDiscoverItems(data, skip == 0)));
    }


    public void getRolesFollowing(final String roleId, int skip, int pageSize) {

        if (isRunning()) {
            return;
        }

        setRunning(true);
        showProgress(getProgressMessage());

        // A null roleId falls back to the session's current role, so a caller can list the roles
        // followed by the signed-in role.
        subscription = repeatOnSessionError(() -> profileService.getRolesFollowing(roleId == null? session.getRoleId() : roleId, skip, pageSize))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultDataViewObserver<>((view, data) ->
                    view.addDiscoverItems(data, skip == 0)));
    }

    /**
     * Implemented by the hosting screen. addDiscoverItems receives one page, with reset true when
     * it is the first page.
     */
    public interface View extends AbstractPresenter.View {

        void addDiscoverItems(List<? extends DiscoverItem> discoverItems, boolean reset);
    }

}
