/*
 * Fills the application and picasso fields of a StageUsersAdapter from two providers.
 * injectMembers takes one value from each provider per call and rejects a null adapter; create is
 * a static shortcut for the constructor.
 */
package com.belsalin.youos.ui.stages.permission;

import com.belsalin.youos.YouOSApplication;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StageUsersAdapter_MembersInjector
    implements MembersInjector<StageUsersAdapter> {
  private final Provider<YouOSApplication> applicationProvider;
  private final Provider<Picasso> picassoProvider;

  public StageUsersAdapter_MembersInjector(
      Provider<YouOSApplication> applicationProvider,
      Provider<Picasso> picassoProvider) {  
    // These null checks are Java asserts, so they act only when assertions are enabled.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<StageUsersAdapter> create(
      Provider<YouOSApplication> applicationProvider,
      Provider<Picasso> picassoProvider) {  
      return new StageUsersAdapter_MembersInjector(
      applicationProvider,
      picassoProvider);
  }

  @Override
  public void injectMembers(StageUsersAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.application = applicationProvider.get();
    instance.picasso = picassoProvider.get();
  }

  /**
   * Sets this single field without the null check that injectMembers makes, so instance must be
   * non-null.
   */
  public static void injectApplication(StageUsersAdapter instance, Provider<YouOSApplication> applicationProvider) {
    instance.application = applicationProvider.get();
  }

  /**
   * Like injectApplication, but for the picasso field only.
   */
  public static void injectPicasso(StageUsersAdapter instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
