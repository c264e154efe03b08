/*
 * Sets the fragment's presenter field from a Provider; this has to happen before the fragment
 * calls any presenter method, and InterestsFragment requests injection in onCreate.
 */
package com.belsalin.youos.ui.mine.interests;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InterestsFragment_MembersInjector implements MembersInjector<InterestsFragment> {
  private final Provider<InterestPresenter> presenterProvider;

  public InterestsFragment_MembersInjector(Provider<InterestPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InterestsFragment> create(
      Provider<InterestPresenter> presenterProvider) {
    return new InterestsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InterestsFragment instance) {
    // A null target is rejected with an exception before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form that injects only the presenter, taking the target and the provider directly.
   */
  public static void injectPresenter(
      InterestsFragment instance, Provider<InterestPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
