/*
 * Fills the dependency fields of a StageDetailsFragment from eight javax.inject Providers held by
 * one injector. A caller builds the injector through create or the constructor, then calls
 * injectMembers on each fragment; every call asks each Provider for a fresh value, so whether
 * fragments share an object depends on how each Provider is scoped. The static inject methods each
 * set one field from a passed Provider, so a single field can be filled without building this
 * class.
 */
package com.belsalin.youos.ui.stages.stagecontainer.view;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.service.UserReactionsService;
import com.belsalin.youos.ui.mine.interests.InterestPresenter;
import com.belsalin.youos.util.BusProvider;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link StageDetailsFragment}.
 *
 */
public final class StageDetailsFragment_MembersInjector
  implements MembersInjector<StageDetailsFragment> {
  /**
   * Each Provider is kept for the injector's lifetime and queried again on every injectMembers
   * call, never cached here.
   */
  private final Provider<InterestPresenter> interestPresenterProvider;

  private final Provider<StageDetailsPresenter> presenterProvider;

  private final Provider<BusProvider> busProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<UserReactionsService> userReactionsServiceProvider;

  private final Provider<Position> positionProvider;

  /**
   * The asserts reject a null Provider only when Java assertions are enabled; otherwise a null is
   * stored and fails with NullPointerException at the first injectMembers call.
   */
  public StageDetailsFragment_MembersInjector(
      Provider<InterestPresenter> interestPresenterProvider,
      Provider<StageDetailsPresenter> presenterProvider,
      Provider<BusProvider> busProvider,
      Provider<Picasso> picassoProvider,
      Provider<Database> databaseProvider,
      Provider<Session> sessionProvider,
      Provider<UserReactionsService> userReactionsServiceProvider,
      Provider<Position> positionProvider) {
    assert interestPresenterProvider != null;
    this.interestPresenterProvider = interestPresenterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert userReactionsServiceProvider != null;
    this.userReactionsServiceProvider = userReactionsServiceProvider;
    assert positionProvider != null;
    this.positionProvider = positionProvider;
  }

  /**
   * Only forwards to the constructor with the arguments in the same order, returning the injector
   * behind the MembersInjector interface.
   */
  public static MembersInjector<StageDetailsFragment> create(
      Provider<InterestPresenter> interestPresenterProvider,
      Provider<StageDetailsPresenter> presenterProvider,
      Provider<BusProvider> busProvider,
      Provider<Picasso> picassoProvider,
      Provider<Database> databaseProvider,
      Provider<Session> sessionProvider,
      Provider<UserReactionsService> userReactionsServiceProvider,
      Provider<Position> positionProvider) {
    return new StageDetailsFragment_MembersInjector(
        interestPresenterProvider,
        presenterProvider,
        busProvider,
        picassoProvider,
        databaseProvider,
        sessionProvider,
        userReactionsServiceProvider,
        positionProvider);
  }

  @Override
  public void injectMembers(StageDetailsFragment instance) {
    // A null fragment fails before any Provider is queried, so no Provider's get runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order; if a Provider throws, the fields already set keep their new
    // values and the later ones are left as they were.
    instance.interestPresenter = interestPresenterProvider.get();
    instance.presenter = presenterProvider.get();
    instance.busProvider = busProvider.get();
    instance.picasso = picassoProvider.get();
    instance.database = databaseProvider.get();
    instance.session = sessionProvider.get();
    instance.userReactionsService = userReactionsServiceProvider.get();
    instance.position = positionProvider.get();
  }

  /**
   * Like every static inject method here, instance is not null-checked; for a null fragment the
   * Provider's get still runs first, because Java evaluates the right-hand side before the field
   * write throws NullPointerException.
   */
  public static void injectInterestPresenter(
      StageDetailsFragment instance, Provider<InterestPresenter> interestPresenterProvider) {
    instance.interestPresenter = interestPresenterProvider.get();
  }

  public static void injectPresenter(
      StageDetailsFragment instance, Provider<StageDetailsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectBusProvider(
      StageDetailsFragment instance, Provider<BusProvider> busProvider) {
    instance.busProvider = busProvider.get();
  }

  public static void injectPicasso(
      StageDetailsFragment instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }

  public static void injectDatabase(
      StageDetailsFragment instance, Provider<Database> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  public static void injectSession(
      StageDetailsFragment instance, Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }

  public static void injectUserReactionsService(
      StageDetailsFragment instance,
      Provider<UserReactionsService> userReactionsServiceProvider) {
    instance.userReactionsService = userReactionsServiceProvider.get();
  }

  public static void injectPosition(
      StageDetailsFragment instance, Provider<Position> positionProvider) {
    instance.position = positionProvider.get();
  }
}
