/*
 * Dagger factory for InvitationService that holds six providers and, on each get, pulls one
 * instance from every provider and passes them to the constructor. The static create method and
 * the constructor take the same six providers in the same order. Whether each dependency is shared
 * or fresh depends on how each provider was bound, not on this class.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvitationService_Factory implements Factory<InvitationService> {
    private final Provider<ApiClient<YouosApi>> clientProvider;
    private final Provider<Session> sessionProvider;
    private final Provider<Database> databaseProvider;
    private final Provider<StageService> stageServiceProvider;
    private final Provider<LoginService> loginServiceProvider;
    private final Provider<ProfileService> profileServiceProvider;

    /**
     * The parameter order here must line up with the InvitationService constructor used in get,
     * since both lists are positional.
     */
    public InvitationService_Factory(
            Provider<ApiClient<YouosApi>> clientProvider,
            Provider<Session> sessionProvider,
            Provider<Database> databaseProvider,
            Provider<StageService> stageServiceProvider,
            Provider<LoginService> loginServiceProvider,
            Provider<ProfileService> profileServiceProvider) {
      // These checks only fire with JVM assertions enabled; with them off, a null provider
      // surfaces as a NullPointerException in get.
      assert clientProvider != null;
      this.clientProvider = clientProvider;
      assert sessionProvider != null;
      this.sessionProvider = sessionProvider;
      assert databaseProvider != null;
      this.databaseProvider = databaseProvider;
      assert stageServiceProvider != null;
      this.stageServiceProvider = stageServiceProvider;
      assert loginServiceProvider != null;
      this.loginServiceProvider = loginServiceProvider;
      assert profileServiceProvider != null;
      this.profileServiceProvider = profileServiceProvider;
    }

    @Override
    public InvitationService get() {
      // Providers are read in declaration order, so a provider that triggers creation of another
      // service runs before the later ones.
      return new InvitationService(
          clientProvider.get(),
          sessionProvider.get(),
          databaseProvider.get(),
          stageServiceProvider.get(),
          loginServiceProvider.get(),
          profileServiceProvider.get());
    }

    /**
     * Static entry point the component uses; it adds nothing beyond calling the constructor.
     */
    public static Factory<InvitationService> create(
            Provider<ApiClient<YouosApi>> clientProvider,
            Provider<Session> sessionProvider,
            Provider<Database> databaseProvider,
            Provider<StageService> stageServiceProvider,
            Provider<LoginService> loginServiceProvider,
            Provider<ProfileService> profileServiceProvider) {
      return new InvitationService_Factory(clientProvider, sessionProvider, databaseProvider, stageServiceProvider, loginServiceProvider, profileServiceProvider);
    }
}
