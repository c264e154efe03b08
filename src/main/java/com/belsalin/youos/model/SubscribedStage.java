package com.belsalin.youos.model;

import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import java.io.Serializable;
import java.util.Date;

/**
 * The subscription of the current role to a stage. The stage itself is attached later through
 * setStage.
 */
public class SubscribedStage
        implements
        Serializable,
        StageDetailContainer {

    private static final long serialVersionUID = 1L;

    @TaggedFieldSerializer.Tag(0)
    private String stageId;

    /**
     * Time of the subscription.
     */
    @TaggedFieldSerializer.Tag(1)
    private Date datetime;

    /**
     * Not stored, so it is null after loading.
     */
    private transient Stage stage;

    public SubscribedStage() {
    }

    public SubscribedStage(String stageId) {
        this.stageId = stageId;
    }

    @Override
    public String getStageId() {
        return stageId;
    }

    public Date getDatetime() {
        return datetime;
    }

    @Override
    public Stage getStage() {
        return stage;
    }

    @Override
    public void setStage(Stage stage) {
        this.stage = stage;
    }
}
