/*
 * Dagger MembersInjector that fills the six @Inject fields of CommonInterestsFragment from
 * providers given at construction. Each injectMembers call asks every provider once, so whether a
 * field gets a fresh or a shared object depends on how that provider was bound. Each static inject
 * method sets one field on its own. The class writes directly to package-private fields, which is
 * why it sits in the fragment's package.
 */
package com.belsalin.youos.ui.mine.profile;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.ui.mine.interests.InterestPresenter;
import com.belsalin.youos.util.BusProvider;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonInterestsFragment_MembersInjector implements MembersInjector<CommonInterestsFragment> {
  private final Provider<InterestPresenter> interestPresenterProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<BusProvider> busProvider;

  private final Provider<ApiClient<YouosApi>> youosApiProvider;

  public CommonInterestsFragment_MembersInjector(
      Provider<InterestPresenter> interestPresenterProvider,
      Provider<Database> databaseProvider,
      Provider<Picasso> picassoProvider,
      Provider<Session> sessionProvider,
      Provider<BusProvider> busProvider,
      Provider<ApiClient<YouosApi>> youosApiProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider shows up
    // later as a NullPointerException inside injectMembers.
    assert interestPresenterProvider != null;
    this.interestPresenterProvider = interestPresenterProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert youosApiProvider != null;
    this.youosApiProvider = youosApiProvider;
  }

  /**
   * Static counterpart of the constructor, with the same argument order.
   */
  public static MembersInjector<CommonInterestsFragment> create(
      Provider<InterestPresenter> interestPresenterProvider,
      Provider<Database> databaseProvider,
      Provider<Picasso> picassoProvider,
      Provider<Session> sessionProvider,
      Provider<BusProvider> busProvider,
      Provider<ApiClient<YouosApi>> youosApiProvider) {
    return new CommonInterestsFragment_MembersInjector(
        interestPresenterProvider,
        databaseProvider,
        picassoProvider,
        sessionProvider,
        busProvider,
        youosApiProvider);
  }

  @Override
  public void injectMembers(CommonInterestsFragment instance) {
    // The explicit check gives a clear message instead of failing at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in a fixed order, and each get() call may create a new object.
    instance.interestPresenter = interestPresenterProvider.get();
    instance.database = databaseProvider.get();
    instance.picasso = picassoProvider.get();
    instance.session = sessionProvider.get();
    instance.busProvider = busProvider.get();
    instance.youosApi = youosApiProvider.get();
  }

  /**
   * Unlike injectMembers, these single-field helpers do not check the instance, so a null instance
   * throws NullPointerException at the field write.
   */
  public static void injectInterestPresenter(
      CommonInterestsFragment instance, Provider<InterestPresenter> interestPresenterProvider) {
    instance.interestPresenter = interestPresenterProvider.get();
  }

  public static void injectDatabase(
      CommonInterestsFragment instance, Provider<Database> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  public static void injectPicasso(
      CommonInterestsFragment instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }

  public static void injectSession(
      CommonInterestsFragment instance, Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }

  public static void injectBusProvider(
      CommonInterestsFragment instance, Provider<BusProvider> busProvider) {
    instance.busProvider = busProvider.get();
  }

  public static void injectYouosApi(
      CommonInterestsFragment instance, Provider<ApiClient<YouosApi>> youosApiProvider) {
    instance.youosApi = youosApiProvider.get();
  }
}
