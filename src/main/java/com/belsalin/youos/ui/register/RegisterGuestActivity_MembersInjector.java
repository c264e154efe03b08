/*
 * Sets the presenter, bus and session fields of a RegisterGuestActivity from three providers. It
 * can do this all at once through injectMembers or one field at a time through the static inject
 * methods. create just forwards to the constructor. injectMembers rejects a null activity with a
 * NullPointerException.
 */
package com.belsalin.youos.ui.register;

import com.belsalin.youos.model.Session;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterGuestActivity_MembersInjector implements MembersInjector<RegisterGuestActivity> {
  /**
   * Each injection asks its provider again, so whether instances are new or shared depends on how
   * the provider is scoped.
   */
  private final Provider<RegisterActivityPresenter> presenterProvider;

  private final Provider<Bus> busProvider;

  private final Provider<Session> sessionProvider;

  public RegisterGuestActivity_MembersInjector(
      Provider<RegisterActivityPresenter> presenterProvider,
      Provider<Bus> busProvider,
      Provider<Session> sessionProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<RegisterGuestActivity> create(
      Provider<RegisterActivityPresenter> presenterProvider,
      Provider<Bus> busProvider,
      Provider<Session> sessionProvider) {
    return new RegisterGuestActivity_MembersInjector(
        presenterProvider, busProvider, sessionProvider);
  }

  @Override
  public void injectMembers(RegisterGuestActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.bus = busProvider.get();
    instance.session = sessionProvider.get();
  }

  /**
   * The static helpers set one field each and skip the null check that injectMembers performs.
   */
  public static void injectPresenter(
      RegisterGuestActivity instance, Provider<RegisterActivityPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectBus(RegisterGuestActivity instance, Provider<Bus> busProvider) {
    instance.bus = busProvider.get();
  }

  public static void injectSession(RegisterGuestActivity instance, Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }
}
