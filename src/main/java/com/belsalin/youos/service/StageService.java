/*
 * Loads, caches and changes stage data for the signed-in user: stage details, subscriptions,
 * likes, uploads to the media stage, and talk messages. Most methods turn a Retrofit call into an
 * RxJava Observable, then use map, flatMap or doOnNext steps to write results into the Database
 * cache with an expiry time, post refresh events on the bus, or chain more requests. Talk, media
 * and gallery calls need a per-type StageSession from the shared StageSessions store.
 * authenticateStageSession creates that session and points the matching ApiClient at the returned
 * URL. repeatOnStageSessionError re-authenticates and reruns a request once when the error handler
 * reports an invalid session.
 */
package com.belsalin.youos.service;

import android.util.Log;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.ActivityStage;
import com.belsalin.youos.model.FeedItem;
import com.belsalin.youos.model.ParentStageDetailContainer;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.StageDetailContainer;
import com.belsalin.youos.model.StageSession;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.model.SubscribedStage;
import com.belsalin.youos.model.TalkMessage;
import com.belsalin.youos.model.events.RefreshFragmentEvent;
import com.belsalin.youos.model.notifications.FollowNotification;
import com.belsalin.youos.model.notifications.NotificationType;
import com.belsalin.youos.model.notifications.StageNotification;
import com.belsalin.youos.model.rest.AuthenticateUserWithStageResponse;
import com.belsalin.youos.model.rest.GetMessagesResponse;
import com.belsalin.youos.model.rest.SetStageUserStatusRequest;
import com.belsalin.youos.model.rest.SetUserReactionResponse;
import com.belsalin.youos.model.rest.SetUserReactionToStageRequest;
import com.belsalin.youos.model.rest.SetUserReactionToTalkMessageRequest;
import com.belsalin.youos.model.rest.StageDetailsBatchRequest;
import com.belsalin.youos.model.rest.StageDetailsBatchResponse;
import com.belsalin.youos.model.rest.StageDetailsResponse;
import com.belsalin.youos.model.rest.StageIdsResponse;
import com.belsalin.youos.model.rest.StageUserResponse;
import com.belsalin.youos.model.rest.StagesResponse;
import com.belsalin.youos.model.rest.SubscribeUserToStageRequest;
import com.belsalin.youos.model.rest.SubscribeUserToStageResponse;
import com.belsalin.youos.model.rest.UploadFileResponse;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.GalleryStageApi;
import com.belsalin.youos.network.MediaStageApi;
import com.belsalin.youos.network.TalkStageApi;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.ui.activity.feed.YouFeedFragment;
import com.belsalin.youos.ui.activity.stages.ActivityChatsFragment;
import com.belsalin.youos.util.BusProvider;
import com.belsalin.youos.util.Function;
import com.belsalin.youos.util.Supplier;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;

import retrofit.client.Response;
import retrofit.mime.TypedFile;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@Singleton
public class StageService {
	private static final String TAG = "StageService";
	/**
	 * Lifetime of a cached stage with no stored subscription: 1000 * 60 * 5 = 300,000 ms, five
	 * minutes, added to System.currentTimeMillis() whenever a fetched stage is cached.
	 */
	public static final int STAGE_CACHE_DURATION = 1000 * 60 * 5;
	/**
	 * The 1000L literal makes the whole product a long; 1000*60*60*24*30*3 = 7,776,000,000 ms (90
	 * days) would overflow an int, whose maximum is about 2.1 billion. Used for stages that have a
	 * stored subscription.
	 */
	public static final long SUBSCRIBED_STAGE_CACHE_DURATION = 1000L * 60 * 60 * 24 * 30 * 3; // 3 months
	private final YouOSApplication application;
	private final Session session;
	private final Database database;
	private final ApiClient<YouosApi> client;
	private final ApiClient<TalkStageApi> talkStageClient;
	private final ApiClient<MediaStageApi> mediaStageClient;
	private final ApiClient<GalleryStageApi> galleryStageClient;
	private final BusProvider busProvider;

	/**
	 * Per-stage-type session store shared by all stage calls; authenticateStageSession also locks
	 * on it, so authentications for any stage type run one at a time.
	 */
	private final StageSessions stageSessions;

	private final ApplicationErrorHandler errorHandler;

	/**
	 * Its repeatOnSessionError wraps calls made with the main session: the stage authentication
	 * and the detail loading in extendWithStageDetails.
	 */
	private final LoginService loginService;
	private final ProfileService profileService;

	@Inject
	public StageService(YouOSApplication application, ApiClient<YouosApi> client,
			ApiClient<TalkStageApi> talkStageClient,
			ApiClient<MediaStageApi> mediaStageClient,
			ApiClient<GalleryStageApi> galleryStageClient, Session session,
			Database database, StageSessions stageSessions,
			BusProvider busProvider,
			ApplicationErrorHandler errorHandler,
			LoginService loginService,
			ProfileService profileService) {
		this.application = application;
		this.client = client;
		this.talkStageClient = talkStageClient;
		this.mediaStageClient = mediaStageClient;
		this.galleryStageClient = galleryStageClient;
		this.busProvider = busProvider;
		this.session = session;
		this.database = database;
		this.stageSessions = stageSessions;
		this.errorHandler = errorHandler;
		this.loginService = loginService;
		this.profileService = profileService;
	}


	///////////////////////////////////////////////////////////////////////////
	// Shared constants
	///////////////////////////////////////////////////////////////////////////

	public static final String PARENT_STAGE_TYPES = StringUtils.join(Arrays.asList(StageType.CONTENT_EVENT.getStageType(),
			StageType.CONTENT_GROUP.getStageType(),
			StageType.CONTENT_PLACE.getStageType(),
			StageType.CONTENT_POST.getStageType()), ',');

	///////////////////////////////////////////////////////////////////////////
	// Stage user states
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Pull a list of the user's stages from the server and store it inside the cache.
	 */
	public Observable<List<SubscribedStage>> updateSubscribedStages() {
		final YouosApi api = client.getApi();

		// Perform request and update subscription cache
		final Session sessionCopy = session.getSessionCopyIfIsValid();
		// Passes null for the type, role and paging arguments, and false for the flag that
		// getSubscribedStagesForRole sets to true.
		return api.getUserStages(sessionCopy.getSessionKey(), sessionCopy.getDeviceId(), null, null, false, null, null)
				.map(new Func1<StagesResponse, List<SubscribedStage>>() {
					@Override
					public List<SubscribedStage> call(StagesResponse stagesResponse) {
						// The map deletes this user's stored subscriptions before adding the new
						// ones, so the database is rebuilt from the response. Stages the server no
						// longer returns disappear. Adding first would let the delete wipe the
						// fresh rows. sessionCopy is captured outside the map, so the writes use
						// the user id the request was made with.
						List<SubscribedStage> subscribedStages = stagesResponse.getStages();

						// Update database
						database.deleteSubscribedStages(sessionCopy.getUserId());
						database.addSubscribedStages(sessionCopy.getUserId(), subscribedStages);

						return subscribedStages;
					}
				});
	}

	/**
	 * Perform a request for the current user's subscribed stages
	 */
	public Observable<List<SubscribedStage>> getSubscribedStagesForRole(final String roleId, final String stageTypes, final Integer skip, final Integer limit) {
		YouosApi api = client.getApi();
		Session sessionCopy = session.getSessionCopyIfIsValid();
		// Unlike updateSubscribedStages, this paged and role-filtered read writes nothing to the
		// database; it only unwraps the list.
		return api.getUserStages(sessionCopy.getSessionKey(), sessionCopy.getDeviceId(), stageTypes, roleId, true, skip, limit)
				.map(new Func1<StagesResponse, List<SubscribedStage>>() {
					@Override
					public List<SubscribedStage> call(StagesResponse stagesResponse) {
						return stagesResponse.getStages();
					}
				});
	}

	/**
	 * Fetches stages the role created; the answer carries them with their details. The final map
	 * only widens the list type to Collection.
	 */
	public Observable<Collection<Stage>> getUserCreatedStages(String roleId, String stageTypes, Integer skip, Integer limit) {
		YouosApi api = client.getApi();
		Session sessionCopy = session.getSessionCopyIfIsValid();
		// A null stageTypes falls back to PARENT_STAGE_TYPES, the comma-joined names of the
		// CONTENT_EVENT, CONTENT_GROUP, CONTENT_PLACE and CONTENT_POST types.
		if(stageTypes == null) {
			stageTypes = PARENT_STAGE_TYPES;
		}
		return api.getCreatedStages(sessionCopy.getSessionKey(), sessionCopy.getDeviceId(), roleId, stageTypes, skip, limit)
				.map(new Func1<StageIdsResponse, List<Stage>>() {
					@Override
					public List<Stage> call(StageIdsResponse stagesResponse) {
						return stagesResponse.getStages();
					}
				}).flatMap(new Func1<List<Stage>, Observable<List<Stage>>>() {
					@Override
					public Observable<List<Stage>> call(List<Stage> createdStages) {
						// Observable.just re-emits the same list unchanged, so this flatMap passes
						// the server list straight through.
						return Observable.just(createdStages);
					}
				}).map(new Func1<List<Stage>, Collection<Stage>>() {
					@Override
					public Collection<Stage> call(List<Stage> stages) {
						return stages;
					}
				});
	}

	///////////////////////////////////////////////////////////////////////////
	// media stage interaction
	///////////////////////////////////////////////////////////////////////////

	enum ImageType {
		/**
		 * Selects the media endpoint in uploadImageRequest: PROFILE calls uploadProfileImage and
		 * sends no stage id; IMAGE calls uploadStageImage for the given stage.
		 */
		IMAGE, PROFILE
	}

	/**
	 * Upload an image to the provided stage id.
	 */
	public Observable<UploadFileResponse> uploadImage(final File file, final String mimeType,
													  final String stageId) {
		return uploadImageToMediaStage(file, mimeType, ImageType.IMAGE, stageId);
	}

	public Observable<UploadFileResponse> uploadProfileImage(final File file,
															 final String mimeType) {
		return uploadImageToMediaStage(file, mimeType, ImageType.PROFILE, null);
	}

	private Observable<UploadFileResponse> uploadImageToMediaStage(final File file,
																   final String mimeType, final ImageType imageType, final String stageId) {
		Observable<UploadFileResponse> observable;
		// A null or missing file fails the returned Observable with FileNotFoundException carrying
		// a localized message rather than throwing. The caller sees it through onError, and no
		// media authentication is attempted.
		if (file == null || !file.exists()) {
			observable = Observable.error(new FileNotFoundException(application.getString(R.string.image_not_found_error)));
		} else {
			final TypedFile typedFile = new TypedFile(mimeType, file);
			// Authenticating to MEDIA first, reusing a stored session when one exists, makes sure
			// the media client has been built with its service URL before the upload request is
			// created.
			observable = authenticateUserWithStageType(StageType.MEDIA).flatMap(new Func1<StageSession, Observable<UploadFileResponse>>() {
				@Override
				public Observable<UploadFileResponse> call(StageSession stageSession) {
					// The emitted stageSession is passed along but not read. uploadImageRequest
					// fetches the MEDIA session from stageSessions when it runs, so a retry after
					// re-authentication picks up the new key.
					return uploadImageWithSession(imageType, typedFile, stageId, stageSession);
				}
			});
		}
		return observable;
	}

	/**
	 * Performs image upload request to media stage server.
	 */
	Observable<UploadFileResponse> uploadImageWithSession(final ImageType imageType, final TypedFile typedFile, final String stageId, StageSession stageSession) {
		// The upload is wrapped in a Supplier so repeatOnStageSessionError can build it a second
		// time, after a forced MEDIA re-authentication, if the first attempt fails with a session
		// error.
		return repeatOnStageSessionError(new Supplier<Observable<UploadFileResponse>>() {
			@Override
			public Observable<UploadFileResponse> get() {
				return uploadImageRequest(imageType, typedFile, stageId);
			}
		}, StageType.MEDIA);
	}

	/**
	 * Performs an actual upload to the media stage.
	 */
	Observable<UploadFileResponse> uploadImageRequest(ImageType imageType, TypedFile typedFile,
													   String stageId) {
		// Reads the current MEDIA session at call time. It must already exist, which the callers
		// ensure by authenticating before they reach this point.
		StageSession stageSession = stageSessions.getSession(StageType.MEDIA.getStageType());

		Observable<UploadFileResponse> fileResponse;
		if (imageType == ImageType.PROFILE) {
			// The key comes from the media stage session, while the device id comes from the main
			// session; profile uploads carry no stage id.
			fileResponse = mediaStageClient.getApi().uploadProfileImage(
					stageSession.getSessionKey(), session.getDeviceId(), typedFile);
		} else {
			fileResponse = mediaStageClient.getApi()
					.uploadStageImage(stageSession.getSessionKey(), session.getDeviceId(), stageId,
							typedFile);
		}
		return fileResponse;
	}

	/**
	 * Upload an attachment of any type to a stage.
	 */
	public Observable<UploadFileResponse> uploadAttachmentToMediaStage(final File file,
																	   final String mimeType,
																	   final String stageId) {
		Observable<UploadFileResponse> observable;
		// Same pre-check as uploadImageToMediaStage, including the image-not-found message,
		// applied here to an attachment of any type.
		if (file == null || !file.exists()) {
			observable = Observable.error(new FileNotFoundException(application.getString(R.string.image_not_found_error)));
		} else {
			final TypedFile typedFile = new TypedFile(mimeType, file);
			observable = authenticateUserWithStageType(StageType.MEDIA).flatMap(new Func1<StageSession, Observable<UploadFileResponse>>() {
				@Override
				public Observable<UploadFileResponse> call(StageSession stageSession) {
					return uploadAttachmentWithSession(stageId, typedFile, stageSession);
				}
			});
		}
		return observable;
	}

	/**
	 * Uploads any file to media stage with provided session.
	 */
	Observable<UploadFileResponse> uploadAttachmentWithSession(final String stageId, final TypedFile typedFile, StageSession stageSession) {
		return repeatOnStageSessionError(new Supplier<Observable<UploadFileResponse>>() {
			@Override
			public Observable<UploadFileResponse> get() {
				// Same retry pattern as image uploads: the supplier rebuilds the request so it
				// reads the MEDIA session stored after any re-authentication.
				return uploadAttachmentRequest(stageId, typedFile);
			}
		}, StageType.MEDIA);
	}

	/**
	 * Uploads any file to the provided stage id.
	 */
	Observable<UploadFileResponse> uploadAttachmentRequest(String stageId, TypedFile typedFile) {
		// Looked up at call time so a retried request uses the session stored after
		// re-authentication.
		StageSession stageSession = stageSessions.getSession(StageType.MEDIA.getStageType());
		return mediaStageClient.getApi().uploadStageAttachment(stageSession.getSessionKey(), session.getDeviceId(), stageId, typedFile);
	}

	///////////////////////////////////////////////////////////////////////////
	// Stage session authentication
	///////////////////////////////////////////////////////////////////////////

	public Observable<StageSession> authenticateUserWithStageType(StageType stageType) {
		// Default form: reuse a stored session for the type and authenticate only when none is
		// stored.
		return authenticateUserWithStageType(stageType, false);
	}

	/**
	 * Uses the base service to authenticate to a stage type.
	 *
	 * @param stageType           stage type to authenticate to
	 * @param needsAuthentication whether to authenticate even if a stage session exists
	 */
	Observable<StageSession> authenticateStageSession(final StageType stageType, final boolean needsAuthentication) {
		// Observable.create runs this block once per subscription, so each subscriber repeats the
		// lookup and, when needed, the blocking authentication call.
		return Observable.create(new Observable.OnSubscribe<StageSession>() {
			@Override
			public void call(Subscriber<? super StageSession> subscriber) {
				try {
					// If subscription already cancelled, do nothing
					if (!subscriber.isUnsubscribed()) {
						// To prevent state checks reacting on invalidated states,
						// perform operation
						// inside synchronization
						synchronized (stageSessions) {
							// The check and the authentication both run while holding the lock on
							// stageSessions. Two subscribers racing for the same type therefore
							// cannot both authenticate: the second finds the session the first
							// stored, unless needsAuthentication forces a new login.
							boolean authenticateToStage = false;
							StageSession stageSession = stageSessions.getSession(stageType.getStageType());
							// needsAuthentication is how the session-error path replaces a key the
							// stage server rejected, even though a session is still stored.
							if (stageSession == null || needsAuthentication) {
								authenticateToStage = true;
							}

							if (authenticateToStage) {
								YouosApi api = client.getApi();

								// Uses the blocking API variant; the public
								// authenticateUserWithStageType subscribes this Observable on
								// Schedulers.io(). The stage login itself is authorized with the
								// main session key and device id.
								AuthenticateUserWithStageResponse authenticateUserWithStageResponse =
										api.authenticateUserWithStageSync(session.getSessionKey(), session.getDeviceId(), stageType.getStageType());

								stageSession = new StageSession(authenticateUserWithStageResponse
										.getServiceUrl(), authenticateUserWithStageResponse
										.getSessionKey());

								// The new session replaces any stored one for this type, and
								// save() is then called on the store. The getSession call below,
								// and later stage requests, read this session.
								stageSessions.setSession(stageType.getStageType(), stageSession);
								stageSessions.save();

								// Initiate api clients for stages
								if (stageType == StageType.TALK) {
									// Only TALK, MEDIA and GALLERY have their own clients. Each
									// new stage session rebuilds the matching client against the
									// service URL that came back with it.
									buildStageClient(authenticateUserWithStageResponse.getServiceUrl(), talkStageClient);
								} else if (stageType == StageType.MEDIA) {
									buildStageClient(authenticateUserWithStageResponse.getServiceUrl(), mediaStageClient);
								} else if (stageType == StageType.GALLERY) {
									buildStageClient(authenticateUserWithStageResponse.getServiceUrl(), galleryStageClient);
								} else {
									subscriber.onError(new IllegalArgumentException("Invalid stage type found"));
								}
							}

							// Emits whatever the store holds for the type after the check: the
							// freshly created session, or the one that was already there.
							subscriber.onNext(stageSessions.getSession(stageType.getStageType()));
						}
					}
					// The completion is sent only to a subscriber that is still subscribed. The
					// catch turns any exception into onError, whether it comes from the blocking
					// call or from reading the response.
					if (!subscriber.isUnsubscribed()) {
						subscriber.onCompleted();
					}
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		});
	}

	/**
	 * Uses the base service to authenticate to a stage type.
	 *
	 * @param stageType           stage type to authenticate to
	 * @param needsAuthentication whether to authenticate even if a stage session exists
	 */
	public Observable<StageSession> authenticateUserWithStageType(final StageType stageType,
																  final boolean needsAuthentication) {
		// Wrapped in loginService.repeatOnSessionError and subscribed on the io scheduler, so the
		// blocking network call in authenticateStageSession never runs on the caller's thread.
		return loginService.repeatOnSessionError(new Supplier<Observable<StageSession>>() {
			@Override
			public Observable<StageSession> get() {
				return authenticateStageSession(stageType, needsAuthentication);
			}
		}).subscribeOn(Schedulers.io());
	}

	public static void buildStageClient(String stageServiceUrl, ApiClient<?> stageClient) {
		// Only one trailing slash is removed: a URL ending in "//" keeps one slash, and a URL with
		// none is used unchanged.
		if (stageServiceUrl.endsWith("/")) {
			stageServiceUrl = stageServiceUrl.substring(0, stageServiceUrl.length() - 1);
		}
		stageClient.setUrl(stageServiceUrl);
		// setUrl comes before build() so the rebuilt API uses the new base URL.
		stageClient.build();
	}

	///////////////////////////////////////////////////////////////////////////
	// User subscriptions
	///////////////////////////////////////////////////////////////////////////

	public Observable<SubscribeUserToStageResponse> subscribeUserToStage(final String stageId) {
		YouosApi api = client.getApi();
		// Single-stage subscription: children are not subscribed and the transaction flag is
		// false.
		SubscribeUserToStageRequest subscribeUserToStageRequest = new SubscribeUserToStageRequest(session, stageId, false, false);

		// After the server accepts, the subscription is recorded locally and an ActivityStage is
		// set up for the stage before the original response is emitted.
		return api.subscribeUserToStage(subscribeUserToStageRequest).flatMap(new Func1<SubscribeUserToStageResponse, Observable<SubscribeUserToStageResponse>>() {
			@Override
			public Observable<SubscribeUserToStageResponse> call(SubscribeUserToStageResponse response) {
				return subscribeAndInitializeActivity(stageId, response);
			}
		});
	}

	Observable<SubscribeUserToStageResponse> subscribeAndInitializeActivity(String stageId, final SubscribeUserToStageResponse response) {
		// The local subscription row is written before details are fetched. When
		// cacheStageDetailsBatch caches the stage, getSubscribedStage then finds the row and
		// applies the 90-day lifetime instead of five minutes.
		database.addSubscribedStage(session.getUserId(), new SubscribedStage(stageId));

		ActivityStage activityStage = new ActivityStage();
		activityStage.setStageId(stageId);
		// lastActivity is set to now. In initializeActivityStage, only a last notification dated
		// after this moment replaces the default preview text.
		activityStage.setLastActivity(new Date());
		// onlyForChats is true, so the stage survives only if its type is in
		// ActivityChatsFragment.ALL_CHATS_TYPES; other stages yield an empty list.
		return initializeActivityStages(Collections.singletonList(activityStage), true)
				.map(new Func1<List<ActivityStage>, SubscribeUserToStageResponse>() {
					@Override
					public SubscribeUserToStageResponse call(List<ActivityStage> createdActivityStages) {
						return refreshChatsAfterSubscribe(response, createdActivityStages);
					}
				});
	}

	SubscribeUserToStageResponse refreshChatsAfterSubscribe(SubscribeUserToStageResponse response, List<ActivityStage> createdActivityStages) {
		// A chats refresh is posted on the main thread only when at least one activity stage came
		// out of initialization; the response itself passes through unchanged.
		if (!createdActivityStages.isEmpty()) {
			busProvider.postOnMain(new RefreshFragmentEvent(ActivityChatsFragment.class.getSimpleName()));
		}
		return response;
	}

	/**
	 * Subscribe to stage as a role.
	 */
	public Observable<List<String>> subscribeUserToStage(final Stage stage, final boolean subscribeChilds, final boolean subscribeParent) {
		// The transaction flag is true only for CONTENT_POST stages; subscribeChilds is passed
		// through as given.
		final boolean inTransaction = stage.getStageType().equals(StageType.CONTENT_POST.getStageType());
		final YouosApi api = client.getApi();
		SubscribeUserToStageRequest subscribeUserToStageRequest = new SubscribeUserToStageRequest(session, stage.getStageId(), subscribeChilds, inTransaction);
		// Steps in order: the server subscribe; caching the stage and creating activity stages for
		// every id in the response; a chats refresh; then an optional parent subscription. The
		// final list of stage ids is built from the last two.
		Observable<List<ActivityStage>> observable = api.subscribeUserToStage(subscribeUserToStageRequest)
				.flatMap(new Func1<SubscribeUserToStageResponse, Observable<List<ActivityStage>>>() {
					@Override
					public Observable<List<ActivityStage>> call(SubscribeUserToStageResponse subscribeUserToStageResponse) {
						return subscribeStageAndChildren(stage, subscribeUserToStageResponse);
					}
				})
				.doOnNext(new Action1<List<ActivityStage>>() {
					@Override
					public void call(List<ActivityStage> createdActivityStages) {
						refreshChatsAfterSubscribeBatch(createdActivityStages);
					}
				});

		return observable
				.flatMap(new Func1<List<ActivityStage>, Observable<List<String>>>() {
					@Override
					public Observable<List<String>> call(final List<ActivityStage> activityStages) {
						return subscribeParentOrNone(subscribeParent, stage, activityStages);
					}
				});
	}

	Observable<List<ActivityStage>> subscribeStageAndChildren(Stage stage, SubscribeUserToStageResponse subscribeUserToStageResponse) {
		// Store received stage information (will be part of the response)
		// and update subscription cache
		stage.setCachedValidUntil(System.currentTimeMillis() + SUBSCRIBED_STAGE_CACHE_DURATION);
		// The stage gets the 90-day lifetime directly, set just above, without the
		// getSubscribedStage lookup that the other cache paths use.
		database.addToCache(stage);
		// Adds a feed entry with store set to true, so it is written to the feed and
		// YouFeedFragment is told to refresh. It is a StageNotification when the current role
		// created the stage, otherwise a FollowNotification.
		createFeedItemForStage(stage.getStageId(), stage.getCreatorId(), new Date(), true);

		List<ActivityStage> activityStages = new ArrayList<>();
		// Each id in the response gets a local subscription row and an ActivityStage stamped with
		// the current time, before the batch is initialized as chats.
		for (String id : subscribeUserToStageResponse.getIds()) {
			database.addSubscribedStage(session.getUserId(), new SubscribedStage(id));

			ActivityStage activityStage = new ActivityStage();
			activityStage.setStageId(id);
			activityStage.setLastActivity(new Date());
			activityStages.add(activityStage);
		}
		return initializeActivityStages(activityStages, true);
	}

	void refreshChatsAfterSubscribeBatch(List<ActivityStage> createdActivityStages) {
		// Same rule as refreshChatsAfterSubscribe: no refresh event when nothing survived
		// initialization.
		if (!createdActivityStages.isEmpty()) {
			busProvider.postOnMain(new RefreshFragmentEvent(ActivityChatsFragment.class.getSimpleName()));
		}
	}

	Observable<List<String>> subscribeParentOrNone(boolean subscribeParent, Stage stage, final List<ActivityStage> activityStages) {
		Observable<SubscribeUserToStageResponse> obs;
		// The parent is subscribed through the single-id subscribeUserToStage, which runs its own
		// activity initialization and chat refresh. Otherwise a response with an empty id list is
		// emitted, so the map below always runs exactly once.
		if (subscribeParent && stage.getParentStageId() != null) {
			obs = subscribeUserToStage(stage.getParentStageId());
		} else {
			SubscribeUserToStageResponse dummy = new SubscribeUserToStageResponse();
			dummy.setIds(Collections.<String>emptyList());
			obs = Observable.just(dummy);
		}
		return obs.map(new Func1<SubscribeUserToStageResponse, List<String>>() {
			@Override
			public List<String> call(SubscribeUserToStageResponse subscribeUserToStageResponse) {
				return combineStageIds(activityStages, subscribeUserToStageResponse);
			}
		});
	}

	static List<String> combineStageIds(List<ActivityStage> activityStages, SubscribeUserToStageResponse subscribeUserToStageResponse) {
		// Parent response ids come first, followed by the activity stage ids. Example: parent ids
		// ["p"] and activity stages a and b give ["p", "a", "b"]. Capacity is the sum of both
		// sizes, so the list never grows.
		List<String> result = new ArrayList<>(activityStages.size() + subscribeUserToStageResponse.getIds().size());
		result.addAll(subscribeUserToStageResponse.getIds());
		for (ActivityStage activityStage: activityStages) {
			result.add(activityStage.getStageId());
		}
		return result;
	}

	public Observable<Response> unsubscribeUserFromStage(final String stageId, boolean unsubscribeChilds,
														 boolean unsubscribeParent) {
		final YouosApi api = client.getApi();
		Observable<Response> observable =
				api.unsubscribeUserFromStage(session.getSessionKey(), session.getDeviceId(), stageId)
						.doOnNext(new Action1<Response>() {
							@Override
							public void call(Response response) {
								// The local subscription row is deleted for each Response the
								// server call emits.
								deleteSubscriptionOnUnsubscribe(stageId, response);
							}
						});

		// Children are found by fetching the stage's child ids and are then unsubscribed. With
		// both flags set, the parent step below runs once for each Response this child step emits.
		if (unsubscribeChilds) {
			observable = observable.flatMap(new Func1<Response, Observable<List<String>>>() {
				@Override
				public Observable<List<String>> call(Response response) {
					return getChildStagesForUnsubscribe(stageId, response);
				}
			}).flatMap(new Func1<List<String>, Observable<Response>>() {
				@Override
				public Observable<Response> call(List<String> childStageIds) {
					return unsubscribeChildStages(api, childStageIds);
				}
			});
		}

		// The parent id comes from the stage's details, read through the cache first by
		// getStageDetails.
		if (unsubscribeParent) {
			observable = observable.flatMap(new Func1<Response, Observable<Stage>>() {
				@Override
				public Observable<Stage> call(Response response) {
					return getStageDetailsForUnsubscribe(stageId, response);
				}
			}).flatMap(new Func1<Stage, Observable<Response>>() {
				@Override
				public Observable<Response> call(Stage stage) {
					return unsubscribeParentStage(api, stage);
				}
			});
		}

		return observable;
	}

	void deleteSubscriptionOnUnsubscribe(String stageId, Response response) {
		database.deleteSubscribedStage(session.getUserId(), stageId);
	}

	Observable<List<String>> getChildStagesForUnsubscribe(String stageId, Response r) {
		return getChildStages(stageId);
	}

	Observable<Response> unsubscribeChildStages(final YouosApi api, List<String> ids) {
		List<Observable<Response>> childObservables = new ArrayList<>(ids.size());
		for (final String childStageId : ids) {
			childObservables.add(api.unsubscribeUserFromStage(session.getSessionKey(), session.getDeviceId(), childStageId)
					.doOnNext(new Action1<Response>() {
						@Override
						public void call(Response response) {
							deleteChildSubscription(childStageId, response);
						}
					}));
		}

		// With no children, a single null Response is emitted so the later flatMap steps still
		// receive one item. Observable.merge of an empty list would complete without emitting.
		// Otherwise the child requests run merged, and one Response is emitted per child.
		return childObservables.isEmpty() ? Observable.<Response>just(null) : Observable.merge(childObservables);
	}

	void deleteChildSubscription(String stageId, Response response) {
		database.deleteSubscribedStage(session.getUserId(), stageId);
	}

	Observable<Stage> getStageDetailsForUnsubscribe(String stageId, Response r) {
		return getStageDetails(stageId);
	}

	Observable<Response> unsubscribeParentStage(YouosApi api, final Stage stage) {
		// A stage without a parent yields a single null Response and makes no request. Otherwise
		// the parent is unsubscribed, and its local row is deleted on success.
		return stage.getParentStageId() == null ? Observable.<Response>just(null) :
				api.unsubscribeUserFromStage(session.getSessionKey(), session.getDeviceId(), stage.getParentStageId())
						.doOnNext(new Action1<Response>() {
							@Override
							public void call(Response response) {
								deleteParentSubscription(stage.getParentStageId(), response);
							}
						});
	}

	void deleteParentSubscription(String stageId, Response response) {
		database.deleteSubscribedStage(session.getUserId(), stageId);
	}

	///////////////////////////////////////////////////////////////////////////
	// Stage details
	///////////////////////////////////////////////////////////////////////////

	public <T extends StageDetailContainer> Observable<List<T>> getStageDetailsBatch(List<T> stageDetailContainers) {
		// Uses cached stages where it can (loadNotifications false); only cache misses are
		// fetched.
		return getStageDetailsBatchGeneric(stageDetailContainers, StageDetailContainer.class,
				new Function<StageDetailContainer, String>() {
					@Override
					public String apply(StageDetailContainer stageDetailContainer) {
						return stageDetailContainer.getStageId();
					}
				}, new SetStageFunction<StageDetailContainer>() {
					@Override
					public void apply(StageDetailContainer container, Stage stage) {
						container.setStage(stage);
					}
				}, false);
	}

	public <T extends StageDetailContainer> Observable<List<T>> getStageDetailsBatchWithLastNotification(List<T> stageDetailContainers) {
		// loadNotifications is true here, so the cache is bypassed. Every container with a stage
		// id first has its stage set to null, then all are fetched together with their last
		// notification.
		return getStageDetailsBatchGeneric(stageDetailContainers, StageDetailContainer.class,
				new Function<StageDetailContainer, String>() {
					@Override
					public String apply(StageDetailContainer stageDetailContainer) {
						return stageDetailContainer.getStageId();
					}
				}, new SetStageFunction<StageDetailContainer>() {
					@Override
					public void apply(StageDetailContainer container, Stage stage) {
						container.setStage(stage);

					}
				}, true);
	}

	public <T> Observable<List<T>> getParentStageDetailsBatch(List<T> stageDetailContainers) {
		// Works on ParentStageDetailContainer items keyed by parent id and fills in their parent
		// stage. Items of any other class pass through untouched.
		return getStageDetailsBatchGeneric(stageDetailContainers, ParentStageDetailContainer.class, new Function<ParentStageDetailContainer, String>() {
			@Override
			public String apply(ParentStageDetailContainer parentStageDetailContainer) {
				return parentStageDetailContainer.getParentStageId();
			}
		}, new SetStageFunction<ParentStageDetailContainer>() {
			@Override
			public void apply(ParentStageDetailContainer container, Stage stage) {
				container.setParentStage(stage);

			}
		}, false);
	}

	private <T, V> Observable<List<V>> getStageDetailsBatchGeneric(final List<V> items, final Class<T> tClass, final Function<T, String> getStageIdFunction, final SetStageFunction<T> setStageFunction, boolean loadNotifications) {
		// Find out which stages need to be fetched from server
		List<String> stageIdsToFetch = new ArrayList<>(items.size());
		// Items that are not of tClass, or whose id is null, are skipped. Every other item has its
		// stage set at once, from the cache or to null, and a null marks its id for fetching. An
		// id that appears on several items is added once per item.
		for (V item : items) {
			if (tClass.isInstance(item)) {
				T tItem = (T) item;
				String stageId = getStageIdFunction.apply(tItem);
				if (stageId != null) {
					// With loadNotifications set, the cache lookup is skipped, so every eligible
					// stage is refetched together with its last notification.
					Stage stage = loadNotifications ? null : database.getFromCache(Stage.class,
							stageId);

					setStageFunction.apply(tItem, stage);
					if (stage == null) {
						stageIdsToFetch.add(stageId);
					}
				}
			}
		}

		Observable<List<V>> observable;
		// When every stage came from the cache, the same list is emitted and no request is made.
		if (stageIdsToFetch.isEmpty()) {
			observable = Observable.just(items);
		} else {
			StageDetailsBatchRequest
					stageDetailsBatchRequest =
					new StageDetailsBatchRequest(session.getSessionKey(),
							session.getDeviceId(), stageIdsToFetch, true);
			// Asks the server to include each stage's last notification only for the notification
			// variant.
			stageDetailsBatchRequest.setWithLastNotification(loadNotifications);
			observable = client.getApi().getStageDetailsBatch(stageDetailsBatchRequest)
					.flatMap(new Func1<StageDetailsBatchResponse, Observable<List<V>>>() {
						@Override
						public Observable<List<V>> call(StageDetailsBatchResponse stageDetailsBatchResponse) {
							return cacheStageDetailsBatch(tClass, items, getStageIdFunction,
									setStageFunction, stageDetailsBatchResponse);
						}
					});
		}

		return observable;
	}

	Observable cacheStageDetailsBatch(Class tClass, List items, Function getStageIdFunction, SetStageFunction setStageFunction, StageDetailsBatchResponse stageDetailsBatchResponse) {
		// Store received stage information (will be part of the response)
		// and update subscription cache
		List<Stage> stages = stageDetailsBatchResponse.getStages();
		long now = System.currentTimeMillis();
		// Two cursors: i walks the response stages and itemsI walks the items. When the item does
		// not match the current stage, because it is the wrong class or has another id, i-- keeps
		// that stage for the next item. Example: items [x, other, cached z, y], response [x, y]: x
		// matches, the next two items are passed over, and y matches. Stages must arrive in the
		// same order as their items.
		for (int i = 0, itemsI = 0; i < stages.size(); i++, itemsI++) {
			Stage newStage = stages.get(i);
			if (!tClass.isInstance(items.get(itemsI)) || !newStage.getStageId().equals(getStageIdFunction.apply(items.get(itemsI)))) {
				i--;
				continue;
			}
			setStageFunction.apply(items.get(itemsI), newStage);

			// Subscribed stages keep 90 days, others five minutes. Example: now = 1,000,000 ms for
			// an unsubscribed stage gives validUntil 1,300,000.
			long duration = database.getSubscribedStage(session.getUserId(),
					newStage.getStageId()) != null ?
					SUBSCRIBED_STAGE_CACHE_DURATION : STAGE_CACHE_DURATION;
			newStage.setCachedValidUntil(now + duration);
			database.addToCache(newStage);
		}
		// Emits a new List holding the same item objects in their original order, now carrying the
		// fetched stages.
		return Observable.from(items).toList();
	}

	/**
	 * Retrieve a batch of stages' details. Stages that are in the cache will be retrieved directly.
	 */
	public Observable<Map<String, Stage>> getStageDetailsBatchAsMap(Collection<String> stageIds) {
		// Capacity of size*4/3 keeps the map under the default 0.75 load factor. For example, 30
		// ids give 40 buckets, so the map does not resize while filling.
		final Map<String, Stage> result = new HashMap<>(stageIds.size() * 4 / 3);
		final List<String> stageIdsToFetch = new ArrayList<>();
		// Cache hits go straight into result, and all misses are fetched in one batch request.
		for (String stageId : stageIds) {
			Stage stage = database.getFromCache(Stage.class, stageId);
			if (stage == null) {
				stageIdsToFetch.add(stageId);
			} else {
				result.put(stageId, stage);
			}
		}

		Observable<Map<String, Stage>> observable;
		if (stageIdsToFetch.isEmpty()) {
			observable = Observable.just(result);
		} else {
			StageDetailsBatchRequest
					stageDetailsBatchRequest =
					new StageDetailsBatchRequest(session.getSessionKey(),
							session.getDeviceId(), stageIdsToFetch, true);
			observable = client.getApi()
					.getStageDetailsBatch(stageDetailsBatchRequest)
					.map(new Func1<StageDetailsBatchResponse, Map<String, Stage>>() {
						@Override
						public Map<String, Stage> call(StageDetailsBatchResponse stageDetailsBatchResponse) {
							// Fetched stages are added to the map that already holds the cache
							// hits. Ids the server does not return stay absent, which
							// attachStageDetails treats as a stage that cannot be loaded.
							return cacheStageDetailsMap(result, stageDetailsBatchResponse);
						}
					});
		}
		return observable;
	}

	Map cacheStageDetailsMap(Map result, StageDetailsBatchResponse stageDetailsBatchResponse) {
		// Store received stage information (will be part of the response)
		// and update subscription cache
		List<Stage> stages = stageDetailsBatchResponse.getStages();
		long now = System.currentTimeMillis();
		for (Stage newStage : stages) {
			// The map key is the stage's own id from the response, not the requested id.
			result.put(newStage.getStageId(), newStage);

			long duration = database.getSubscribedStage(session.getUserId(),
					newStage.getStageId()) != null ?
					SUBSCRIBED_STAGE_CACHE_DURATION : STAGE_CACHE_DURATION;
			newStage.setCachedValidUntil(now + duration);
			database.addToCache(newStage);
		}
		return result;
	}

	public Observable<Stage> getStageDetails(final String stageId) {
		// Check cache for existing item
		Stage stage = database.getFromCache(Stage.class, stageId);

		Observable<Stage> observable;
		// A cache hit is emitted at once; a miss is fetched and then cached by cacheStageDetails.
		if (stage != null) {
			observable = Observable.just(stage);
		} else {
			observable = client.getApi().getStageDetails(session.getSessionKey(),
					session.getDeviceId(), stageId, true)
					.map(new Func1<StageDetailsResponse, Stage>() {
						@Override
						public Stage call(StageDetailsResponse stageDetailsResponse) {
							return cacheStageDetails(stageDetailsResponse);
						}
					});
		}
		return observable;
	}

	Stage cacheStageDetails(StageDetailsResponse stageDetailsResponse) {
		// Store received stage information (will be part of the response)
		// and update subscription cache
		Stage stage = stageDetailsResponse.getStage();
		// Same lifetime rule as the batch paths: 90 days when a subscription row exists, otherwise
		// five minutes.
		long duration = database.getSubscribedStage(session.getUserId(),
				stage.getStageId()) != null ?
				SUBSCRIBED_STAGE_CACHE_DURATION : STAGE_CACHE_DURATION;
		stage.setCachedValidUntil(System.currentTimeMillis() + duration);
		database.addToCache(stage);
		return stage;
	}

	public Observable<List<String>> getChildStages(String stageId) {
		// Requested with the flag set to false, unlike getStageDetails; only the child id list is
		// used, and nothing is cached.
		return client.getApi().getStageDetails(session.getSessionKey(), session.getDeviceId(), stageId,
				false)
				.map(new Func1<StageDetailsResponse, List<String>>() {
					@Override
					public List<String> call(StageDetailsResponse stageDetailsResponse) {
						return stageDetailsResponse.getChildIds();
					}
				});
	}

	///////////////////////////////////////////////////////////////////////////
	// Stage ratings
	///////////////////////////////////////////////////////////////////////////

	public Observable<SetUserReactionResponse> toggleLike(Stage stage, final TalkMessage talkMessage) {
		// The stage session is looked up by the stage's type name. getApiClient returns a client
		// only for TALK, ONE_ON_ONE, MEDIA and GALLERY; for any other type the Observable fails
		// with IllegalArgumentException.
		StageSession stageSession = stageSessions.getSession(stage.getStageType());
		ApiClient<TalkStageApi> apiClient = (ApiClient<TalkStageApi>) getApiClient(StageType.getStageTypeByName(stage.getStageType()));

		Observable<SetUserReactionResponse> observable;
		if(apiClient == null) {
			observable = Observable.error(new IllegalArgumentException("Unknown stage type"));
		} else {
			SetUserReactionToTalkMessageRequest userReactionRequest = new
					SetUserReactionToTalkMessageRequest(stageSession.getSessionKey(),
					session.getDeviceId());
			userReactionRequest.setStageId(stage.getStageId());
			userReactionRequest
					.setReaction(talkMessage.isLiked() ? "none" : "like");
			userReactionRequest.setMsgId(talkMessage.getPointer());
			userReactionRequest.setMessageSenderId(talkMessage.getSenderId());

			// Updated on the device before the request is sent. Example: 4 reactions and not liked
			// becomes 5 and liked. When the response arrives, the server's sum overwrites the
			// count; the liked flag keeps the local value.
			talkMessage.setNumReactions(talkMessage.getNumReactions() + (talkMessage.isLiked() ? -1 : 1));
			talkMessage.setLiked(talkMessage.isLiked() ? false : true);

			observable = apiClient.getApi()
					.setUserReactionToMessage(userReactionRequest)
					.doOnNext(new Action1<SetUserReactionResponse>() {
						@Override
						public void call(SetUserReactionResponse setUserReactionResponse) {
							updateTalkMessageLikes(talkMessage, setUserReactionResponse);
						}
					});
		}
		return observable;
	}

	static void updateTalkMessageLikes(final TalkMessage talkMessage, SetUserReactionResponse setUserReactionResponse) {
		// Only the count is taken from the server; the liked flag set in toggleLike is left as it
		// is.
		talkMessage.setNumReactions(setUserReactionResponse.getSumLikes());
	}

	public Observable<SetUserReactionResponse> toggleLike(final Stage stage) {
		SetUserReactionToStageRequest userReactionRequest =
				new SetUserReactionToStageRequest(session.getSessionKey(),
						session.getDeviceId());

		userReactionRequest.setStageId(stage.getStageId());
		// Same toggle as for messages, sent with the main session and the current role id.
		userReactionRequest.setReaction(stage.isLikedByUser() ? "none" : "like");
		userReactionRequest.setRoleId(session.getRoleId());

		// Local rating and liked flag are flipped before the call. Example: rating 10 and liked
		// drops to 9 and unliked, then the server's sum replaces the rating.
		stage.setPositiveRating(stage.getPositiveRating() + (stage.isLikedByUser() ? -1 : 1));
		stage.setLikedByUser(!stage.isLikedByUser());

		return client.getApi().setUserReactionToStage(userReactionRequest)
				.doOnNext(new Action1<SetUserReactionResponse>() {
					@Override
					public void call(SetUserReactionResponse setUserReactionResponse) {
						updateStageLikes(stage, setUserReactionResponse);
					}
				})
				.doOnNext(new Action1<SetUserReactionResponse>() {
					@Override
					public void call(SetUserReactionResponse setUserReactionResponse) {
						// Runs after updateStageLikes for each response and deletes the cached
						// Stage entry keyed by stage.getId().
						evictStageFromCache(stage, setUserReactionResponse);
					}
				});
	}

	static void updateStageLikes(Stage stage, SetUserReactionResponse setUserReactionResponse) {
		stage.setPositiveRating(setUserReactionResponse.getSumLikes());
	}

	void evictStageFromCache(Stage stage, SetUserReactionResponse setUserReactionResponse) {
		database.deleteFromCache(Stage.class, stage.getId());
	}

	///////////////////////////////////////////////////////////////////////////
	// Helpers
	///////////////////////////////////////////////////////////////////////////

	public ApiClient<?> getApiClient(final StageType stageType) {
		ApiClient<?> clientApi;
		// TALK and ONE_ON_ONE share the talk client. Types not listed return null, and callers
		// must check for it.
		switch (stageType) {
			case TALK:
			case ONE_ON_ONE:
				clientApi = talkStageClient;
				break;
			case MEDIA:
				clientApi = mediaStageClient;
				break;
			case GALLERY:
				clientApi = galleryStageClient;
				break;
			default:
				clientApi = null;
		}
		return clientApi;
	}

	public <T> Observable<T> repeatOnStageSessionError(final Supplier<Observable<T>> action, final StageType stageType) {
		// action.get() is called here, when the chain is assembled, not when it is subscribed. On
		// an error, the supplier may be called a second time through reauthenticateOnSessionError.
		return action.get().
				onErrorResumeNext(new Func1<Throwable, Observable<T>>() {
					@Override
					public Observable<T> call(Throwable throwable) {
						return reauthenticateOnSessionError(stageType, action, throwable);
					}
				});
	}

	/**
	 * When a service call reached the application error handler and is considered as an session error,
	 * this session error interceptor will allow you to relaunch the request after the user has been
	 * re-authenticated.
	 *
	 * @param stageType to re-authenticate to
	 * @param action    to relaunch (re-launch) when re-authenticated
	 * @param throwable to verify if session is invalid and relaunch action
	 * @param <T>       result type of the action
	 * @return Observable once again with the modified result of the throwable if re-authentication took place
	 */
	<T> Observable<T> reauthenticateOnSessionError(final StageType stageType, final Supplier<Observable<T>> action, Throwable throwable) {
		Observable<T> ret;
		// Only errors the error handler classifies as an invalid session lead to
		// re-authentication; all others are passed on unchanged. The re-authentication is forced,
		// so the rejected stored key is replaced. The rerun is not wrapped again, so a second
		// failure reaches the caller.
		if (errorHandler.isSessionInvalidError(throwable)) {
			Log.d(TAG, "Session error encountered. Re-authenticating...");
			ret = authenticateUserWithStageType(stageType, true).
					flatMap(new Func1<StageSession, Observable<T>>() {
						@Override
						public Observable<T> call(StageSession stageSession) {
							return repeatAction(action, stageSession);
						}
					});
		} else {
			ret = Observable.error(throwable);
		}
		return ret;
	}

	static <T> Observable<T> repeatAction(Supplier<Observable<T>> action, StageSession stageSession) {
		Log.d(TAG, "Re-authenticate successful. Repeating first request...");
		// Calling the supplier again builds a fresh request, which reads the session just stored
		// by the forced authentication.
		return action.get();
	}

	///////////////////////////////////////////////////////////////////////////
	// Stage management
	///////////////////////////////////////////////////////////////////////////

	public TalkMessage getLastMessage(String stageId){
		// Falls back to the message at the stored iteration and offset when no last message was
		// saved. A missing or negative value gives null. byteValue() narrows the offset, so 300,
		// for example, becomes 44.
		TalkMessage message = database.getLastMessage(stageId);
		if(message == null) {
			final Integer loadingOffset = database.getMessageOffset(stageId);
			final Integer loadingIteration = database.getMessageIteration(stageId);
			if(loadingOffset == null || loadingIteration == null || loadingIteration < 0 || loadingOffset < 0){
				message = null;
			} else {
				message = database.getMessage(stageId, loadingIteration, loadingOffset.byteValue());
			}
		}
		return message;
	}

	public Observable<List<TalkMessage>> getTalkMessages(final String stageId,
			final boolean onlyNew) {
		// The whole supplier, authentication plus request, is rerun after a session error. On the
		// rerun, the unforced TALK authentication finds the session that the forced
		// re-authentication just stored.
		return repeatOnStageSessionError(
				new Supplier<Observable<GetMessagesResponse>>() {
					@Override
					public Observable<GetMessagesResponse> get() {
						return authenticateUserWithStageType(StageType.TALK).
								flatMap(new Func1<StageSession, Observable<GetMessagesResponse>>() {
									@Override
									public Observable<GetMessagesResponse> call(StageSession stageSession) {
										return requestTalkMessages(stageId, talkStageClient.getApi(), stageSession);
									}
								});
					}
				}, StageType.TALK).
				map(new Func1<GetMessagesResponse, List<TalkMessage>>() {
					@Override
					public List<TalkMessage> call(GetMessagesResponse getMessagesResponse) {
						return storeTalkMessages(stageId, onlyNew,
								getMessagesResponse);
					}
				});
	}

	Observable<GetMessagesResponse> requestTalkMessages(String stageId, TalkStageApi talkStageClientApi, StageSession stageSession) {
		// Resumes from the stored iteration and offset; before the first load both may be null and
		// are sent as they are.
		Integer loadingIteration = database.getMessageIteration(stageId);
		Integer loadingOffset = database.getMessageOffset(stageId);
		return talkStageClientApi.getMessages(stageSession.getSessionKey(), session.getDeviceId(),
				stageId, loadingIteration, loadingOffset);
	}

	List<TalkMessage> storeTalkMessages(String stageId, boolean onlyNew, GetMessagesResponse getMessagesResponse) {
		return updateStoredMessages(stageId, getMessagesResponse, onlyNew);
	}

	public Observable<Response> updateStageUserStatus(String stageUserStatus, String otherRoleId, String stageId) {
		SetStageUserStatusRequest setStageUserStatusRequest = new SetStageUserStatusRequest(
				stageUserStatus, otherRoleId, stageId, session.getSessionKey(), session.getDeviceId());
		return client.getApi().updateStageUserStatus(setStageUserStatusRequest);
	}

	public Observable<StageUserResponse> getStageUsers(String stageId, String stageUserStatus,
			String roleId) {
		return client.getApi()
				.getStageUsers(session.getSessionKey(), session.getDeviceId(), stageId, stageUserStatus,
						roleId);
	}

	public List<TalkMessage> updateStoredMessages(final String stageId, GetMessagesResponse messagesResponse, final boolean onlyNew) {
		List<TalkMessage> newMessages = messagesResponse.getMessages();

		// Update offset and iteration
		int iterationSize = messagesResponse.getIterationSize();
		int iteration = messagesResponse.getIteration();
		// The response pointer is the slot of the newest message, so the first message sits n - 1
		// slots earlier. Example: iterationSize 100, pointer 2 and 5 messages gives 2 - 4 = -2;
		// Java's % keeps the sign, and the wrap below turns it into 98. An iterationSize of zero
		// throws ArithmeticException.
		int firstPointer = (messagesResponse.getPointer() - (newMessages.size() - 1)) % iterationSize;
		// Wrap around into the previous iteration
		if (firstPointer < 0) {
			firstPointer += iterationSize;
		}
		byte pointer = (byte) firstPointer;
		// The batch reaches back past slot 0, so it starts in the previous iteration. In the
		// example, the messages get slots 98 and 99 of iteration - 1, then 0, 1 and 2 of the
		// response iteration.
		if (messagesResponse.getPointer() < newMessages.size() - 1) {
			iteration--;
		}

		// Update iteration, pointer and like count of each message
		int currentReaction = 0;
		for (TalkMessage message : newMessages) {
			message.setIteration(iteration);
			message.setPointer(pointer);
			// The reaction counts line up with the messages by index, so the list needs at least
			// as many entries as there are messages.
			message.setNumReactions(messagesResponse.getNumReactions().get(currentReaction++));

			pointer++;
			// Iteration & pointer management
			if (pointer >= iterationSize) {
				pointer = 0;
				iteration++;
			}
		}

		// Update last message
		if (!newMessages.isEmpty()) {
			// The newest message of the batch becomes the stored last message that getLastMessage
			// reads first.
			database.setLastMessage(stageId, newMessages.get(newMessages.size() - 1));
		}

		List<TalkMessage> messages;

		// Old messages are read before setMessages below overwrites the store; with onlyNew the
		// old state is skipped and only this batch is returned.
		if (onlyNew) {
			messages = Collections.emptyList();
		} else {
			messages = database.getMessages(stageId);
		}
		// Store messages in database

		database.setMessages(stageId, newMessages);
		// The raw response iteration and pointer are stored, not the adjusted per-message values,
		// so the next requestTalkMessages continues from the newest message.
		database.setMessageIteration(stageId, messagesResponse.getIteration());
		database.setMessageOffset(stageId, messagesResponse.getPointer());

		// Append updates to old message state
		if (!messages.isEmpty()) {
			// If the first new message is already among the old ones, the batch overlaps, and only
			// messages not yet present (by equals) are appended. Otherwise the whole batch is
			// appended to the old list.
			if(!newMessages.isEmpty() && messages.contains(newMessages.get(0))) {
				for (TalkMessage message : newMessages) {
					if (!messages.contains(message)) {
						messages.add(message);
					}
				}
			} else {
				messages.addAll(newMessages);
			}
			return messages;
		}
		// Reached when onlyNew is set or nothing was stored before; the processed batch is
		// returned alone.
		return newMessages;
	}

	///////////////////////////////////////////////////////////////////////////
	// Feed items
	//////////////////////////////////////////////////////////////////////////

	public FeedItem createFeedItemForStage(String stageId, String creatorId, Date datetime, boolean store) {
		FeedItem feedItem;
		// The current role created the stage, so the entry is a StageNotification of type
		// STAGE_INVITATION with the reason "followCreator". Anyone else gets a FOLLOW_STAGE
		// FollowNotification naming the current role as follower.
		if (session.getRoleId().equals(creatorId)) {
			// Add dummy stage notification
			StageNotification notification = new StageNotification();
			notification.setSenderId(creatorId);
			notification.setNotificationType(NotificationType.STAGE_INVITATION.getNotificationType());
			notification.setReason("followCreator");
			notification.setStageId(stageId);
			feedItem = notification;
		} else {
			// Add dummy follow notification to feed
			FollowNotification notification = new FollowNotification();
			notification.setFollowedStageId(stageId);
			notification.setFollowerRoleId(session.getRoleId());
			notification.setNotificationType(NotificationType.FOLLOW_STAGE.getNotificationType());
			feedItem = notification;
		}
		feedItem.setDatetime(datetime);
		// Locally made entries are marked read and dated with the given time.
		feedItem.setIsRead(true);

		// Only with store set is the item saved to this user's feed and a YouFeedFragment refresh
		// posted on the main thread; otherwise it is just returned.
		if (store) {
			database.putFeedItems(session.getUserId(), Collections.singletonList(feedItem));
			busProvider.postOnMain(new RefreshFragmentEvent(YouFeedFragment.class.getSimpleName()));
		}

		return feedItem;
	}


	///////////////////////////////////////////////////////////////////////////
	// Extend containers (e.g. feed items) with stage objects
	///////////////////////////////////////////////////////////////////////////

	public <T> Observable<List<T>> extendWithStageDetails(final List<T> items) {
		Observable<List<T>> ret;
		// An empty list is emitted unchanged, and no request is made.
		if (items.isEmpty()) {
			ret = Observable.just(items);
		} else {
			// A set, so an id shared by several items is requested once; the 4/3 capacity avoids
			// rehashing while filling.
			final Set<String> stageIds = new HashSet<>(items.size() * 4 / 3);
			for (Object o : items) {
				if (o instanceof StageDetailContainer &&
						((StageDetailContainer) o).getStageId() != null) {
					stageIds.add(((StageDetailContainer) o).getStageId());
				}
			}
			// When no item carries a stage id, the list passes through untouched. Otherwise the
			// map load is wrapped in loginService.repeatOnSessionError before the stages are
			// attached.
			ret = stageIds.isEmpty() ? Observable.just(items) :
					loginService.repeatOnSessionError(new Supplier<Observable<Map<String, Stage>>>() {
						@Override
						public Observable<Map<String, Stage>> get() {
							return loadStageDetailsMap(stageIds);
						}
					})
							.map(new Func1<Map<String, Stage>, List<T>>() {
								@Override
								public List<T> call(Map<String, Stage> result) {
									return attachStageDetails(items, result);
								}
							});
		}
		return ret;
	}

	Observable<Map<String, Stage>> loadStageDetailsMap(Set<String> stageIds) {
		return getStageDetailsBatchAsMap(stageIds);
	}

	/**
	 * attaches stage details to each feed item if the stage can not be loaded items will be
	 * removed from feed
	 *
	 * @param feedItems items to extend
	 * @param result    loaded stages by stage id
	 * @return the remaining feed items
	 */
	static <T> List<T> attachStageDetails(List<T> feedItems, Map<String, Stage> result) {
		// Every container gets the map entry for its id, which may be null. Containers that have
		// an id but no stage are removed from the passed list itself, while containers with a null
		// id stay with a null stage. removeAll matches by equals.
		List<String> stagesWithError = new ArrayList<>();
		@SuppressWarnings("unchecked")
		List<T> feedItemsWithError = new ArrayList<>();
		for (Object feedItem : feedItems) {
			if (feedItem instanceof StageDetailContainer) {
				StageDetailContainer stageDetailContainer = (StageDetailContainer) feedItem;
				stageDetailContainer.setStage(result.get(stageDetailContainer.getStageId()));

				// Mark invalid entry
				if (stageDetailContainer.getStage() == null &&
						stageDetailContainer.getStageId() != null) {
					feedItemsWithError.add((T) feedItem);
					stagesWithError.add(stageDetailContainer.getStageId());
				}
			}
		}
		if (!stagesWithError.isEmpty()) {
			feedItems.removeAll(feedItemsWithError);
		}
		return feedItems;
	}

	///////////////////////////////////////////////////////////////////////////
	// Activity stages
	///////////////////////////////////////////////////////////////////////////

	public Observable<List<ActivityStage>> initializeActivityStages(final List<ActivityStage> newStages, final boolean onlyForChats) {
		// Order matters. Details and last notifications are fetched first, because
		// filterChatStages and attachProfileDetails read each item's stage. Parent details come
		// before storeActivityStages, because initializeActivityStage builds titles and images
		// from the parent stage.
		return getStageDetailsBatchWithLastNotification(newStages)
				.map(new Func1<List<ActivityStage>, List<ActivityStage>>() {
					@Override
					public List<ActivityStage> call(List<ActivityStage> activityStages) {
						return filterChatStages(onlyForChats, activityStages);
					}
				})
				.flatMap(new Func1<List<ActivityStage>, Observable<List<ActivityStage>>>() {
					@Override
					public Observable<List<ActivityStage>> call(List<ActivityStage> activityStages) {
						return attachProfileDetails(activityStages);
					}
				}).flatMap(new Func1<List<ActivityStage>, Observable<List<ActivityStage>>>() {
					@Override
					public Observable<List<ActivityStage>> call(List<ActivityStage> activityStages) {
						return getParentStageDetailsBatch(activityStages);
					}
				})
				.flatMap(new Func1<List<ActivityStage>, Observable<List<ActivityStage>>>() {
					@Override
					public Observable<List<ActivityStage>> call(List<ActivityStage> activityStages) {
						return profileService.extendWithProfileDetails(activityStages);
					}
				})
				.map(new Func1<List<ActivityStage>, List<ActivityStage>>() {
					@Override
					public List<ActivityStage> call(List<ActivityStage> activityStages) {
						return storeActivityStages(activityStages);
					}
				});
	}

	static List<ActivityStage> filterChatStages(boolean removeNonChats, List<ActivityStage> activityStages) {
		if (removeNonChats) {
			List<ActivityStage> activityStagesCopy =
					new ArrayList<>(activityStages.size());
			for (ActivityStage activityStage : activityStages) {
				// Reads each item's stage type, so it relies on the batch fetch having set a stage
				// on every item.
				if (ActivityChatsFragment.ALL_CHATS_TYPES.contains(activityStage.getStage().getStageType())) {
					activityStagesCopy.add(activityStage);
				}
			}
			activityStages = activityStagesCopy;
		}
		return activityStages;
	}

	Observable<List<ActivityStage>> attachProfileDetails(List<ActivityStage> streamItems) {
		List<StageNotification> notifications = new ArrayList<>();
		final List<ActivityStage> filteredStages = new ArrayList<>(streamItems.size());
		// Items with no stage, and CONTENT_POST stages, are dropped from the result; the input
		// list itself is not changed.
		for (ActivityStage streamItem : streamItems) {
			// Skip child post stages of timeline
			if (streamItem.getStage() == null ||
					streamItem.getStage().getStageType().equals(StageType.CONTENT_POST.getStageType())) {
				continue;
			}

			filteredStages.add(streamItem);

			// Extract last notification of stage
			if (streamItem.getStage().getLastNotification() != null) {
				notifications.add(streamItem.getStage().getLastNotification());
			}

			// Find correct description for 1on1 chats
			if (streamItem.getStage().getStageType().equals(StageType.ONE_ON_ONE.getStageType())) {
				// For a 1-on-1 chat, the other participant is the stage's other role when the
				// current role owns it, and the creator otherwise.
				if (streamItem.getStage().isOwnStage(session.getRoleId())) {
					// If own stage, use other user as description
					streamItem.setOtherUserRoleId(streamItem.getStage().getOtherUserRoleId());
				} else {
					// If other user created 1on1, use creatorId
					streamItem.setOtherUserRoleId(streamItem.getStage().getCreatorId());
				}
			}
		}

		// Apply extracted entities to notifications
		return profileService.extendWithProfileDetails(notifications).map(new Func1<List<StageNotification>, List<ActivityStage>>() {
			@Override
			public List<ActivityStage> call(List<StageNotification> extendedNotifications) {
				// The extended notification list is ignored; the emitted value is the filtered
				// stage list built above.
				return returnFilteredStages(filteredStages, extendedNotifications);
			}
		});
	}

	static List<ActivityStage> returnFilteredStages(List<ActivityStage> filteredStages, List<StageNotification> notifications) {
		return filteredStages;
	}

	List<ActivityStage> storeActivityStages(List<ActivityStage> activityStages) {
		// Modify activity stage objects with additional information
		Iterator<ActivityStage> i = activityStages.iterator();
		while (i.hasNext()) {
			ActivityStage activityStage = i.next();
			// The iterator's remove drops stageless items during the loop without a
			// ConcurrentModificationException; only the remaining items are initialized and saved
			// as activity stages.
			if (activityStage.getStage() == null) {
				i.remove();
				continue;
			}
			initializeActivityStage(activityStage);
		}

		// Set subscription in database
		database.addActivityStages(session.getUserId(), activityStages);

		return activityStages;
	}

	private void initializeActivityStage(ActivityStage activityStage) {
		// Type, ownership and parent id are copied from the loaded stage; the branches below then
		// choose the title, image and preview text.
		activityStage.setStageType(activityStage.getStage().getStageType());
		activityStage.setOwnStage(activityStage.getStage().isOwnStage(session.getRoleId()));
		activityStage.setParentStageId(activityStage.getStage().getParentStageId());

		// A 1-on-1 chat whose other role was loaded shows that person's public name and picture
		// instead of the stage's own title.
		if (activityStage.getOtherRole() != null && activityStage.getStageType().equals(StageType.ONE_ON_ONE.getStageType())) {
			// Find correct role information to display for a
			// 1on1 chat
			activityStage.setTitle(activityStage.getOtherRole().getPublicName());
			activityStage.setImage(activityStage.getOtherRole().getPicture());

			// Set preview text to last notification
			StageNotification stageNotification = activityStage.getStage().getLastNotification();
			// A last notification newer than lastActivity becomes the preview; otherwise the
			// "private chat started" string is shown.
			if (stageNotification != null && stageNotification.getDatetime().after(activityStage.getLastActivity())) {
				activityStage.updateLastMessageFromNotification(application.getResources(), stageNotification);
			} else {
				activityStage.setLastMessage(application.getResources().getString(R.string.private_chat_started));
			}
		} else {
			// A talk stage under a CONTENT_POST parent is shown as CONTENT_POST. Its title is the
			// parent's description, or the parent's title when the description is null or empty.
			if (activityStage.getParentStage() != null && activityStage.getParentStage().getStageType().equals(StageType.CONTENT_POST.getStageType()) && activityStage.getStageType().equals(StageType.TALK.getStageType())) {
				activityStage.setStageType(StageType.CONTENT_POST.getStageType());
				if (activityStage.getParentStage().getDescription() != null && activityStage.getParentStage().getDescription().length() > 0) {
					activityStage.setTitle(activityStage.getParentStage().getDescription());
				} else {
					activityStage.setTitle(activityStage.getParentStage().getTitle());
				}
			} else // Talk stages with the default chat title use the parent's title
				if (activityStage.getParentStage() != null) {
					if (activityStage.getStageType().equals(StageType.TALK.getStageType()) && activityStage.getStage().getTitle().equals(application.getResources().getString(R.string.chat))) {
						activityStage.setTitle(activityStage.getParentStage().getTitle());
					} else {
						// Any other child stage is titled with both names through the
						// child_parent_title format, with the child title first and the parent
						// title second.
						activityStage.setTitle(application.getResources().getString(R.string.child_parent_title, activityStage.getStage().getTitle(), activityStage.getParentStage
								().getTitle()));
					}
				} else {
					activityStage.setTitle(activityStage.getStage().getTitle());
				}

			// Set stage image to parent stage picture, if necessary
			activityStage.setImage(activityStage.getStage().getImage());
			// The stage's own image wins; the parent's image is used only when the stage has none.
			if (activityStage.getStage().getImage() == null && activityStage.getParentStage() != null) {
				activityStage.setImage(activityStage.getParentStage().getImage());
			}

			// Set preview text to last notification
			StageNotification stageNotification = activityStage.getStage().getLastNotification();
			// A newer last notification becomes the preview; otherwise the text says whether the
			// user created or followed the stage.
			if (stageNotification != null && stageNotification.getDatetime().after(activityStage.getLastActivity())) {
				activityStage.updateLastMessageFromNotification(application.getResources(), stageNotification);
			} else if (activityStage.isOwnStage()) {
				activityStage.setLastMessage(application.getResources().getString(R.string.created_by_you));
			} else {
				activityStage.setLastMessage(application.getResources().getString(R.string.followed_by_you));
			}
		}
	}

	/**
	 * Writes a stage, which may be null, into a container. getStageDetailsBatchGeneric uses it to
	 * serve both stage containers and parent-stage containers with one loop.
	 */
	interface SetStageFunction<T> {
		void apply(T container, Stage stage);
	}
}
