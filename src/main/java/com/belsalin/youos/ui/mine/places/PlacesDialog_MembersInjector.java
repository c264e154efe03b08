/*
 * Fills PlacesDialog's presenter field from a Dagger Provider. create wraps a provider, and
 * injectMembers rejects a null instance before assigning the field.
 */
package com.belsalin.youos.ui.mine.places;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlacesDialog_MembersInjector implements MembersInjector<PlacesDialog> {
  private final Provider<PlaceListPresenter> presenterProvider;

  public PlacesDialog_MembersInjector(Provider<PlaceListPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlacesDialog> create(
      Provider<PlaceListPresenter> presenterProvider) {
    return new PlacesDialog_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PlacesDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider again on each call, so whether the same presenter comes back depends on
    // how it is scoped.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      PlacesDialog instance, Provider<PlaceListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
