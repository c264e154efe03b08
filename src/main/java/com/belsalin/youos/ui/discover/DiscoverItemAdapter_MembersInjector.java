/*
 * Assigns the six injected fields of a DiscoverItemAdapter, covering the API client, Picasso image
 * loader, session, database, position and location service, from Dagger Providers. The constructor
 * stores one Provider per field. injectMembers asks each Provider for a value and writes it into
 * the adapter in declaration order. The static inject methods set a single field each, for callers
 * that want to inject one dependency without the rest.
 */
package com.belsalin.youos.ui.discover;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LocationService;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoverItemAdapter_MembersInjector implements MembersInjector<DiscoverItemAdapter> {
  private final Provider<ApiClient<YouosApi>> apiProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<Database> databaseProvider;
  private final Provider<Position> positionProvider;
  private final Provider<LocationService> locationServiceProvider;

  /**
   * The asserts check for null Providers only when assertions are enabled; otherwise a null
   * Provider is kept and fails later inside injectMembers.
   */
  public DiscoverItemAdapter_MembersInjector(Provider<ApiClient<YouosApi>> apiProvider, Provider<Picasso> picassoProvider, Provider<Session> sessionProvider, Provider<Database> databaseProvider, Provider<Position> positionProvider, Provider<LocationService> locationServiceProvider) {  
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert positionProvider != null;
    this.positionProvider = positionProvider;
    assert locationServiceProvider != null;
    this.locationServiceProvider = locationServiceProvider;
  }

  /**
   * Static shortcut for the constructor with identical arguments and behaviour.
   */
  public static MembersInjector<DiscoverItemAdapter> create(Provider<ApiClient<YouosApi>> apiProvider, Provider<Picasso> picassoProvider, Provider<Session> sessionProvider, Provider<Database> databaseProvider, Provider<Position> positionProvider, Provider<LocationService> locationServiceProvider) {  
      return new DiscoverItemAdapter_MembersInjector(apiProvider, picassoProvider, sessionProvider, databaseProvider, positionProvider, locationServiceProvider);
  }

  @Override
  public void injectMembers(DiscoverItemAdapter instance) {  
    // Refuses a null adapter up front, so no Provider is asked for a value when there is nothing
    // to inject into.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Values are taken from the Providers at this moment, not when the adapter was built. Any
    // field the adapter reads before injection is still null.
    instance.api = apiProvider.get();
    instance.picasso = picassoProvider.get();
    instance.session = sessionProvider.get();
    instance.database = databaseProvider.get();
    instance.position = positionProvider.get();
    instance.locationService = locationServiceProvider.get();
  }

  /**
   * Single-field variants with no null check on instance; each calls get() on its Provider once
   * per call.
   */
  public static void injectApi(DiscoverItemAdapter instance, Provider<ApiClient<YouosApi>> apiProvider) {  
    instance.api = apiProvider.get();
  }

  public static void injectPicasso(DiscoverItemAdapter instance, Provider<Picasso> picassoProvider) {  
    instance.picasso = picassoProvider.get();
  }

  public static void injectSession(DiscoverItemAdapter instance, Provider<Session> sessionProvider) {  
    instance.session = sessionProvider.get();
  }

  public static void injectDatabase(DiscoverItemAdapter instance, Provider<Database> databaseProvider) {  
    instance.database = databaseProvider.get();
  }

  /**
   * Position is injected as a value taken once here, so the adapter keeps this object until it is
   * injected again.
   */
  public static void injectPosition(DiscoverItemAdapter instance, Provider<Position> positionProvider) {  
    instance.position = positionProvider.get();
  }

  public static void injectLocationService(DiscoverItemAdapter instance, Provider<LocationService> locationServiceProvider) {  
    instance.locationService = locationServiceProvider.get();
  }
}
