/*
 * Sets eleven fields of MainActivity from providers supplied at construction: presenter, session,
 * application, two bus-related objects, database, superServerEndpoint, currentPosition,
 * locationService, syncNotificationsService and stageSessions. injectMembers assigns all eleven in
 * one pass, in declaration order, calling each provider's get() once. The static inject methods
 * each set a single field from a caller-supplied provider. Two names can mislead. The field
 * busProvider here holds a Provider of Bus, while busProvider2 holds a Provider of BusProvider.
 * That BusProvider value ends up in the activity's own busProvider field.
 */
package com.belsalin.youos.ui.main;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Endpoint;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.service.LocationService;
import com.belsalin.youos.service.push.SyncNotificationsService;
import com.belsalin.youos.util.BusProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainActivityPresenter> presenterProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<YouOSApplication> applicationProvider;
  /**
   * Supplies the Bus object written to the activity's bus field.
   */
  private final Provider<Bus> busProvider;
  /**
   * Supplies a BusProvider object, not a Bus. Its value lands in the activity's busProvider field.
   */
  private final Provider<BusProvider> busProvider2;
  private final Provider<Database> databaseProvider;
  /**
   * Supplies the Endpoint that becomes the activity's superServerEndpoint.
   */
  private final Provider<Endpoint> superServerEndpointProvider;
  /**
   * Supplies the Position object stored as the activity's currentPosition at injection time.
   */
  private final Provider<Position> currentPositionProvider;
  private final Provider<LocationService> locationServiceProvider;
  private final Provider<SyncNotificationsService> syncNotificationsServiceProvider;
  private final Provider<StageSessions> stageSessionsProvider;

  /**
   * Every provider is checked only under enabled assertions. Otherwise a null provider surfaces
   * later, as a NullPointerException from injectMembers.
   */
  public MainActivity_MembersInjector(Provider<MainActivityPresenter> presenterProvider, Provider<Session> sessionProvider, Provider<YouOSApplication> applicationProvider, Provider<Bus> busProvider, Provider<BusProvider> busProvider2, Provider<Database> databaseProvider, Provider<Endpoint> superServerEndpointProvider, Provider<Position> currentPositionProvider, Provider<LocationService> locationServiceProvider, Provider<SyncNotificationsService> syncNotificationsServiceProvider, Provider<StageSessions> stageSessionsProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert busProvider2 != null;
    this.busProvider2 = busProvider2;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert superServerEndpointProvider != null;
    this.superServerEndpointProvider = superServerEndpointProvider;
    assert currentPositionProvider != null;
    this.currentPositionProvider = currentPositionProvider;
    assert locationServiceProvider != null;
    this.locationServiceProvider = locationServiceProvider;
    assert syncNotificationsServiceProvider != null;
    this.syncNotificationsServiceProvider = syncNotificationsServiceProvider;
    assert stageSessionsProvider != null;
    this.stageSessionsProvider = stageSessionsProvider;
  }

  /**
   * Static entry point that forwards all eleven providers unchanged to the constructor.
   */
  public static MembersInjector<MainActivity> create(Provider<MainActivityPresenter> presenterProvider, Provider<Session> sessionProvider, Provider<YouOSApplication> applicationProvider, Provider<Bus> busProvider, Provider<BusProvider> busProvider2, Provider<Database> databaseProvider, Provider<Endpoint> superServerEndpointProvider, Provider<Position> currentPositionProvider, Provider<LocationService> locationServiceProvider, Provider<SyncNotificationsService> syncNotificationsServiceProvider, Provider<StageSessions> stageSessionsProvider) {
    return new MainActivity_MembersInjector(presenterProvider, sessionProvider, applicationProvider, busProvider, busProvider2, databaseProvider, superServerEndpointProvider, currentPositionProvider, locationServiceProvider, syncNotificationsServiceProvider, stageSessionsProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The null check comes first, so no provider's get() runs for a null activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The assignments happen one by one. If a provider throws, the fields before it are already
    // set and the fields after it keep their old values.
    instance.presenter = presenterProvider.get();
    instance.session = sessionProvider.get();
    instance.application = applicationProvider.get();
    // The Bus from busProvider goes into the activity's bus field.
    instance.bus = busProvider.get();
    // busProvider2's BusProvider goes into the activity's busProvider field. Swapping these two
    // providers would not compile, because the types differ.
    instance.busProvider = busProvider2.get();
    instance.database = databaseProvider.get();
    instance.superServerEndpoint = superServerEndpointProvider.get();
    instance.currentPosition = currentPositionProvider.get();
    instance.locationService = locationServiceProvider.get();
    instance.syncNotificationsService = syncNotificationsServiceProvider.get();
    // stageSessions is the last field set, so the activity is fully injected only once this line
    // completes.
    instance.stageSessions = stageSessionsProvider.get();
  }

  /**
   * These helpers skip the null check, so a null instance fails at the field write.
   */
  public static void injectPresenter(MainActivity instance, Provider<MainActivityPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectSession(MainActivity instance, Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }

  public static void injectApplication(MainActivity instance, Provider<YouOSApplication> applicationProvider) {
    instance.application = applicationProvider.get();
  }

  public static void injectBus(MainActivity instance, Provider<Bus> busProvider) {
    instance.bus = busProvider.get();
  }

  /**
   * The parameter is named busProvider but is a Provider of BusProvider. Its value sets the
   * activity's BusProvider field, not its Bus.
   */
  public static void injectBusProvider(MainActivity instance, Provider<BusProvider> busProvider) {
    instance.busProvider = busProvider.get();
  }

  public static void injectDatabase(MainActivity instance, Provider<Database> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  public static void injectSuperServerEndpoint(MainActivity instance, Provider<Endpoint> superServerEndpointProvider) {
    instance.superServerEndpoint = superServerEndpointProvider.get();
  }

  public static void injectCurrentPosition(MainActivity instance, Provider<Position> currentPositionProvider) {
    instance.currentPosition = currentPositionProvider.get();
  }

  public static void injectLocationService(MainActivity instance, Provider<LocationService> locationServiceProvider) {
    instance.locationService = locationServiceProvider.get();
  }

  public static void injectSyncNotificationsService(MainActivity instance, Provider<SyncNotificationsService> syncNotificationsServiceProvider) {
    instance.syncNotificationsService = syncNotificationsServiceProvider.get();
  }

  public static void injectStageSessions(MainActivity instance, Provider<StageSessions> stageSessionsProvider) {
    instance.stageSessions = stageSessionsProvider.get();
  }

}
