/*
 * Fills the four @Inject fields of YouOSApplication from the providers passed to its constructor.
 * injectMembers sets all four at once, while each static inject method sets a single field. Every
 * field gets whatever its provider's get() returns at that moment, so whether instances are shared
 * depends on the provider.
 */
package com.belsalin.youos;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YouOSApplication_MembersInjector implements MembersInjector<YouOSApplication> {
  private final Provider<Database> databaseProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ApiClient<YouosApi>> superServerApiProvider;

  private final Provider<StageSessions> stageSessionsProvider;

  public YouOSApplication_MembersInjector(
      Provider<Database> databaseProvider,
      Provider<Session> sessionProvider,
      Provider<ApiClient<YouosApi>> superServerApiProvider,
      Provider<StageSessions> stageSessionsProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider shows up as a
    // NullPointerException at the first injection.
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert superServerApiProvider != null;
    this.superServerApiProvider = superServerApiProvider;
    assert stageSessionsProvider != null;
    this.stageSessionsProvider = stageSessionsProvider;
  }

  /**
   * Same as the constructor, but typed as the MembersInjector interface.
   */
  public static MembersInjector<YouOSApplication> create(
      Provider<Database> databaseProvider,
      Provider<Session> sessionProvider,
      Provider<ApiClient<YouosApi>> superServerApiProvider,
      Provider<StageSessions> stageSessionsProvider) {
    return new YouOSApplication_MembersInjector(
        databaseProvider, sessionProvider, superServerApiProvider, stageSessionsProvider);
  }

  @Override
  public void injectMembers(YouOSApplication instance) {
    // Fails with a clear message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are asked in field order: database, session, superServerApi, stageSessions.
    instance.database = databaseProvider.get();
    instance.session = sessionProvider.get();
    instance.superServerApi = superServerApiProvider.get();
    instance.stageSessions = stageSessionsProvider.get();
  }

  /**
   * The static helpers call get() once and do not check the instance, so a null instance throws a
   * NullPointerException at the assignment.
   */
  public static void injectDatabase(
      YouOSApplication instance, Provider<Database> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  public static void injectSession(YouOSApplication instance, Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }

  public static void injectSuperServerApi(
      YouOSApplication instance, Provider<ApiClient<YouosApi>> superServerApiProvider) {
    instance.superServerApi = superServerApiProvider.get();
  }

  public static void injectStageSessions(
      YouOSApplication instance, Provider<StageSessions> stageSessionsProvider) {
    instance.stageSessions = stageSessionsProvider.get();
  }
}
