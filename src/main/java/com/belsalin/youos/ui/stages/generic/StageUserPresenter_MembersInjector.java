/*
 * Sets StageUserPresenter's profileService field from a Provider; the presenter factory uses it
 * after construction. injectMembers rejects a null instance with a NullPointerException, while the
 * static injectProfileService makes the same assignment without that check.
 */
package com.belsalin.youos.ui.stages.generic;

import com.belsalin.youos.service.ProfileService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StageUserPresenter_MembersInjector
        implements MembersInjector<StageUserPresenter> {
    private final Provider<ProfileService> profileServiceProvider;

    public StageUserPresenter_MembersInjector(Provider<ProfileService> profileServiceProvider) {
        assert profileServiceProvider != null;
        this.profileServiceProvider = profileServiceProvider;
    }

    public static MembersInjector<StageUserPresenter> create(
            Provider<ProfileService> profileServiceProvider) {
        return new StageUserPresenter_MembersInjector(profileServiceProvider);
    }

    @Override
    public void injectMembers(StageUserPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on each call, so injecting the same presenter twice replaces
        // its ProfileService with whatever the provider returns at that time.
        instance.profileService = profileServiceProvider.get();
    }

    public static void injectProfileService(
            StageUserPresenter instance, Provider<ProfileService> profileServiceProvider) {
        instance.profileService = profileServiceProvider.get();
    }
}
