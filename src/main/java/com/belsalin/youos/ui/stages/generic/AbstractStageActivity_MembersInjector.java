/*
 * Fills the five injected fields of an AbstractStageActivity from Dagger providers. create wraps
 * the providers once. Each later injectMembers call then takes a value from every provider, so
 * whether the activity gets a shared or a new object depends on the provider's scope. The static
 * methods each set one field from a given provider.
 */
package com.belsalin.youos.ui.stages.generic;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.service.UserReactionsService;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractStageActivity_MembersInjector implements MembersInjector<AbstractStageActivity> {
  private final Provider<StageActivityPresenter> presenterProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<StageSessions> stageSessionsProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<UserReactionsService> userReactionsServiceProvider;

  public AbstractStageActivity_MembersInjector(Provider<StageActivityPresenter> presenterProvider, Provider<Session> sessionProvider, Provider<StageSessions> stageSessionsProvider, Provider<Database> databaseProvider, Provider<UserReactionsService> userReactionsServiceProvider) {
    // These asserts reject null providers only when Java assertions are enabled; otherwise a null
    // provider fails at the first injectMembers.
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
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<AbstractStageActivity> create(Provider<StageActivityPresenter> presenterProvider, Provider<Session> sessionProvider, Provider<StageSessions> stageSessionsProvider, Provider<Database> databaseProvider, Provider<UserReactionsService> userReactionsServiceProvider) {
    return new AbstractStageActivity_MembersInjector(presenterProvider, sessionProvider, stageSessionsProvider, databaseProvider, userReactionsServiceProvider);
  }

  @Override
  public void injectMembers(AbstractStageActivity instance) {
    // A null activity is rejected at the start with a clear message, before any field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order, so a provider that throws leaves the later fields
    // unset.
    instance.presenter = presenterProvider.get();
    instance.session = sessionProvider.get();
    instance.stageSessions = stageSessionsProvider.get();
    instance.database = databaseProvider.get();
    instance.userReactionsService = userReactionsServiceProvider.get();
  }

  /**
   * Unlike injectMembers, these setters do not check instance for null.
   */
  public static void injectPresenter(AbstractStageActivity instance, Provider<StageActivityPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectSession(AbstractStageActivity instance, Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }

  public static void injectStageSessions(AbstractStageActivity instance, Provider<StageSessions> stageSessionsProvider) {
    instance.stageSessions = stageSessionsProvider.get();
  }

  public static void injectDatabase(AbstractStageActivity instance, Provider<Database> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  public static void injectUserReactionsService(AbstractStageActivity instance, Provider<UserReactionsService> userReactionsServiceProvider) {
    instance.userReactionsService = userReactionsServiceProvider.get();
  }
}
