/*
 * Sets the database and session fields of a PushFcmListenerService from two providers, calling
 * each provider once per injection. injectMembers rejects a null instance. The static single-field
 * helpers make no such check, so a null instance there fails on the field write.
 */
package com.belsalin.youos.service.push;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushFcmListenerService_MembersInjector implements MembersInjector<PushFcmListenerService> {
  private final Provider<Database> databaseProvider;
  private final Provider<Session> sessionProvider;

  /**
   * The assertions only run when the VM has assertions enabled; otherwise a null provider is
   * stored and only fails when injection calls get() on it.
   */
  public PushFcmListenerService_MembersInjector(Provider<Database> databaseProvider, Provider<Session> sessionProvider) {  
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<PushFcmListenerService> create(Provider<Database> databaseProvider, Provider<Session> sessionProvider) {  
      return new PushFcmListenerService_MembersInjector(databaseProvider, sessionProvider);
  }

  @Override
  public void injectMembers(PushFcmListenerService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.database = databaseProvider.get();
    instance.session = sessionProvider.get();
  }

  public static void injectDatabase(PushFcmListenerService instance, Provider<Database> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  public static void injectSession(PushFcmListenerService instance, Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }
}
