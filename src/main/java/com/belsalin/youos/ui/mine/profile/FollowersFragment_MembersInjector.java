/*
 * Sets the session and presenter fields of a FollowersFragment from Dagger providers, either both
 * together through injectMembers or one at a time through the static helpers. Each assignment asks
 * its provider again, so whether the same instance comes back depends on how that provider is
 * scoped.
 */
package com.belsalin.youos.ui.mine.profile;

import com.belsalin.youos.model.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowersFragment_MembersInjector implements MembersInjector<FollowersFragment> {
  private final Provider<Session> sessionProvider;
  private final Provider<FollowersPresenter> presenterProvider;

  public FollowersFragment_MembersInjector(
      Provider<Session> sessionProvider, Provider<FollowersPresenter> presenterProvider) {  
    // These asserts run only when the runtime has assertions enabled; otherwise a null provider
    // fails later, inside injectMembers.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FollowersFragment> create(
      Provider<Session> sessionProvider, Provider<FollowersPresenter> presenterProvider) {  
    return new FollowersFragment_MembersInjector(sessionProvider, presenterProvider);
  }

  @Override
  public void injectMembers(FollowersFragment instance) {  
    // A null target is rejected up front with a clear message instead of failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.session = sessionProvider.get();  
    instance.presenter = presenterProvider.get();
  }

  public static void injectSession(
      FollowersFragment instance, Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }

  public static void injectPresenter(
      FollowersFragment instance, Provider<FollowersPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
