/*
 * Fills the four injected fields of SelectLocationFragment from providers. injectMembers pulls one
 * value from each provider on every call and overwrites all four fields, while each static inject
 * method sets a single field. Whether a get call returns a shared or a new object depends on how
 * each provider is bound.
 */
package com.belsalin.youos.ui.mine.places;

import com.belsalin.youos.model.Position;
import com.belsalin.youos.service.LocationService;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectLocationFragment_MembersInjector implements MembersInjector<SelectLocationFragment> {
  private final Provider<Position> currentPositionProvider;

  private final Provider<SelectLocationPresenter> presenterProvider;

  private final Provider<LocationService> locationServiceProvider;

  private final Provider<Bus> busProvider;

  public SelectLocationFragment_MembersInjector(
      Provider<Position> currentPositionProvider,
      Provider<SelectLocationPresenter> presenterProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<Bus> busProvider) {
    // These checks run only when JVM assertions are enabled; otherwise a null provider surfaces as
    // a NullPointerException on the first injection.
    assert currentPositionProvider != null;
    this.currentPositionProvider = currentPositionProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert locationServiceProvider != null;
    this.locationServiceProvider = locationServiceProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<SelectLocationFragment> create(
      Provider<Position> currentPositionProvider,
      Provider<SelectLocationPresenter> presenterProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<Bus> busProvider) {
    return new SelectLocationFragment_MembersInjector(
        currentPositionProvider, presenterProvider, locationServiceProvider, busProvider);
  }

  @Override
  public void injectMembers(SelectLocationFragment instance) {
    // A null target fails before any provider is queried, so no provider work is wasted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.currentPosition = currentPositionProvider.get();
    instance.presenter = presenterProvider.get();
    instance.locationService = locationServiceProvider.get();
    instance.bus = busProvider.get();
  }

  /**
   * Sets only the current position, leaving the other injected fields untouched.
   */
  public static void injectCurrentPosition(
      SelectLocationFragment instance, Provider<Position> currentPositionProvider) {
    instance.currentPosition = currentPositionProvider.get();
  }

  public static void injectPresenter(
      SelectLocationFragment instance, Provider<SelectLocationPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectLocationService(
      SelectLocationFragment instance, Provider<LocationService> locationServiceProvider) {
    instance.locationService = locationServiceProvider.get();
  }

  public static void injectBus(SelectLocationFragment instance, Provider<Bus> busProvider) {
    instance.bus = busProvider.get();
  }
}
