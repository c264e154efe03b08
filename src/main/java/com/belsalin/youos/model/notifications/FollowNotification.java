package com.belsalin.youos.model.notifications;

import android.support.annotation.NonNull;

import com.belsalin.youos.model.FeedItem;
import com.belsalin.youos.model.ParentStageDetailContainer;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.RoleDetailContainer;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.StageDetailContainer;
import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import java.io.Serializable;

/**
 * An entry in the notification-box when a role followed another role or a stage for the current role.
 */
public class FollowNotification extends FeedItem implements Serializable, INotification,
        FollowRoleNotification, FollowStageNotification, StageDetailContainer, ParentStageDetailContainer, RoleDetailContainer
{
    // IMPORTANT: Keep serialized fieldnames unique for Kryo serialization!

    @TaggedFieldSerializer.Tag(2) private String followerRoleId;
    /**
     * Tag numbers, not field names, identify each value in stored Kryo data. Renumbering or
     * reusing a tag misreads data written earlier.
     */
    @TaggedFieldSerializer.Tag(3) private String followedRoleId;
    @TaggedFieldSerializer.Tag(4) private String followedStageId;
    @TaggedFieldSerializer.Tag(5) private String parentStageId;

    // This item implements the StageDetailContainer interface. To allow easy loading of the related stage/role data
    // for this item, these fields are set through the (non-persistent) method implementations below and hold
    // the data for the corresponding IDs from above.
    private transient Stage stage;
    /**
     * These fields are transient and untagged, so they are left out of serialization and come back
     * null. Load them again through setStage, setRole and setParentStage.
     */
    private transient Role followerRole;
    private transient Stage parentStage;

    /**
     * Receive the content ID as the id of this entity.
     *
     * @see #contentId()
     * @return See above.
     */
    @Override
    public String getId() {
        // Same value as contentId(), so every notification about one follower and one stage shares
        // this id.
        return contentId(followerRoleId, followedStageId);
    }

    /**
     * Builds an id based on the following role and the followed stage. So if a specific role N followed a specific stage M, every
     * FollowNotification about it would receive the same content-id.
     *
     * @return See above.
     */
    @Override
    public String contentId() {
        return contentId(this.followerRoleId, this.followedStageId);
    }

    /**
     * Helper method to receive the contentId if the roleId and stageId are already known.
     *
     * @param followerRoleId See above.
     * @param followedStageId See above.
     * @return See above.
     */
    @NonNull
    public static String contentId(String followerRoleId, String followedStageId) {
        // For example, "r1" and "s9" give "r1_s9". followedRoleId is not part of the id. Without a
        // stage, Java string concatenation makes the id end in "_null".
        return followerRoleId+"_"+followedStageId;
    }

    @Override
    public String getFollowerRoleId() {
        return followerRoleId;
    }
    public void setFollowerRoleId(String followerRoleId) {
        this.followerRoleId = followerRoleId;
    }

    @Override
    public String getFollowedRoleId() {
        return followedRoleId;
    }
    public void setFollowedRoleId(String followedRoleId) {
        this.followedRoleId = followedRoleId;
    }

    @Override
    public String getFollowedStageId() {
        return followedStageId;
    }
    public void setFollowedStageId(String followedStageId) {
        this.followedStageId = followedStageId;
    }

    @Override
    public String getParentStageId() {
        return parentStageId;
    }
    public void setParentStageId(String parentStageId) {
        this.parentStageId = parentStageId;
    }

    @Override
    public String getStageId() {
        // The container interfaces map the stage to the followed stage. The role maps to the
        // follower, not the followed role.
        return getFollowedStageId();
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
    public String getRoleId() {
        return getFollowerRoleId();
    }
    @Override
    public Role getRole() {
        return followerRole;
    }
    @Override
    public void setRole(Role role) {
        this.followerRole = role;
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
     * Returns this reference again, typed as the requested notification type.
     *
     * @return Reference to the notification itself, correctly typed.
     */
    public <T extends INotification> T getNotification() {
        // The cast is unchecked. Requesting a type this class does not implement fails with a
        // ClassCastException where the result is used.
        return (T)this;
    }
}
