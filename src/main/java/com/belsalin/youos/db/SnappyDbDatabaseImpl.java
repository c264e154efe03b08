/*
 * Persists the app's local state in one SnappyDB key-value store whose values Kryo serializes. It
 * holds users, the session, endpoints, position, per-user feed items, subscriptions, tag listeners
 * and notifications, chat messages, queued tasks and a small expiring cache of stages and roles.
 * Keys are strings joined with a colon, and most per-user data sits under a "userId:kind:" prefix
 * so a findKeys prefix scan can list or wipe one kind of record for one user. Every public method
 * locks the shared db handle, and methods that call other methods here rely on Java monitors being
 * reentrant. Feed items and tasks are stored next to a second key holding their Class, so they can
 * be read back as the right subclass.
 */
package com.belsalin.youos.db;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.belsalin.youos.R;
import com.belsalin.youos.model.ActivityStage;
import com.belsalin.youos.model.Cacheable;
import com.belsalin.youos.model.Endpoint;
import com.belsalin.youos.model.FeedItem;
import com.belsalin.youos.model.Invitation;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.StageMessage;
import com.belsalin.youos.model.StagePrivacySettings;
import com.belsalin.youos.model.StageSession;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.model.SubscribedRole;
import com.belsalin.youos.model.SubscribedStage;
import com.belsalin.youos.model.SyncNotifications;
import com.belsalin.youos.model.TagListener;
import com.belsalin.youos.model.TalkMessage;
import com.belsalin.youos.model.TalkMessagePosition;
import com.belsalin.youos.model.TextNotification;
import com.belsalin.youos.model.User;
import com.belsalin.youos.model.notifications.FollowNotification;
import com.belsalin.youos.model.notifications.GroupedNotifications;
import com.belsalin.youos.model.notifications.StageNotification;
import com.belsalin.youos.model.notifications.TagNotification;
import com.belsalin.youos.service.tasks.AbstractYouosTask;
import com.belsalin.youos.service.tasks.CreateStageTask;
import com.belsalin.youos.service.tasks.LeaveStageTask;
import com.belsalin.youos.service.tasks.LogoutUserTask;
import com.belsalin.youos.service.tasks.RegisterPushTokenTask;
import com.belsalin.youos.service.tasks.SyncNotificationsTask;
import com.belsalin.youos.service.tasks.UpdatePositionTask;
import com.belsalin.youos.util.InstallationId;
import com.belsalin.youos.util.Utilities;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;
import com.snappydb.DB;
import com.snappydb.SnappyDB;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SnappyDbDatabaseImpl implements Database {

	private static final String SUBSCRIBED_ROLE_KEY = "subscribedRole";
	private static final String SUBSCRIBED_STAGE_KEY = "subscribedStage";
	private static final String CURRENT_POSITION_KEY = "current_position";
	private static final String STAGE_SESSIONS_KEY = "stage_sessions";
	private static final String USER_KEY = "user";
	private static final String SESSION_KEY = "session";
	private static final String API_ENDPOINT_KEY = "api_endpoint";
	/**
	 * Separator between key parts. Every prefix passed to findKeys ends with it, so the prefix
	 * "u1:feed:" cannot match "u1:feedType:..." keys and "message:s1:" cannot match messages of
	 * stage "s10".
	 */
	private static final String DELIMITER = ":";
	private static final String INSTALLATION_ID_KEY = "installation_id";
	private static final String SUPER_SERVER_ENDPOINT = "super_server_endpoint";
	private static final String MESSAGE_KEY = "message";
	private static final String MESSAGE_ITERATION_KEY = "msg_iteration";
	private static final String LAST_MESSAGE_KEY = "lastMessage";
	private static final String YOUOS_TASK_KEY = "youosTask";
	private static final String YOUOS_TASK_TYPE_KEY = "youosTaskType";
	private static final String HIDDEN_TAGS_KEY = "hiddenTags";
	private static final String TAG = "SNAPPYDB";
	private static final String AUTOMATIC_POSITIONING_KEY = "automatic_positioning";
	private static final String FEED_KEY = "feed";
	private static final String FEED_TYPE_KEY = "feedType";
	/**
	 * Feed markers placed right after the user's feed prefix. An item is kept under one marker
	 * only, because the put methods delete the copy under the other marker.
	 */
	private static final String NEW_FEED_MARKER = "new";
	private static final String OLD_FEED_MARKER = "old";
	private static final String TAG_NOTIFICATION_KEY = "tag_notif";
	private static final String ACTIVITY_STAGE_KEY = "activityStage";
	private static final String TAG_LISTENER_KEY = "tagListeners";
	private static final String MESSAGE_OFFSET_KEY = "msg_offset";
	private static final String STAGE_ACCESS_GRANTED_KEY = "stageAccessGranted";
	private static final String USER_ROLE_LIKED_KEY = "userRoleLiked";
	/**
	 * Evaluates to "cache:", so the role and stage prefixes below become "cache:role" and
	 * "cache:stage". Entries add another colon and the id, e.g. "cache:stage:42".
	 */
	private static final String CACHE_PREFIX = "cache" + DELIMITER;
	private static final String CACHE_ROLE_KEY = CACHE_PREFIX + "role";
	private static final String CACHE_STAGE_KEY = CACHE_PREFIX + "stage";
	/**
	 * Lies outside the "cache:" namespace, so the prefix scans in cleanCache and
	 * deleteAllFromCache never match it.
	 */
	private static final String CACHE_LAST_CLEAN_DATE_KEY = "cacheLastCleanDate";
	/**
	 * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms. The product is computed in int arithmetic but
	 * stays below Integer.MAX_VALUE (2,147,483,647), so it does not overflow before widening to
	 * long.
	 */
	private static final long CLEAN_CACHE_INTERVAL = 7 * 24 * 60 * 60 * 1000;  // 1 week

	/**
	 * Store handle and also the monitor every method synchronizes on, so single reads and
	 * multi-key updates from different threads do not interleave.
	 */
	private final DB db;

	/**
	 * Opens the store named after the app_name string resource. With destroyDb the store is
	 * destroyed and a fresh one is opened under the same name, which wipes every key. Any failure,
	 * including during Kryo setup, is rethrown unchecked, so construction either yields a
	 * configured store or throws.
	 */
	public SnappyDbDatabaseImpl(Application application, boolean destroyDb) {
		DB tdb;
		try {
			tdb = new SnappyDB.Builder(application).name(application.getApplicationContext().getString(R.string.app_name)).build();
			if (destroyDb) {
				tdb.destroy();
				tdb = new SnappyDB.Builder(application).name(application.getApplicationContext().getString(R.string.app_name)).build();
			}
			db = tdb;
			// Kryo must be configured before any read or write. With TaggedFieldSerializer as the
			// default, registered types are serialized according to their tag annotations rather
			// than by plain field order.
			Kryo kryo = db.getKryoInstance();
			kryo.setDefaultSerializer(TaggedFieldSerializer.class);
			// Kryo hands out registration ids in call order. Inserting, removing or reordering
			// these lines shifts those ids and can make data already on disk unreadable, so new
			// types belong at the end.
			kryo.register(Session.class);
			kryo.register(StageSession.class);
			kryo.register(StageSessions.class);
			kryo.register(User.class);
			kryo.register(Endpoint.class);
			kryo.register(Position.class);
			kryo.register(InstallationId.class);
			kryo.register(Invitation.class);
			kryo.register(Stage.class);
			kryo.register(SubscribedStage.class);
			kryo.register(TalkMessage.class);
			kryo.register(CreateStageTask.class);
			kryo.register(LeaveStageTask.class);
			kryo.register(LogoutUserTask.class);
			kryo.register(SyncNotificationsTask.class);
			kryo.register(Role.class);
			kryo.register(StagePrivacySettings.class);
			kryo.register(FeedItem.class);
			// Class itself is registered because the feed-type and task-type entries store Class
			// objects as values.
			kryo.register(Class.class);
			kryo.register(SubscribedRole.class);
			kryo.register(TextNotification.class);
			kryo.register(AbstractYouosTask.class);
			kryo.register(UpdatePositionTask.class);
			kryo.register(ArrayList.class);
			kryo.register(Date.class);
			kryo.register(HashMap.class);
			kryo.register(TagListener.class);
			kryo.register(RegisterPushTokenTask.class);
			kryo.register(TagNotification.class);
			kryo.register(StageNotification.class);
			kryo.register(ActivityStage.class);
			kryo.register(TalkMessagePosition.class);
			kryo.register(FollowNotification.class);
			kryo.register(StageMessage.class);
			kryo.register(SyncNotifications.class);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void setUser(String userId, final User user) {
		synchronized (db) {
			try {
				String userKeyId = USER_KEY + DELIMITER + userId;
				db.put(userKeyId, user);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public User getUser(String userId) {
		synchronized (db) {
			try {
				User user = null;
				String userKeyId = USER_KEY + DELIMITER + userId;
				if (db.exists(userKeyId)) {
					user = db.get(userKeyId, User.class);
				}
				return user;
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public List<User> getUsers() {
		synchronized (db) {
			List<User> users = new ArrayList<>();
			try {
				for (String key : db.findKeys(USER_KEY + DELIMITER)) {
					users.add(db.get(key, User.class));
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
			return users;
		}
	}

	@Override
	public void setTagListeners(String userId, List<TagListener> tagListeners) {
		synchronized (db) {
			String key = buildUserSpecificKey(userId, TAG_LISTENER_KEY);
			try {
				for (TagListener tagListener : tagListeners) {
					db.put(key + tagListener.getId(), tagListener);
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void removeTagListener(String userId, TagListener tagListener) {
		synchronized (db) {
			String key = buildUserSpecificKey(userId, TAG_LISTENER_KEY);
			try {
				db.del(key + tagListener.getId());
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void removeTagListeners(String userId) {
		synchronized (db) {
			for (TagListener tagListener : getTagListeners(userId)) {
				String key = buildUserSpecificKey(userId, TAG_LISTENER_KEY);
				try {
					db.del(key + tagListener.getId());
				} catch (SnappydbException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	@Override
	public List<TagListener> getTagListeners(String userId) {
		synchronized (db) {
			List<TagListener> tagListeners = new ArrayList<>(1);
			try {
				String keyPrefix = buildUserSpecificKey(userId, TAG_LISTENER_KEY);
				for (String key : db.findKeys(keyPrefix)) {
					tagListeners.add(db.get(key, TagListener.class));
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
			return tagListeners;
		}
	}

	@Override
	public Session getSession() {
		synchronized (db) {
			Session session = null;
			try {
				if (db.exists(SESSION_KEY)) {
					session = db.get(SESSION_KEY, Session.class);
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
			return session;
		}
	}

	@Override
	public void deleteSession() {
		synchronized (db) {
			try {
				db.del(SESSION_KEY);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void setSession(Session session) {
		synchronized (db) {
			try {
				db.put(SESSION_KEY, session);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public List<FeedItem> getNewFeedItems(String userId) {
		return getFeedItems(userId, true);
	}

	@Override
	public List<FeedItem> getFeedItems(String userId) {
		return getFeedItems(userId, false);
	}

	@NonNull
	private List<FeedItem> getFeedItems(String userId, boolean newFeedItems) {
		synchronized (db) {
			String feedItemKey = buildUserSpecificKey(userId, FEED_KEY);
			String feedTypeKey = buildUserSpecificKey(userId, FEED_TYPE_KEY);
			try {
				// With newFeedItems true the prefix is "u1:feed:new:"; otherwise it is just
				// "u1:feed:", which matches both markers.
				String[] feedItemsKeys = db.findKeys(feedItemKey + (newFeedItems ? NEW_FEED_MARKER + DELIMITER : ""));
				List<FeedItem> feedItems = new ArrayList<>(feedItemsKeys.length);
				for (String key : feedItemsKeys) {
					String typeKey = feedTypeKey + key.substring(feedItemKey.length());
					Class<? extends FeedItem> feedType;
					try {
						feedType = db.get(typeKey, Class.class);
					} catch (SnappydbException e) {
						Log.e(TAG, "error?", e);
						Log.d(TAG, typeKey);
						String[] debugKeys = db.findKeys(typeKey);
						Log.d(TAG, TextUtils.join(", ", debugKeys));
						throw new RuntimeException(e);
					}
					if (feedType != null) {
						feedItems.add(db.get(key, feedType));
					}
				}
				return feedItems;
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public <T extends FeedItem> List<T> getFeedItems(String userId, Class<T> feedItemType) {
		List<T> feedItemsOld = getFeedItems(userId, feedItemType, false);
		List<T> feedItemsNew = getFeedItems(userId, feedItemType, true);
		feedItemsNew.addAll(feedItemsOld);
		feedItemsOld.clear();
		return feedItemsNew;
	}

	@Override
	public <T extends FeedItem> List<T> getFeedItems(String userId, Class<T> feedItemType, boolean newFeedItems) {
		return getFeedItems(userId, feedItemType, newFeedItems, "");
	}

	@Override
	public <T extends FeedItem> List<T> getFeedItems(String userId, Class<T> feedItemType, boolean newFeedItems, String idPrefix) {
		synchronized (db) {
			String feedItemKey = buildUserSpecificKey(userId, FEED_KEY) + (newFeedItems ? NEW_FEED_MARKER : OLD_FEED_MARKER) + DELIMITER + feedItemType.getSimpleName() + DELIMITER + idPrefix;
			try {
				String[] feedItemsKeys = db.findKeys(feedItemKey);
				List<T> feedItems = new ArrayList<>(feedItemsKeys.length);
				for (String key : feedItemsKeys) {
					feedItems.add(db.get(key, feedItemType));
				}
				return feedItems;
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void putFeedItems(String userId, List<? extends FeedItem> feedItems) {
		synchronized (db) {
			String feedKey = buildUserSpecificKey(userId, FEED_KEY);
			String feedTypeKey = buildUserSpecificKey(userId, FEED_TYPE_KEY);
			try {
				for (FeedItem feedItem : feedItems) {
					if (feedItem instanceof GroupedNotifications) {
						for (FeedItem item : ((GroupedNotifications) feedItem).getNotifications()) {
							db.put(feedKey(feedTypeKey, item), item.getClass());
							db.put(feedKey(feedKey, item), item);
							// Deleting the other marker's keys keeps at most one stored copy per
							// class and id.
							db.del(feedKey(feedTypeKey, item, !item.isNew()));
							db.del(feedKey(feedKey, item, !item.isNew()));
						}
					} else {
						db.put(feedKey(feedTypeKey, feedItem), feedItem.getClass());
						db.put(feedKey(feedKey, feedItem), feedItem);
						db.del(feedKey(feedTypeKey, feedItem, !feedItem.isNew()));
						db.del(feedKey(feedKey, feedItem, !feedItem.isNew()));
					}
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void deleteFeedItems(String userId, List<? extends FeedItem> feedItems) {
		synchronized (db) {
			String feedKey = buildUserSpecificKey(userId, FEED_KEY);
			String feedTypeKey = buildUserSpecificKey(userId, FEED_TYPE_KEY);
			try {
				for (FeedItem feedItem : feedItems) {
					db.del(feedKey(feedTypeKey, feedItem));
					db.del(feedKey(feedKey, feedItem));
					db.del(feedKey(feedTypeKey, feedItem, !feedItem.isNew()));
					db.del(feedKey(feedKey, feedItem, !feedItem.isNew()));
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void deleteFeedItems(String userId) {
		synchronized (db) {
			String feedKey = buildUserSpecificKey(userId, FEED_KEY);
			String feedTypeKey = buildUserSpecificKey(userId, FEED_TYPE_KEY);
			try {
				for (String key : db.findKeys(feedKey)) {
					db.del(key);
				}
				for (String key : db.findKeys(feedTypeKey)) {
					db.del(key);
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void setFeedItem(String userId, FeedItem feedItem) {
		synchronized (db) {
			String feedKey = buildUserSpecificKey(userId, FEED_KEY);
			String feedTypeKey = buildUserSpecificKey(userId, FEED_TYPE_KEY);
			try {
				List<FeedItem> feedItems = new ArrayList<>();
				if (feedItem instanceof GroupedNotifications) {
					feedItems.addAll(((GroupedNotifications) feedItem).getNotifications());
				} else {
					feedItems.add(feedItem);
				}
				for (FeedItem item : feedItems) {
					db.put(feedKey(feedTypeKey, item), item.getClass());
					db.put(feedKey(feedKey, item), item);
					db.del(feedKey(feedTypeKey, item, !item.isNew()));
					db.del(feedKey(feedKey, item, !item.isNew()));
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Builds the key under the item's current marker.
	 */
	private String feedKey(String prefixKey, FeedItem feedItem) {
		return feedKey(prefixKey, feedItem, feedItem.isNew());
	}

	/**
	 * For prefix "u1:feed:", a FollowNotification with id 42 and isNew false gives
	 * "u1:feed:old:FollowNotification:42". Passing the negated isNew yields the key the same item
	 * would have under the other marker.
	 */
	private String feedKey(String prefixKey, FeedItem feedItem, boolean isNew) {
		return prefixKey + (isNew ? NEW_FEED_MARKER : OLD_FEED_MARKER) + DELIMITER + feedItem.getClass().getSimpleName() + DELIMITER + feedItem.getId();
	}

	@Override
	public Endpoint getApiEndpoint() {
		synchronized (db) {
			Endpoint endpoint = null;
			try {
				if (db.exists(API_ENDPOINT_KEY)) {
					endpoint = db.get(API_ENDPOINT_KEY, Endpoint.class);
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
			return endpoint;
		}
	}

	@Override
	public void setApiEndpoint(Endpoint endpoint) {
		synchronized (db) {
			try {
				db.put(API_ENDPOINT_KEY, endpoint);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void addSubscribedStages(String userId, List<SubscribedStage> subscribedStages) {
		synchronized (db) {
			String keyPrefix = buildUserSpecificKey(userId, SUBSCRIBED_STAGE_KEY);
			try {
				for (SubscribedStage subscribedStage : subscribedStages) {
					db.put(keyPrefix + subscribedStage.getStageId(), subscribedStage);
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public List<SubscribedStage> getSubscribedStages(String userId) {
		synchronized (db) {
			List<SubscribedStage> stages = new ArrayList<>();
			String keyPrefix = buildUserSpecificKey(userId, SUBSCRIBED_STAGE_KEY);
			try {
				String[] stageKeys = db.findKeys(keyPrefix);
				for (String key : stageKeys) {
					stages.add(db.get(key, SubscribedStage.class));
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
			return stages;
		}
	}

	@Override
	public SubscribedStage getSubscribedStage(String userId, String stageId) {
		synchronized (db) {
			String keyPrefix = buildUserSpecificKey(userId, SUBSCRIBED_STAGE_KEY);
			String stageKey = keyPrefix + stageId;
			try {
				if (!db.exists(stageKey)) {
					return null;
				}
				return db.get(stageKey, SubscribedStage.class);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void addSubscribedStage(String userId, SubscribedStage subscribedStage) {
		synchronized (db) {
			String stageKey = buildUserSpecificKey(userId, SUBSCRIBED_STAGE_KEY);
			stageKey += subscribedStage.getStageId();
			try {
				db.put(stageKey, subscribedStage);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void deleteSubscribedStage(String userId, String stageId) {
		synchronized (db) {
			String keyPrefix = buildUserSpecificKey(userId, SUBSCRIBED_STAGE_KEY);
			try {
				db.del(keyPrefix + stageId);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void deleteSubscribedStages(String userId) {
		synchronized (db) {
			String stageKey = buildUserSpecificKey(userId, SUBSCRIBED_STAGE_KEY);
			try {
				for (String key : db.findKeys(stageKey)) {
					db.del(key);
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public List<SubscribedRole> getSubscribedRoles(String userId) {
		synchronized (db) {
			List<SubscribedRole> roles = new ArrayList<>();
			String keyPrefix = buildUserSpecificKey(userId, SUBSCRIBED_ROLE_KEY);
			try {
				String[] roleKeys = db.findKeys(keyPrefix);
				for (String key : roleKeys) {
					roles.add(db.get(key, SubscribedRole.class));
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
			return roles;
		}
	}

	@Override
	public SubscribedRole getSubscribedRole(String userId, String userWhoSubscribedId, String subscribedUserId) {
		synchronized (db) {
			SubscribedRole tmp = new SubscribedRole(userWhoSubscribedId, subscribedUserId);
			String roleKey = buildUserSpecificKey(userId, SUBSCRIBED_ROLE_KEY) + tmp.getId();
			try {
				return db.exists(roleKey) ? db.get(roleKey, SubscribedRole.class) : null;
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void addSubscribedRole(String userId, SubscribedRole subscribedRole) {
		synchronized (db) {
			String roleKey = buildUserSpecificKey(userId, SUBSCRIBED_ROLE_KEY);
			roleKey += subscribedRole.getId();
			try {
				db.put(roleKey, subscribedRole);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void addSubscribedRoles(String userId, List<SubscribedRole> subscribedRoles) {
		synchronized (db) {
			String keyPrefix = buildUserSpecificKey(userId, SUBSCRIBED_ROLE_KEY);
			try {
				for (SubscribedRole subscribedRole : subscribedRoles) {
					db.put(keyPrefix + subscribedRole.getId(), subscribedRole);
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void deleteSubscribedRole(String userId, String userWhoSubscribedId, String subscribedUserId) {
		synchronized (db) {
			String keyPrefix = buildUserSpecificKey(userId, SUBSCRIBED_ROLE_KEY);
			try {
				db.del(keyPrefix + new SubscribedRole(userWhoSubscribedId, subscribedUserId).getId());
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void deleteSubscribedRoles(String userId) {
		synchronized (db) {
			String roleKey = buildUserSpecificKey(userId, SUBSCRIBED_ROLE_KEY);
			try {
				for (String key : db.findKeys(roleKey)) {
					db.del(key);
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Returns "<userId>:<typeKey>:", e.g. "u1:subscribedStage:". The trailing delimiter keeps
	 * prefix scans to one kind of record, and callers append an id straight after it. A typeKey
	 * that itself contains colons, as in the liked and access-granted keys, simply adds more
	 * segments.
	 */
	private String buildUserSpecificKey(String userId, String typeKey) {
		return userId + DELIMITER + typeKey + DELIMITER;
	}

	@Override
	public void setStageSessions(StageSessions stageSessions) {
		synchronized (db) {
			try {
				db.put(STAGE_SESSIONS_KEY, stageSessions);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public StageSessions getStageSessions() {
		synchronized (db) {
			StageSessions stageSessions = null;
			try {
				if (db.exists(STAGE_SESSIONS_KEY)) {
					stageSessions = db.get(STAGE_SESSIONS_KEY, StageSessions.class);
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
			return stageSessions;
		}
	}

	@Override
	public void deleteStageSessions() {
		synchronized (db) {
			try {
				db.del(STAGE_SESSIONS_KEY);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void setInstallationId(final InstallationId installationId) {
		synchronized (db) {
			try {
				db.put(INSTALLATION_ID_KEY, installationId);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public InstallationId getInstallationId() {
		synchronized (db) {
			InstallationId installationId = null;
			try {
				if (db.exists(INSTALLATION_ID_KEY)) {
					installationId = db.get(INSTALLATION_ID_KEY, InstallationId.class);
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
			return installationId;
		}
	}

	@Override
	public void setCurrentPosition(final Position position) {
		synchronized (db) {
			try {
				db.put(CURRENT_POSITION_KEY, position);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public Position getCurrentPosition() {
		synchronized (db) {
			Position position = null;
			try {
				if (db.exists(CURRENT_POSITION_KEY)) {
					position = db.get(CURRENT_POSITION_KEY, Position.class);
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
			return position;
		}
	}

	@Override
	public Endpoint getSuperServerEndpoint() {
		synchronized (db) {
			Endpoint endpoint = null;
			try {
				if (db.exists(SUPER_SERVER_ENDPOINT)) {
					endpoint = db.get(SUPER_SERVER_ENDPOINT, Endpoint.class);
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
			return endpoint;
		}
	}

	@Override
	public void setSuperServerEndpoint(final Endpoint endpoint) {
		synchronized (db) {
			try {
				db.put(SUPER_SERVER_ENDPOINT, endpoint);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void setMessage(String stageId, TalkMessage message) {
		synchronized (db) {
			try {
				db.put(MESSAGE_KEY + DELIMITER + stageId + DELIMITER + message.getId(), message);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void setMessages(String stageId, List<TalkMessage> messages) {
		synchronized (db) {
			try {
				for (TalkMessage message : messages) {
					db.put(MESSAGE_KEY + DELIMITER + stageId + DELIMITER + message.getId(), message);
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void deleteMessages(String stageId) {
		synchronized (db) {
			String key = MESSAGE_KEY + DELIMITER + stageId + DELIMITER;
			try {
				for (String k : db.findKeys(key)) {
					db.del(k);
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public List<TalkMessage> getMessages(String stageId) {
		synchronized (db) {
			List<TalkMessage> messages = new ArrayList<>();
			try {
				for (String k : db.findKeys(MESSAGE_KEY + DELIMITER + stageId + DELIMITER)) {
					messages.add(db.get(k, TalkMessage.class));
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
			return messages;
		}
	}

	@Override
	public TalkMessage getMessage(String stageId, int iteration, byte pointer) {
		synchronized (db) {
			TalkMessage tm = new TalkMessage();
			tm.setIteration(iteration);
			tm.setPointer(pointer);
			try {
				String key = MESSAGE_KEY + DELIMITER + stageId + DELIMITER + tm.getId();
				if (!db.exists(key)) {
					return null;
				}
				return db.get(key, TalkMessage.class);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void setMessageIteration(String stageId, Integer msgIteration) {
		synchronized (db) {
			try {
				db.put(MESSAGE_ITERATION_KEY + DELIMITER + stageId, msgIteration);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void deleteMessageIteration(String stageId) {
		synchronized (db) {
			try {
				db.del(MESSAGE_ITERATION_KEY + DELIMITER + stageId);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public Integer getMessageIteration(String stageId) {
		synchronized (db) {
			String key = MESSAGE_ITERATION_KEY + DELIMITER + stageId;
			try {
				Integer messageIteration = 0;
				if (db.exists(key)) {
					messageIteration = db.get(key, Integer.class);
				}
				return messageIteration;
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}

		}
	}

	@Override
	public void setMessageOffset(String stageId, Integer messageOffset) {
		synchronized (db) {
			try {
				db.put(MESSAGE_OFFSET_KEY + DELIMITER + stageId, messageOffset);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void deleteMessageOffset(String stageId) {
		synchronized (db) {
			try {
				db.del(MESSAGE_OFFSET_KEY + DELIMITER + stageId);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public Integer getMessageOffset(String stageId) {
		synchronized (db) {
			String key = MESSAGE_OFFSET_KEY + DELIMITER + stageId;
			try {
				Integer messageOffset = -1;
				if (db.exists(key)) {
					messageOffset = db.get(key, Integer.class);
				}
				return messageOffset;
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}

		}
	}

	@Override
	public void setLastMessage(String stageId, TalkMessage lastMessage) {
		synchronized (db) {
			TalkMessage messageInDatabase = getLastMessage(stageId);
			try {
				// Replaces the stored message only if the stored one is not newer; equal send
				// times overwrite. The stored message is read under the same lock.
				if (messageInDatabase == null || messageInDatabase.getSendTime().getTime() <= lastMessage.getSendTime().getTime()) {
					db.put(LAST_MESSAGE_KEY + DELIMITER + stageId, lastMessage);
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public TalkMessage getLastMessage(String stageId) {
		synchronized (db) {
			try {
				String key = LAST_MESSAGE_KEY + DELIMITER + stageId;
				if (!db.exists(key)) {
					return null;
				}
				return db.get(key, TalkMessage.class);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void addTagNotifications(String userId, List<TagNotification> notifications) {
		synchronized (db) {
			String tagNotificationKey = buildUserSpecificKey(userId, TAG_NOTIFICATION_KEY);
			try {
				for (TagNotification notification : notifications) {
					db.put(tagNotificationKey + Utilities.getTagListId(notification.getTags()), notification);
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void deleteTagNotification(String userId, String tagListId) {
		synchronized (db) {
			String tagNotificationKey = buildUserSpecificKey(userId, TAG_NOTIFICATION_KEY);
			try {
				db.del(tagNotificationKey + tagListId);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public List<TagNotification> getTagNotifications(String userId) {
		synchronized (db) {
			List<TagNotification> notifications = new ArrayList<>();
			String tagNotificationKey = buildUserSpecificKey(userId, TAG_NOTIFICATION_KEY);
			try {
				String[] notificationKeys = db.findKeys(tagNotificationKey);
				for (String key : notificationKeys) {
					notifications.add(db.get(key, TagNotification.class));
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
			return notifications;
		}
	}

	@Override
	public boolean deleteTagNotifications(String userId) {
		synchronized (db) {
			boolean deleted = false;
			String tagNotificationKey = buildUserSpecificKey(userId, TAG_NOTIFICATION_KEY);
			try {
				String[] notificationKeys = db.findKeys(tagNotificationKey);
				for (String key : notificationKeys) {
					db.del(key);
				}
				deleted = notificationKeys.length > 0;
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
			return deleted;
		}
	}

	@Override
	public List<ActivityStage> getActivityStages(String userId) {
		synchronized (db) {
			List<ActivityStage> stages = new ArrayList<>();
			String stageKey = buildUserSpecificKey(userId, ACTIVITY_STAGE_KEY);
			try {
				String[] stageKeys = db.findKeys(stageKey);
				for (String key : stageKeys) {
					stages.add(db.get(key, ActivityStage.class));
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
			return stages;
		}
	}

	@Override
	public ActivityStage getActivityStage(String userId, String stageId) {
		synchronized (db) {
			String stageKey = buildUserSpecificKey(userId, ACTIVITY_STAGE_KEY);
			ActivityStage stage = null;
			try {
				stage = db.get(stageKey + stageId, ActivityStage.class);
			} catch (SnappydbException ignored) {
			}
			return stage;
		}
	}

	@Override
	public void addActivityStages(String userId, List<ActivityStage> stages) {
		synchronized (db) {
			String stageKey = buildUserSpecificKey(userId, ACTIVITY_STAGE_KEY);
			try {
				for (ActivityStage stage : stages) {
					db.put(stageKey + stage.getStageId(), stage);
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void deleteActivityStage(String userId, String stageId) {
		synchronized (db) {
			String stageKey = buildUserSpecificKey(userId, ACTIVITY_STAGE_KEY);
			try {
				db.del(stageKey + stageId);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public boolean deleteActivityStages(String userId) {
		synchronized (db) {
			boolean deleted = false;
			String stageKey = buildUserSpecificKey(userId, ACTIVITY_STAGE_KEY);
			try {
				String[] stageKeys = db.findKeys(stageKey);
				for (String key : stageKeys) {
					db.del(key);
				}
				deleted = stageKeys.length > 0;
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
			return deleted;
		}
	}

	@Override
	public void setAutomaticPositioningEnabled(boolean automaticPositioning) {
		synchronized (db) {
			try {
				db.put(AUTOMATIC_POSITIONING_KEY, automaticPositioning);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public boolean isAutomaticPositioningEnabled() {
		synchronized (db) {
			try {
				if (!db.exists(AUTOMATIC_POSITIONING_KEY)) {
					return true;
				}
				return db.get(AUTOMATIC_POSITIONING_KEY, Boolean.class);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void putTask(AbstractYouosTask task) {
		synchronized (db) {
			try {
				db.put(YOUOS_TASK_TYPE_KEY + DELIMITER + task.getTaskId(), task.getClass());
				db.put(YOUOS_TASK_KEY + DELIMITER + task.getTaskId(), task);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public AbstractYouosTask popTask(long taskId) {
		synchronized (db) {
			AbstractYouosTask task = null;
			try {
				Class<? extends AbstractYouosTask> taskType = db.get(YOUOS_TASK_TYPE_KEY + DELIMITER + taskId, Class.class);
				if (taskType != null) {
					task = db.get(YOUOS_TASK_KEY + DELIMITER + taskId, taskType);
					if (task != null) {
						deleteTask(taskId);
					}
				}
			} catch (SnappydbException ignored) {
			}
			return task;
		}
	}

	@Override
	public List<AbstractYouosTask> popTasks() {
		synchronized (db) {
			List<AbstractYouosTask> result = new ArrayList<>();
			String[] keys;
			try {
				keys = db.findKeys(YOUOS_TASK_KEY + DELIMITER);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
			for (String key : keys) {
				// For "youosTask:17", indexOf(":") is 9, and the substring "17" parses to 17. The
				// "youosTask:" prefix never matches "youosTaskType:..." keys, because the
				// character after "youosTask" differs.
				long taskId = Long.parseLong(key.substring(key.indexOf(":") + 1));
				AbstractYouosTask task = popTask(taskId);
				if (task != null) {
					result.add(task);
				}
			}
			return result;
		}
	}

	@Override
	public long getTaskCount() {
		synchronized (db) {
			try {
				String[] keys = db.findKeys(YOUOS_TASK_KEY + DELIMITER);
				return keys.length;
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public long getCreateStageTaskCount() {
		synchronized (db) {
			long taskCount = 0;
			try {
				String[] keys = db.findKeys(YOUOS_TASK_TYPE_KEY + DELIMITER);
				for (String key : keys) {
					Class<? extends AbstractYouosTask> taskType = db.get(key, Class.class);
					if (taskType != null && taskType.isAssignableFrom(CreateStageTask.class)) {
						taskCount++;
					}
				}
				return taskCount;
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Called from popTask while the monitor is already held. Errors from either delete are
	 * ignored.
	 */
	private void deleteTask(long taskId) {
		synchronized (db) {
			try {
				db.del(YOUOS_TASK_KEY + DELIMITER + taskId);
				db.del(YOUOS_TASK_TYPE_KEY + DELIMITER + taskId);
			} catch (SnappydbException ignored) {
			}
		}
	}

	@Override
	public List<String> getHiddenTags() {
		synchronized (db) {
			try {
				if (db.exists(HIDDEN_TAGS_KEY)) {
					return Arrays.asList(db.getArray(HIDDEN_TAGS_KEY, String.class));
				} else {
					return Collections.emptyList();
				}
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void setHiddenTags(List<String> hiddenTags) {
		synchronized (db) {
			try {
				db.put(HIDDEN_TAGS_KEY, hiddenTags.toArray(new String[hiddenTags.size()]));
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public boolean isUserRoleLiked(String userId, String roleId) {
		boolean liked = false;
		String key = buildUserSpecificKey(userId, USER_ROLE_LIKED_KEY + DELIMITER + roleId);
		synchronized (db) {
			try {
				if (db.exists(key)) {
					liked = db.getBoolean(key);
				}
			} catch (SnappydbException ignored) {
			}
			return liked;
		}
	}

	@Override
	public void setUserRoleLiked(String userId, String roleId) {
		String key = buildUserSpecificKey(userId, USER_ROLE_LIKED_KEY + DELIMITER + roleId);
		synchronized (db) {
			try {
				db.put(key, true);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public boolean isStageAccessGranted(String userId, String userRoleId, String stageId) {
		boolean granted = false;
		String key = buildUserSpecificKey(userId, STAGE_ACCESS_GRANTED_KEY + DELIMITER + userRoleId + DELIMITER + stageId);
		synchronized (db) {
			try {
				if (db.exists(key)) {
					granted = db.getBoolean(key);
				}
			} catch (SnappydbException ignored) {
			}
			return granted;
		}
	}

	@Override
	public void setStageAccessGranted(String userId, String userRoleId, String stageId) {
		String key = buildUserSpecificKey(userId, STAGE_ACCESS_GRANTED_KEY + DELIMITER + userRoleId + DELIMITER + stageId);
		synchronized (db) {
			try {
				db.put(key, true);
			} catch (SnappydbException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void addToCache(Stage stage) {
		String key = CACHE_STAGE_KEY + DELIMITER + stage.getId();
		synchronized (db) {
			try {
				db.put(key, stage);
			} catch (SnappydbException e) {
				Log.e(TAG, "Couldn't add stage to cache.", e);
			}
		}
	}

	@Override
	public void addToCache(Role role) {
		String key = CACHE_ROLE_KEY + DELIMITER + role.getId();
		synchronized (db) {
			try {
				db.put(key, role);
			} catch (SnappydbException e) {
				Log.e(TAG, "Couldn't add role to cache.", e);
			}
		}
	}

	@Override
	public <T extends Cacheable> T getFromCache(Class<T> clazz, String id) {
		synchronized (db) {
			String key = getCacheKeyPrefix(clazz) + id;
			try {
				if (!db.exists(key)) {
					return null;
				} else {
					T cacheable = db.get(key, clazz);
					if (cacheable.getCachedValidUntil() < System.currentTimeMillis()) {
						db.del(key);
						return null;
					} else {
						return cacheable;
					}
				}
			} catch (SnappydbException ignored) {
				return null;
			}
		}
	}

	@Override
	public <T extends Cacheable> void deleteFromCache(Class<T> clazz, String id) {
		synchronized (db) {
			String key = getCacheKeyPrefix(clazz) + id;
			try {
				if (db.exists(key)) {
					db.del(key);
				}
			} catch (SnappydbException e) {
				Log.w(TAG, "Error when deleting from cache.", e);
			}
		}
	}

	@Override
	public <T extends Cacheable> void deleteAllFromCache(Class<T> clazz) {
		synchronized (db) {
			String keyPrefix = getCacheKeyPrefix(clazz);
			try {
				for (String k : db.findKeys(keyPrefix)) {
					db.del(k);
				}
			} catch (SnappydbException e) {
				Log.w(TAG, "Error when deleting all from cache.", e);
			}
		}
	}

	@NonNull
	protected static <T extends Cacheable> String getCacheKeyPrefix(Class<T> type) {
		final String keyPrefix;
		if (type.equals(Stage.class)) {
			keyPrefix = CACHE_STAGE_KEY + DELIMITER;
		} else if (type.equals(Role.class)) {
			keyPrefix = CACHE_ROLE_KEY + DELIMITER;
		} else {
			throw new AssertionError("Unknown cacheable type " + type.getSimpleName());
		}
		return keyPrefix;
	}

	@Override
	public void cleanCache(boolean includeNonObsoleteItems) {
		synchronized (db) {
			try {
				long now = System.currentTimeMillis();
				if (!includeNonObsoleteItems) {
					// The value stays 0 when nothing is stored or the read fails. now - 0 then
					// exceeds the interval, so the clean runs.
					long lastCleanDate = 0;
					if (db.exists(CACHE_LAST_CLEAN_DATE_KEY)) {
						try {
							lastCleanDate = db.getLong(CACHE_LAST_CLEAN_DATE_KEY);
						} catch (SnappydbException sde) {
							Log.w(TAG, "Error when reading last clean-cache-date.", sde);
						}
					}
					// For example, if the last clean was at t and now is t + 3 days (259,200,000
					// ms), the gap is below 604,800,000, so the method returns without updating
					// the stored date.
					if (now - lastCleanDate < CLEAN_CACHE_INTERVAL) {
						return;  // do nothing
					}
				}
				// A raw Class array lets one loop cover both cacheable types. Each element goes
				// through getCacheKeyPrefix, which accepts exactly these two.
				Class[] types = new Class[] {Role.class, Stage.class};
				for (Class<? extends Cacheable> type : types) {
					String keyPrefix = getCacheKeyPrefix(type);
					for (String k : db.findKeys(keyPrefix)) {
						Cacheable value = db.get(k, type);
						if (includeNonObsoleteItems || value.getCachedValidUntil() < now) {
							db.del(k);
						}
					}
				}
				db.putLong(CACHE_LAST_CLEAN_DATE_KEY, now);
				Log.d(TAG, "Cache has been cleaned up.");
			} catch (SnappydbException e) {
				// An error stops the clean part-way and is only logged. The last clean date is
				// then not updated, so the next call tries again.
				Log.w(TAG, "Error when cleaning cache.", e);
			}
		}
	}

	@Override
	public void migrateFeedItems(String userId) {
		synchronized (db) {
			Class<FollowNotification> clazz = FollowNotification.class;
			// Old items are processed first, then new ones. Items moved from old to new in the
			// first pass are read again in the second pass and rewritten under the same key.
			for (boolean newFeedItems : Arrays.asList(false, true)) {
				String feedItemKey = buildUserSpecificKey(userId, FEED_KEY) + (newFeedItems ? NEW_FEED_MARKER : OLD_FEED_MARKER) + DELIMITER + clazz.getSimpleName() + DELIMITER;
				try {
					String[] feedItemsKeys = db.findKeys(feedItemKey);
					List<FollowNotification> feedItems = new ArrayList<>(feedItemsKeys.length);
					for (String key : feedItemsKeys) {
						feedItems.add(db.get(key, clazz));
						db.del(key);
					}
					putFeedItems(userId, feedItems);
				} catch (SnappydbException e) {
					// Errors are logged per pass, so a failure in the old pass still lets the new
					// pass run.
					Log.w(TAG, "Error while migrating feed-items.", e);
				}
			}

		}
	}
}
