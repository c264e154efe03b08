/*
 * Injects the adapter's session field. injectMembers rejects a null adapter, then assigns a value
 * taken from the provider on each call; the static injectSession makes the same assignment without
 * the null check.
 */
package com.belsalin.youos.ui.stages.stagecontainer.widget;

import com.belsalin.youos.model.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MicroAppListAdapter_MembersInjector implements MembersInjector<MicroAppListAdapter> {
  private final Provider<Session> sessionProvider;

  public MicroAppListAdapter_MembersInjector(Provider<Session> sessionProvider) {
    // Checked only when assertions are enabled.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<MicroAppListAdapter> create(Provider<Session> sessionProvider) {
    return new MicroAppListAdapter_MembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(MicroAppListAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.session = sessionProvider.get();
  }

  public static void injectSession(MicroAppListAdapter instance, Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }
}
