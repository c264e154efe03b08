/*
 * Fills the six dependency fields of a FeedAdapter from Dagger providers. A component builds it
 * through create, then calls injectMembers on an existing adapter; the static inject methods set
 * one field each for callers that need only that one. Each injection calls get() on the provider,
 * so whether the adapter gets a shared or fresh object depends on how that provider is bound.
 */
package com.belsalin.youos.ui.activity.feed;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.StageService;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedAdapter_MembersInjector implements MembersInjector<FeedAdapter> {
  private final Provider<ApiClient<YouosApi>> apiProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<Database> databaseProvider;
  private final Provider<Position> positionProvider;
  private final Provider<StageService> stageServiceProvider;

  public FeedAdapter_MembersInjector(
      Provider<ApiClient<YouosApi>> apiProvider,
      Provider<Picasso> picassoProvider,
      Provider<Session> sessionProvider,
      Provider<Database> databaseProvider,
      Provider<Position> positionProvider,
      Provider<StageService> stageServiceProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, on the first get() in injectMembers.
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
    assert stageServiceProvider != null;
    this.stageServiceProvider = stageServiceProvider;
  }

  /**
   * Static factory that only forwards the six providers to the constructor, so callers depend on
   * the MembersInjector interface rather than this class.
   */
  public static MembersInjector<FeedAdapter> create(
      Provider<ApiClient<YouosApi>> apiProvider,
      Provider<Picasso> picassoProvider,
      Provider<Session> sessionProvider,
      Provider<Database> databaseProvider,
      Provider<Position> positionProvider,
      Provider<StageService> stageServiceProvider) {
    return new FeedAdapter_MembersInjector(
        apiProvider, picassoProvider, sessionProvider, databaseProvider, positionProvider, stageServiceProvider);
  }

  /**
   * Rejects a null adapter with an explicit exception before touching any provider, then assigns
   * the fields in declaration order by calling get() once per provider.
   */
  @Override
  public void injectMembers(FeedAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
    instance.picasso = picassoProvider.get();
    instance.session = sessionProvider.get();
    instance.database = databaseProvider.get();
    instance.position = positionProvider.get();
    instance.stageService = stageServiceProvider.get();
  }

  /**
   * Unlike injectMembers, this and the other static setters do no null check on the adapter, so a
   * null instance fails on the field write.
   */
  public static void injectApi(FeedAdapter instance, Provider<ApiClient<YouosApi>> apiProvider) {
    instance.api = apiProvider.get();
  }

  public static void injectPicasso(FeedAdapter instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }

  public static void injectSession(FeedAdapter instance, Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }

  public static void injectDatabase(FeedAdapter instance, Provider<Database> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  public static void injectPosition(FeedAdapter instance, Provider<Position> positionProvider) {
    instance.position = positionProvider.get();
  }

  public static void injectStageService(FeedAdapter instance, Provider<StageService> stageServiceProvider) {
    instance.stageService = stageServiceProvider.get();
  }
}
