package com.belsalin.youos.model;

import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import java.io.Serializable;
import java.util.Date;

/**
 * Announces a stage to the roles around a position. The app also wraps stages found by other
 * means in an invitation, so that they can be listed as discover items. As a role container it
 * reports the stage creator.
 */
public class Invitation
        implements
        Serializable,
        DiscoverItem,
        StageDetailContainer,
        RoleDetailContainer {

    private static final long serialVersionUID = 1L;

    @TaggedFieldSerializer.Tag(0)
    private String invitationId;

    @TaggedFieldSerializer.Tag(1)
    private String stageId;

    @TaggedFieldSerializer.Tag(2)
    private String stageType;

    @TaggedFieldSerializer.Tag(3)
    private String creatorId;

    @TaggedFieldSerializer.Tag(4)
    private Date creationDate;

    @TaggedFieldSerializer.Tag(5)
    private double radius;

    @TaggedFieldSerializer.Tag(6)
    private float score;

    /**
     * Sent along by the server, so it is not transient.
     */
    @TaggedFieldSerializer.Tag(7)
    private Stage stage;

    /**
     * The creator's role. Transient, so it must be loaded again after deserialization.
     */
    private transient Role role;

    public Invitation() {
    }

    /**
     * Takes id, type, creator and score from the given stage, which must be non-null.
     */
    public Invitation(Stage stage) {
        this.stage = stage;
        this.stageId = stage.getStageId();
        this.stageType = stage.getStageType();
        this.creatorId = stage.getCreatorId();
        this.score = stage.getScore();
    }

    public String getInvitationId() {
        return invitationId;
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

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public double getRadius() {
        return radius;
    }

    @Override
    public float getScore() {
        return score;
    }

    /**
     * The title of the stage, or null while no stage is attached.
     */
    @Override
    public String getTitle() {
        return stage != null ? stage.getTitle() : null;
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
        return creatorId;
    }

    @Override
    public Role getRole() {
        return role;
    }

    @Override
    public void setRole(Role role) {
        this.role = role;
    }
}
