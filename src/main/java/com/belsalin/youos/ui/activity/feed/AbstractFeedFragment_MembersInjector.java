/*
 * Fills the seven injected fields of AbstractFeedFragment as a Dagger MembersInjector. The
 * constructor keeps one Provider per field, and injectMembers calls each provider's get once and
 * assigns the result. The asserts check the providers only when the JVM runs with assertions
 * enabled. The static inject methods each set a single field and, unlike injectMembers, do not
 * check the instance for null.
 */
package com.belsalin.youos.ui.activity.feed;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.service.UserReactionsService;
import com.belsalin.youos.util.BusProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractFeedFragment_MembersInjector implements MembersInjector<AbstractFeedFragment> {
  private final Provider<FeedPresenter> presenterProvider;
  private final Provider<Position> currentPositionProvider;
  private final Provider<UserReactionsService> userReactionsServiceProvider;
  /**
   * Supplies the BusProvider field, while eventBusProvider supplies the Otto Bus field named bus.
   */
  private final Provider<BusProvider> busProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<Database> databaseProvider;
  private final Provider<Bus> eventBusProvider;

  /**
   * Providers are only stored here; nothing is fetched until injectMembers or a static helper
   * runs.
   */
  public AbstractFeedFragment_MembersInjector(Provider<FeedPresenter> presenterProvider, Provider<Position> currentPositionProvider, Provider<UserReactionsService> userReactionsServiceProvider, Provider<BusProvider> busProvider, Provider<Session> sessionProvider, Provider<Database> databaseProvider, Provider<Bus> eventBusProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;  
    assert currentPositionProvider != null;
    this.currentPositionProvider = currentPositionProvider;  
    assert userReactionsServiceProvider != null;
    this.userReactionsServiceProvider = userReactionsServiceProvider;  
    assert busProvider != null;
    this.busProvider = busProvider;  
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;  
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;  
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Factory equivalent to calling the constructor with the same seven providers.
   */
  public static MembersInjector<AbstractFeedFragment> create(Provider<FeedPresenter> presenterProvider, Provider<Position> currentPositionProvider, Provider<UserReactionsService> userReactionsServiceProvider, Provider<BusProvider> busProvider, Provider<Session> sessionProvider, Provider<Database> databaseProvider, Provider<Bus> eventBusProvider) {  
      return new AbstractFeedFragment_MembersInjector(presenterProvider, currentPositionProvider, userReactionsServiceProvider, busProvider, sessionProvider, databaseProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(AbstractFeedFragment instance) {
    // A null fragment is rejected with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fresh get calls run on every injection, so the provider's own scoping decides whether
    // instances are shared between fragments.
    instance.presenter = presenterProvider.get();
    instance.currentPosition = currentPositionProvider.get();
    instance.userReactionsService = userReactionsServiceProvider.get();
    instance.busProvider = busProvider.get();
    instance.session = sessionProvider.get();
    instance.database = databaseProvider.get();
    instance.bus = eventBusProvider.get();
  }

  /**
   * Each static helper from here on fetches from its provider and overwrites one field, leaving
   * the other fields untouched.
   */
  public static void injectPresenter(AbstractFeedFragment instance, Provider<FeedPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectCurrentPosition(AbstractFeedFragment instance, Provider<Position> currentPositionProvider) {
    instance.currentPosition = currentPositionProvider.get();
  }

  public static void injectUserReactionsService(AbstractFeedFragment instance, Provider<UserReactionsService> userReactionsServiceProvider) {
    instance.userReactionsService = userReactionsServiceProvider.get();
  }

  public static void injectBusProvider(AbstractFeedFragment instance, Provider<BusProvider> busProvider) {
    instance.busProvider = busProvider.get();
  }

  public static void injectSession(AbstractFeedFragment instance, Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }

  public static void injectDatabase(AbstractFeedFragment instance, Provider<Database> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  public static void injectBus(AbstractFeedFragment instance, Provider<Bus> eventBusProvider) {
    instance.bus = eventBusProvider.get();
  }
}
