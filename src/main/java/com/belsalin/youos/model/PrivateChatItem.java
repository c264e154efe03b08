/*
 * Links a stage to the role of the other participant in a private chat and tracks whether it has
 * been read. Only the two ids and the read flag are tagged for Kryo; the resolved Stage, Role and
 * last TalkMessage are transient and untagged, so only the ids come back when the item is
 * restored.
 */
package com.belsalin.youos.model;

import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

public class PrivateChatItem
    implements
        StageDetailContainer,
        RoleDetailContainer
{

    private static final long serialVersionUID = 1l;

    @TaggedFieldSerializer.Tag(0)
    private String otherUserRoleId;

    private transient Role otherUserRole;

    @TaggedFieldSerializer.Tag(1)
    private String stageId;

    private transient Stage stage;

    private transient TalkMessage lastMessage;

    @TaggedFieldSerializer.Tag(2)
    private boolean isRead;

    public PrivateChatItem() {}

    /**
     * stage must be non-null because its id is copied into stageId here; the Role is not looked up
     * and stays null until setRole or setOtherUserRole is called.
     */
    public PrivateChatItem(Stage stage,
                           String otherUserRoleId,
                           boolean isRead) {
        this.stage = stage;
        this.stageId = stage.getStageId();
        this.otherUserRoleId = otherUserRoleId;

        this.isRead = isRead;
    }

    public String getOtherUserRoleId() {
        return otherUserRoleId;
    }

    public void setOtherUserRoleId(String otherUserRoleId) {
        this.otherUserRoleId = otherUserRoleId;
    }

    /**
     * Every role-container accessor maps onto the other user's role, so getRoleId, getRole and
     * setRole all describe the chat partner.
     */
    @Override
    public String getRoleId() {
        return getOtherUserRoleId();
    }

    @Override
    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public Role getOtherUserRole() {
        return otherUserRole;
    }

    public void setOtherUserRole(Role otherUserRole) {
        this.otherUserRole = otherUserRole;
    }

    @Override
    public Role getRole() {
        return getOtherUserRole();
    }

    @Override
    public void setRole(Role role) {
        setOtherUserRole(role);
    }

    @Override
    public Stage getStage() {
        return stage;
    }

    @Override
    public void setStage(Stage stage) {
        this.stage = stage;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public TalkMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(TalkMessage lastMessage) {
        this.lastMessage = lastMessage;
    }
}
