/*
 * Application-wide root of the dependency graph, built from ApplicationModule and DataModule,
 * where each @Singleton binding exists once per component instance. Its provision methods let code
 * holding the component fetch shared objects directly: the session, the server endpoint, the three
 * API clients and Picasso. Its inject methods fill the fields of adapters, widgets and services.
 * Its two plus methods create the per-activity and per-fragment child components, which inherit
 * all these bindings.
 */
package com.belsalin.youos.di.component;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.di.module.ActivityModule;
import com.belsalin.youos.di.module.ApplicationModule;
import com.belsalin.youos.di.module.DataModule;
import com.belsalin.youos.di.module.FragmentModule;
import com.belsalin.youos.model.Endpoint;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.MediaStageApi;
import com.belsalin.youos.network.TalkStageApi;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LocationChangeIntentService;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.YouosTaskHandlerService;
import com.belsalin.youos.service.push.PushFcmListenerService;
import com.belsalin.youos.service.push.PushInstanceIdListenerService;
import com.belsalin.youos.service.push.SyncNotificationsService;
import com.belsalin.youos.ui.activity.feed.FeedAdapter;
import com.belsalin.youos.ui.activity.stages.ActivityStagesAdapter;
import com.belsalin.youos.ui.discover.DiscoverItemAdapter;
import com.belsalin.youos.ui.mine.places.PlaceAdapter;
import com.belsalin.youos.ui.stages.gallery.GalleryItemAdapter;
import com.belsalin.youos.ui.stages.permission.StageUsersAdapter;
import com.belsalin.youos.ui.stages.stagecontainer.widget.FollowerGallery;
import com.belsalin.youos.ui.stages.stagecontainer.widget.MicroAppListAdapter;
import com.belsalin.youos.ui.stages.stagecontainer.widget.MicroAppTile;
import com.belsalin.youos.ui.stages.talk.view.GalleryAdapter;
import com.belsalin.youos.ui.stages.talk.view.TalkMessageAdapter;
import com.belsalin.youos.util.InstallationId;
import com.squareup.picasso.Picasso;

import dagger.Component;

import javax.inject.Singleton;

/**
 * These two modules must supply every binding that the provision methods, inject targets and child
 * components need, since each child component adds only its own module.
 */
@Singleton
@Component(modules = {ApplicationModule.class, DataModule.class})
public interface YouOSAppComponent {

    void inject(YouOSApplication application);

    // The Session is scoped @Singleton in ApplicationModule, so every call returns the same
    // object; load() runs on it once, when it is first created.
    Session session();

    InstallationId installationId();

    // When no endpoint is stored, one is built from string resources and saved to the database.
    Endpoint superServerEndpoint();

    StageSessions stageSessions();

    // The three ApiClient methods differ only in their type argument; Dagger matches bindings by
    // the full generic type, so each needs its own binding.
    ApiClient<YouosApi> superServerApi();

    ApiClient<MediaStageApi> mediaStageApi();

    ApiClient<TalkStageApi> talkStageApi();

    Picasso picasso();

    // Returns the instance passed to the ApplicationModule constructor.
    YouOSApplication application();

    // Singleton, so every caller gets the same Position object.
    Position currentPosition();

    // Injection targets

    void inject(FeedAdapter adapter);

    // Members injection fills the fields of an object that already exists. It must run before
    // those fields are used, and only app-level bindings are available here, not activity or
    // fragment ones.
    void inject(LoginService loginService);

    void inject(ActivityStagesAdapter adapter);

    void inject(YouosTaskHandlerService service);

    void inject(LocationChangeIntentService service);

    void inject(DiscoverItemAdapter adapter);

    void inject(PlaceAdapter adapter);

    void inject(GalleryItemAdapter adapter);

    void inject(PushFcmListenerService pushFcmListenerService);

    void inject(PushInstanceIdListenerService pushInstanceIdListenerService);

    void inject(StageUsersAdapter adapter);

    void inject(FollowerGallery followerGallery);

    void inject(SyncNotificationsService syncNotificationsService);

    void inject(MicroAppListAdapter microAppListAdapter);

    void inject(MicroAppTile microAppTile);

    void inject(GalleryAdapter galleryAdapter);

    void inject(TalkMessageAdapter talkMessageAdapter);

    // Each call builds a new FragmentComponent; a fragment must keep and reuse one instance for
    // its @PerFragment bindings to stay shared.
    FragmentComponent plus(FragmentModule fragmentModule);

    // Each call builds a new ActivityComponent whose @PerActivity bindings are separate from those
    // made by other calls.
    ActivityComponent plus(ActivityModule activityModule);

}
