/*
 * Fills the injectable fields of a PublicProfilePeopleFragment from six providers that the
 * constructor, or create, keeps for reuse. On each injectMembers call, every provider is passed
 * with the instance to the matching static helper on DiscoverFilterFragment_MembersInjector, and
 * then the session field declared on PublicProfilePeopleFragment is set directly. That direct
 * field is the one showEmptyView reads to compare role ids. The session provider is therefore
 * asked for a value twice per injection.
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

public final class PublicProfilePeopleFragment_MembersInjector implements MembersInjector<PublicProfilePeopleFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<Bus> busProvider;

  private final Provider<DiscoverItemPresenter> itemPresenterProvider;

  private final Provider<DiscoverDataPresenter> dataPresenterProvider;

  private final Provider<UserReactionsService> userReactionsServiceProvider;

  private final Provider<LocationService> locationServiceProvider;

  /**
   * The asserts only have an effect when assertions are enabled. Without them a null provider goes
   * unnoticed until injectMembers calls get() on it.
   */
  public PublicProfilePeopleFragment_MembersInjector(Provider<Session> sessionProvider, Provider<Bus> busProvider, Provider<DiscoverItemPresenter> itemPresenterProvider, Provider<DiscoverDataPresenter> dataPresenterProvider, Provider<UserReactionsService> userReactionsServiceProvider, Provider<LocationService> locationServiceProvider) {  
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
   * Static factory equivalent to calling the constructor with the same six providers.
   */
  public static MembersInjector<PublicProfilePeopleFragment> create(Provider<Session> sessionProvider, Provider<Bus> busProvider, Provider<DiscoverItemPresenter> itemPresenterProvider, Provider<DiscoverDataPresenter> dataPresenterProvider, Provider<UserReactionsService> userReactionsServiceProvider, Provider<LocationService> locationServiceProvider) {  
      return new PublicProfilePeopleFragment_MembersInjector(sessionProvider, busProvider, itemPresenterProvider, dataPresenterProvider, userReactionsServiceProvider, locationServiceProvider);
  }

  @Override
  public void injectMembers(PublicProfilePeopleFragment instance) {  
    // Rejects a null instance up front, before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DiscoverFilterFragment_MembersInjector.injectSession(instance, sessionProvider);
    DiscoverFilterFragment_MembersInjector.injectBus(instance, busProvider);
    DiscoverFilterFragment_MembersInjector.injectItemPresenter(instance, itemPresenterProvider);
    DiscoverFilterFragment_MembersInjector.injectDataPresenter(instance, dataPresenterProvider);
    DiscoverFilterFragment_MembersInjector.injectUserReactionsService(instance, userReactionsServiceProvider);
    DiscoverFilterFragment_MembersInjector.injectLocationService(instance, locationServiceProvider);
    // The own session field is filled after the delegated calls. It comes from a separate get(),
    // so it matches the other session only if the provider returns the same object each time.
    instance.session = sessionProvider.get();  
  }

  /**
   * Fills just the own session field, leaving the delegated members untouched.
   */
  public static void injectSession(PublicProfilePeopleFragment instance, Provider<Session> sessionProvider) {  
    instance.session = sessionProvider.get();  
  }
}
