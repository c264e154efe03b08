/*
 * Fills the presenter and busProvider fields of a StageUsersFragment from two providers.
 * injectMembers takes one value from each provider per call and rejects a null fragment; create is
 * a static shortcut for the constructor.
 */
package com.belsalin.youos.ui.stages.permission;

import com.belsalin.youos.ui.stages.generic.StageUserPresenter;
import com.belsalin.youos.util.BusProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StageUsersFragment_MembersInjector
    implements MembersInjector<StageUsersFragment> {
  private final Provider<StageUserPresenter> presenterProvider;
  private final Provider<BusProvider> busProvider;

  public StageUsersFragment_MembersInjector(
      Provider<StageUserPresenter> presenterProvider,
      Provider<BusProvider> busProvider) {  
    // These null checks are Java asserts, so they act only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<StageUsersFragment> create(
      Provider<StageUserPresenter> presenterProvider,
      Provider<BusProvider> busProvider) {  
      return new StageUsersFragment_MembersInjector(
      presenterProvider,
      busProvider);
  }

  @Override
  public void injectMembers(StageUsersFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.busProvider = busProvider.get();
  }

  /**
   * Sets this single field without the null check that injectMembers makes, so instance must be
   * non-null.
   */
  public static void injectPresenter(StageUsersFragment instance, Provider<StageUserPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  /**
   * Like injectPresenter, but for the busProvider field only.
   */
  public static void injectBusProvider(StageUsersFragment instance, Provider<BusProvider> busProvider) {
    instance.busProvider = busProvider.get();
  }
}
