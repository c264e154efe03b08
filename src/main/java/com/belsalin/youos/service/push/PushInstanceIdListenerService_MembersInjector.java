/*
 * Sets the fields of a PushInstanceIdListenerService. The session is fetched from its provider at
 * injection time, while the database is wrapped in a Lazy so its provider is not called until the
 * service first asks for it.
 */
package com.belsalin.youos.service.push;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Session;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class PushInstanceIdListenerService_MembersInjector implements MembersInjector<PushInstanceIdListenerService> {
  private final Provider<Database> databaseProvider;
  private final Provider<Session> sessionProvider;

  public PushInstanceIdListenerService_MembersInjector(Provider<Database> databaseProvider, Provider<Session> sessionProvider) {  
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<PushInstanceIdListenerService> create(Provider<Database> databaseProvider, Provider<Session> sessionProvider) {  
      return new PushInstanceIdListenerService_MembersInjector(databaseProvider, sessionProvider);
  }

  @Override
  public void injectMembers(PushInstanceIdListenerService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck.lazy calls the provider at most once, on the first get(), and returns the cached
    // result afterwards; a token refresh with no valid session therefore never creates the
    // Database.
    instance.database = DoubleCheck.lazy(databaseProvider);
    instance.session = sessionProvider.get();
  }

  public static void injectDatabase(PushInstanceIdListenerService instance, Provider<Database> databaseProvider) {
    // Each call makes a fresh Lazy, so injecting again drops any value cached by the previous one.
    instance.database = DoubleCheck.lazy(databaseProvider);
  }

  public static void injectSession(PushInstanceIdListenerService instance, Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }
}
