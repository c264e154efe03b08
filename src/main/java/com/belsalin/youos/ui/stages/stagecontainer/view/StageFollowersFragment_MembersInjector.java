/*
 * Fills a StageFollowersFragment's dependencies from three Providers: it reuses
 * FollowersFragment_MembersInjector's static methods for the session and the followers presenter,
 * then sets the fragment's own presenter field from the stage presenter Provider. Each
 * injectMembers call queries all three Providers again.
 */
package com.belsalin.youos.ui.stages.stagecontainer.view;

import com.belsalin.youos.model.Session;
import com.belsalin.youos.ui.mine.profile.FollowersFragment_MembersInjector;
import com.belsalin.youos.ui.mine.profile.FollowersPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link StageFollowersFragment}.
 *
 */
public final class StageFollowersFragment_MembersInjector
  implements MembersInjector<StageFollowersFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<FollowersPresenter> followersPresenterProvider;

  private final Provider<StageFollowersPresenter> stagePresenterProvider;

  public StageFollowersFragment_MembersInjector(
      Provider<Session> sessionProvider,
      Provider<FollowersPresenter> followersPresenterProvider,
      Provider<StageFollowersPresenter> stagePresenterProvider) {
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert followersPresenterProvider != null;
    this.followersPresenterProvider = followersPresenterProvider;
    assert stagePresenterProvider != null;
    this.stagePresenterProvider = stagePresenterProvider;
  }

  public static MembersInjector<StageFollowersFragment> create(
      Provider<Session> sessionProvider,
      Provider<FollowersPresenter> followersPresenterProvider,
      Provider<StageFollowersPresenter> stagePresenterProvider) {
    return new StageFollowersFragment_MembersInjector(
        sessionProvider, followersPresenterProvider, stagePresenterProvider);
  }

  @Override
  public void injectMembers(StageFollowersFragment instance) {
    // A null fragment fails before any Provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The session and followers presenter go through the FollowersFragment injector's static
    // methods, and the stage presenter is set last, each presenter from its own Provider.
    FollowersFragment_MembersInjector.injectSession(instance, sessionProvider);
    FollowersFragment_MembersInjector.injectPresenter(instance, followersPresenterProvider);
    instance.presenter = stagePresenterProvider.get();
  }

  /**
   * Sets only the stage presenter field, leaving the session and followers presenter untouched;
   * instance is not null-checked, so a null fragment throws NullPointerException after the
   * Provider's get has run.
   */
  public static void injectPresenter(
      StageFollowersFragment instance, Provider<StageFollowersPresenter> stagePresenterProvider) {
    instance.presenter = stagePresenterProvider.get();
  }
}
