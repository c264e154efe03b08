/*
 * Fills a MomentActivity's injected fields from ten providers. The constructor stores each
 * provider after an assert that it is non-null, and create is a static factory that does the same.
 * injectMembers rejects a null activity, sets the inherited fields through AbstractStageActivity's
 * helpers and then AbstractTalkStageActivity's, and finally assigns picasso, stageDetailsPresenter
 * and position directly. stageSessionsProvider is passed to both base helpers, so whether both
 * fields share one instance depends on that provider's scope. The three static inject methods each
 * set a single field on its own.
 */
package com.belsalin.youos.ui.stages.moment;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.service.UserReactionsService;
import com.belsalin.youos.ui.stages.generic.AbstractStageActivity_MembersInjector;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivityPresenter;
import com.belsalin.youos.ui.stages.talk.view.AbstractTalkStageActivity_MembersInjector;
import com.belsalin.youos.ui.stages.talk.view.StageDetailsPresenter;
import com.belsalin.youos.ui.stages.talk.view.TalkStageActivityPresenter;
import com.belsalin.youos.util.BusProvider;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MomentActivity_MembersInjector implements MembersInjector<MomentActivity> {
  private final Provider<StageActivityPresenter> presenterProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<StageSessions> stageSessionsProvider;
  private final Provider<Database> databaseProvider;
  private final Provider<UserReactionsService> userReactionsServiceProvider;
  private final Provider<TalkStageActivityPresenter> talkPresenterProvider;
  private final Provider<BusProvider> busProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<StageDetailsPresenter> stageDetailsPresenterProvider;
  private final Provider<Position> positionProvider;

  public MomentActivity_MembersInjector(
      Provider<StageActivityPresenter> presenterProvider,
      Provider<Session> sessionProvider,
      Provider<StageSessions> stageSessionsProvider,
      Provider<Database> databaseProvider,
      Provider<UserReactionsService> userReactionsServiceProvider,
      Provider<TalkStageActivityPresenter> talkPresenterProvider,
      Provider<BusProvider> busProvider,
      Provider<Picasso> picassoProvider,
      Provider<StageDetailsPresenter> stageDetailsPresenterProvider,
      Provider<Position> positionProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is accepted
    // here and fails later, when injectMembers calls get on it.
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
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert stageDetailsPresenterProvider != null;
    this.stageDetailsPresenterProvider = stageDetailsPresenterProvider;
    assert positionProvider != null;
    this.positionProvider = positionProvider;
  }

  public static MembersInjector<MomentActivity> create(
      Provider<StageActivityPresenter> presenterProvider,
      Provider<Session> sessionProvider,
      Provider<StageSessions> stageSessionsProvider,
      Provider<Database> databaseProvider,
      Provider<UserReactionsService> userReactionsServiceProvider,
      Provider<TalkStageActivityPresenter> talkPresenterProvider,
      Provider<BusProvider> busProvider,
      Provider<Picasso> picassoProvider,
      Provider<StageDetailsPresenter> stageDetailsPresenterProvider,
      Provider<Position> positionProvider) {
    return new MomentActivity_MembersInjector(
        presenterProvider,
        sessionProvider,
        stageSessionsProvider,
        databaseProvider,
        userReactionsServiceProvider,
        talkPresenterProvider,
        busProvider,
        picassoProvider,
        stageDetailsPresenterProvider,
        positionProvider);
  }

  @Override
  public void injectMembers(MomentActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled from the base classes down, and each one takes a fresh get, so the
    // provider's scope decides whether values are shared.
    AbstractStageActivity_MembersInjector.injectPresenter(instance, presenterProvider);
    AbstractStageActivity_MembersInjector.injectSession(instance, sessionProvider);
    AbstractStageActivity_MembersInjector.injectStageSessions(instance, stageSessionsProvider);
    AbstractStageActivity_MembersInjector.injectDatabase(instance, databaseProvider);
    AbstractStageActivity_MembersInjector.injectUserReactionsService(
        instance, userReactionsServiceProvider);
    AbstractTalkStageActivity_MembersInjector.injectTalkPresenter(
        instance, talkPresenterProvider);
    AbstractTalkStageActivity_MembersInjector.injectStageSessions(
        instance, stageSessionsProvider);
    AbstractTalkStageActivity_MembersInjector.injectBusProvider(instance, busProvider);
    // The activity's fields have package access, which is what lets this class in the same package
    // assign them directly.
    instance.picasso = picassoProvider.get();
    instance.stageDetailsPresenter = stageDetailsPresenterProvider.get();
    instance.position = positionProvider.get();
  }

  /**
   * Each static helper sets just one field, with the same get call as injectMembers.
   */
  public static void injectPicasso(MomentActivity instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }

  public static void injectStageDetailsPresenter(
      MomentActivity instance,
      Provider<StageDetailsPresenter> stageDetailsPresenterProvider) {
    instance.stageDetailsPresenter = stageDetailsPresenterProvider.get();
  }

  public static void injectPosition(MomentActivity instance, Provider<Position> positionProvider) {
    instance.position = positionProvider.get();
  }
}
