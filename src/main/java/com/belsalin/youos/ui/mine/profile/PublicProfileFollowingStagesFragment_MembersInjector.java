/*
 * Fills the injectable fields of a PublicProfileFollowingStagesFragment from six providers that
 * are stored once, by the constructor or by create. injectMembers hands the instance and each
 * provider to the static helpers of DiscoverFilterFragment_MembersInjector, and then sets the
 * fragment's own session field. Because of this, sessionProvider.get() is called twice for every
 * injection. Whether both fields end up holding the same object depends on how that provider is
 * scoped.
 */
package com.belsalin.youos.ui.mine.profile;

import com.belsalin.youos.model.Session;
import com.belsalin.youos.service.LocationService;
import com.belsalin.youos.service.UserReactionsService;
import com.belsalin.youos.ui.discover.DiscoverDataPresenter;
import com.belsalin.youos.ui.discover.DiscoverFilterFragment_MembersInjector;
import com.belsalin.youos.ui.discover.DiscoverItemPresenter;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublicProfileFollowingStagesFragment_MembersInjector implements MembersInjector<PublicProfileFollowingStagesFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<Bus> busProvider;

  private final Provider<DiscoverItemPresenter> itemPresenterProvider;

  private final Provider<DiscoverDataPresenter> dataPresenterProvider;

  private final Provider<UserReactionsService> userReactionsServiceProvider;

  private final Provider<LocationService> locationServiceProvider;

  public PublicProfileFollowingStagesFragment_MembersInjector(Provider<Session> sessionProvider, Provider<Bus> busProvider, Provider<DiscoverItemPresenter> itemPresenterProvider, Provider<DiscoverDataPresenter> dataPresenterProvider, Provider<UserReactionsService> userReactionsServiceProvider, Provider<LocationService> locationServiceProvider) {  
      // These assert checks run only when assertions are enabled. Otherwise a null provider is
      // stored without complaint and fails later, at the first get() inside injectMembers.
      assert sessionProvider != null;
      this.sessionProvider = sessionProvider;
      assert busProvider != null;
      this.busProvider = busProvider;
      assert itemPresenterProvider != null;
      this.itemPresenterProvider = itemPresenterProvider;
      assert dataPresenterProvider != null;
      this.dataPresenterProvider = dataPresenterProvider;
      assert userReactionsServiceProvider != null;
      this.userReactionsServiceProvider = userReactionsServiceProvider;
      assert locationServiceProvider != null;
      this.locationServiceProvider = locationServiceProvider;
  }

  /**
   * Static factory that only forwards its arguments to the constructor, so the same preconditions
   * on the providers apply.
   */
  public static MembersInjector<PublicProfileFollowingStagesFragment> create(Provider<Session> sessionProvider, Provider<Bus> busProvider, Provider<DiscoverItemPresenter> itemPresenterProvider, Provider<DiscoverDataPresenter> dataPresenterProvider, Provider<UserReactionsService> userReactionsServiceProvider, Provider<LocationService> locationServiceProvider) {  
      return new PublicProfileFollowingStagesFragment_MembersInjector(sessionProvider, busProvider, itemPresenterProvider, dataPresenterProvider, userReactionsServiceProvider, locationServiceProvider);
  }

  @Override
  public void injectMembers(PublicProfileFollowingStagesFragment instance) {  
    // A null target is rejected before any provider is asked for a value, so no provider work
    // happens for a bad call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The six provider pairs are passed on in a fixed order, and this class does not look at the
    // values they produce.
    DiscoverFilterFragment_MembersInjector.injectSession(instance, sessionProvider);
    DiscoverFilterFragment_MembersInjector.injectBus(instance, busProvider);
    DiscoverFilterFragment_MembersInjector.injectItemPresenter(instance, itemPresenterProvider);
    DiscoverFilterFragment_MembersInjector.injectDataPresenter(instance, dataPresenterProvider);
    DiscoverFilterFragment_MembersInjector.injectUserReactionsService(instance, userReactionsServiceProvider);
    DiscoverFilterFragment_MembersInjector.injectLocationService(instance, locationServiceProvider);
    // This assignment runs after the delegated calls and writes the session field that this
    // fragment class itself declares, using a fresh get() on the same provider.
    instance.session = sessionProvider.get();  
  }

  /**
   * Sets only the own session field, without the delegated fields, for callers that need just that
   * one member filled.
   */
  public static void injectSession(PublicProfileFollowingStagesFragment instance, Provider<Session> sessionProvider) {  
    instance.session = sessionProvider.get();  
  }
}
