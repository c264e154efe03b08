/*
 * Sets StagePresenter's profileService field from a Provider, either through the MembersInjector
 * interface or through the static helper. Each call asks the provider again, so whether presenters
 * share one ProfileService depends on that provider's scope.
 */
package com.belsalin.youos.ui.stages.generic;

import com.belsalin.youos.service.ProfileService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StagePresenter_MembersInjector implements MembersInjector<StagePresenter> {
  private final Provider<ProfileService> profileServiceProvider;

  public StagePresenter_MembersInjector(Provider<ProfileService> profileServiceProvider) {
    assert profileServiceProvider != null;
    this.profileServiceProvider = profileServiceProvider;
  }

  public static MembersInjector<StagePresenter> create(
      Provider<ProfileService> profileServiceProvider) {
      return new StagePresenter_MembersInjector(profileServiceProvider);
  }

  @Override
  public void injectMembers(StagePresenter instance) {
    // A null instance is rejected with an explicit NullPointerException before the provider is
    // asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.profileService = profileServiceProvider.get();
  }

  public static void injectProfileService(
      StagePresenter instance, Provider<ProfileService> profileServiceProvider) {
    instance.profileService = profileServiceProvider.get();
  }
}
