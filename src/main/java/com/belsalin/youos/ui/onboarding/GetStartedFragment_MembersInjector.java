/*
 * Sets GetStartedFragment's presenter from a stored provider, both in injectMembers and in the
 * static injectPresenter. A null instance passed to injectMembers is rejected with a
 * NullPointerException.
 */
package com.belsalin.youos.ui.onboarding;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetStartedFragment_MembersInjector implements MembersInjector<GetStartedFragment> {
  private final Provider<GetStartedPresenter> presenterProvider;

  public GetStartedFragment_MembersInjector(Provider<GetStartedPresenter> presenterProvider) {  
      assert presenterProvider != null;
      this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GetStartedFragment> create(Provider<GetStartedPresenter> presenterProvider) {  
      return new GetStartedFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GetStartedFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every injection takes a new get() from the provider.
    instance.presenter = presenterProvider.get();  
  }

  public static void injectPresenter(GetStartedFragment instance, Provider<GetStartedPresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();  
  }
}
