/*
 * Fills StageFragment's presenter field by calling get on a StagePresenter provider each time a
 * fragment is injected.
 */
package com.belsalin.youos.ui.stages.generic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StageFragment_MembersInjector implements MembersInjector<StageFragment> {
  private final Provider<StagePresenter> presenterProvider;

  public StageFragment_MembersInjector(Provider<StagePresenter> presenterProvider) {
    // This check runs only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StageFragment> create(Provider<StagePresenter> presenterProvider) {
    return new StageFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StageFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Unlike injectMembers, this static form does not check instance for null and reads from the
   * provider it is given.
   */
  public static void injectPresenter(StageFragment instance, Provider<StagePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
