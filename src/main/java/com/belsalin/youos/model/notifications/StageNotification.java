package com.belsalin.youos.model.notifications;

import com.belsalin.youos.model.FeedItem;
import com.belsalin.youos.model.ParentStageDetailContainer;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.RoleDetailContainer;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.StageDetailContainer;
import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import java.io.Serializable;
import java.util.List;

/**
 * An entry in the notification-box about a stage. The notificationType tells which of the
 * stage notification interfaces applies; fields that do not belong to that type stay null.
 */
public class StageNotification extends FeedItem implements Serializable, INotification,
        StageInvitationNotification, PersonalInvitationNotification, StageMessageNotification,
        StageUpdatedNotification, StageReactionNotification, StageItemReactionNotification,
        StageDetailContainer, ParentStageDetailContainer, RoleDetailContainer
{
    // IMPORTANT: Keep serialized fieldnames unique for Kryo serialization!

    @TaggedFieldSerializer.Tag(2) private String stageId;
    @TaggedFieldSerializer.Tag(3) private String senderId;
    /**
     * Only for stage invitations: "matchingTags", "followCreator" or "followParent".
     */
    @TaggedFieldSerializer.Tag(4) private String reason;
    @TaggedFieldSerializer.Tag(5) private String messageType;
    /**
     * For messages and item reactions "<iteration>;<pointer>" of the message.
     */
    @TaggedFieldSerializer.Tag(6) private String itemId;
    @TaggedFieldSerializer.Tag(7) private String text;
    @TaggedFieldSerializer.Tag(8) private String imageUrl;
    @TaggedFieldSerializer.Tag(9) private int numMessages;
    @TaggedFieldSerializer.Tag(10) private String reaction;
    /**
     * Names of the changed stage fields, see StageFields.
     */
    @TaggedFieldSerializer.Tag(11) private List<String> fields;
    @TaggedFieldSerializer.Tag(12) private String parentStageId;
    /**
     * Only for personal invitations. Sent in full by the server and stored with the item.
     */
    @TaggedFieldSerializer.Tag(13) private Role invitedBy;

    // Loaded through the container interfaces for the IDs above; not persistent.
    private transient Stage stage;
    private transient Stage parentStage;
    private transient Role role;

    @Override
    public String getId() {
        return contentId();
    }

    /**
     * Starts with the stage id, so the items of one stage can be found by that prefix. The same
     * sender doing the same on the same stage or item gives the same id, for example
     * "s9_stageReaction_r1" or "s9_stageItemReaction_r1_4;12".
     */
    @Override
    public String contentId() {
        return stageId + "_" + getNotificationType() + "_" + senderId + (itemId != null ? "_" + itemId : "");
    }

    @Override
    public String getStageId() {
        return stageId;
    }
    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    @Override
    public String getSenderId() {
        return senderId;
    }
    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    @Override
    public String getReason() {
        return reason;
    }
    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String getMessageType() {
        return messageType;
    }
    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    @Override
    public String getItemId() {
        return itemId;
    }
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int getNumMessages() {
        return numMessages;
    }

    @Override
    public String getReaction() {
        return reaction;
    }

    @Override
    public List<String> getFields() {
        return fields;
    }

    @Override
    public String getParentStageId() {
        return parentStageId;
    }

    @Override
    public Role getInvitedBy() {
        return invitedBy;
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

    /**
     * The role is the sender's.
     */
    @Override
    public String getRoleId() {
        return getSenderId();
    }
    @Override
    public Role getRole() {
        return role;
    }
    @Override
    public void setRole(Role role) {
        this.role = role;
    }

    /**
     * Returns this reference again, typed as the requested notification type.
     *
     * @return Reference to the notification itself, correctly typed.
     */
    public <T extends INotification> T getNotification() {
        return (T)this;
    }
}
