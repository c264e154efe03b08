/*
 * Dagger factory for the talk-stage API client. On every get() it resolves the OkHttp client and
 * the stage sessions from their providers, then calls providesTalkStageApi. Because each call runs
 * the module method again, each call reads the sessions anew and builds a fresh client.
 */
package com.belsalin.youos.di.module;

import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.TalkStageApi;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesTalkStageApiFactory implements Factory<ApiClient<TalkStageApi>> {
  private final DataModule module;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<StageSessions> stageSessionsProvider;

  public DataModule_ProvidesTalkStageApiFactory(DataModule module, Provider<OkHttpClient> clientProvider, Provider<StageSessions> stageSessionsProvider) {  
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert stageSessionsProvider != null;
    this.stageSessionsProvider = stageSessionsProvider;
  }

  @Override
  public ApiClient<TalkStageApi> get() {  
    // The providers are resolved at call time, not at construction, so the sessions seen are those
    // current when get() runs.
    return Preconditions.checkNotNull(
        module.providesTalkStageApi(clientProvider.get(), stageSessionsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that wraps the module and the two providers without resolving either
   * provider.
   */
  public static Factory<ApiClient<TalkStageApi>> create(DataModule module, Provider<OkHttpClient> clientProvider, Provider<StageSessions> stageSessionsProvider) {  
    return new DataModule_ProvidesTalkStageApiFactory(module, clientProvider, stageSessionsProvider);  
  }
}
