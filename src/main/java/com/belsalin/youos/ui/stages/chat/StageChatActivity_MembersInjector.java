/*
 * Dagger members injector that fills the chat activity's injectable fields from nine providers.
 * injectMembers first delegates the fields of the generic stage base class, then those of the
 * talk-stage base class. Finally it sets the activity's own details presenter and Picasso
 * instance. The static create factory and the single-field helpers follow the same pattern this
 * class uses to reach its base-class injectors.
 */
package com.belsalin.youos.ui.stages.chat;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.service.UserReactionsService;
import com.belsalin.youos.ui.stages.generic.AbstractStageActivity_MembersInjector;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivityPresenter;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageDetailsPresenter;
import com.belsalin.youos.ui.stages.talk.view.AbstractTalkStageActivity_MembersInjector;
import com.belsalin.youos.ui.stages.talk.view.TalkStageActivityPresenter;
import com.belsalin.youos.util.BusProvider;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StageChatActivity_MembersInjector
    implements MembersInjector<StageChatActivity> {
  private final Provider<StageActivityPresenter> presenterProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<StageSessions> stageSessionsProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<UserReactionsService> userReactionsServiceProvider;

  private final Provider<TalkStageActivityPresenter> talkPresenterProvider;

  private final Provider<BusProvider> busProvider;

  private final Provider<StageDetailsPresenter> detailsPresenterProvider;

  private final Provider<Picasso> picassoProvider;

  public StageChatActivity_MembersInjector(
      Provider<StageActivityPresenter> presenterProvider,
      Provider<Session> sessionProvider,
      Provider<StageSessions> stageSessionsProvider,
      Provider<Database> databaseProvider,
      Provider<UserReactionsService> userReactionsServiceProvider,
      Provider<TalkStageActivityPresenter> talkPresenterProvider,
      Provider<BusProvider> busProvider,
      Provider<StageDetailsPresenter> detailsPresenterProvider,
      Provider<Picasso> picassoProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails later, at get().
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
    assert detailsPresenterProvider != null;
    this.detailsPresenterProvider = detailsPresenterProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<StageChatActivity> create(
      Provider<StageActivityPresenter> presenterProvider,
      Provider<Session> sessionProvider,
      Provider<StageSessions> stageSessionsProvider,
      Provider<Database> databaseProvider,
      Provider<UserReactionsService> userReactionsServiceProvider,
      Provider<TalkStageActivityPresenter> talkPresenterProvider,
      Provider<BusProvider> busProvider,
      Provider<StageDetailsPresenter> detailsPresenterProvider,
      Provider<Picasso> picassoProvider) {
    return new StageChatActivity_MembersInjector(
        presenterProvider,
        sessionProvider,
        stageSessionsProvider,
        databaseProvider,
        userReactionsServiceProvider,
        talkPresenterProvider,
        busProvider,
        detailsPresenterProvider,
        picassoProvider);
  }

  @Override
  public void injectMembers(StageChatActivity instance) {
    // Rejects a null target up front with a descriptive message instead of failing partway through
    // the field assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled first, the outer base class before the talk-stage one, so every
    // inherited field is set before the activity's own.
    AbstractStageActivity_MembersInjector.injectPresenter(instance, presenterProvider);
    AbstractStageActivity_MembersInjector.injectSession(instance, sessionProvider);
    AbstractStageActivity_MembersInjector.injectStageSessions(instance, stageSessionsProvider);
    AbstractStageActivity_MembersInjector.injectDatabase(instance, databaseProvider);
    AbstractStageActivity_MembersInjector.injectUserReactionsService(
        instance, userReactionsServiceProvider);
    AbstractTalkStageActivity_MembersInjector.injectTalkPresenter(
        instance, talkPresenterProvider);
    // The same stage-sessions provider is handed to both base-class injectors.
    AbstractTalkStageActivity_MembersInjector.injectStageSessions(instance, stageSessionsProvider);
    AbstractTalkStageActivity_MembersInjector.injectBusProvider(instance, busProvider);
    // get() is called once per field at injection time, so the activity keeps whatever instance
    // the provider returns at that moment.
    instance.detailsPresenter = detailsPresenterProvider.get();
    instance.picasso = picassoProvider.get();
  }

  /**
   * Has the same effect as the matching line of injectMembers, for injecting this one field on its
   * own.
   */
  public static void injectDetailsPresenter(
      StageChatActivity instance, Provider<StageDetailsPresenter> detailsPresenterProvider) {
    instance.detailsPresenter = detailsPresenterProvider.get();
  }

  public static void injectPicasso(StageChatActivity instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
