/*
 * Assigns PlaceAdapter's three injected fields from providers. injectMembers sets all three in one
 * call and rejects a null adapter. The static inject methods each set one field, with no null
 * check on the adapter.
 */
package com.belsalin.youos.ui.mine.places;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaceAdapter_MembersInjector implements MembersInjector<PlaceAdapter> {
  private final Provider<YouOSApplication> applicationProvider;

  private final Provider<ApiClient<YouosApi>> apiProvider;

  private final Provider<Position> currentPositionProvider;

  public PlaceAdapter_MembersInjector(
      Provider<YouOSApplication> applicationProvider,
      Provider<ApiClient<YouosApi>> apiProvider,
      Provider<Position> currentPositionProvider) {
    // Checked only when JVM assertions are enabled.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert currentPositionProvider != null;
    this.currentPositionProvider = currentPositionProvider;
  }

  public static MembersInjector<PlaceAdapter> create(
      Provider<YouOSApplication> applicationProvider,
      Provider<ApiClient<YouosApi>> apiProvider,
      Provider<Position> currentPositionProvider) {
    return new PlaceAdapter_MembersInjector(applicationProvider, apiProvider, currentPositionProvider);
  }

  @Override
  public void injectMembers(PlaceAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call queries the providers again and overwrites any values already in the fields.
    instance.application = applicationProvider.get();
    instance.api = apiProvider.get();
    instance.currentPosition = currentPositionProvider.get();
  }

  /**
   * Sets only the application field, leaving the other two unchanged.
   */
  public static void injectApplication(PlaceAdapter instance, Provider<YouOSApplication> applicationProvider) {
    instance.application = applicationProvider.get();
  }

  public static void injectApi(PlaceAdapter instance, Provider<ApiClient<YouosApi>> apiProvider) {
    instance.api = apiProvider.get();
  }

  public static void injectCurrentPosition(PlaceAdapter instance, Provider<Position> currentPositionProvider) {
    instance.currentPosition = currentPositionProvider.get();
  }
}
