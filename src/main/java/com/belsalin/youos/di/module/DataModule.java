/*
 * Supplies shared infrastructure to a Dagger graph: an OkHttp client, a Picasso image loader, a
 * database and typed API clients. The one OkHttpClient this module provides is injected into every
 * API client it builds, so they all share its 10-second timeouts and its disk cache. The database
 * provider reads and rewrites a version marker in shared preferences before it constructs the
 * store. Each stage client is pointed at a server only if a session of its stage type exists when
 * the provider runs.
 */
package com.belsalin.youos.di.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.db.SnappyDbDatabaseImpl;
import com.belsalin.youos.model.Endpoint;
import com.belsalin.youos.model.StageSession;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.GalleryStageApi;
import com.belsalin.youos.network.MediaStageApi;
import com.belsalin.youos.network.TalkStageApi;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.util.Utilities;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

@Module
public class DataModule {

    /**
     * Measured in seconds, and applied to connecting, reading and writing alike.
     */
    private static final int SOCKET_TIMEOUT = 10;

    /**
     * 20 × 1024 × 1024 = 20,971,520 bytes, the limit OkHttp's Cache is given for its response
     * store.
     */
    private static final int DISK_CACHE_SIZE = 20 * 1024 * 1024;

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(YouOSApplication application) {
        return buildOkHttpClient(application);
    }

    /**
     * Static and typed on plain Application, so it can be called without a module instance or a
     * YouOSApplication.
     */
    static OkHttpClient buildOkHttpClient(Application application) {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(SOCKET_TIMEOUT, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(SOCKET_TIMEOUT, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(SOCKET_TIMEOUT, TimeUnit.SECONDS);

        // Responses are cached under an "http" subdirectory of the app's cache directory.
        File cacheDir = new File(application.getCacheDir(), "http");

        Cache cache = new Cache(cacheDir, DISK_CACHE_SIZE);

        okHttpClient.setCache(cache);
        return okHttpClient;
    }

    @Provides
    @Singleton
    Picasso providePicasso(YouOSApplication application) {
        return new Picasso.Builder(application).build();
    }

    @Provides
    @Singleton
    Database provideDatabase(YouOSApplication application) {
        SharedPreferences preferences = application.getSharedPreferences("MainActivity.preferences", Context.MODE_PRIVATE);
        String currentVersion = application.getAppVersionName();
        // With no stored marker, as on a first install, the default is the running version, so the
        // result depends on comparing the current version itself.
        String databaseVersion = preferences.getString("databaseVersion", currentVersion);
        // Databases written by versions older than 0.5.19 are destroyed and recreated
        boolean dbVersionCompare = Utilities.compareVersion(databaseVersion, "0.5.19") < 0;
        // The marker is overwritten with the running version before the store is built, so a later
        // launch compares the new version, not the old one. The same flag is saved as
        // "confirmNumber". apply() writes asynchronously.
        preferences.edit().putString("databaseVersion", currentVersion)
                .putBoolean("confirmNumber", dbVersionCompare)
                .apply();
        // The comparison flag goes straight to the SnappyDB implementation, which receives the
        // decision to recreate the store.
        return new SnappyDbDatabaseImpl(application, dbVersionCompare);
    }

    @Provides
    @Singleton
    ApiClient<YouosApi> providesSuperServerApi(YouOSApplication app, OkHttpClient okHttpClient, Endpoint superServerEndpoint) {
        String serverProtocol = app.getString(R.string.server_protocol);
        // The scheme comes from a string resource, while host and port come from the injected
        // Endpoint.
        ApiClient<YouosApi> apiClient = new ApiClient<>(superServerEndpoint.getUrl(), serverProtocol, superServerEndpoint.getPort(), YouosApi.class, okHttpClient);
        // build() runs here, so consumers receive a client that is already built.
        apiClient.build();
        return apiClient;
    }

    @Provides
    @Singleton
    ApiClient<TalkStageApi> providesTalkStageApi(OkHttpClient okHttpClient, StageSessions stageSessions) {
        ApiClient<TalkStageApi> apiClient = new ApiClient<>(TalkStageApi.class, okHttpClient);
        StageSession stageSession = stageSessions.getSession(StageType.TALK.getStageType());
        // When no talk session exists, buildStageClient is skipped and the client is returned with
        // only its interface type and HTTP client set.
        if (stageSession != null) {
            StageService.buildStageClient(stageSession.getServiceUrl(), apiClient);
        }

        return apiClient;
    }

    @Provides
    @Singleton
    ApiClient<MediaStageApi> providesMediaStageApi(OkHttpClient okHttpClient, StageSessions stageSessions) {
        ApiClient<MediaStageApi> apiClient = new ApiClient<>(MediaStageApi.class, okHttpClient);
        StageSession stageSession = stageSessions.getSession(StageType.MEDIA.getStageType());
        // Same rule as the talk client: without a media session, the client is returned without a
        // service URL applied.
        if (stageSession != null) {
            StageService.buildStageClient(stageSession.getServiceUrl(), apiClient);
        }

        return apiClient;
    }

    @Provides
    @Singleton
    ApiClient<GalleryStageApi> providesGalleryStageApi(OkHttpClient okHttpClient, StageSessions stageSessions) {
        ApiClient<GalleryStageApi> apiClient = new ApiClient<>(GalleryStageApi.class, okHttpClient);
        StageSession stageSession = stageSessions.getSession(StageType.GALLERY.getStageType());
        // Same rule as the talk client: without a gallery session, the client is returned without
        // a service URL applied.
        if (stageSession != null) {
            StageService.buildStageClient(stageSession.getServiceUrl(), apiClient);
        }

        return apiClient;
    }
}
