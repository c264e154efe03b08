/*
 * Builds and holds the app's object graph with Dagger. A Builder takes a required
 * ApplicationModule and an optional DataModule, and initialize() chains factory providers so that
 * each one exists before anything that needs it. Most app-wide objects sit behind DoubleCheck: the
 * first get() builds them, and every later request returns that same instance, including requests
 * from the two inner subcomponents. Callers get the component from builder().build(). They then
 * call an inject method to fill an object's fields, read a shared object through an accessor, or
 * call plus() with an ActivityModule or FragmentModule to get a subcomponent whose presenters are
 * memoized per subcomponent instance.
 */
package com.belsalin.youos.di.component;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.YouOSApplication_MembersInjector;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.di.module.ActivityModule;
import com.belsalin.youos.di.module.ApplicationModule;
import com.belsalin.youos.di.module.ApplicationModule_ProvideEventBusFactory;
import com.belsalin.youos.di.module.ApplicationModule_ProvideSessionFactory;
import com.belsalin.youos.di.module.ApplicationModule_ProvideStageSessionsFactory;
import com.belsalin.youos.di.module.ApplicationModule_ProvidesApplicationFactory;
import com.belsalin.youos.di.module.ApplicationModule_ProvidesCurrentPositionFactory;
import com.belsalin.youos.di.module.ApplicationModule_ProvidesErrorHanderFactory;
import com.belsalin.youos.di.module.ApplicationModule_ProvidesInstallationIdFactory;
import com.belsalin.youos.di.module.ApplicationModule_ProvidesSuperServerEndpointFactory;
import com.belsalin.youos.di.module.DataModule;
import com.belsalin.youos.di.module.DataModule_ProvideDatabaseFactory;
import com.belsalin.youos.di.module.DataModule_ProvideOkHttpClientFactory;
import com.belsalin.youos.di.module.DataModule_ProvidePicassoFactory;
import com.belsalin.youos.di.module.DataModule_ProvidesGalleryStageApiFactory;
import com.belsalin.youos.di.module.DataModule_ProvidesMediaStageApiFactory;
import com.belsalin.youos.di.module.DataModule_ProvidesSuperServerApiFactory;
import com.belsalin.youos.di.module.DataModule_ProvidesTalkStageApiFactory;
import com.belsalin.youos.di.module.FragmentModule;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Endpoint;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.GalleryStageApi;
import com.belsalin.youos.network.MediaStageApi;
import com.belsalin.youos.network.TalkStageApi;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.ImageService;
import com.belsalin.youos.service.ImageService_Factory;
import com.belsalin.youos.service.InvitationService;
import com.belsalin.youos.service.InvitationService_Factory;
import com.belsalin.youos.service.LocationChangeIntentService;
import com.belsalin.youos.service.LocationChangeIntentService_MembersInjector;
import com.belsalin.youos.service.LocationService;
import com.belsalin.youos.service.LocationService_Factory;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.LoginService_Factory;
import com.belsalin.youos.service.ProfileService;
import com.belsalin.youos.service.ProfileService_Factory;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.service.StageService_Factory;
import com.belsalin.youos.service.UserReactionsService;
import com.belsalin.youos.service.UserReactionsService_Factory;
import com.belsalin.youos.service.YouosTaskHandlerService;
import com.belsalin.youos.service.YouosTaskHandlerService_MembersInjector;
import com.belsalin.youos.service.push.PushFcmListenerService;
import com.belsalin.youos.service.push.PushFcmListenerService_MembersInjector;
import com.belsalin.youos.service.push.PushInstanceIdListenerService;
import com.belsalin.youos.service.push.PushInstanceIdListenerService_MembersInjector;
import com.belsalin.youos.service.push.SyncNotificationsService;
import com.belsalin.youos.service.push.SyncNotificationsService_Factory;
import com.belsalin.youos.ui.activity.ActivityTabFragment;
import com.belsalin.youos.ui.activity.ActivityTabFragment_MembersInjector;
import com.belsalin.youos.ui.activity.feed.AbstractFeedFragment;
import com.belsalin.youos.ui.activity.feed.AbstractFeedFragment_MembersInjector;
import com.belsalin.youos.ui.activity.feed.FeedAdapter;
import com.belsalin.youos.ui.activity.feed.FeedAdapter_MembersInjector;
import com.belsalin.youos.ui.activity.feed.FeedPresenter;
import com.belsalin.youos.ui.activity.feed.FeedPresenter_Factory;
import com.belsalin.youos.ui.activity.stages.AbstractActivityStagesFragment;
import com.belsalin.youos.ui.activity.stages.AbstractActivityStagesFragment_MembersInjector;
import com.belsalin.youos.ui.activity.stages.ActivityChatsFragment;
import com.belsalin.youos.ui.activity.stages.ActivityChatsFragment_MembersInjector;
import com.belsalin.youos.ui.activity.stages.ActivityStagesAdapter;
import com.belsalin.youos.ui.activity.stages.ActivityStagesAdapter_MembersInjector;
import com.belsalin.youos.ui.activity.stages.ActivityStagesPresenter;
import com.belsalin.youos.ui.activity.stages.ActivityStagesPresenter_Factory;
import com.belsalin.youos.ui.activity.stages.ActivityYouFragment;
import com.belsalin.youos.ui.activity.stages.ActivityYouFragment_MembersInjector;
import com.belsalin.youos.ui.common.AttachmentPresenter;
import com.belsalin.youos.ui.common.AttachmentPresenter_Factory;
import com.belsalin.youos.ui.common.attachment.TextAttachmentFragment;
import com.belsalin.youos.ui.common.attachment.TextAttachmentFragment_MembersInjector;
import com.belsalin.youos.ui.common.imageviewer.ImageFragment;
import com.belsalin.youos.ui.common.imageviewer.ImageFragment_MembersInjector;
import com.belsalin.youos.ui.discover.AroundMeTabFragment;
import com.belsalin.youos.ui.discover.AroundMeTabFragment_MembersInjector;
import com.belsalin.youos.ui.discover.DiscoverDataPresenter;
import com.belsalin.youos.ui.discover.DiscoverDataPresenter_Factory;
import com.belsalin.youos.ui.discover.DiscoverFilterFragment;
import com.belsalin.youos.ui.discover.DiscoverFilterFragment_MembersInjector;
import com.belsalin.youos.ui.discover.DiscoverItemAdapter;
import com.belsalin.youos.ui.discover.DiscoverItemAdapter_MembersInjector;
import com.belsalin.youos.ui.discover.DiscoverItemPresenter;
import com.belsalin.youos.ui.discover.DiscoverItemPresenter_Factory;
import com.belsalin.youos.ui.login.ConfirmNumberLegacyLoginFragment;
import com.belsalin.youos.ui.login.ConfirmNumberLegacyLoginFragment_MembersInjector;
import com.belsalin.youos.ui.login.LoginFragment;
import com.belsalin.youos.ui.login.LoginFragment_MembersInjector;
import com.belsalin.youos.ui.login.LoginPresenter;
import com.belsalin.youos.ui.login.LoginPresenter_Factory;
import com.belsalin.youos.ui.login.LoginWithCodeFragment;
import com.belsalin.youos.ui.login.LoginWithCodeFragment_MembersInjector;
import com.belsalin.youos.ui.login.LoginWithExistingNumberFragment;
import com.belsalin.youos.ui.login.LoginWithExistingNumberFragment_MembersInjector;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.main.MainActivityPresenter;
import com.belsalin.youos.ui.main.MainActivityPresenter_Factory;
import com.belsalin.youos.ui.main.MainActivity_MembersInjector;
import com.belsalin.youos.ui.mine.EditProfileFragment;
import com.belsalin.youos.ui.mine.EditProfileFragment_MembersInjector;
import com.belsalin.youos.ui.mine.MineFragmentPresenter;
import com.belsalin.youos.ui.mine.MineFragmentPresenter_Factory;
import com.belsalin.youos.ui.mine.NavigationDrawerMineFragment;
import com.belsalin.youos.ui.mine.NavigationDrawerMineFragment_MembersInjector;
import com.belsalin.youos.ui.mine.UserProfilePresenter;
import com.belsalin.youos.ui.mine.UserProfilePresenter_Factory;
import com.belsalin.youos.ui.mine.debug.DebugInfoFragment;
import com.belsalin.youos.ui.mine.debug.DebugInfoFragment_MembersInjector;
import com.belsalin.youos.ui.mine.interests.AddTagListenerFragment;
import com.belsalin.youos.ui.mine.interests.AddTagListenerFragment_MembersInjector;
import com.belsalin.youos.ui.mine.interests.InterestPresenter;
import com.belsalin.youos.ui.mine.interests.InterestPresenter_Factory;
import com.belsalin.youos.ui.mine.interests.InterestsFragment;
import com.belsalin.youos.ui.mine.interests.InterestsFragment_MembersInjector;
import com.belsalin.youos.ui.mine.interests.TagListenerFragment;
import com.belsalin.youos.ui.mine.interests.TagListenerFragment_MembersInjector;
import com.belsalin.youos.ui.mine.interests.TagListenerPresenter;
import com.belsalin.youos.ui.mine.interests.TagListenerPresenter_Factory;
import com.belsalin.youos.ui.mine.places.PlaceAdapter;
import com.belsalin.youos.ui.mine.places.PlaceAdapter_MembersInjector;
import com.belsalin.youos.ui.mine.places.PlaceListFragment;
import com.belsalin.youos.ui.mine.places.PlaceListFragment_MembersInjector;
import com.belsalin.youos.ui.mine.places.PlaceListPresenter;
import com.belsalin.youos.ui.mine.places.PlaceListPresenter_Factory;
import com.belsalin.youos.ui.mine.places.PlacesDialog;
import com.belsalin.youos.ui.mine.places.PlacesDialog_MembersInjector;
import com.belsalin.youos.ui.mine.places.SelectLocationFragment;
import com.belsalin.youos.ui.mine.places.SelectLocationFragment_MembersInjector;
import com.belsalin.youos.ui.mine.places.SelectLocationPresenter;
import com.belsalin.youos.ui.mine.places.SelectLocationPresenter_Factory;
import com.belsalin.youos.ui.mine.profile.CommonInterestsFragment;
import com.belsalin.youos.ui.mine.profile.CommonInterestsFragment_MembersInjector;
import com.belsalin.youos.ui.mine.profile.FollowersActivityPresenter;
import com.belsalin.youos.ui.mine.profile.FollowersActivityPresenter_Factory;
import com.belsalin.youos.ui.mine.profile.FollowersFragment;
import com.belsalin.youos.ui.mine.profile.FollowersFragment_MembersInjector;
import com.belsalin.youos.ui.mine.profile.FollowersPresenter;
import com.belsalin.youos.ui.mine.profile.FollowersPresenter_Factory;
import com.belsalin.youos.ui.mine.profile.PublicProfileActivity;
import com.belsalin.youos.ui.mine.profile.PublicProfileActivityPresenter;
import com.belsalin.youos.ui.mine.profile.PublicProfileActivityPresenter_Factory;
import com.belsalin.youos.ui.mine.profile.PublicProfileActivity_MembersInjector;
import com.belsalin.youos.ui.mine.profile.PublicProfileDetailsFragment;
import com.belsalin.youos.ui.mine.profile.PublicProfilePeopleFragment;
import com.belsalin.youos.ui.mine.profile.PublicProfilePeopleFragment_MembersInjector;
import com.belsalin.youos.ui.onboarding.GetStartedActivity;
import com.belsalin.youos.ui.onboarding.GetStartedFragment;
import com.belsalin.youos.ui.onboarding.GetStartedFragment_MembersInjector;
import com.belsalin.youos.ui.onboarding.GetStartedPresenter;
import com.belsalin.youos.ui.onboarding.GetStartedPresenter_Factory;
import com.belsalin.youos.ui.register.EnterProfileDetailsFragment;
import com.belsalin.youos.ui.register.EnterProfileDetailsFragment_MembersInjector;
import com.belsalin.youos.ui.register.RegisterActivityPresenter;
import com.belsalin.youos.ui.register.RegisterActivityPresenter_Factory;
import com.belsalin.youos.ui.register.RegisterGuestActivity;
import com.belsalin.youos.ui.register.RegisterGuestActivity_MembersInjector;
import com.belsalin.youos.ui.stages.chat.StageChatActivity;
import com.belsalin.youos.ui.stages.chat.StageChatActivity_MembersInjector;
import com.belsalin.youos.ui.stages.chat.StageChatFragment;
import com.belsalin.youos.ui.stages.chat.StageChatFragment_MembersInjector;
import com.belsalin.youos.ui.stages.gallery.CreateGalleryItemFragment;
import com.belsalin.youos.ui.stages.gallery.CreateGalleryItemFragment_MembersInjector;
import com.belsalin.youos.ui.stages.gallery.CreateGalleryItemPresenter;
import com.belsalin.youos.ui.stages.gallery.CreateGalleryItemPresenter_Factory;
import com.belsalin.youos.ui.stages.gallery.GalleryItemAdapter;
import com.belsalin.youos.ui.stages.gallery.GalleryItemAdapter_MembersInjector;
import com.belsalin.youos.ui.stages.gallery.GalleryStageActivity;
import com.belsalin.youos.ui.stages.gallery.GalleryStageActivity_MembersInjector;
import com.belsalin.youos.ui.stages.gallery.GalleryStageFragment;
import com.belsalin.youos.ui.stages.gallery.GalleryStageFragment_MembersInjector;
import com.belsalin.youos.ui.stages.gallery.GalleryStagePresenter;
import com.belsalin.youos.ui.stages.gallery.GalleryStagePresenter_Factory;
import com.belsalin.youos.ui.stages.gallery.ViewGalleryItemFragment;
import com.belsalin.youos.ui.stages.gallery.ViewGalleryItemFragment_MembersInjector;
import com.belsalin.youos.ui.stages.generic.StageFragment;
import com.belsalin.youos.ui.stages.generic.StageFragment_MembersInjector;
import com.belsalin.youos.ui.stages.generic.StagePresenter;
import com.belsalin.youos.ui.stages.generic.StagePresenter_Factory;
import com.belsalin.youos.ui.stages.generic.StagePresenter_MembersInjector;
import com.belsalin.youos.ui.stages.generic.StageUserPresenter;
import com.belsalin.youos.ui.stages.generic.StageUserPresenter_Factory;
import com.belsalin.youos.ui.stages.generic.StageUserPresenter_MembersInjector;
import com.belsalin.youos.ui.stages.moment.CreateMomentFragment;
import com.belsalin.youos.ui.stages.moment.CreateMomentFragment_MembersInjector;
import com.belsalin.youos.ui.stages.moment.MomentActivity;
import com.belsalin.youos.ui.stages.moment.MomentActivity_MembersInjector;
import com.belsalin.youos.ui.stages.permission.StageUsersAdapter;
import com.belsalin.youos.ui.stages.permission.StageUsersAdapter_MembersInjector;
import com.belsalin.youos.ui.stages.permission.StageUsersFragment;
import com.belsalin.youos.ui.stages.permission.StageUsersFragment_MembersInjector;
import com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateChatFragment;
import com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateChatFragment_MembersInjector;
import com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateChatPresenter;
import com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateChatPresenter_Factory;
import com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateGalleryFragment;
import com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateGalleryFragment_MembersInjector;
import com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateGalleryPresenter;
import com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateGalleryPresenter_Factory;
import com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateMicroAppActivity;
import com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateMicroAppActivityPresenter;
import com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateMicroAppActivityPresenter_Factory;
import com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateMicroAppActivity_MembersInjector;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivity;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivityPresenter;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivityPresenter_Factory;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivity_MembersInjector;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageDetailsFragment;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageDetailsFragment_MembersInjector;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageFollowersFragment;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageFollowersFragment_MembersInjector;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageFollowersPresenter;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageFollowersPresenter_Factory;
import com.belsalin.youos.ui.stages.stagecontainer.widget.FollowerGallery;
import com.belsalin.youos.ui.stages.stagecontainer.widget.FollowerGallery_MembersInjector;
import com.belsalin.youos.ui.stages.stagecontainer.widget.MicroAppListAdapter;
import com.belsalin.youos.ui.stages.stagecontainer.widget.MicroAppListAdapter_MembersInjector;
import com.belsalin.youos.ui.stages.stagecontainer.widget.MicroAppTile;
import com.belsalin.youos.ui.stages.stagecontainer.widget.MicroAppTile_MembersInjector;
import com.belsalin.youos.ui.stages.talk.createoredit.CreateTalkStageActivity;
import com.belsalin.youos.ui.stages.talk.createoredit.CreateTalkStageFragment;
import com.belsalin.youos.ui.stages.talk.createoredit.CreateTalkStageFragment_MembersInjector;
import com.belsalin.youos.ui.stages.talk.createoredit.CreateTalkStagePresenter;
import com.belsalin.youos.ui.stages.talk.createoredit.CreateTalkStagePresenter_Factory;
import com.belsalin.youos.ui.stages.talk.createoredit.StagePrivacySettingsFragment;
import com.belsalin.youos.ui.stages.talk.view.AbstractTalkStageActivity;
import com.belsalin.youos.ui.stages.talk.view.AbstractTalkStageActivity_MembersInjector;
import com.belsalin.youos.ui.stages.talk.view.EnterPasswordDialog;
import com.belsalin.youos.ui.stages.talk.view.GalleryAdapter;
import com.belsalin.youos.ui.stages.talk.view.GalleryAdapter_MembersInjector;
import com.belsalin.youos.ui.stages.talk.view.LimitedStageDialog;
import com.belsalin.youos.ui.stages.talk.view.StageDetailsPresenter;
import com.belsalin.youos.ui.stages.talk.view.StageDetailsPresenter_Factory;
import com.belsalin.youos.ui.stages.talk.view.TalkMessageAdapter;
import com.belsalin.youos.ui.stages.talk.view.TalkMessageAdapter_MembersInjector;
import com.belsalin.youos.ui.stages.talk.view.TalkStageActivityPresenter;
import com.belsalin.youos.ui.stages.talk.view.TalkStageActivityPresenter_Factory;
import com.belsalin.youos.util.BusProvider;
import com.belsalin.youos.util.BusProvider_Factory;
import com.belsalin.youos.util.InstallationId;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements YouOSAppComponent with one Provider or MembersInjector per binding. initialize()
 * assigns every field once from the constructor, and the methods below only read them, so the
 * component is fully wired as soon as Builder.build() returns.
 */
public final class DaggerYouOSAppComponent implements YouOSAppComponent {
  /**
   * Not wrapped in DoubleCheck, so each get() calls the ApplicationModule method again instead of
   * caching its result. It is the root input for the database, HTTP client, image loader, error
   * handler and most services.
   */
  private Provider<YouOSApplication> providesApplicationProvider;
  /**
   * Sets the application's injected fields from the database, session, super-server API and
   * stage-session providers. Only inject(YouOSApplication) uses it.
   */
  private MembersInjector<YouOSApplication> youOSApplicationMembersInjector;
  /**
   * Memoized database built from the application. Session, Endpoint, StageSessions and
   * InstallationId are all derived from it, so none of them can be created before it.
   */
  private Provider<Database> provideDatabaseProvider;
  /**
   * Memoized, so every consumer in this component and in both subcomponents shares one Session
   * built from the database.
   */
  private Provider<Session> provideSessionProvider;
  /**
   * One HTTP client shared by the super-server API and all three stage API clients, so they all
   * use whatever client settings DataModule gives it.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;
  /**
   * Memoized endpoint derived from the database. It feeds the super-server API client and is also
   * injected directly into MainActivity, LoginFragment, DebugInfoFragment and
   * ConfirmNumberLegacyLoginFragment.
   */
  private Provider<Endpoint> providesSuperServerEndpointProvider;
  /**
   * The most widely shared binding: nearly every service, adapter and presenter in this file
   * receives this memoized client.
   */
  private Provider<ApiClient<YouosApi>> providesSuperServerApiProvider;
  /**
   * Memoized and database-backed. The three stage API clients are built from it, and it is also
   * injected into MainActivity, the stage activities and the task-handler service.
   */
  private Provider<StageSessions> provideStageSessionsProvider;
  /**
   * One image loader for the whole component, built from the application provider. Adapters,
   * widgets, activities and fragments that list it all receive this same instance.
   */
  private Provider<Picasso> providePicassoProvider;
  /**
   * Built by ApplicationModule with no other inputs and then memoized, so every adapter, service,
   * activity and fragment that takes a Position holds the same object.
   */
  private Provider<Position> providesCurrentPositionProvider;
  /**
   * Memoized talk-stage client, also handed to several presenters and the task-handler service.
   */
  private Provider<ApiClient<TalkStageApi>> providesTalkStageApiProvider;
  private Provider<ApiClient<MediaStageApi>> providesMediaStageApiProvider;
  private Provider<ApiClient<GalleryStageApi>> providesGalleryStageApiProvider;
  /**
   * The Otto event bus, memoized so that every poster and subscriber reaches one bus. Separate bus
   * instances would not deliver each other's events.
   */
  private Provider<Bus> provideEventBusProvider;
  /**
   * Built from the memoized Bus provider, so whatever bus the BusProvider is given is the same one
   * injected directly elsewhere.
   */
  private Provider<BusProvider> busProvider;
  /**
   * Memoized error handler built from the application. Every presenter factory in both
   * subcomponents receives it.
   */
  private Provider<ApplicationErrorHandler> providesErrorHanderProvider;
  /**
   * Memoized and derived from the database. Among the services it goes only to LoginService;
   * MainActivityPresenter and RegisterActivityPresenter also receive it.
   */
  private Provider<InstallationId> providesInstallationIdProvider;
  /**
   * Service singletons. initialize() assigns them in dependency order: profile before login, and
   * login before stage and location, because each later one takes the earlier ones as inputs.
   */
  private Provider<ProfileService> profileServiceProvider;
  private Provider<LoginService> loginServiceProvider;
  private Provider<StageService> stageServiceProvider;
  /**
   * MembersInjector fields hold wiring only. Each injectMembers call pulls values from its
   * providers at that moment, so memoized bindings are shared while unmemoized ones are freshly
   * built for each injection.
   */
  private MembersInjector<FeedAdapter> feedAdapterMembersInjector;
  /**
   * Memoized location service. It depends on the login service, so it is assigned after it and
   * before every injector that takes it.
   */
  private Provider<LocationService> locationServiceProvider;
  private MembersInjector<DiscoverItemAdapter> discoverItemAdapterMembersInjector;
  private MembersInjector<FollowerGallery> followerGalleryMembersInjector;
  private MembersInjector<MicroAppTile> microAppTileMembersInjector;
  private MembersInjector<TalkMessageAdapter> talkMessageAdapterMembersInjector;
  /**
   * Gives the location-change intent service only the location service.
   */
  private MembersInjector<LocationChangeIntentService> locationChangeIntentServiceMembersInjector;
  private MembersInjector<PlaceAdapter> placeAdapterMembersInjector;
  private MembersInjector<GalleryAdapter> galleryAdapterMembersInjector;
  /**
   * The largest injector at this level, with thirteen inputs, used by
   * inject(YouosTaskHandlerService).
   */
  private MembersInjector<YouosTaskHandlerService> youosTaskHandlerServiceMembersInjector;
  private MembersInjector<PushFcmListenerService> pushFcmListenerServiceMembersInjector;
  private MembersInjector<MicroAppListAdapter> microAppListAdapterMembersInjector;
  private MembersInjector<GalleryItemAdapter> galleryItemAdapterMembersInjector;
  private MembersInjector<PushInstanceIdListenerService>
      pushInstanceIdListenerServiceMembersInjector;
  private MembersInjector<ActivityStagesAdapter> activityStagesAdapterMembersInjector;
  private MembersInjector<StageUsersAdapter> stageUsersAdapterMembersInjector;
  /**
   * Memoized service built from the super-server API and profile service. The task-handler
   * service, MainActivity and ActivityTabFragment receive it.
   */
  private Provider<SyncNotificationsService> syncNotificationsServiceProvider;
  /**
   * Memoized service that depends only on the application provider.
   */
  private Provider<ImageService> imageServiceProvider;
  /**
   * Memoized service that needs the stage, login and profile services, so it can only be wired
   * after all three.
   */
  private Provider<InvitationService> invitationServiceProvider;
  /**
   * Memoized service that needs the stage service. The stage activities and several fragments
   * share this one instance.
   */
  private Provider<UserReactionsService> userReactionsServiceProvider;

  /**
   * Private, so a component can only come from Builder.build(), which ensures both modules are
   * non-null before initialize() reads them.
   */
  private DaggerYouOSAppComponent(Builder builder) {  
    // This check runs only when the JVM has assertions enabled. Otherwise a null builder fails
    // with a NullPointerException at the first builder field read inside initialize().
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point: set the modules on the returned Builder, then call build().
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Assigns every field in dependency order. Each factory's create() stores the Provider objects
   * it is given, so a provider field must already be assigned before it is passed in, or the
   * factory would capture null. Nothing is constructed here; DoubleCheck defers each build to the
   * first get() and caches the result.
   */
  private void initialize(final Builder builder) {  
    // Assigned first because the database, HTTP client, Picasso, error handler and several
    // services all take it as input.
    this.providesApplicationProvider =
        ApplicationModule_ProvidesApplicationFactory.create(builder.applicationModule);
    // Example of the ordering rule: the session, endpoint, stage-session and installation-id
    // bindings below all read this provider, so moving this assignment under them would hand them
    // null.
    this.provideDatabaseProvider =
        DoubleCheck.provider(
            DataModule_ProvideDatabaseFactory.create(
                builder.dataModule, providesApplicationProvider));
    // Session depends on nothing but the database, so it follows directly after it.
    this.provideSessionProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideSessionFactory.create(
                builder.applicationModule, provideDatabaseProvider));
    // Depends only on the application. It must precede the super-server client and the three stage
    // clients, which all capture it.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            DataModule_ProvideOkHttpClientFactory.create(
                builder.dataModule, providesApplicationProvider));
    // Memoized endpoint read via the database; it must exist before the super-server API client
    // below captures it.
    this.providesSuperServerEndpointProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesSuperServerEndpointFactory.create(
                builder.applicationModule, provideDatabaseProvider));
    // Needs the application, the HTTP client and the endpoint, which is why it comes after all
    // three assignments above.
    this.providesSuperServerApiProvider =
        DoubleCheck.provider(
            DataModule_ProvidesSuperServerApiFactory.create(
                builder.dataModule,
                providesApplicationProvider,
                provideOkHttpClientProvider,
                providesSuperServerEndpointProvider));
    // Must be assigned before the application injector and the three stage API clients, which all
    // read it.
    this.provideStageSessionsProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideStageSessionsFactory.create(
                builder.applicationModule, provideDatabaseProvider));
    // Assigned here because all four providers it reads now exist. A MembersInjector pulls values
    // only in injectMembers, so no database or session is built until inject(YouOSApplication)
    // runs.
    this.youOSApplicationMembersInjector =
        YouOSApplication_MembersInjector.create(
            provideDatabaseProvider,
            provideSessionProvider,
            providesSuperServerApiProvider,
            provideStageSessionsProvider);
    // Memoized image loader built from the application only.
    this.providePicassoProvider =
        DoubleCheck.provider(
            DataModule_ProvidePicassoFactory.create(
                builder.dataModule, providesApplicationProvider));
    // Takes no dependencies, so it is built from the module alone.
    this.providesCurrentPositionProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesCurrentPositionFactory.create(builder.applicationModule));
    // The talk, media and gallery clients each combine the shared HTTP client with the memoized
    // stage sessions. Each is memoized separately, giving three distinct clients over one HTTP
    // client.
    this.providesTalkStageApiProvider =
        DoubleCheck.provider(
            DataModule_ProvidesTalkStageApiFactory.create(
                builder.dataModule, provideOkHttpClientProvider, provideStageSessionsProvider));
    // Same inputs as the talk-stage client. Its only consumer in this file is the mediaStageApi()
    // accessor.
    this.providesMediaStageApiProvider =
        DoubleCheck.provider(
            DataModule_ProvidesMediaStageApiFactory.create(
                builder.dataModule, provideOkHttpClientProvider, provideStageSessionsProvider));
    // Gallery-stage client, later passed to the gallery presenters and the task-handler service.
    this.providesGalleryStageApiProvider =
        DoubleCheck.provider(
            DataModule_ProvidesGalleryStageApiFactory.create(
                builder.dataModule, provideOkHttpClientProvider, provideStageSessionsProvider));
    // The bus is assigned before BusProvider because BusProvider's factory captures this provider.
    this.provideEventBusProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideEventBusFactory.create(builder.applicationModule));
    // Memoized, so at most one BusProvider exists per component.
    this.busProvider = DoubleCheck.provider(BusProvider_Factory.create(provideEventBusProvider));
    // Depends only on the application. It must precede the service and presenter bindings that
    // capture it.
    this.providesErrorHanderProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesErrorHanderFactory.create(
                builder.applicationModule, providesApplicationProvider));
    // Depends on the database. LoginService below is the only service that takes it.
    this.providesInstallationIdProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesInstallationIdFactory.create(
                builder.applicationModule, provideDatabaseProvider));
    // The first service assigned, because the login, stage, sync-notification, invitation and
    // user-facing presenters all take it, and LocationService depends on it through LoginService.
    this.profileServiceProvider =
        DoubleCheck.provider(
            ProfileService_Factory.create(
                providesApplicationProvider,
                providesSuperServerApiProvider,
                provideSessionProvider,
                provideDatabaseProvider,
                providesErrorHanderProvider));
    // Needs ProfileService, so profileServiceProvider must already be set. It is the only service
    // here that receives the installation id, position and bus provider together.
    this.loginServiceProvider =
        DoubleCheck.provider(
            LoginService_Factory.create(
                providesSuperServerApiProvider,
                provideSessionProvider,
                providesInstallationIdProvider,
                providesCurrentPositionProvider,
                providesErrorHanderProvider,
                busProvider,
                provideDatabaseProvider,
                profileServiceProvider));
    // Takes the most inputs: all four API clients, session, database, stage sessions, bus
    // provider, error handler, and the login and profile services. Being memoized, one
    // StageService serves every adapter, service and presenter that lists it.
    this.stageServiceProvider =
        DoubleCheck.provider(
            StageService_Factory.create(
                providesApplicationProvider,
                providesSuperServerApiProvider,
                providesTalkStageApiProvider,
                providesMediaStageApiProvider,
                providesGalleryStageApiProvider,
                provideSessionProvider,
                provideDatabaseProvider,
                provideStageSessionsProvider,
                busProvider,
                providesErrorHanderProvider,
                loginServiceProvider,
                profileServiceProvider));
    // Placed after stageServiceProvider because the feed adapter's injector captures it.
    this.feedAdapterMembersInjector =
        FeedAdapter_MembersInjector.create(
            providesSuperServerApiProvider,
            providePicassoProvider,
            provideSessionProvider,
            provideDatabaseProvider,
            providesCurrentPositionProvider,
            stageServiceProvider);
    // Depends on LoginService, so it is assigned after it. It is later captured by the intent
    // service, the discover adapter, MainActivity and several fragments.
    this.locationServiceProvider =
        DoubleCheck.provider(
            LocationService_Factory.create(
                providesApplicationProvider,
                providesSuperServerApiProvider,
                provideSessionProvider,
                provideDatabaseProvider,
                busProvider,
                providesCurrentPositionProvider,
                loginServiceProvider));
    // Placed after locationServiceProvider, which this injector captures along with the shared API
    // client, image loader, session, database and position.
    this.discoverItemAdapterMembersInjector =
        DiscoverItemAdapter_MembersInjector.create(
            providesSuperServerApiProvider,
            providePicassoProvider,
            provideSessionProvider,
            provideDatabaseProvider,
            providesCurrentPositionProvider,
            locationServiceProvider);
    // FollowerGallery, MicroAppTile, GalleryAdapter and GalleryItemAdapter each get only the
    // shared image loader.
    this.followerGalleryMembersInjector =
        FollowerGallery_MembersInjector.create(providePicassoProvider);
    this.microAppTileMembersInjector = MicroAppTile_MembersInjector.create(providePicassoProvider);
    // Gives each talk message adapter the API client, session, image loader and database, all
    // shared singletons.
    this.talkMessageAdapterMembersInjector =
        TalkMessageAdapter_MembersInjector.create(
            providesSuperServerApiProvider,
            provideSessionProvider,
            providePicassoProvider,
            provideDatabaseProvider);
    // The intent service receives only the memoized location service, so every location change it
    // handles goes through the one LocationService instance.
    this.locationChangeIntentServiceMembersInjector =
        LocationChangeIntentService_MembersInjector.create(locationServiceProvider);
    // Place adapters get the application, the API client and the shared position.
    this.placeAdapterMembersInjector =
        PlaceAdapter_MembersInjector.create(
            providesApplicationProvider,
            providesSuperServerApiProvider,
            providesCurrentPositionProvider);
    this.galleryAdapterMembersInjector = GalleryAdapter_MembersInjector.create(providePicassoProvider);
    // Must be assigned before the task-handler injector below and before ActivityComponentImpl or
    // FragmentComponentImpl capture it.
    this.syncNotificationsServiceProvider =
        DoubleCheck.provider(
            SyncNotificationsService_Factory.create(
                providesSuperServerApiProvider, profileServiceProvider));
    // Depends only on the application, so it could be created earlier. It has to precede the
    // task-handler injector and the presenters that take it.
    this.imageServiceProvider =
        DoubleCheck.provider(ImageService_Factory.create(providesApplicationProvider));
    // Every one of these thirteen inputs is memoized, so the task handler works on the same
    // services, API clients, session and bus as the UI.
    this.youosTaskHandlerServiceMembersInjector =
        YouosTaskHandlerService_MembersInjector.create(
            provideDatabaseProvider,
            loginServiceProvider,
            stageServiceProvider,
            syncNotificationsServiceProvider,
            providesTalkStageApiProvider,
            providesGalleryStageApiProvider,
            providesSuperServerApiProvider,
            imageServiceProvider,
            profileServiceProvider,
            provideSessionProvider,
            provideStageSessionsProvider,
            providesErrorHanderProvider,
            busProvider);
    // FCM listener and instance-id listener services each get the database and session only.
    this.pushFcmListenerServiceMembersInjector =
        PushFcmListenerService_MembersInjector.create(provideDatabaseProvider, provideSessionProvider);
    // Micro-app list adapters need only the session.
    this.microAppListAdapterMembersInjector =
        MicroAppListAdapter_MembersInjector.create(provideSessionProvider);
    this.galleryItemAdapterMembersInjector = GalleryItemAdapter_MembersInjector.create(providePicassoProvider);
    this.pushInstanceIdListenerServiceMembersInjector =
        PushInstanceIdListenerService_MembersInjector.create(provideDatabaseProvider, provideSessionProvider);
    // Gets the application, image loader, session and database.
    this.activityStagesAdapterMembersInjector =
        ActivityStagesAdapter_MembersInjector.create(
            providesApplicationProvider, providePicassoProvider, provideSessionProvider, provideDatabaseProvider);
    // Gets the application and image loader only.
    this.stageUsersAdapterMembersInjector =
        StageUsersAdapter_MembersInjector.create(providesApplicationProvider, providePicassoProvider);
    // Assigned last because it needs stageServiceProvider, loginServiceProvider and
    // profileServiceProvider. It is still set before any subcomponent exists, since plus() can
    // only run on a component whose constructor has finished.
    this.invitationServiceProvider = DoubleCheck.provider(InvitationService_Factory.create(providesSuperServerApiProvider,
            provideSessionProvider, provideDatabaseProvider, stageServiceProvider, loginServiceProvider, profileServiceProvider));
    // Needs stageServiceProvider, so it also comes after it. The stage activities and several
    // fragments receive this one instance.
    this.userReactionsServiceProvider = DoubleCheck.provider(UserReactionsService_Factory.create(providesApplicationProvider,
            provideSessionProvider, provideDatabaseProvider, providesSuperServerApiProvider, stageServiceProvider));
  }

  @Override
  public void inject(YouOSApplication application) {  
    // Injecting the application is usually the first request for the database, session, API client
    // and stage sessions, so this call is where they get built if nothing asked for them before.
    youOSApplicationMembersInjector.injectMembers(application);
  }

  @Override
  public void inject(FeedAdapter feedAdapter) {  
    // Fills a feed adapter's fields from the memoized singletons, including the shared
    // StageService.
    feedAdapterMembersInjector.injectMembers(feedAdapter);
  }

  @Override
  public void inject(DiscoverItemAdapter discoverItemAdapter) {  
    // Fills a discover item adapter's fields, including the shared LocationService.
    discoverItemAdapterMembersInjector.injectMembers(discoverItemAdapter);
  }

  @Override
  public void inject(FollowerGallery followerGallery) {  
    // Sets only the image loader on the gallery widget.
    followerGalleryMembersInjector.injectMembers(followerGallery);
  }

  @Override
  public void inject(MicroAppTile microAppTile) {  
    // Sets only the image loader on the tile.
    microAppTileMembersInjector.injectMembers(microAppTile);
  }

  @Override
  public void inject(TalkMessageAdapter talkMessageAdapter) {  
    // Sets API client, session, image loader and database on the adapter.
    talkMessageAdapterMembersInjector.injectMembers(talkMessageAdapter);
  }

  @Override
  public void inject(SyncNotificationsService syncNotificationsIntentService) {  
    // A no-op injector leaves the service's fields untouched. Its dependencies come only through
    // syncNotificationsServiceProvider's factory when the memoized instance is built.
    MembersInjectors.<SyncNotificationsService>noOp().injectMembers(syncNotificationsIntentService);
  }

  @Override
  public void inject(LocationChangeIntentService locationChangeIntentService) {  
    // Hands the intent service the memoized LocationService.
    locationChangeIntentServiceMembersInjector.injectMembers(locationChangeIntentService);
  }

  @Override
  public void inject(PlaceAdapter placeAdapter) {  
    // Sets application, API client and position on the adapter.
    placeAdapterMembersInjector.injectMembers(placeAdapter);
  }

  @Override
  public void inject(GalleryAdapter galleryAdapter) {  
    // Sets only the image loader on the adapter.
    galleryAdapterMembersInjector.injectMembers(galleryAdapter);
  }

  @Override
  public void inject(LoginService loginService) {  
    // No-op: no fields are set. LoginService receives its inputs through loginServiceProvider's
    // factory instead.
    MembersInjectors.<LoginService>noOp().injectMembers(loginService);
  }

  @Override
  public void inject(YouosTaskHandlerService youosTaskHandlerService) {  
    // Wires the task-handler service to the same memoized services and clients the rest of the app
    // uses.
    youosTaskHandlerServiceMembersInjector.injectMembers(youosTaskHandlerService);
  }

  @Override
  public void inject(PushFcmListenerService pushFcmListenerService) {  
    // Sets database and session on the FCM listener.
    pushFcmListenerServiceMembersInjector.injectMembers(pushFcmListenerService);
  }

  @Override
  public Session session() {  
    // Returns the component-wide Session; repeated calls return the same object.
    return provideSessionProvider.get();
  }

  @Override
  public StageSessions stageSessions() {  
    // Returns the memoized StageSessions, building it from the database on first call.
    return provideStageSessionsProvider.get();
  }

  @Override
  public Picasso picasso() {  
    // Returns the one image loader shared by all injected objects.
    return providePicassoProvider.get();
  }

  @Override
  public YouOSApplication application() {  
    // Not cached: each call runs the ApplicationModule method again.
    return providesApplicationProvider.get();
  }

  @Override
  public InstallationId installationId() {  
    // Returns the memoized installation id, built from the database on first use.
    return providesInstallationIdProvider.get();
  }

  @Override
  public Position currentPosition() {  
    // Returns the same Position object that the injected classes hold.
    return providesCurrentPositionProvider.get();
  }

  @Override
  public Endpoint superServerEndpoint() {  
    // Returns the memoized endpoint, the same one the super-server API client was built with.
    return providesSuperServerEndpointProvider.get();
  }

  @Override
  public ApiClient<YouosApi> superServerApi() {  
    // Returns the shared super-server API client, building the HTTP client and endpoint first if
    // needed.
    return providesSuperServerApiProvider.get();
  }

  @Override
  public ApiClient<TalkStageApi> talkStageApi() {  
    // Returns the memoized talk-stage client.
    return providesTalkStageApiProvider.get();
  }

  @Override
  public ApiClient<MediaStageApi> mediaStageApi() {  
    // Returns the memoized media-stage client.
    return providesMediaStageApiProvider.get();
  }

  @Override
  public void inject(MicroAppListAdapter microAppListAdapter) {  
    // Sets only the session on the adapter.
    microAppListAdapterMembersInjector.injectMembers(microAppListAdapter);
  }

  @Override
  public void inject(GalleryItemAdapter galleryItemAdapter) {  
    // Sets only the image loader on the adapter.
    galleryItemAdapterMembersInjector.injectMembers(galleryItemAdapter);
  }

  @Override
  public void inject(PushInstanceIdListenerService pushInstanceIdListenerService) {  
    // Sets database and session on the instance-id listener.
    pushInstanceIdListenerServiceMembersInjector.injectMembers(pushInstanceIdListenerService);
  }

  @Override
  public void inject(ActivityStagesAdapter activityStagesAdapter) {  
    // Sets application, image loader, session and database on the adapter.
    activityStagesAdapterMembersInjector.injectMembers(activityStagesAdapter);
  }

  @Override
  public void inject(StageUsersAdapter stageUsersAdapter) {  
    // Sets application and image loader on the adapter.
    stageUsersAdapterMembersInjector.injectMembers(stageUsersAdapter);
  }

  @Override
  public FragmentComponent plus(FragmentModule fragmentModule) {  
    // Each call builds a new FragmentComponentImpl with its own memoized presenters. Fragments
    // injected through one instance share those presenters; fragments injected through different
    // instances do not. App-level singletons are shared by all.
    return new FragmentComponentImpl(fragmentModule);
  }

  @Override
  public ActivityComponent plus(ActivityModule activityModule) {  
    // Each call builds a new ActivityComponentImpl. Its memoized presenters belong to that
    // instance only, while the outer component's singletons are shared.
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * Collects modules before construction. build() may run more than once; each call yields a
   * separate component with its own singletons, built from the same module objects.
   */
  public static final class Builder {
    /**
     * Required; build() throws if it is still null.
     */
    private ApplicationModule applicationModule;
    /**
     * Optional. build() creates a default when it is missing.
     */
    private DataModule dataModule;
  
    private Builder() {  
    }
  
    /**
     * Validates the modules and then constructs the component. initialize() runs inside the
     * constructor, so the returned component is ready to use.
     */
    public YouOSAppComponent build() {  
      // No default exists for ApplicationModule, so forgetting to call applicationModule(...)
      // throws IllegalStateException naming the class.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      // The default DataModule comes from its no-argument constructor. It is then kept in the
      // builder, so later build() calls reuse that same module object.
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      return new DaggerYouOSAppComponent(this);
    }
  
    public Builder applicationModule(ApplicationModule applicationModule) {  
      // checkNotNull throws NullPointerException on null, so a null module is rejected here rather
      // than at build().
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  
    public Builder dataModule(DataModule dataModule) {  
      // Same null check; supplying a module replaces the default that build() would otherwise
      // create.
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }
  }

  /**
   * A non-static inner class that reads the outer providers through DaggerYouOSAppComponent.this,
   * so activities share the app-wide singletons. The presenter providers here are memoized only
   * within one ActivityComponentImpl.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private final ActivityModule activityModule;
    /**
     * Built with eleven inputs, including both the raw Bus and the BusProvider, which refer to one
     * bus.
     */
    private MembersInjector<MainActivity> mainActivityMembersInjector;
    private Provider<MainActivityPresenter> mainActivityPresenterProvider;
    private Provider<RegisterActivityPresenter> registerActivityPresenterProvider;
    private MembersInjector<RegisterGuestActivity> registerGuestActivityMembersInjector;
    private Provider<PublicProfileActivityPresenter> publicProfileActivityPresenterProvider;
    private Provider<FollowersActivityPresenter> followersActivityPresenterProvider;
    private MembersInjector<PublicProfileActivity> publicProfileActivityMembersInjector;
    /**
     * Memoized stage-activity presenter. The talk, moment, stage, chat and gallery activities
     * injected through one instance all receive this same presenter.
     */
    private Provider<StageActivityPresenter> stageActivityPresenterProvider;
    /**
     * Memoized talk-stage presenter, shared by the talk, moment and chat activity injectors.
     */
    private Provider<TalkStageActivityPresenter> talkStageActivityPresenterProvider;
    private MembersInjector<AbstractTalkStageActivity> abstractTalkStageActivityMembersInjector;
    /**
     * Not memoized, so each MomentActivity injection gets a newly built presenter.
     */
    private Provider<StageDetailsPresenter> stageDetailsPresenterProvider;
    private MembersInjector<MomentActivity> momentActivityMembersInjector;
    private MembersInjector<StageActivity> stageActivityMembersInjector;
    private Provider<CreateMicroAppActivityPresenter> createMicroAppActivityPresenterProvider;
    private MembersInjector<CreateMicroAppActivity> createMicroAppActivityMembersInjector;
    /**
     * The fully qualified type is needed because the talk-view class with the same simple name is
     * imported. This provider is also not memoized.
     */
    private Provider<com.belsalin.youos.ui.stages.stagecontainer.view.StageDetailsPresenter>
        stageDetailsPresenterProvider2;
    private MembersInjector<StageChatActivity> stageChatActivityMembersInjector;
    private MembersInjector<GalleryStageActivity> galleryStageActivityMembersInjector;
  
    /**
     * Rejects a null module through checkNotNull, then wires all providers before plus() returns
     * the subcomponent.
     */
    private ActivityComponentImpl(ActivityModule activityModule) {  
      this.activityModule = Preconditions.checkNotNull(activityModule);
      initialize();
    }
  
    /**
     * Each presenter provider is assigned before the MembersInjector that captures it, following
     * the same ordering rule as the outer initialize().
     */
    private void initialize() {  
      // noOp() means the presenter gets everything through its constructor and no field injection
      // afterwards. DoubleCheck makes every MainActivity injected through this subcomponent share
      // one presenter.
      this.mainActivityPresenterProvider =
          DoubleCheck.provider(
              MainActivityPresenter_Factory.create(
                  MembersInjectors.<MainActivityPresenter>noOp(),
                  DaggerYouOSAppComponent.this.providesApplicationProvider,
                  DaggerYouOSAppComponent.this.providesErrorHanderProvider,
                  DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
                  DaggerYouOSAppComponent.this.provideSessionProvider,
                  DaggerYouOSAppComponent.this.loginServiceProvider,
                  DaggerYouOSAppComponent.this.stageServiceProvider,
                  DaggerYouOSAppComponent.this.providesInstallationIdProvider));
      // Needs mainActivityPresenterProvider, assigned just above, plus ten outer singletons,
      // including the sync-notification and location services.
      this.mainActivityMembersInjector =
          MainActivity_MembersInjector.create(
              mainActivityPresenterProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider,
              DaggerYouOSAppComponent.this.providesApplicationProvider,
              DaggerYouOSAppComponent.this.provideEventBusProvider,
              DaggerYouOSAppComponent.this.busProvider,
              DaggerYouOSAppComponent.this.provideDatabaseProvider,
              DaggerYouOSAppComponent.this.providesSuperServerEndpointProvider,
              DaggerYouOSAppComponent.this.providesCurrentPositionProvider,
              DaggerYouOSAppComponent.this.locationServiceProvider,
              DaggerYouOSAppComponent.this.syncNotificationsServiceProvider,
              DaggerYouOSAppComponent.this.provideStageSessionsProvider);
      // Register presenter; it also takes the database, location service and installation id,
      // which most presenters here do not.
      this.registerActivityPresenterProvider =
          DoubleCheck.provider(
              RegisterActivityPresenter_Factory.create(
                  MembersInjectors.<RegisterActivityPresenter>noOp(),
                  DaggerYouOSAppComponent.this.providesApplicationProvider,
                  DaggerYouOSAppComponent.this.providesErrorHanderProvider,
                  DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
                  DaggerYouOSAppComponent.this.provideSessionProvider,
                  DaggerYouOSAppComponent.this.loginServiceProvider,
                  DaggerYouOSAppComponent.this.stageServiceProvider,
                  DaggerYouOSAppComponent.this.provideDatabaseProvider,
                  DaggerYouOSAppComponent.this.locationServiceProvider,
                  DaggerYouOSAppComponent.this.providesInstallationIdProvider));
      // Gives the guest registration activity its presenter, the raw bus and the session.
      this.registerGuestActivityMembersInjector =
          RegisterGuestActivity_MembersInjector.create(
              registerActivityPresenterProvider,
              DaggerYouOSAppComponent.this.provideEventBusProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider);
      // Memoized public-profile presenter built with the profile service and database.
      this.publicProfileActivityPresenterProvider =
          DoubleCheck.provider(
              PublicProfileActivityPresenter_Factory.create(
                  MembersInjectors.<PublicProfileActivityPresenter>noOp(),
                  DaggerYouOSAppComponent.this.providesApplicationProvider,
                  DaggerYouOSAppComponent.this.providesErrorHanderProvider,
                  DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
                  DaggerYouOSAppComponent.this.provideSessionProvider,
                  DaggerYouOSAppComponent.this.loginServiceProvider,
                  DaggerYouOSAppComponent.this.stageServiceProvider,
                  DaggerYouOSAppComponent.this.provideDatabaseProvider,
                  DaggerYouOSAppComponent.this.profileServiceProvider));
      // Memoized followers presenter. It and the public-profile presenter are injected together
      // into PublicProfileActivity.
      this.followersActivityPresenterProvider =
          DoubleCheck.provider(
              FollowersActivityPresenter_Factory.create(
                  MembersInjectors.<FollowersActivityPresenter>noOp(),
                  DaggerYouOSAppComponent.this.providesApplicationProvider,
                  DaggerYouOSAppComponent.this.providesErrorHanderProvider,
                  DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
                  DaggerYouOSAppComponent.this.provideSessionProvider,
                  DaggerYouOSAppComponent.this.loginServiceProvider,
                  DaggerYouOSAppComponent.this.stageServiceProvider,
                  DaggerYouOSAppComponent.this.profileServiceProvider,
                  DaggerYouOSAppComponent.this.provideDatabaseProvider));
      // Both presenter providers above must exist before this line, because the injector captures
      // them.
      this.publicProfileActivityMembersInjector =
          PublicProfileActivity_MembersInjector.create(
              publicProfileActivityPresenterProvider,
              followersActivityPresenterProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider,
              DaggerYouOSAppComponent.this.providePicassoProvider);
      // Besides the common presenter inputs it takes stage sessions, the bus provider and the
      // profile service.
      this.stageActivityPresenterProvider =
          DoubleCheck.provider(
              StageActivityPresenter_Factory.create(
                  MembersInjectors.<StageActivityPresenter>noOp(),
                  DaggerYouOSAppComponent.this.providesApplicationProvider,
                  DaggerYouOSAppComponent.this.providesErrorHanderProvider,
                  DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
                  DaggerYouOSAppComponent.this.provideSessionProvider,
                  DaggerYouOSAppComponent.this.loginServiceProvider,
                  DaggerYouOSAppComponent.this.stageServiceProvider,
                  DaggerYouOSAppComponent.this.provideDatabaseProvider,
                  DaggerYouOSAppComponent.this.provideStageSessionsProvider,
                  DaggerYouOSAppComponent.this.busProvider,
                  DaggerYouOSAppComponent.this.profileServiceProvider));
      // The widest activity presenter, with thirteen inputs. It is the only one here that takes
      // the talk-stage client, image service and position together.
      this.talkStageActivityPresenterProvider =
          DoubleCheck.provider(
              TalkStageActivityPresenter_Factory.create(
                  MembersInjectors.<TalkStageActivityPresenter>noOp(),
                  DaggerYouOSAppComponent.this.providesApplicationProvider,
                  DaggerYouOSAppComponent.this.providesErrorHanderProvider,
                  DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
                  DaggerYouOSAppComponent.this.providesTalkStageApiProvider,
                  DaggerYouOSAppComponent.this.provideSessionProvider,
                  DaggerYouOSAppComponent.this.loginServiceProvider,
                  DaggerYouOSAppComponent.this.stageServiceProvider,
                  DaggerYouOSAppComponent.this.imageServiceProvider,
                  DaggerYouOSAppComponent.this.provideDatabaseProvider,
                  DaggerYouOSAppComponent.this.provideStageSessionsProvider,
                  DaggerYouOSAppComponent.this.busProvider,
                  DaggerYouOSAppComponent.this.providesCurrentPositionProvider,
                  DaggerYouOSAppComponent.this.profileServiceProvider));
      // Takes the two memoized presenters above along with shared session, stage-session,
      // database, user-reactions and bus-provider singletons.
      this.abstractTalkStageActivityMembersInjector =
          AbstractTalkStageActivity_MembersInjector.create(
              stageActivityPresenterProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider,
              DaggerYouOSAppComponent.this.provideStageSessionsProvider,
              DaggerYouOSAppComponent.this.provideDatabaseProvider,
              DaggerYouOSAppComponent.this.userReactionsServiceProvider,
              talkStageActivityPresenterProvider,
              DaggerYouOSAppComponent.this.busProvider);
      // Unlike the presenters above, not wrapped in DoubleCheck, so every get() constructs a new
      // talk-view StageDetailsPresenter.
      this.stageDetailsPresenterProvider =
          StageDetailsPresenter_Factory.create(
              MembersInjectors.<StageDetailsPresenter>noOp(),
              DaggerYouOSAppComponent.this.providesApplicationProvider,
              DaggerYouOSAppComponent.this.providesErrorHanderProvider,
              DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider,
              DaggerYouOSAppComponent.this.loginServiceProvider,
              DaggerYouOSAppComponent.this.stageServiceProvider,
              DaggerYouOSAppComponent.this.provideDatabaseProvider);
      // Its first seven inputs match the AbstractTalkStageActivity injector in the same order. It
      // adds the image loader, the unmemoized details presenter and position.
      this.momentActivityMembersInjector =
          MomentActivity_MembersInjector.create(
              stageActivityPresenterProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider,
              DaggerYouOSAppComponent.this.provideStageSessionsProvider,
              DaggerYouOSAppComponent.this.provideDatabaseProvider,
              DaggerYouOSAppComponent.this.userReactionsServiceProvider,
              talkStageActivityPresenterProvider,
              DaggerYouOSAppComponent.this.busProvider,
              DaggerYouOSAppComponent.this.providePicassoProvider,
              stageDetailsPresenterProvider,
              DaggerYouOSAppComponent.this.providesCurrentPositionProvider);
      // Shares its first five inputs, in order, with the other stage-activity injectors, and adds
      // the image loader.
      this.stageActivityMembersInjector =
          StageActivity_MembersInjector.create(
              stageActivityPresenterProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider,
              DaggerYouOSAppComponent.this.provideStageSessionsProvider,
              DaggerYouOSAppComponent.this.provideDatabaseProvider,
              DaggerYouOSAppComponent.this.userReactionsServiceProvider,
              DaggerYouOSAppComponent.this.providePicassoProvider);
      // Memoized presenter for the micro-app creation screen, built from the common presenter
      // inputs only.
      this.createMicroAppActivityPresenterProvider =
          DoubleCheck.provider(
              CreateMicroAppActivityPresenter_Factory.create(
                  MembersInjectors.<CreateMicroAppActivityPresenter>noOp(),
                  DaggerYouOSAppComponent.this.providesApplicationProvider,
                  DaggerYouOSAppComponent.this.providesErrorHanderProvider,
                  DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
                  DaggerYouOSAppComponent.this.provideSessionProvider,
                  DaggerYouOSAppComponent.this.loginServiceProvider,
                  DaggerYouOSAppComponent.this.stageServiceProvider));
      // Gives the creation activity the image loader and its presenter.
      this.createMicroAppActivityMembersInjector =
          CreateMicroAppActivity_MembersInjector.create(
              DaggerYouOSAppComponent.this.providePicassoProvider,
              createMicroAppActivityPresenterProvider);
      // Stage-container details presenter: the common presenter inputs plus the profile service.
      // Every get() builds a fresh one.
      this.stageDetailsPresenterProvider2 =
          com.belsalin.youos.ui.stages.stagecontainer.view.StageDetailsPresenter_Factory.create(
              MembersInjectors
                  .<com.belsalin.youos.ui.stages.stagecontainer.view.StageDetailsPresenter>noOp(),
              DaggerYouOSAppComponent.this.providesApplicationProvider,
              DaggerYouOSAppComponent.this.providesErrorHanderProvider,
              DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider,
              DaggerYouOSAppComponent.this.loginServiceProvider,
              DaggerYouOSAppComponent.this.stageServiceProvider,
              DaggerYouOSAppComponent.this.profileServiceProvider
          );
      // Like the moment injector's first seven inputs, followed by the stage-container details
      // presenter and the image loader.
      this.stageChatActivityMembersInjector =
          StageChatActivity_MembersInjector.create(
              stageActivityPresenterProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider,
              DaggerYouOSAppComponent.this.provideStageSessionsProvider,
              DaggerYouOSAppComponent.this.provideDatabaseProvider,
              DaggerYouOSAppComponent.this.userReactionsServiceProvider,
              talkStageActivityPresenterProvider,
              DaggerYouOSAppComponent.this.busProvider,
              stageDetailsPresenterProvider2,
              DaggerYouOSAppComponent.this.providePicassoProvider
          );
      // Only the five inputs common to every stage-activity injector, in the same order.
      this.galleryStageActivityMembersInjector =
          GalleryStageActivity_MembersInjector.create(stageActivityPresenterProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider,
              DaggerYouOSAppComponent.this.provideStageSessionsProvider,
              DaggerYouOSAppComponent.this.provideDatabaseProvider,
              DaggerYouOSAppComponent.this.userReactionsServiceProvider);
    }
  
    @Override
    public void inject(MainActivity mainActivity) {  
      // Injection pulls the memoized MainActivityPresenter, so repeated injections through this
      // subcomponent hand out the same presenter.
      mainActivityMembersInjector.injectMembers(mainActivity);
    }

    @Override
    public void inject(CreateTalkStageActivity createTalkStageActivity) {
        // No-op: this activity has no fields set by the component.
        MembersInjectors.<CreateTalkStageActivity>noOp().injectMembers(createTalkStageActivity);
    }

    @Override
    public void inject(RegisterGuestActivity registerGuestActivity) {  
      // Sets the memoized register presenter, bus and session.
      registerGuestActivityMembersInjector.injectMembers(registerGuestActivity);
    }

    @Override
    public void inject(PublicProfileActivity publicProfileActivity) {  
      // Sets both memoized profile presenters, session and image loader.
      publicProfileActivityMembersInjector.injectMembers(publicProfileActivity);
    }

    @Override
    public void inject(AbstractTalkStageActivity stageActivity) {  
      // Shares the stage and talk presenters with the other stage activities injected through this
      // subcomponent.
      abstractTalkStageActivityMembersInjector.injectMembers(stageActivity);
    }

    @Override
    public void inject(MomentActivity momentActivity) {  
      // Each call also constructs a new talk-view details presenter, since that provider is not
      // memoized.
      momentActivityMembersInjector.injectMembers(momentActivity);
    }

    @Override
    public void inject(StageActivity stageActivity) {  
      // Sets the shared stage presenter and app singletons on a StageActivity.
      stageActivityMembersInjector.injectMembers(stageActivity);
    }

    @Override
    public void inject(CreateMicroAppActivity createMicroAppActivity) {  
      // Sets the image loader and the memoized creation presenter.
      createMicroAppActivityMembersInjector.injectMembers(createMicroAppActivity);
    }

    @Override
    public void inject(StageChatActivity stageChatActivity) {  
      // Each call builds a new stage-container details presenter, while the stage and talk
      // presenters stay shared.
      stageChatActivityMembersInjector.injectMembers(stageChatActivity);
    }

    @Override
    public void inject(GalleryStageActivity galleryStageActivity) {
      // Sets the shared stage presenter, session, stage sessions, database and user-reactions
      // service.
      galleryStageActivityMembersInjector.injectMembers(galleryStageActivity);
    }

    @Override
    public void inject(GetStartedActivity getStartedActivity) {  
      // No-op: nothing is injected into this activity.
      MembersInjectors.<GetStartedActivity>noOp().injectMembers(getStartedActivity);
    }
  }

  /**
   * A non-static inner class like ActivityComponentImpl. Fragment presenters memoized here are
   * shared among fragments injected through the same instance, so fragments that take the same
   * presenter talk to one object.
   */
  private final class FragmentComponentImpl implements FragmentComponent {
    private final FragmentModule fragmentModule;
    /**
     * Memoized feed presenter. It is the only fragment presenter here built with the invitation
     * service alongside the database and profile service.
     */
    private Provider<FeedPresenter> feedPresenterProvider;
    private MembersInjector<AbstractFeedFragment> abstractFeedFragmentMembersInjector;
    /**
     * Sets the profile service on a StagePresenter after the factory constructs it.
     */
    private MembersInjector<StagePresenter> stagePresenterMembersInjector;
    private Provider<StagePresenter> stagePresenterProvider;
    private MembersInjector<StageFragment> stageFragmentMembersInjector;
    private Provider<CreateTalkStagePresenter> createTalkStagePresenterProvider;
    private MembersInjector<CreateTalkStageFragment> createTalkStageFragmentMembersInjector;
    private Provider<LoginPresenter> loginPresenterProvider;
    private MembersInjector<LoginFragment> loginFragmentMembersInjector;
    /**
     * Shared by TagListenerFragment and AddTagListenerFragment injected through the same
     * subcomponent.
     */
    private Provider<TagListenerPresenter> tagListenerPresenterProvider;
    private MembersInjector<TagListenerFragment> tagListenerFragmentMembersInjector;
    private MembersInjector<AddTagListenerFragment> addTagListenerFragmentMembersInjector;
    /**
     * Shared by ImageFragment and TextAttachmentFragment.
     */
    private Provider<AttachmentPresenter> attachmentPresenterProvider;
    private MembersInjector<ImageFragment> imageFragmentMembersInjector;
    /**
     * Shared by PlacesDialog and PlaceListFragment.
     */
    private Provider<PlaceListPresenter> placeListPresenterProvider;
    private MembersInjector<PlacesDialog> placesDialogMembersInjector;
    private MembersInjector<PlaceListFragment> placeListFragmentMembersInjector;
    /**
     * Shared by the navigation-drawer, edit-profile and create-moment fragments.
     */
    private Provider<UserProfilePresenter> userProfilePresenterProvider;
    /**
     * Not memoized, so each navigation-drawer injection gets a new MineFragmentPresenter.
     */
    private Provider<MineFragmentPresenter> mineFragmentPresenterProvider;
    private MembersInjector<NavigationDrawerMineFragment> navigationDrawerMineFragmentMembersInjector;
    private MembersInjector<EditProfileFragment> editProfileFragmentMembersInjector;
    private MembersInjector<TextAttachmentFragment> textAttachmentFragmentMembersInjector;
    private MembersInjector<LoginWithExistingNumberFragment> loginWithExistingNumberFragmentMembersInjector;
    private MembersInjector<DebugInfoFragment> debugInfoFragmentMembersInjector;
    private Provider<SelectLocationPresenter> selectLocationPresenterProvider;
    private MembersInjector<SelectLocationFragment> selectLocationFragmentMembersInjector;
    /**
     * Sets the profile service on a StageUserPresenter after construction.
     */
    private MembersInjector<StageUserPresenter> stageUserPresenterMembersInjector;
    private Provider<StageUserPresenter> stageUserPresenterProvider;
    private MembersInjector<StageChatFragment> stageChatFragmentMembersInjector;
    /**
     * Shared by FollowersFragment and StageFollowersFragment.
     */
    private Provider<FollowersPresenter> followersPresenterProvider;
    private MembersInjector<FollowersFragment> followersFragmentMembersInjector;
    private Provider<DiscoverItemPresenter> discoverItemPresenterProvider;
    private Provider<DiscoverDataPresenter> discoverDataPresenterProvider;
    private MembersInjector<PublicProfilePeopleFragment> publicProfilePeopleFragmentMembersInjector;
    private MembersInjector<LoginWithCodeFragment> loginWithCodeFragmentMembersInjector;
    /**
     * Shared by the common-interests, stage-details, create-gallery-item, view-gallery-item and
     * interests fragments.
     */
    private Provider<InterestPresenter> interestPresenterProvider;
    private MembersInjector<CommonInterestsFragment> commonInterestsFragmentMembersInjector;
    private MembersInjector<CreateMomentFragment> createMomentFragmentMembersInjector;
    /**
     * Unmemoized stage-container details presenter. It is distinct from the activity
     * subcomponent's provider of the same type.
     */
    private Provider<com.belsalin.youos.ui.stages.stagecontainer.view.StageDetailsPresenter> stageDetailsPresenterProvider;
    private MembersInjector<StageDetailsFragment> stageDetailsFragmentMembersInjector;
    private Provider<StageFollowersPresenter> stageFollowersPresenterProvider;
    private MembersInjector<StageFollowersFragment> stageFollowersFragmentMembersInjector;
    private Provider<CreateChatPresenter> createChatPresenterProvider;
    private MembersInjector<CreateChatFragment> createChatFragmentMembersInjector;
    private Provider<GalleryStagePresenter> galleryStagePresenterProvider;
    private MembersInjector<GalleryStageFragment> galleryStageFragmentMembersInjector;
    private Provider<CreateGalleryItemPresenter> createGalleryItemPresenterProvider;
    private MembersInjector<CreateGalleryItemFragment> createGalleryItemFragmentMembersInjector;
    private Provider<CreateGalleryPresenter> createGalleryPresenterProvider;
    private MembersInjector<CreateGalleryFragment> createGalleryFragmentMembersInjector;
    private MembersInjector<ViewGalleryItemFragment> viewGalleryItemFragmentMembersInjector;
    private MembersInjector<EnterProfileDetailsFragment> enterProfileDetailsFragmentMembersInjector;
    private Provider<GetStartedPresenter> getStartedPresenterProvider;
    private MembersInjector<GetStartedFragment> getStartedFragmentMembersInjector;
    private MembersInjector<DiscoverFilterFragment> discoverFilterFragmentMembersInjector;
    /**
     * Shared by the chats, you and abstract stages fragments.
     */
    private Provider<ActivityStagesPresenter> activityStagesPresenterProvider;
    private MembersInjector<ActivityChatsFragment> activityChatsFragmentMembersInjector;
    private MembersInjector<ActivityYouFragment> activityYouFragmentMembersInjector;
    private MembersInjector<AbstractActivityStagesFragment> abstractActivityStagesFragmentMembersInjector;
    private MembersInjector<ConfirmNumberLegacyLoginFragment> confirmNumberLegacyLoginFragmentMembersInjector;
    private MembersInjector<ActivityTabFragment> activityTabFragmentMembersInjector;
    private MembersInjector<AroundMeTabFragment> aroundMeTabFragmentMembersInjector;
    private MembersInjector<InterestsFragment> interestsFragmentMembersInjector;
    private MembersInjector<StageUsersFragment> stageUsersFragmentMembersInjector;
  
    /**
     * Rejects a null module, then wires everything before plus() returns.
     */
    private FragmentComponentImpl(FragmentModule fragmentModule) {  
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      initialize();
    }
  
    /**
     * As in the other initialize methods, every presenter provider and every inner members
     * injector is assigned before anything that captures it.
     */
    private void initialize() {  
      // Memoized, so all feed fragments injected through this subcomponent share one presenter.
      this.feedPresenterProvider =
          DoubleCheck.provider(
              FeedPresenter_Factory.create(
                  MembersInjectors.<FeedPresenter>noOp(),
                  DaggerYouOSAppComponent.this.providesApplicationProvider,
                  DaggerYouOSAppComponent.this.providesErrorHanderProvider,
                  DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
                  DaggerYouOSAppComponent.this.provideSessionProvider,
                  DaggerYouOSAppComponent.this.loginServiceProvider,
                  DaggerYouOSAppComponent.this.stageServiceProvider,
                  DaggerYouOSAppComponent.this.invitationServiceProvider,
                  DaggerYouOSAppComponent.this.provideDatabaseProvider,
                  DaggerYouOSAppComponent.this.profileServiceProvider));
      // Passes the feed presenter plus position, user reactions, bus provider, session, database
      // and raw bus. The raw bus and the bus provider share one bus.
      this.abstractFeedFragmentMembersInjector =
          AbstractFeedFragment_MembersInjector.create(
              feedPresenterProvider,
              DaggerYouOSAppComponent.this.providesCurrentPositionProvider,
              DaggerYouOSAppComponent.this.userReactionsServiceProvider,
              DaggerYouOSAppComponent.this.busProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider,
              DaggerYouOSAppComponent.this.provideDatabaseProvider,
              DaggerYouOSAppComponent.this.provideEventBusProvider);
      // Must be created before stagePresenterProvider, because the factory below captures it and
      // applies it to each presenter it builds.
      this.stagePresenterMembersInjector =
          StagePresenter_MembersInjector.create(DaggerYouOSAppComponent.this.profileServiceProvider);
      // Unlike most presenters here, this one passes a real members injector instead of noOp, so
      // the built presenter also gets the profile service set after construction.
      this.stagePresenterProvider =
          DoubleCheck.provider(
              StagePresenter_Factory.create(
                  stagePresenterMembersInjector,
                  DaggerYouOSAppComponent.this.providesApplicationProvider,
                  DaggerYouOSAppComponent.this.providesErrorHanderProvider,
                  DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
                  DaggerYouOSAppComponent.this.providesTalkStageApiProvider,
                  DaggerYouOSAppComponent.this.provideSessionProvider,
                  DaggerYouOSAppComponent.this.loginServiceProvider,
                  DaggerYouOSAppComponent.this.provideDatabaseProvider,
                  DaggerYouOSAppComponent.this.stageServiceProvider));
      // StageFragment gets only its memoized presenter.
      this.stageFragmentMembersInjector = StageFragment_MembersInjector.create(stagePresenterProvider);
      // Also captured by the create-moment fragment, so both fragment types share this presenter
      // within one subcomponent.
      this.createTalkStagePresenterProvider =
          DoubleCheck.provider(
              CreateTalkStagePresenter_Factory.create(
                  MembersInjectors.<CreateTalkStagePresenter>noOp(),
                  DaggerYouOSAppComponent.this.providesApplicationProvider,
                  DaggerYouOSAppComponent.this.providesErrorHanderProvider,
                  DaggerYouOSAppComponent.this.provideDatabaseProvider,
                  DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
                  DaggerYouOSAppComponent.this.provideSessionProvider,
                  DaggerYouOSAppComponent.this.providesTalkStageApiProvider,
                  DaggerYouOSAppComponent.this.loginServiceProvider,
                  DaggerYouOSAppComponent.this.stageServiceProvider,
                  DaggerYouOSAppComponent.this.imageServiceProvider,
                  DaggerYouOSAppComponent.this.provideStageSessionsProvider,
                  DaggerYouOSAppComponent.this.providesCurrentPositionProvider));
      // Gives the create-talk-stage fragment its presenter, the image loader and the raw bus.
      this.createTalkStageFragmentMembersInjector =
          CreateTalkStageFragment_MembersInjector.create(
              createTalkStagePresenterProvider,
              DaggerYouOSAppComponent.this.providePicassoProvider,
              DaggerYouOSAppComponent.this.provideEventBusProvider);
      // Memoized login presenter shared by the login, existing-number, code and legacy-confirm
      // fragments.
      this.loginPresenterProvider =
          DoubleCheck.provider(
              LoginPresenter_Factory.create(
                  MembersInjectors.<LoginPresenter>noOp(),
                  DaggerYouOSAppComponent.this.providesApplicationProvider,
                  DaggerYouOSAppComponent.this.providesErrorHanderProvider,
                  DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
                  DaggerYouOSAppComponent.this.provideSessionProvider,
                  DaggerYouOSAppComponent.this.loginServiceProvider,
                  DaggerYouOSAppComponent.this.stageServiceProvider,
                  DaggerYouOSAppComponent.this.locationServiceProvider));
      // Besides its presenter, the login fragment receives the endpoint, database, location
      // service, API client and raw bus.
      this.loginFragmentMembersInjector =
          LoginFragment_MembersInjector.create(
              loginPresenterProvider,
              DaggerYouOSAppComponent.this.providesSuperServerEndpointProvider,
              DaggerYouOSAppComponent.this.provideDatabaseProvider,
              DaggerYouOSAppComponent.this.locationServiceProvider,
              DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
              DaggerYouOSAppComponent.this.provideEventBusProvider);
      // Memoized presenter built from the common inputs plus the database.
      this.tagListenerPresenterProvider =
          DoubleCheck.provider(
              TagListenerPresenter_Factory.create(
                  MembersInjectors.<TagListenerPresenter>noOp(),
                  DaggerYouOSAppComponent.this.providesApplicationProvider,
                  DaggerYouOSAppComponent.this.providesErrorHanderProvider,
                  DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
                  DaggerYouOSAppComponent.this.provideSessionProvider,
                  DaggerYouOSAppComponent.this.loginServiceProvider,
                  DaggerYouOSAppComponent.this.stageServiceProvider,
                  DaggerYouOSAppComponent.this.provideDatabaseProvider));
      // The tag-listener fragment gets the shared presenter and the session.
      this.tagListenerFragmentMembersInjector =
          TagListenerFragment_MembersInjector.create(
              tagListenerPresenterProvider, DaggerYouOSAppComponent.this.provideSessionProvider);
      // Gets only the presenter, the same instance TagListenerFragment receives.
      this.addTagListenerFragmentMembersInjector =
          AddTagListenerFragment_MembersInjector.create(tagListenerPresenterProvider);
      // Memoized attachment presenter that also takes the talk-stage client.
      this.attachmentPresenterProvider =
          DoubleCheck.provider(
              AttachmentPresenter_Factory.create(
                  MembersInjectors.<AttachmentPresenter>noOp(),
                  DaggerYouOSAppComponent.this.providesApplicationProvider,
                  DaggerYouOSAppComponent.this.providesErrorHanderProvider,
                  DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
                  DaggerYouOSAppComponent.this.providesTalkStageApiProvider,
                  DaggerYouOSAppComponent.this.provideSessionProvider,
                  DaggerYouOSAppComponent.this.loginServiceProvider,
                  DaggerYouOSAppComponent.this.stageServiceProvider));
      // The image fragment gets the image loader, the shared attachment presenter and the session.
      this.imageFragmentMembersInjector =
          ImageFragment_MembersInjector.create(
              DaggerYouOSAppComponent.this.providePicassoProvider,
              attachmentPresenterProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider);
      // Memoized place-list presenter built from the common presenter inputs.
      this.placeListPresenterProvider =
          DoubleCheck.provider(
              PlaceListPresenter_Factory.create(
                  MembersInjectors.<PlaceListPresenter>noOp(),
                  DaggerYouOSAppComponent.this.providesApplicationProvider,
                  DaggerYouOSAppComponent.this.providesErrorHanderProvider,
                  DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
                  DaggerYouOSAppComponent.this.provideSessionProvider,
                  DaggerYouOSAppComponent.this.loginServiceProvider,
                  DaggerYouOSAppComponent.this.stageServiceProvider));
      // The dialog gets only the presenter; the place-list fragment below also gets the session
      // and bus provider.
      this.placesDialogMembersInjector = PlacesDialog_MembersInjector.create(placeListPresenterProvider);
      this.placeListFragmentMembersInjector =
          PlaceListFragment_MembersInjector.create(
              placeListPresenterProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider,
              DaggerYouOSAppComponent.this.busProvider);
      // Memoized profile presenter that also takes the image service, database and profile
      // service.
      this.userProfilePresenterProvider =
          DoubleCheck.provider(
              UserProfilePresenter_Factory.create(
                  MembersInjectors.<UserProfilePresenter>noOp(),
                  DaggerYouOSAppComponent.this.providesApplicationProvider,
                  DaggerYouOSAppComponent.this.providesErrorHanderProvider,
                  DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
                  DaggerYouOSAppComponent.this.provideSessionProvider,
                  DaggerYouOSAppComponent.this.loginServiceProvider,
                  DaggerYouOSAppComponent.this.stageServiceProvider,
                  DaggerYouOSAppComponent.this.imageServiceProvider,
                  DaggerYouOSAppComponent.this.provideDatabaseProvider,
                  DaggerYouOSAppComponent.this.profileServiceProvider));
      // No DoubleCheck here, so each get() builds a new presenter.
      this.mineFragmentPresenterProvider =
          MineFragmentPresenter_Factory.create(
              MembersInjectors.<MineFragmentPresenter>noOp(),
              DaggerYouOSAppComponent.this.providesApplicationProvider,
              DaggerYouOSAppComponent.this.providesErrorHanderProvider,
              DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider,
              DaggerYouOSAppComponent.this.loginServiceProvider,
              DaggerYouOSAppComponent.this.stageServiceProvider);
      // Combines the shared user-profile presenter with a freshly built MineFragmentPresenter,
      // plus the application, session and image loader.
      this.navigationDrawerMineFragmentMembersInjector =
          NavigationDrawerMineFragment_MembersInjector.create(
              DaggerYouOSAppComponent.this.providesApplicationProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider,
              userProfilePresenterProvider,
              mineFragmentPresenterProvider, DaggerYouOSAppComponent.this.providePicassoProvider);
      // The edit-profile fragment shares the user-profile presenter with the navigation drawer.
      this.editProfileFragmentMembersInjector =
          EditProfileFragment_MembersInjector.create(
              DaggerYouOSAppComponent.this.providePicassoProvider, userProfilePresenterProvider);
      // The text-attachment fragment shares the attachment presenter with ImageFragment.
      this.textAttachmentFragmentMembersInjector =
          TextAttachmentFragment_MembersInjector.create(
              attachmentPresenterProvider, DaggerYouOSAppComponent.this.provideSessionProvider);
      // Uses the shared login presenter, location service and raw bus.
      this.loginWithExistingNumberFragmentMembersInjector =
          LoginWithExistingNumberFragment_MembersInjector.create(
              DaggerYouOSAppComponent.this.locationServiceProvider,
              loginPresenterProvider,
              DaggerYouOSAppComponent.this.provideEventBusProvider);
      // Takes no presenter; it reads session, database, location service, endpoint, position and
      // application directly.
      this.debugInfoFragmentMembersInjector =
          DebugInfoFragment_MembersInjector.create(
              DaggerYouOSAppComponent.this.provideSessionProvider,
              DaggerYouOSAppComponent.this.provideDatabaseProvider,
              DaggerYouOSAppComponent.this.locationServiceProvider,
              DaggerYouOSAppComponent.this.providesSuperServerEndpointProvider,
              DaggerYouOSAppComponent.this.providesCurrentPositionProvider,
              DaggerYouOSAppComponent.this.providesApplicationProvider);
      // Memoized presenter for location selection.
      this.selectLocationPresenterProvider =
          DoubleCheck.provider(
              SelectLocationPresenter_Factory.create(
                  MembersInjectors.<SelectLocationPresenter>noOp(),
                  DaggerYouOSAppComponent.this.providesApplicationProvider,
                  DaggerYouOSAppComponent.this.providesErrorHanderProvider,
                  DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
                  DaggerYouOSAppComponent.this.provideSessionProvider,
                  DaggerYouOSAppComponent.this.loginServiceProvider,
                  DaggerYouOSAppComponent.this.stageServiceProvider));
      // Gets position, its presenter, the location service and the raw bus.
      this.selectLocationFragmentMembersInjector =
          SelectLocationFragment_MembersInjector.create(
              DaggerYouOSAppComponent.this.providesCurrentPositionProvider,
              selectLocationPresenterProvider,
              DaggerYouOSAppComponent.this.locationServiceProvider,
              DaggerYouOSAppComponent.this.provideEventBusProvider);
      // Must be created before stageUserPresenterProvider, which applies it to each presenter it
      // builds.
      this.stageUserPresenterMembersInjector =
          StageUserPresenter_MembersInjector.create(DaggerYouOSAppComponent.this.profileServiceProvider);
      // Shared by the stage-chat, view-gallery-item and stage-users fragments injected through
      // this subcomponent.
      this.stageUserPresenterProvider =
          DoubleCheck.provider(
              StageUserPresenter_Factory.create(
                  stageUserPresenterMembersInjector,
                  DaggerYouOSAppComponent.this.providesApplicationProvider,
                  DaggerYouOSAppComponent.this.providesErrorHanderProvider,
                  DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
                  DaggerYouOSAppComponent.this.provideSessionProvider,
                  DaggerYouOSAppComponent.this.loginServiceProvider,
                  DaggerYouOSAppComponent.this.stageServiceProvider));
      // Gets position, session and the shared stage-user presenter.
      this.stageChatFragmentMembersInjector =
          StageChatFragment_MembersInjector.create(
              DaggerYouOSAppComponent.this.providesCurrentPositionProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider,
              stageUserPresenterProvider);
      // Memoized followers presenter that also takes the profile service and database.
      this.followersPresenterProvider =
          DoubleCheck.provider(
              FollowersPresenter_Factory.create(
                  MembersInjectors.<FollowersPresenter>noOp(),
                  DaggerYouOSAppComponent.this.providesApplicationProvider,
                  DaggerYouOSAppComponent.this.providesErrorHanderProvider,
                  DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
                  DaggerYouOSAppComponent.this.provideSessionProvider,
                  DaggerYouOSAppComponent.this.loginServiceProvider,
                  DaggerYouOSAppComponent.this.stageServiceProvider,
                  DaggerYouOSAppComponent.this.profileServiceProvider,
                  DaggerYouOSAppComponent.this.provideDatabaseProvider));
      // The followers fragment gets the session and the shared followers presenter.
      this.followersFragmentMembersInjector =
          FollowersFragment_MembersInjector.create(
              DaggerYouOSAppComponent.this.provideSessionProvider, followersPresenterProvider);
      // Shared with DiscoverFilterFragment; the only fragment presenter besides the feed presenter
      // that takes the invitation service.
      this.discoverItemPresenterProvider =
          DoubleCheck.provider(
              DiscoverItemPresenter_Factory.create(
                  MembersInjectors.<DiscoverItemPresenter>noOp(),
                  DaggerYouOSAppComponent.this.providesApplicationProvider,
                  DaggerYouOSAppComponent.this.providesErrorHanderProvider,
                  DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
                  DaggerYouOSAppComponent.this.provideSessionProvider,
                  DaggerYouOSAppComponent.this.loginServiceProvider,
                  DaggerYouOSAppComponent.this.stageServiceProvider,
                  DaggerYouOSAppComponent.this.invitationServiceProvider,
                  DaggerYouOSAppComponent.this.profileServiceProvider));
      // Memoized discover-data presenter, also shared between the people and filter fragments.
      this.discoverDataPresenterProvider =
          DoubleCheck.provider(
              DiscoverDataPresenter_Factory.create(
                  MembersInjectors.<DiscoverDataPresenter>noOp(),
                  DaggerYouOSAppComponent.this.providesApplicationProvider,
                  DaggerYouOSAppComponent.this.providesErrorHanderProvider,
                  DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
                  DaggerYouOSAppComponent.this.provideSessionProvider,
                  DaggerYouOSAppComponent.this.loginServiceProvider,
                  DaggerYouOSAppComponent.this.stageServiceProvider,
                  DaggerYouOSAppComponent.this.provideDatabaseProvider,
                  DaggerYouOSAppComponent.this.profileServiceProvider));
      // The same six providers, in the same order, as the discover-filter injector below.
      this.publicProfilePeopleFragmentMembersInjector =
          PublicProfilePeopleFragment_MembersInjector.create(
              DaggerYouOSAppComponent.this.provideSessionProvider,
              DaggerYouOSAppComponent.this.provideEventBusProvider,
              discoverItemPresenterProvider,
              discoverDataPresenterProvider,
              DaggerYouOSAppComponent.this.userReactionsServiceProvider,
              DaggerYouOSAppComponent.this.locationServiceProvider);
      // Same inputs as the existing-number login fragment: location service, shared login
      // presenter and raw bus.
      this.loginWithCodeFragmentMembersInjector =
          LoginWithCodeFragment_MembersInjector.create(
              DaggerYouOSAppComponent.this.locationServiceProvider,
              loginPresenterProvider,
              DaggerYouOSAppComponent.this.provideEventBusProvider);
      // Memoized interest presenter used by five fragment types in this subcomponent.
      this.interestPresenterProvider =
          DoubleCheck.provider(
              InterestPresenter_Factory.create(
                  MembersInjectors.<InterestPresenter>noOp(),
                  DaggerYouOSAppComponent.this.providesApplicationProvider,
                  DaggerYouOSAppComponent.this.providesErrorHanderProvider,
                  DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
                  DaggerYouOSAppComponent.this.provideSessionProvider,
                  DaggerYouOSAppComponent.this.loginServiceProvider,
                  DaggerYouOSAppComponent.this.stageServiceProvider));
      // Gets the shared interest presenter plus database, image loader, session, bus provider and
      // API client.
      this.commonInterestsFragmentMembersInjector =
          CommonInterestsFragment_MembersInjector.create(
              interestPresenterProvider,
              DaggerYouOSAppComponent.this.provideDatabaseProvider,
              DaggerYouOSAppComponent.this.providePicassoProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider,
              DaggerYouOSAppComponent.this.busProvider,
              DaggerYouOSAppComponent.this.providesSuperServerApiProvider);
      // Takes two memoized presenters shared with other fragments: user profile and create talk
      // stage.
      this.createMomentFragmentMembersInjector =
          CreateMomentFragment_MembersInjector.create(
              DaggerYouOSAppComponent.this.providePicassoProvider,
              DaggerYouOSAppComponent.this.provideEventBusProvider,
              userProfilePresenterProvider,
              createTalkStagePresenterProvider);
      // Not memoized, so each StageDetailsFragment injection gets a new presenter that is never
      // the object an activity received.
      this.stageDetailsPresenterProvider =
          com.belsalin.youos.ui.stages.stagecontainer.view.StageDetailsPresenter_Factory.create(
              MembersInjectors
                  .<com.belsalin.youos.ui.stages.stagecontainer.view.StageDetailsPresenter>noOp(),
              DaggerYouOSAppComponent.this.providesApplicationProvider,
              DaggerYouOSAppComponent.this.providesErrorHanderProvider,
              DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider,
              DaggerYouOSAppComponent.this.loginServiceProvider,
              DaggerYouOSAppComponent.this.stageServiceProvider,
              DaggerYouOSAppComponent.this.profileServiceProvider
          );
      // Combines the shared interest presenter with a fresh details presenter and six app
      // singletons.
      this.stageDetailsFragmentMembersInjector =
          StageDetailsFragment_MembersInjector.create(
              interestPresenterProvider,
              stageDetailsPresenterProvider,
              DaggerYouOSAppComponent.this.busProvider,
              DaggerYouOSAppComponent.this.providePicassoProvider,
              DaggerYouOSAppComponent.this.provideDatabaseProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider,
              DaggerYouOSAppComponent.this.userReactionsServiceProvider,
              DaggerYouOSAppComponent.this.providesCurrentPositionProvider);
      // Memoized presenter for stage followers.
      this.stageFollowersPresenterProvider = DoubleCheck.provider(StageFollowersPresenter_Factory.create(
          MembersInjectors.<StageFollowersPresenter>noOp(),
          DaggerYouOSAppComponent.this.providesApplicationProvider,
          DaggerYouOSAppComponent.this.providesErrorHanderProvider,
          DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
          DaggerYouOSAppComponent.this.provideSessionProvider,
          DaggerYouOSAppComponent.this.loginServiceProvider,
          DaggerYouOSAppComponent.this.stageServiceProvider,
          DaggerYouOSAppComponent.this.profileServiceProvider));
      // Takes both the shared followers presenter and the stage-followers presenter.
      this.stageFollowersFragmentMembersInjector =
          StageFollowersFragment_MembersInjector.create(
              DaggerYouOSAppComponent.this.provideSessionProvider,
              followersPresenterProvider, stageFollowersPresenterProvider);
      // Not memoized, so each CreateChatFragment injection builds a new presenter.
      this.createChatPresenterProvider =
          CreateChatPresenter_Factory.create(MembersInjectors.<CreateChatPresenter>noOp(),
              DaggerYouOSAppComponent.this.providesApplicationProvider,
              DaggerYouOSAppComponent.this.providesErrorHanderProvider,
              DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider,
              DaggerYouOSAppComponent.this.loginServiceProvider,
              DaggerYouOSAppComponent.this.stageServiceProvider,
              DaggerYouOSAppComponent.this.providesCurrentPositionProvider);
      // The create-chat fragment gets only its fresh presenter.
      this.createChatFragmentMembersInjector =
          CreateChatFragment_MembersInjector.create(createChatPresenterProvider);
      // Memoized gallery presenter that takes the gallery-stage client; shared by the
      // gallery-stage and view-gallery-item fragments.
      this.galleryStagePresenterProvider = DoubleCheck.provider(GalleryStagePresenter_Factory.create(
          MembersInjectors.<GalleryStagePresenter>noOp(),
          DaggerYouOSAppComponent.this.providesApplicationProvider,
          DaggerYouOSAppComponent.this.providesErrorHanderProvider,
          DaggerYouOSAppComponent.this.provideDatabaseProvider,
          DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
          DaggerYouOSAppComponent.this.provideSessionProvider,
          DaggerYouOSAppComponent.this.providesGalleryStageApiProvider,
          DaggerYouOSAppComponent.this.loginServiceProvider,
          DaggerYouOSAppComponent.this.stageServiceProvider,
          DaggerYouOSAppComponent.this.profileServiceProvider));
      // The gallery-stage fragment gets the shared gallery presenter and the session.
      this.galleryStageFragmentMembersInjector =
          GalleryStageFragment_MembersInjector.create(
              galleryStagePresenterProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider);
      // Memoized presenter that also takes the image service and stage sessions.
      this.createGalleryItemPresenterProvider =
          DoubleCheck.provider(CreateGalleryItemPresenter_Factory.create(
              MembersInjectors.<CreateGalleryItemPresenter>noOp(),
              DaggerYouOSAppComponent.this.providesApplicationProvider,
              DaggerYouOSAppComponent.this.providesErrorHanderProvider,
              DaggerYouOSAppComponent.this.provideDatabaseProvider,
              DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider,
              DaggerYouOSAppComponent.this.providesGalleryStageApiProvider,
              DaggerYouOSAppComponent.this.loginServiceProvider,
              DaggerYouOSAppComponent.this.stageServiceProvider,
              DaggerYouOSAppComponent.this.imageServiceProvider,
              DaggerYouOSAppComponent.this.provideStageSessionsProvider)
          );
      // Gets its own presenter, the shared interest presenter and the image loader.
      this.createGalleryItemFragmentMembersInjector =
          CreateGalleryItemFragment_MembersInjector.create(createGalleryItemPresenterProvider,
              interestPresenterProvider,
              DaggerYouOSAppComponent.this.providePicassoProvider);
      // Not memoized, so each CreateGalleryFragment injection builds a new presenter.
      this.createGalleryPresenterProvider =
          CreateGalleryPresenter_Factory.create(MembersInjectors.<CreateGalleryPresenter>noOp(),
              DaggerYouOSAppComponent.this.providesApplicationProvider,
              DaggerYouOSAppComponent.this.providesErrorHanderProvider,
              DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider,
              DaggerYouOSAppComponent.this.loginServiceProvider,
              DaggerYouOSAppComponent.this.stageServiceProvider,
              DaggerYouOSAppComponent.this.providesCurrentPositionProvider);
      // The create-gallery fragment gets only that fresh presenter.
      this.createGalleryFragmentMembersInjector =
          CreateGalleryFragment_MembersInjector.create(createGalleryPresenterProvider);
      // Combines three memoized presenters (gallery, interest and stage user) with image loader,
      // session and database.
      this.viewGalleryItemFragmentMembersInjector =
          ViewGalleryItemFragment_MembersInjector.create(galleryStagePresenterProvider,
              interestPresenterProvider,
              stageUserPresenterProvider,
              DaggerYouOSAppComponent.this.providePicassoProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider,
              DaggerYouOSAppComponent.this.provideDatabaseProvider);
      // Takes no presenter, only the image service and image loader.
      this.enterProfileDetailsFragmentMembersInjector =
          EnterProfileDetailsFragment_MembersInjector.create(
              DaggerYouOSAppComponent.this.imageServiceProvider,
              DaggerYouOSAppComponent.this.providePicassoProvider);
      // Not memoized, so each GetStartedFragment injection builds a new presenter.
      this.getStartedPresenterProvider =
          GetStartedPresenter_Factory.create(
              MembersInjectors.<GetStartedPresenter>noOp(),
              DaggerYouOSAppComponent.this.providesApplicationProvider,
              DaggerYouOSAppComponent.this.providesErrorHanderProvider,
              DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider,
              DaggerYouOSAppComponent.this.loginServiceProvider,
              DaggerYouOSAppComponent.this.stageServiceProvider,
              DaggerYouOSAppComponent.this.locationServiceProvider);
      // The get-started fragment gets only that fresh presenter.
      this.getStartedFragmentMembersInjector =
          GetStartedFragment_MembersInjector.create(getStartedPresenterProvider);
      // Shares both discover presenters with PublicProfilePeopleFragment when both are injected
      // through this subcomponent.
      this.discoverFilterFragmentMembersInjector =
          DiscoverFilterFragment_MembersInjector.create(DaggerYouOSAppComponent.this.provideSessionProvider,
              DaggerYouOSAppComponent.this.provideEventBusProvider,
              discoverItemPresenterProvider,
              discoverDataPresenterProvider,
              DaggerYouOSAppComponent.this.userReactionsServiceProvider,
              DaggerYouOSAppComponent.this.locationServiceProvider);
      // Memoized presenter that also takes the database.
      this.activityStagesPresenterProvider =
          DoubleCheck.provider(ActivityStagesPresenter_Factory.create(
              MembersInjectors.<ActivityStagesPresenter>noOp(),
              DaggerYouOSAppComponent.this.providesApplicationProvider,
              DaggerYouOSAppComponent.this.providesErrorHanderProvider,
              DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider,
              DaggerYouOSAppComponent.this.loginServiceProvider,
              DaggerYouOSAppComponent.this.stageServiceProvider,
              DaggerYouOSAppComponent.this.provideDatabaseProvider));
      // The chats, you and abstract stages injectors all take the same six providers in the same
      // order, so they share one ActivityStagesPresenter.
      this.activityChatsFragmentMembersInjector =
          ActivityChatsFragment_MembersInjector.create(
              activityStagesPresenterProvider,
                  DaggerYouOSAppComponent.this.providesCurrentPositionProvider,
                  DaggerYouOSAppComponent.this.busProvider,
                  DaggerYouOSAppComponent.this.provideEventBusProvider,
                  DaggerYouOSAppComponent.this.provideDatabaseProvider,
                  DaggerYouOSAppComponent.this.provideSessionProvider);
      // Same inputs as the chats fragment above.
      this.activityYouFragmentMembersInjector =
          ActivityYouFragment_MembersInjector.create(
              activityStagesPresenterProvider,
                  DaggerYouOSAppComponent.this.providesCurrentPositionProvider,
                  DaggerYouOSAppComponent.this.busProvider,
                  DaggerYouOSAppComponent.this.provideEventBusProvider,
                  DaggerYouOSAppComponent.this.provideDatabaseProvider,
                  DaggerYouOSAppComponent.this.provideSessionProvider);
       // Same inputs again, for fragments injected as the abstract type.
       this.abstractActivityStagesFragmentMembersInjector = AbstractActivityStagesFragment_MembersInjector.create(
              activityStagesPresenterProvider,
              DaggerYouOSAppComponent.this.providesCurrentPositionProvider,
              DaggerYouOSAppComponent.this.busProvider,
              DaggerYouOSAppComponent.this.provideEventBusProvider,
              DaggerYouOSAppComponent.this.provideDatabaseProvider,
              DaggerYouOSAppComponent.this.provideSessionProvider);
      // Uses the shared login presenter with the raw bus, database, API client and endpoint.
      this.confirmNumberLegacyLoginFragmentMembersInjector =
              ConfirmNumberLegacyLoginFragment_MembersInjector.create(
                   loginPresenterProvider,
                   DaggerYouOSAppComponent.this.provideEventBusProvider,
                   DaggerYouOSAppComponent.this.provideDatabaseProvider,
                   DaggerYouOSAppComponent.this.providesSuperServerApiProvider,
                   DaggerYouOSAppComponent.this.providesSuperServerEndpointProvider);
       // Takes the raw bus and the memoized sync-notification service.
       this.activityTabFragmentMembersInjector = ActivityTabFragment_MembersInjector.create(
               DaggerYouOSAppComponent.this.provideEventBusProvider, DaggerYouOSAppComponent.this.syncNotificationsServiceProvider);
       // Takes only the raw bus.
       this.aroundMeTabFragmentMembersInjector = AroundMeTabFragment_MembersInjector.create(DaggerYouOSAppComponent.this.provideEventBusProvider);
        // Uses the shared interest presenter; assigned without a this. prefix but sets the same
        // field.
        interestsFragmentMembersInjector = InterestsFragment_MembersInjector.create(interestPresenterProvider);
        // Uses the shared stage-user presenter and the bus provider.
        stageUsersFragmentMembersInjector = StageUsersFragment_MembersInjector.create(stageUserPresenterProvider, DaggerYouOSAppComponent.this.busProvider);

    }
  
    @Override
    public void inject(AbstractFeedFragment feedFragment) {  
      // Fills a feed fragment with the subcomponent's shared feed presenter.
      abstractFeedFragmentMembersInjector.injectMembers(feedFragment);
    }

    @Override
    public void inject(StageFragment stageFragment) {  
      // Sets the stage presenter, which already carries the profile service its own injector set.
      stageFragmentMembersInjector.injectMembers(stageFragment);
    }

    @Override
    public void inject(CreateTalkStageFragment createTalkStageFragment) {  
      // Sets the presenter that CreateMomentFragment also shares.
      createTalkStageFragmentMembersInjector.injectMembers(createTalkStageFragment);
    }

    @Override
    public void inject(LoginFragment loginFragment) {  
      // Sets the login presenter shared with the other login fragments.
      loginFragmentMembersInjector.injectMembers(loginFragment);
    }

    @Override
    public void inject(TagListenerFragment tagListenerFragment) {  
      // Sets the tag-listener presenter and session.
      tagListenerFragmentMembersInjector.injectMembers(tagListenerFragment);
    }

    @Override
    public void inject(AddTagListenerFragment addTagListenerFragment) {  
      // Sets the tag-listener presenter only.
      addTagListenerFragmentMembersInjector.injectMembers(addTagListenerFragment);
    }

    @Override
    public void inject(ImageFragment imageFragment) {  
      // Sets the image loader, attachment presenter and session.
      imageFragmentMembersInjector.injectMembers(imageFragment);
    }

    @Override
    public void inject(PlacesDialog placesDialog) {  
      // Sets the place-list presenter.
      placesDialogMembersInjector.injectMembers(placesDialog);
    }

    @Override
    public void inject(PlaceListFragment placeListFragment) {  
      // Sets the place-list presenter, session and bus provider.
      placeListFragmentMembersInjector.injectMembers(placeListFragment);
    }

    @Override
    public void inject(NavigationDrawerMineFragment navigationDrawerMineFragment) {  
      // A new MineFragmentPresenter is built on each call; the user-profile presenter stays
      // shared.
      navigationDrawerMineFragmentMembersInjector.injectMembers(navigationDrawerMineFragment);
    }

    @Override
    public void inject(EditProfileFragment editProfileFragment) {  
      // Sets the image loader and the shared user-profile presenter.
      editProfileFragmentMembersInjector.injectMembers(editProfileFragment);
    }

    @Override
    public void inject(TextAttachmentFragment textAttachmentFragment) {  
      // Sets the attachment presenter and session.
      textAttachmentFragmentMembersInjector.injectMembers(textAttachmentFragment);
    }

    @Override
    public void inject(LoginWithExistingNumberFragment loginWithExistingNumberFragment) {  
      // Sets location service, login presenter and bus.
      loginWithExistingNumberFragmentMembersInjector.injectMembers(loginWithExistingNumberFragment);
    }

    @Override
    public void inject(StagePrivacySettingsFragment stagePrivacySettingsFragment) {  
      // No-op: this fragment gets no fields from the component.
      MembersInjectors.<StagePrivacySettingsFragment>noOp().injectMembers(stagePrivacySettingsFragment);
    }

    @Override
    public void inject(EnterPasswordDialog enterPasswordDialog) {  
      // No-op: nothing is set on the dialog.
      MembersInjectors.<EnterPasswordDialog>noOp().injectMembers(enterPasswordDialog);
    }

    @Override
    public void inject(LimitedStageDialog limitedStageDialog) {  
      // No-op: nothing is set on the dialog.
      MembersInjectors.<LimitedStageDialog>noOp().injectMembers(limitedStageDialog);
    }

    @Override
    public void inject(DebugInfoFragment debugInfoFragment) {  
      // Sets session, database, location, endpoint, position and application.
      debugInfoFragmentMembersInjector.injectMembers(debugInfoFragment);
    }

    @Override
    public void inject(SelectLocationFragment selectLocationFragment) {  
      // Sets position, presenter, location service and bus.
      selectLocationFragmentMembersInjector.injectMembers(selectLocationFragment);
    }

    @Override
    public void inject(StageChatFragment stageChatFragment) {
      // Sets position, session and the shared stage-user presenter.
      stageChatFragmentMembersInjector.injectMembers(stageChatFragment);
    }

    @Override
    public void inject(FollowersFragment stageFollowersFragment) {  
      // Sets the session and the followers presenter shared with StageFollowersFragment.
      followersFragmentMembersInjector.injectMembers(stageFollowersFragment);
    }

    @Override
    public void inject(PublicProfilePeopleFragment publicProfilePeopleFragment) {  
      // Sets the two shared discover presenters with session, bus, user reactions and location.
      publicProfilePeopleFragmentMembersInjector.injectMembers(publicProfilePeopleFragment);
    }

    @Override
    public void inject(LoginWithCodeFragment loginWithCodeFragment) {  
      // Sets location service, login presenter and bus.
      loginWithCodeFragmentMembersInjector.injectMembers(loginWithCodeFragment);
    }

    @Override
    public void inject(CommonInterestsFragment commonInterestsFragment) {  
      // Sets the shared interest presenter and five app singletons.
      commonInterestsFragmentMembersInjector.injectMembers(commonInterestsFragment);
    }

    @Override
    public void inject(PublicProfileDetailsFragment publicProfileDetailsFragment) {  
      // No-op: nothing is injected into this fragment.
      MembersInjectors.<PublicProfileDetailsFragment>noOp().injectMembers(publicProfileDetailsFragment);
    }

    @Override
    public void inject(CreateMomentFragment createMomentFragment) {  
      // Sets image loader, bus and two shared presenters.
      createMomentFragmentMembersInjector.injectMembers(createMomentFragment);
    }

    @Override
    public void inject(StageDetailsFragment stageDetailFragment) {  
      // Each call builds a new stage-container details presenter.
      stageDetailsFragmentMembersInjector.injectMembers(stageDetailFragment);
    }

    @Override
    public void inject(StageFollowersFragment stageFollowersFragment) {  
      // Sets session and both followers presenters.
      stageFollowersFragmentMembersInjector.injectMembers(stageFollowersFragment);
    }

    @Override
    public void inject(CreateChatFragment createChatFragment) {  
      // Each call builds a new create-chat presenter.
      createChatFragmentMembersInjector.injectMembers(createChatFragment);
    }

    @Override
    public void inject(GalleryStageFragment galleryStageFragment) {
      // Sets the shared gallery presenter and session.
      galleryStageFragmentMembersInjector.injectMembers(galleryStageFragment);
    }

    @Override
    public void inject(CreateGalleryItemFragment createGalleryItemFragment) {  
      // Sets its presenter, the interest presenter and the image loader.
      createGalleryItemFragmentMembersInjector.injectMembers(createGalleryItemFragment);
    }

    @Override
    public void inject(CreateGalleryFragment createGalleryFragment) {  
      // Each call builds a new create-gallery presenter.
      createGalleryFragmentMembersInjector.injectMembers(createGalleryFragment);
    }

    @Override
    public void inject(ViewGalleryItemFragment viewGalleryItemFragment) {  
      // Sets three shared presenters plus image loader, session and database.
      viewGalleryItemFragmentMembersInjector.injectMembers(viewGalleryItemFragment);
    }

    @Override
    public void inject(EnterProfileDetailsFragment enterProfileDetailsFragment) {  
      // Sets the image service and image loader.
      enterProfileDetailsFragmentMembersInjector.injectMembers(enterProfileDetailsFragment);
    }

    @Override
    public void inject(GetStartedFragment getStartedFragment) {  
      // Each call builds a new get-started presenter.
      getStartedFragmentMembersInjector.injectMembers(getStartedFragment);
    }

    @Override
    public void inject(DiscoverFilterFragment discoverFilterFragment) {  
      // Sets the discover presenters shared with the people fragment.
      discoverFilterFragmentMembersInjector.injectMembers(discoverFilterFragment);
    }

    @Override
    public void inject(ActivityChatsFragment activityChatsFragment) {
      // Sets the shared ActivityStagesPresenter and five app singletons.
      activityChatsFragmentMembersInjector.injectMembers(activityChatsFragment);
    }

    @Override
    public void inject(ActivityYouFragment activityYouFragment) {
      // Same providers as the chats fragment, so both share one presenter.
      activityYouFragmentMembersInjector.injectMembers(activityYouFragment);
    }


    @Override
    public void inject(AbstractActivityStagesFragment abstractActivityStagesFragment) {
      // Same six providers as the two concrete stage fragments.
      abstractActivityStagesFragmentMembersInjector.injectMembers(abstractActivityStagesFragment);
    }

    @Override
    public void inject(ConfirmNumberLegacyLoginFragment confirmNumberLegacyLoginFragment) {
      // Sets login presenter, bus, database, API client and endpoint.
      confirmNumberLegacyLoginFragmentMembersInjector.injectMembers(confirmNumberLegacyLoginFragment);
    }

    @Override
    public void inject(ActivityTabFragment activityTabFragment) {
      // Sets the raw bus and sync-notification service.
      activityTabFragmentMembersInjector.injectMembers(activityTabFragment);
    }

    @Override
    public void inject(AroundMeTabFragment aroundMeTabFragment) {
      // Sets only the raw bus.
      aroundMeTabFragmentMembersInjector.injectMembers(aroundMeTabFragment);
    }

    @Override
    public void inject(InterestsFragment interestsFragment) {
      // Sets the shared interest presenter.
      interestsFragmentMembersInjector.injectMembers(interestsFragment);
    }

    @Override
    public void inject(StageUsersFragment stageUsersFragment) {
      // Sets the shared stage-user presenter and bus provider.
      stageUsersFragmentMembersInjector.injectMembers(stageUsersFragment);
    }
  }
}
