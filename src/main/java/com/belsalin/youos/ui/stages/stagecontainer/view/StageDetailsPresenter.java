/*
 * Loads the followers of one stage for its view: it fetches the follower role ids from YouosApi
 * using the session key and device id, turns them into role details through ProfileService, and
 * hands the list to View.onFollowersLoaded on the Android main thread. One follower load is live
 * at a time, since a new loadFollowers call or destroy cancels the previous subscription.
 */
package com.belsalin.youos.ui.stages.stagecontainer.view;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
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

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

public class StageDetailsPresenter extends SingleViewPresenter<StageDetailsPresenter.View> {
  public interface View extends AbstractPresenter.View {
    void onFollowersLoaded(List<Role> followers);
  }

  private final ProfileService profileService;

  /**
   * Starts as an empty subscription so the isUnsubscribed checks never meet null.
   */
  private Subscription followersSubscription = Subscriptions.empty();

  @Inject public StageDetailsPresenter(YouOSApplication application,
      ApplicationErrorHandler errorHandler,
      ApiClient<YouosApi> client, Session session, LoginService loginService,
      StageService stageService, ProfileService profileService) {
    super(application, errorHandler, client, session, loginService, stageService);
    this.profileService = profileService;
  }

  @Override public void destroy() {
    super.destroy();

    if (!followersSubscription.isUnsubscribed()) {
      followersSubscription.unsubscribe();
    }
  }

  /**
   * The progress message and error prefix are set before the request is built; the single emitted
   * id list is passed whole to profileService.getRoleDetails, and its result reaches the view
   * through DefaultDataViewObserver.
   */
  public void loadFollowers(String stageId) {
    if (!followersSubscription.isUnsubscribed()) {
      followersSubscription.unsubscribe();
    }

    setProgressMessage(application.getString(R.string.load_followers_msg));
    setErrorPrefix(application.getString(R.string.load_followers_error));

    YouosApi api = client.getApi();
    Observable<List<String>> followerIdsObservable =
        api.getStageFollowers(session.getSessionKey(), session.getDeviceId(), stageId)
              .map(roleIdListResponse -> roleIdListResponse.getRoleIds());

    followersSubscription =
        followerIdsObservable.flatMap(profileService::getRoleDetails)
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new DefaultDataViewObserver<>(View::onFollowersLoaded));
  }
}
