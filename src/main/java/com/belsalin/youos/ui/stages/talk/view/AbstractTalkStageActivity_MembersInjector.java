/*
 * Supplies the dependencies of an AbstractTalkStageActivity from seven Dagger Providers held in
 * final fields. create() or the constructor builds the injector once, and injectMembers() then
 * runs on each activity instance. The first five dependencies go through the static helpers of
 * AbstractStageActivity_MembersInjector. The last three are assigned straight onto this class's
 * package-visible fields. The static inject* methods let one of those three fields be set alone,
 * without building the whole injector.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.service.UserReactionsService;
import com.belsalin.youos.ui.stages.generic.AbstractStageActivity_MembersInjector;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivityPresenter;
import com.belsalin.youos.util.BusProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractTalkStageActivity_MembersInjector
    implements MembersInjector<AbstractTalkStageActivity> {
  private final Provider<StageActivityPresenter> presenterProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<StageSessions> stageSessionsProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<UserReactionsService> userReactionsServiceProvider;

  private final Provider<TalkStageActivityPresenter> talkPresenterProvider;

  private final Provider<BusProvider> busProvider;

  /**
   * The assert checks run only when assertions are enabled, so a null provider may otherwise go
   * unnoticed until injectMembers calls get() on it.
   */
  public AbstractTalkStageActivity_MembersInjector(
      Provider<StageActivityPresenter> presenterProvider,
      Provider<Session> sessionProvider,
      Provider<StageSessions> stageSessionsProvider,
      Provider<Database> databaseProvider,
      Provider<UserReactionsService> userReactionsServiceProvider,
      Provider<TalkStageActivityPresenter> talkPresenterProvider,
      Provider<BusProvider> busProvider) {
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
    assert talkPresenterProvider != null;
    this.talkPresenterProvider = talkPresenterProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  /**
   * Static factory that does nothing more than forward the same seven providers to the
   * constructor.
   */
  public static MembersInjector<AbstractTalkStageActivity> create(
      Provider<StageActivityPresenter> presenterProvider,
      Provider<Session> sessionProvider,
      Provider<StageSessions> stageSessionsProvider,
      Provider<Database> databaseProvider,
      Provider<UserReactionsService> userReactionsServiceProvider,
      Provider<TalkStageActivityPresenter> talkPresenterProvider,
      Provider<BusProvider> busProvider) {
    return new AbstractTalkStageActivity_MembersInjector(
        presenterProvider,
        sessionProvider,
        stageSessionsProvider,
        databaseProvider,
        userReactionsServiceProvider,
        talkPresenterProvider,
        busProvider);
  }

  @Override
  public void injectMembers(AbstractTalkStageActivity instance) {
    // A null instance fails at once with a message instead of failing later on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class dependencies are injected before the talk-specific ones. stageSessionsProvider
    // feeds both the base helper and this class's own stageSessions field, so its get() is called
    // twice per injection.
    AbstractStageActivity_MembersInjector.injectPresenter(instance, presenterProvider);
    AbstractStageActivity_MembersInjector.injectSession(instance, sessionProvider);
    AbstractStageActivity_MembersInjector.injectStageSessions(instance, stageSessionsProvider);
    AbstractStageActivity_MembersInjector.injectDatabase(instance, databaseProvider);
    AbstractStageActivity_MembersInjector.injectUserReactionsService(
        instance, userReactionsServiceProvider);
    // Each get() result is stored as returned. Whether repeated calls return one shared instance
    // depends on the provider's scope.
    instance.talkPresenter = talkPresenterProvider.get();
    instance.stageSessions = stageSessionsProvider.get();
    instance.busProvider = busProvider.get();
  }

  public static void injectTalkPresenter(
      AbstractTalkStageActivity instance,
      Provider<TalkStageActivityPresenter> talkPresenterProvider) {
    instance.talkPresenter = talkPresenterProvider.get();
  }

  public static void injectStageSessions(
      AbstractTalkStageActivity instance, Provider<StageSessions> stageSessionsProvider) {
    instance.stageSessions = stageSessionsProvider.get();
  }

  public static void injectBusProvider(
      AbstractTalkStageActivity instance, Provider<BusProvider> busProvider) {
    instance.busProvider = busProvider.get();
  }
}
