/*
 * Fills the injected fields of a StageActivity through Dagger's MembersInjector contract. Five of
 * the six providers feed fields declared in the abstract base activity and are handed to that base
 * injector's static helpers. Only picasso is a field of StageActivity itself, and it is assigned
 * directly. Injection needs an existing activity, and each injectMembers call pulls a value from
 * every provider.
 */
package com.belsalin.youos.ui.stages.stagecontainer.view;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.service.UserReactionsService;
import com.belsalin.youos.ui.stages.generic.AbstractStageActivity_MembersInjector;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StageActivity_MembersInjector implements MembersInjector<StageActivity> {
  private final Provider<StageActivityPresenter> presenterProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<StageSessions> stageSessionsProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<UserReactionsService> userReactionsServiceProvider;

  private final Provider<Picasso> picassoProvider;

  public StageActivity_MembersInjector(
      Provider<StageActivityPresenter> presenterProvider,
      Provider<Session> sessionProvider,
      Provider<StageSessions> stageSessionsProvider,
      Provider<Database> databaseProvider,
      Provider<UserReactionsService> userReactionsServiceProvider,
      Provider<Picasso> picassoProvider) {
    // Like other asserts, these checks take effect only when assertions are enabled at runtime.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert stageSessionsProvider != null;
    this.stageSessionsProvider = stageSessionsProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert userReactionsServiceProvider != null;
    this.userReactionsServiceProvider = userReactionsServiceProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<StageActivity> create(
      Provider<StageActivityPresenter> presenterProvider,
      Provider<Session> sessionProvider,
      Provider<StageSessions> stageSessionsProvider,
      Provider<Database> databaseProvider,
      Provider<UserReactionsService> userReactionsServiceProvider,
      Provider<Picasso> picassoProvider) {
    return new StageActivity_MembersInjector(
        presenterProvider,
        sessionProvider,
        stageSessionsProvider,
        databaseProvider,
        userReactionsServiceProvider,
        picassoProvider);
  }

  @Override
  public void injectMembers(StageActivity instance) {
    // A null instance is rejected up front with an explicit message instead of failing inside the
    // first base-class helper.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base injector's per-field static helpers are used rather than its injectMembers, so the
    // inherited fields receive exactly the providers this class holds.
    AbstractStageActivity_MembersInjector.injectPresenter(instance, presenterProvider);
    AbstractStageActivity_MembersInjector.injectSession(instance, sessionProvider);
    AbstractStageActivity_MembersInjector.injectStageSessions(instance, stageSessionsProvider);
    AbstractStageActivity_MembersInjector.injectDatabase(instance, databaseProvider);
    AbstractStageActivity_MembersInjector.injectUserReactionsService(
        instance, userReactionsServiceProvider);
    instance.picasso = picassoProvider.get();
  }

  /**
   * Static helper that sets only the Picasso field. Unlike injectMembers, it does not check the
   * instance first, so a null instance fails with a NullPointerException on the assignment.
   */
  public static void injectPicasso(StageActivity instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
