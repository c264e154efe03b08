/*
 * Fills the six injected fields of a DebugInfoFragment from matching providers. A component builds
 * the injector through create() and then calls injectMembers on each fragment. That call pulls one
 * value from every provider and assigns it to the field of the same name. The static inject
 * methods set a single field from a given provider, independent of any injector instance.
 */
package com.belsalin.youos.ui.mine.debug;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Endpoint;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.service.LocationService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field; the providers are fixed at construction and asked again
 * on each injection.
 */
public final class DebugInfoFragment_MembersInjector implements MembersInjector<DebugInfoFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<LocationService> locationServiceProvider;

  private final Provider<Endpoint> superServerEndpointProvider;

  private final Provider<Position> currenPositionProvider;

  private final Provider<YouOSApplication> applicationProvider;

  public DebugInfoFragment_MembersInjector(
      Provider<Session> sessionProvider,
      Provider<Database> databaseProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<Endpoint> superServerEndpointProvider,
      Provider<Position> currenPositionProvider,
      Provider<YouOSApplication> applicationProvider) {
    // These asserts only take effect with JVM assertions on; without them a null provider surfaces
    // as a NullPointerException during injectMembers.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert locationServiceProvider != null;
    this.locationServiceProvider = locationServiceProvider;
    assert superServerEndpointProvider != null;
    this.superServerEndpointProvider = superServerEndpointProvider;
    assert currenPositionProvider != null;
    this.currenPositionProvider = currenPositionProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Static factory that forwards its six providers, in the same order, to the constructor.
   */
  public static MembersInjector<DebugInfoFragment> create(
      Provider<Session> sessionProvider,
      Provider<Database> databaseProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<Endpoint> superServerEndpointProvider,
      Provider<Position> currenPositionProvider,
      Provider<YouOSApplication> applicationProvider) {
    return new DebugInfoFragment_MembersInjector(
        sessionProvider,
        databaseProvider,
        locationServiceProvider,
        superServerEndpointProvider,
        currenPositionProvider,
        applicationProvider);
  }

  @Override
  public void injectMembers(DebugInfoFragment instance) {
    // A null fragment is rejected up front with an explicit message rather than failing on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in declaration order, each with a fresh call to its provider, so a
    // provider that returns new objects gives each fragment its own instance.
    instance.session = sessionProvider.get();
    instance.database = databaseProvider.get();
    instance.locationService = locationServiceProvider.get();
    instance.superServerEndpoint = superServerEndpointProvider.get();
    instance.currenPosition = currenPositionProvider.get();
    instance.application = applicationProvider.get();
  }

  /**
   * Each static helper dereferences both arguments without checks, so a null instance or provider
   * throws NullPointerException.
   */
  public static void injectSession(DebugInfoFragment instance, Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }

  public static void injectDatabase(DebugInfoFragment instance, Provider<Database> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  public static void injectLocationService(
      DebugInfoFragment instance, Provider<LocationService> locationServiceProvider) {
    instance.locationService = locationServiceProvider.get();
  }

  public static void injectSuperServerEndpoint(
      DebugInfoFragment instance, Provider<Endpoint> superServerEndpointProvider) {
    instance.superServerEndpoint = superServerEndpointProvider.get();
  }

  public static void injectCurrenPosition(
      DebugInfoFragment instance, Provider<Position> currenPositionProvider) {
    instance.currenPosition = currenPositionProvider.get();
  }

  public static void injectApplication(
      DebugInfoFragment instance, Provider<YouOSApplication> applicationProvider) {
    instance.application = applicationProvider.get();
  }
}
