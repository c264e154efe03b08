/*
 * Fills the api, session, picasso and database fields of a TalkMessageAdapter from Dagger
 * providers. injectMembers rejects a null instance and then sets all four fields. The static
 * injectApi, injectSession, injectPicasso and injectDatabase methods each set one field from a
 * given provider, with no null check on the instance. The fields are assigned directly, so they
 * must stay visible to this package.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TalkMessageAdapter_MembersInjector
    implements MembersInjector<TalkMessageAdapter> {
  private final Provider<ApiClient<YouosApi>> apiProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<Database> databaseProvider;

  public TalkMessageAdapter_MembersInjector(
      Provider<ApiClient<YouosApi>> apiProvider,
      Provider<Session> sessionProvider,
      Provider<Picasso> picassoProvider,
      Provider<Database> databaseProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  public static MembersInjector<TalkMessageAdapter> create(
      Provider<ApiClient<YouosApi>> apiProvider,
      Provider<Session> sessionProvider,
      Provider<Picasso> picassoProvider,
      Provider<Database> databaseProvider) {
    return new TalkMessageAdapter_MembersInjector(
        apiProvider, sessionProvider, picassoProvider, databaseProvider);
  }

  @Override
  public void injectMembers(TalkMessageAdapter instance) {
    // Fails fast with a clear message instead of a bare NullPointerException on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets a fresh get() from its provider, in the order api, session, picasso,
    // database.
    instance.api = apiProvider.get();
    instance.session = sessionProvider.get();
    instance.picasso = picassoProvider.get();
    instance.database = databaseProvider.get();
  }

  /**
   * Takes the provider rather than a value and calls get() on it once per call.
   */
  public static void injectApi(TalkMessageAdapter instance, Provider<ApiClient<YouosApi>> apiProvider) {
    instance.api = apiProvider.get();
  }

  public static void injectSession(TalkMessageAdapter instance, Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }

  public static void injectPicasso(TalkMessageAdapter instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }

  public static void injectDatabase(TalkMessageAdapter instance, Provider<Database> databaseProvider) {
    instance.database = databaseProvider.get();
  }
}
