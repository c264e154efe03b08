/*
 * Fills the locationService field of an already constructed LocationChangeIntentService from a
 * provider, since that service is not built by Dagger itself.
 */
package com.belsalin.youos.service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationChangeIntentService_MembersInjector implements MembersInjector<LocationChangeIntentService> {
  private final Provider<LocationService> locationServiceProvider;

  public LocationChangeIntentService_MembersInjector(Provider<LocationService> locationServiceProvider) {  
    assert locationServiceProvider != null;
    this.locationServiceProvider = locationServiceProvider;
  }

  public static MembersInjector<LocationChangeIntentService> create(Provider<LocationService> locationServiceProvider) {  
      return new LocationChangeIntentService_MembersInjector(locationServiceProvider);
  }

  @Override
  public void injectMembers(LocationChangeIntentService instance) {  
    // A null target is rejected with an explicit message instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.locationService = locationServiceProvider.get();
  }

  /**
   * Unlike injectMembers, this static variant has no null check, so a null instance throws a plain
   * NullPointerException.
   */
  public static void injectLocationService(LocationChangeIntentService instance, Provider<LocationService> locationServiceProvider) {  
    instance.locationService = locationServiceProvider.get();
  }
}
