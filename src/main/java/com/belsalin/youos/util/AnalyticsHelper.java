/*
 * Sends app analytics to Firebase Analytics through static methods that share one
 * FirebaseAnalytics reference, which init sets. Every logging path ends in logFirebaseEvent.
 * logEvent sends a bare event name, and logSentMessage adds a bundle that describes a chat
 * message. The like, follow, unfollow and delete helpers turn a stage type string or a message
 * kind into one of the event name constants and then log it. setUserId passes a hashed,
 * length-capped form of the user ID to Firebase. The shared reference starts out null, so init has
 * to be called before any other method that touches it.
 */
package com.belsalin.youos.util;

import android.content.Context;
import android.os.Bundle;

import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.TalkMessage;
import com.belsalin.youos.model.types.StageType;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * All state is static, so there is no instance to create; the single firebaseAnalytics reference
 * is shared by every caller in the process.
 */
public class AnalyticsHelper {
    // Firebase Analytics
    private static FirebaseAnalytics firebaseAnalytics;
    public static final String EVENT_TAG = "FA:Logging event(DEBUG)";
    /**
     * Separator that logEvent(event, interestName) places between an event name and the value
     * appended to it.
     */
    public static final String EVENT_FORMAT_TXT = "___";

    /**
     * Events
     */
    public static final String EVENT_ADD_INTEREST_VIEW = "ADD_INTEREST_view";
    /**
     * Among these values, upper-case names ending in _view mark screens being shown, and
     * lower-case past-tense names mark user actions. The stage helpers below choose among the
     * like, follow and delete names.
     */
    public static final String EVENT_DELETE_STAGE = "stage_deleted";
    public static final String EVENT_ADD_LOCATION_VIEW = "ADD_LOCATION_view";
    public static final String EVENT_ADD_CHAT = "chat_added";
    public static final String EVENT_DELETE_CHAT = "chat_deleted";
    public static final String EVENT_CHAT_MESSAGE_SEND = "message_sent";
    public static final String EVENT_USER_LIKE_MSG = "message_liked";
    public static final String EVENT_USER_UNLIKE_MSG = "message_unliked";
    public static final String EVENT_USER_LIKE_IMAGE = "image_liked";
    public static final String EVENT_USER_UNLIKE_IMAGE = "image_unliked";
    public static final String EVENT_USER_LIKE_EVENT = "event_liked";
    public static final String EVENT_USER_UNLIKE_EVENT = "event_unliked";
    public static final String EVENT_USER_LIKE_GROUP = "community_liked";
    public static final String EVENT_USER_UNLIKE_GROUP = "community_unliked";
    public static final String EVENT_USER_LIKE_MOMENT = "moment_liked";
    public static final String EVENT_USER_UNLIKE_MOMENT = "moment_unliked";
    public static final String EVENT_USER_LIKE_CHAT = "chat_liked";
    public static final String EVENT_USER_UNLIKE_CHAT = "chat_unliked";
    public static final String EVENT_USER_LIKE_GALLERY = "gallery_liked";
    public static final String EVENT_USER_UNLIKE_GALLERY = "gallery_unliked";
    public static final String EVENT_FOLLOW_PROFILE = "user_followed";
    public static final String EVENT_UNFOLLOW_PROFILE = "user_unfollowed";
    public static final String EVENT_FOLLOW_CHAT = "chat_followed";
    public static final String EVENT_UNFOLLOW_CHAT = "chat_unfollowed";
    public static final String EVENT_FOLLOW_EVENT = "event_followed";
    public static final String EVENT_UNFOLLOW_EVENT = "event_unfollowed";
    public static final String EVENT_FOLLOW_GROUP = "community_followed";
    public static final String EVENT_UNFOLLOW_GROUP = "community_unfollowed";
    public static final String EVENT_FOLLOW_MOMENT = "moment_followed";
    public static final String EVENT_UNFOLLOW_MOMENT = "moment_unfollowed";
    public static final String EVENT_FOLLOW_GALLERY = "gallery_followed";
    public static final String EVENT_UNFOLLOW_GALLERY = "gallery_unfollowed";
    public static final String EVENT_PROFILE_UPDATE = "profile_updated";
    public static final String EVENT_PROFILE_IMAGE_UPLOAD = "profile_picture_uploaded";
    public static final String EVENT_USERNAME_REGISTRATION_VIEW = "USERNAME_REGISTRATION_view";
    public static final String EVENT_GET_STARTED_VIEW = "GET_STARTED_view";
    public static final String EVENT_WELCOME_PAGE_VIEW = "WELCOME_PAGE_";
    public static final String EVENT_HIDDEN_LOGIN_VIEW = "HIDDEN_LOG_IN_view";
    public static final String EVENT_LOGIN_WITH_EXISTING_NUMBER_VIEW = "EXISTING_USER_LOG_IN_view";
    public static final String EVENT_NEW_USER_VERIFICATION_CODE_VIEW = "NEW_USER_VERIFICATION_CODE_view";
    public static final String EVENT_UPDATE_NEW_VERSION = "update_new_version_accepted";
    public static final String EVENT_LOGIN_WITH_CODE_VIEW = "LOG_IN_WITH_CODE_view";
    public static final String EVENT_PHONE_NUMBER_REGISTRATION_VIEW = "PHONE_NUMBER_REGISTRATION_view";
    public static final String EVENT_GUEST_LOGIN = "guest_logged_in";
    public static final String EVENT_INTEREST_NOTIFICATIONS_VIEW = "INTEREST_NOTIFICATIONS_view";
    public static final String EVENT_VERSION_VIEW = "VERSION_view";
    public static final String EVENT_FRIENDS_INVITATION = "friends_invited";
    public static final String EVENT_LOGOUT = "user_logged_out";
    public static final String EVENT_MICRO_APP_VIEW = "MICRO_APP_view";
    public static final String EVENT_AROUND_ME_PEOPLE_VIEW = "AROUND_ME_PEOPLE_view";
    public static final String EVENT_FOLLOWING_POSTS_VIEW = "FOLLOWING_POSTS_view";
    public static final String EVENT_FOLLOWING_PEOPLE_VIEW = "FOLLOWING_PEOPLE_view";
    public static final String EVENT_CREATED_BY_PP_VIEW = "CREATED_BY_PP_view";
    public static final String EVENT_CREATED_BY_ME_VIEW = "CREATED_BY_ME_view";
    public static final String PRIVATE_PROFILE = "PRIVATE_PROFILE_view";
    public static final String EVENT_YOU_VIEW = "YOU_view";
    public static final String EVENT_PUBLIC_PROFILE_DETAILS_VIEW = "PUBLIC_PROFILE_DETAIL_view";
    public static final String EVENT_FAQ_VIEW = "FAQ_view";
    public static final String EVENT_FEEDBACK_VIEW = "FEEDBACK_view";
    public static final String EVENT_FOLLOWERS_VIEW = "FOLLOWERS_view";
    public static final String EVENT_GROUP_DETAILS_VIEW = "COMMUNITY_DETAIL_view";
    public static final String EVENT_PLACES_VIEW = "PLACES_view";
    public static final String EVENT_MOMENT_DETAILS_VIEW = "MOMENT_DETAIL_view";
    public static final String EVENT_INTERESTS_VIEW = "INTERESTS_view";
    public static final String EVENT_CHATS_VIEW = "CHATS_view";
    public static final String EVENT_EVENT_DETAILS_VIEW = "EVENT_DETAIL_view";
    public static final String EVENT_GALLERY_VIEW = "GALLERY_DETAIL_view";
    public static final String EVENT_CHAT_VIEW = "CHAT_DETAIL_view";
    public static final String EVENT_NEW_VIEW = "NEW_view";
    public static final String EVENT_NEW_USER_REGISTRATION = "new_user_registered";
    public static final String EVENT_EXISTING_USER_LOGIN = "existing_user_logged_in";
    public static final String EVENT_ADD_GALLERY_ITEM = "gallery_item_added";
    public static final String EVENT_UPDATE_GALLERY_ITEM_VIEW = "UPDATE_GALLERY_ITEM_view";
    public static final String EVENT_UPDATE_GALLERY_VIEW = "UPDATE_GALLERY_view";
    public static final String EVENT_GALLERY_ITEM_VIEW = "GALLERY_ITEM_DETAIL_view";
    public static final String EVENT_CREATE_GALLERY_ITEM_VIEW = "CREATE_GALLERY_ITEM_view";
    public static final String EVENT_CREATE_GALLERY_VIEW = "CREATE_GALLERY_view";
    public static final String EVENT_CREATE_GALLERY = "gallery_created";
    public static final String EVENT_UPDATE_GALLERY = "gallery_updated";
    public static final String EVENT_UPDATE_GALLERY_ITEM = "gallery_item_updated";
    public static final String EVENT_CREATE_CHAT_VIEW = "CREATE_CHAT_view";
    public static final String EVENT_CREATE_EVENT_VIEW = "CREATE_EVENT_view";
    public static final String EVENT_CREATE_GROUP_VIEW = "CREATE_COMMUNITY_view";
    public static final String EVENT_CREATE_MOMENT_VIEW = "CREATE_MOMENT_view";
    public static final String EVENT_UPDATE_EVENT_VIEW = "UPDATE_EVENT_view";
    public static final String EVENT_UPDATE_GROUP_VIEW = "UPDATE_COMMUNITY_view";
    public static final String EVENT_UPDATE_MOMENT_VIEW = "UPDATE_MOMENT_view";
    public static final String EVENT_UPDATE_CHAT_VIEW = "UPDATE_CHAT_view";
    public static final String EVENT_UPDATE_PROFILE_VIEW = "EDIT_PROFILE_view";
    public static final String EVENT_CREATE_EVENT = "event_created";
    public static final String EVENT_UPDATE_EVENT = "event_updated";
    public static final String EVENT_CREATE_GROUP = "community_created";
    public static final String EVENT_UPDATE_GROUP = "community_updated";
    public static final String EVENT_CREATE_MOMENT = "moment_created";
    public static final String EVENT_UPDATE_MOMENT = "moment_updated";
    public static final String EVENT_ADD_NEW_INTEREST = "new_interest_added";
    public static final String EVENT_DELETE_INTEREST = "interest_deleted";
    public static final String EVENT_ADD_NEW_LOCATION = "new_location_added";
    public static final String EVENT_UPDATE_LOCATION = "location_updated";
    public static final String EVENT_DELETE_LOCATION = "location_deleted";
    public static final String EVENT_DELETE_EVENT = "event_deleted";
    public static final String EVENT_DELETE_GROUP = "community_deleted";
    public static final String EVENT_DELETE_MOMENT = "moment_deleted";
    public static final String EVENT_UPDATE_CHAT = "chat_updated";
    public static final String EVENT_DELETE_GALLERY_ITEM = "gallery_item_deleted";
    public static final String EVENT_DELETE_GALLERY = "gallery_deleted";
    public static final String EVENT_AROUND_ME_POSTS_VIEW = "AROUND_ME_POSTS_view";
    public static final String EVENT_APP_EXIT = "app_closed";
    public static final String EVENT_SEARCH = "user_started_searching";
    public static final String EVENT_DELETE_ACTIVITY_STAGE_FROM_CHAT_LIST = "activity_stage_from_chat_list_deleted";

    // All Filters Events
    public static final String EVENT_FILTER_FOLLOWING = "following_filtered";
    public static final String EVENT_FILTER_REQUESTS = "requests_filtered";
    public static final String EVENT_FILTER_GROUP_CHATS = "community_chats_filtered";
    public static final String EVENT_FILTER_PRIVATE_CHATS = "private_chats_filtered";
    public static final String EVENT_FILTER_EVENTS = "events_filtered";
    public static final String EVENT_FILTER_GROUPS = "communities_filtered";
    public static final String EVENT_FILTER_MOMENTS = "moments_filtered";
    public static final String EVENT_FILTER_NOTIFICATIONS = "notifications_filtered";
    public static final String EVENT_FILTER_ALL = "all_filtered";
    public static final String EVENT_FILTER_ME = "me_filtered";
    public static final String EVENT_FILTER_OTHER = "other_filtered";

    /**
     * Parameter
     */

    public static final String PARAM_SET_USER_ID = "user_id_set";
    /**
     * Bundle key set by logSentMessage. Its value is text such as "12 characters", not a number.
     */
    public static final String PARAM_MESSAGE_SIZE = "message_size";


    /**
     * Must run before setUserId or any log call, because those use firebaseAnalytics directly and
     * throw NullPointerException while it is still null. Calling it again replaces the reference
     * with whatever FirebaseAnalytics.getInstance(context) returns.
     */
    public static void init(Context context) {
        // Firebase Analytics setup
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @SuppressWarnings("unused")
    public static void updatePosition(Double latitude, Double longitude) {
    }

    /**
     * A null ID is ignored, so no call reaches Firebase and any user ID set earlier stays in
     * place. Otherwise the value passed to Firebase is the Utilities.getSha1Digest result, not the
     * raw ID.
     */
    public static void setUserId(String userId) {
        if(userId != null){
            String sha1UserId = Utilities.getSha1Digest(userId);
            // Math.min keeps substring within range. A 40-character digest is cut to its first 36
            // characters, while a 20-character one is sent whole.
            firebaseAnalytics.setUserId(sha1UserId.substring(0, Math.min(sha1UserId.length(), 36)));
        }
    }

    /**
     * Single route to Firebase for every logging method here. The bundle may be null, which
     * logEvent(String) passes to log an event with no parameters.
     */
    public static void logFirebaseEvent(String event, Bundle bundle){
        firebaseAnalytics.logEvent(event, bundle);
    }

    /**
     * Logs EVENT_CHAT_MESSAGE_SEND with the message type as CONTENT_TYPE. The getMessageType()
     * value goes into the bundle as it is.
     */
    public static void logSentMessage(TalkMessage message) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, message.getMessageType());
        // Only non-image messages get PARAM_MESSAGE_SIZE, built from the text length. For example,
        // "Hello" gives "5 characters".
        if (!message.isImageMessage()) {
            bundle.putString(PARAM_MESSAGE_SIZE, message.getMessage().length() + " characters");
        }
        AnalyticsHelper.logFirebaseEvent(EVENT_CHAT_MESSAGE_SEND, bundle);
    }
    public static void logEvent(String event) {
        logFirebaseEvent(event, null);
    }

    /**
     * Puts the value into the event name itself rather than into a parameter.
     * EVENT_ADD_NEW_INTEREST with "Music" logs "new_interest_added___Music". By Java string
     * concatenation, a null interestName becomes the text "null".
     */
    public static void logEvent(String event, String interestName) {
        logFirebaseEvent(event + EVENT_FORMAT_TXT +interestName, null);
    }

    /**
     * Chooses the event from two inputs: the stage type string, compared with each StageType's
     * getStageType() value, and isLikedByUser(). The liked state is read at call time, so a like
     * is logged as liked only if the stage already reports it. A type other than these five logs
     * nothing, and a null type throws, because equals is called on it.
     */
    public static void logToggleLike(Stage stage) {
        // The type names differ from the event names: CONTENT_EVENT maps to event_*, CONTENT_GROUP
        // to community_*, CONTENT_POST to moment_*, GALLERY to gallery_* and TALK to chat_*. For
        // example, a liked CONTENT_GROUP stage logs "community_liked".
        if (stage.getStageType().equals(StageType.CONTENT_EVENT.getStageType())) {
            if (stage.isLikedByUser()) {
                logEvent(EVENT_USER_LIKE_EVENT);
            } else {
                logEvent(EVENT_USER_UNLIKE_EVENT);
            }
        } else if (stage.getStageType().equals(StageType.CONTENT_GROUP.getStageType())) {
            if (stage.isLikedByUser()) {
                logEvent(EVENT_USER_LIKE_GROUP);
            } else {
                logEvent(EVENT_USER_UNLIKE_GROUP);
            }
        } else if (stage.getStageType().equals(StageType.CONTENT_POST.getStageType())) {
            if (stage.isLikedByUser()) {
                logEvent(EVENT_USER_LIKE_MOMENT);
            } else {
                logEvent(EVENT_USER_UNLIKE_MOMENT);
            }
        } else if (stage.getStageType().equals(StageType.GALLERY.getStageType())) {
            if (stage.isLikedByUser()) {
                logEvent(EVENT_USER_LIKE_GALLERY);
            } else {
                logEvent(EVENT_USER_UNLIKE_GALLERY);
            }
        } else if (stage.getStageType().equals(StageType.TALK.getStageType())) {
            if (stage.isLikedByUser()) {
                logEvent(EVENT_USER_LIKE_CHAT);
            } else {
                logEvent(EVENT_USER_UNLIKE_CHAT);
            }
        }
    }

    /**
     * Image messages map to image_liked or image_unliked, and every other message maps to
     * message_liked or message_unliked. Both use the liked state at the moment of the call.
     */
    public static void logToggleLike(TalkMessage talkMessage) {
        if (talkMessage.isImageMessage()) {
            if (talkMessage.isLiked()) {
                logEvent(EVENT_USER_LIKE_IMAGE);
            } else {
                logEvent(EVENT_USER_UNLIKE_IMAGE);
            }
        } else {
            if (talkMessage.isLiked()) {
                logEvent(EVENT_USER_LIKE_MSG);
            } else {
                logEvent(EVENT_USER_UNLIKE_MSG);
            }
        }
    }

    /**
     * Uses the same five-way type match as logToggleLike, without a liked flag; for example, the
     * TALK type string logs "chat_followed". An unmatched type logs nothing, and a null stageType
     * throws NullPointerException.
     */
    public static void logFollow(String stageType) {
        if (stageType.equals(StageType.CONTENT_EVENT.getStageType())) {
            logEvent(EVENT_FOLLOW_EVENT);
        } else if (stageType.equals(StageType.CONTENT_GROUP.getStageType())) {
            logEvent(EVENT_FOLLOW_GROUP);
        } else if (stageType.equals(StageType.CONTENT_POST.getStageType())) {
            logEvent(EVENT_FOLLOW_MOMENT);
        } else if (stageType.equals(StageType.GALLERY.getStageType())) {
            logEvent(EVENT_FOLLOW_GALLERY);
        } else if (stageType.equals(StageType.TALK.getStageType())) {
            logEvent(EVENT_FOLLOW_CHAT);
        }
    }

    /**
     * Mirrors logFollow and logs the *_unfollowed names for the same five types, so the TALK
     * string gives "chat_unfollowed".
     */
    public static void logUnfollow(String stageType) {
        if (stageType.equals(StageType.CONTENT_EVENT.getStageType())) {
            logEvent(EVENT_UNFOLLOW_EVENT);
        } else if (stageType.equals(StageType.CONTENT_GROUP.getStageType())) {
            logEvent(EVENT_UNFOLLOW_GROUP);
        } else if (stageType.equals(StageType.CONTENT_POST.getStageType())) {
            logEvent(EVENT_UNFOLLOW_MOMENT);
        } else if (stageType.equals(StageType.GALLERY.getStageType())) {
            logEvent(EVENT_UNFOLLOW_GALLERY);
        } else if (stageType.equals(StageType.TALK.getStageType())) {
            logEvent(EVENT_UNFOLLOW_CHAT);
        }
    }

    /**
     * Unlike the other stage helpers, this one accepts null and logs nothing for it. Each branch
     * checks for null before calling getStageType().
     */
    public static void logDeleteStage(Stage stage) {
        // A stage type can equal only one of the five strings, so the order of these checks never
        // changes which event is logged.
        if (stage != null && stage.getStageType().equals(StageType.CONTENT_GROUP.getStageType())) {
            logEvent(EVENT_DELETE_GROUP);
        } else if (stage != null && stage.getStageType().equals(StageType.CONTENT_EVENT.getStageType())) {
            logEvent(EVENT_DELETE_EVENT);
        } else if (stage != null && stage.getStageType().equals(StageType.CONTENT_POST.getStageType())) {
            logEvent(EVENT_DELETE_MOMENT);
        } else if (stage != null && stage.getStageType().equals(StageType.TALK.getStageType())) {
            logEvent(EVENT_DELETE_CHAT);
        } else if (stage != null && stage.getStageType().equals(StageType.GALLERY.getStageType())) {
            logEvent(EVENT_DELETE_GALLERY);
        }
    }

}
