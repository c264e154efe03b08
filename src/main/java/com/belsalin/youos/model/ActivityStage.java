package com.belsalin.youos.model;

import android.content.res.Resources;

import com.belsalin.youos.R;
import com.belsalin.youos.model.notifications.FollowNotification;
import com.belsalin.youos.model.notifications.NotificationType;
import com.belsalin.youos.model.notifications.StageNotification;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.ui.activity.feed.FeedAdapter;
import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An entry of the activity list: a stage the current role created or follows, with the title,
 * image and preview text shown for it. As a role container it reports the other role of a
 * one-on-one chat.
 */
public class ActivityStage
        implements
        Serializable,
        StageDetailContainer,
        ParentStageDetailContainer,
        RoleDetailContainer {

    private static final long serialVersionUID = 1L;

    @TaggedFieldSerializer.Tag(0)
    private String stageId;

    /**
     * The stage's type, except that the chat of a post is listed as the post.
     */
    @TaggedFieldSerializer.Tag(1)
    private String stageType;

    @TaggedFieldSerializer.Tag(2)
    private String title;

    @TaggedFieldSerializer.Tag(3)
    private String image;

    /**
     * Preview text shown below the title.
     */
    @TaggedFieldSerializer.Tag(4)
    private String lastMessage;

    /**
     * Notifications not newer than this are ignored.
     */
    @TaggedFieldSerializer.Tag(5)
    private Date lastActivity;

    @TaggedFieldSerializer.Tag(6)
    private int numUnreadMessages;

    @TaggedFieldSerializer.Tag(7)
    private List<StageMessage> unreadMessages = new ArrayList<>();

    @TaggedFieldSerializer.Tag(8)
    private boolean ownStage;

    @TaggedFieldSerializer.Tag(9)
    private String parentStageId;

    @TaggedFieldSerializer.Tag(10)
    private String otherUserRoleId;

    /**
     * Stage, parent stage and other role are transient and untagged, so they are null after
     * loading.
     */
    private transient Stage stage;

    private transient Stage parentStage;

    private transient Role otherRole;

    /**
     * Same as the three-argument form with countAsUnread set.
     */
    public void updateLastMessageFromNotification(Resources resources, StageNotification notification) {
        updateLastMessageFromNotification(resources, notification, true);
    }

    /**
     * Shows the notification as the preview text and moves the last activity to its date. A
     * message shows "sender: text"; with countAsUnread it also counts as unread and is kept for
     * the system notification. Reactions and new child stages show the feed wording; other types
     * keep the preview text. The sender's role must have been loaded for its name to show.
     */
    public void updateLastMessageFromNotification(Resources resources, StageNotification notification, boolean countAsUnread) {
        String senderName = notification.getRole() != null ? notification.getRole().getPublicName() : "";
        String notificationType = notification.getNotificationType();
        if (NotificationType.STAGE_MESSAGE.getNotificationType().equals(notificationType)) {
            String text = notification.getText() != null ? notification.getText() : "";
            lastMessage = senderName.isEmpty() ? text : senderName + ": " + text;
            if (countAsUnread) {
                numUnreadMessages++;
                unreadMessages.add(new StageMessage(title, lastMessage));
            }
        } else if (NotificationType.STAGE_REACTION.getNotificationType().equals(notificationType)) {
            lastMessage = resources.getString(FeedAdapter.likeTitle(StageType.getStageTypeByName(stageType)), senderName, title);
        } else if (NotificationType.STAGE_ITEM_REACTION.getNotificationType().equals(notificationType)) {
            lastMessage = resources.getString(R.string.feed_title_like_message, senderName, title);
        } else if (NotificationType.STAGE_INVITATION.getNotificationType().equals(notificationType)
                && notification.getStage() != null) {
            // A new child stage of this stage.
            int action;
            switch (StageType.getStageTypeByName(notification.getStage().getStageType())) {
            case CONTENT_GROUP:
                action = R.string.feed_title_create_substage_group;
                break;
            case CONTENT_EVENT:
                action = R.string.feed_title_create_substage_event;
                break;
            case TALK:
                action = R.string.feed_title_create_substage_chat;
                break;
            default:
                action = R.string.feed_title_create_substage_gallery;
                break;
            }
            lastMessage = resources.getString(action, senderName, title);
        }
        lastActivity = notification.getDatetime();
    }

    /**
     * Shows who followed this stage as the preview text and moves the last activity to the
     * notification's date.
     */
    public void updateLastMessageFromNotification(Resources resources, FollowNotification notification) {
        String followerName = notification.getRole() != null ? notification.getRole().getPublicName() : "";
        int action;
        switch (StageType.getStageTypeByName(stageType)) {
        case CONTENT_GROUP:
            action = R.string.feed_title_follow_group;
            break;
        case CONTENT_EVENT:
            action = R.string.feed_title_follow_event;
            break;
        case CONTENT_POST:
            action = R.string.feed_title_follow_moment;
            break;
        case GALLERY:
            action = R.string.feed_title_follow_gallery;
            break;
        default:
            action = R.string.feed_title_follow_chat;
            break;
        }
        lastMessage = resources.getString(action, followerName, title);
        lastActivity = notification.getDatetime();
    }

    public void clearUnreadMessages() {
        numUnreadMessages = 0;
        unreadMessages.clear();
    }

    @Override
    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getStageType() {
        return stageType;
    }

    public void setStageType(String stageType) {
        this.stageType = stageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Date getLastActivity() {
        return lastActivity;
    }

    public void setLastActivity(Date lastActivity) {
        this.lastActivity = lastActivity;
    }

    public int getNumUnreadMessages() {
        return numUnreadMessages;
    }

    public List<StageMessage> getUnreadMessages() {
        return unreadMessages;
    }

    public boolean isOwnStage() {
        return ownStage;
    }

    public void setOwnStage(boolean ownStage) {
        this.ownStage = ownStage;
    }

    /**
     * Until the entry is initialized, the parent is the loaded stage's, so its details can be
     * fetched before the title is built.
     */
    @Override
    public String getParentStageId() {
        return parentStageId == null && stage != null ? stage.getParentStageId() : parentStageId;
    }

    public void setParentStageId(String parentStageId) {
        this.parentStageId = parentStageId;
    }

    public String getOtherUserRoleId() {
        return otherUserRoleId;
    }

    public void setOtherUserRoleId(String otherUserRoleId) {
        this.otherUserRoleId = otherUserRoleId;
    }

    public Role getOtherRole() {
        return otherRole;
    }

    @Override
    public Stage getStage() {
        return stage;
    }

    @Override
    public void setStage(Stage stage) {
        this.stage = stage;
    }

    @Override
    public Stage getParentStage() {
        return parentStage;
    }

    @Override
    public void setParentStage(Stage parentStage) {
        this.parentStage = parentStage;
    }

    @Override
    public String getRoleId() {
        return getOtherUserRoleId();
    }

    @Override
    public Role getRole() {
        return getOtherRole();
    }

    @Override
    public void setRole(Role role) {
        this.otherRole = role;
    }
}
