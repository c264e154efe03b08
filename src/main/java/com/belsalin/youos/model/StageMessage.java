package com.belsalin.youos.model;

import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import java.io.Serializable;

/**
 * An unread message of an activity stage, kept for the system notification.
 */
public class StageMessage
        implements
        Serializable {

    private static final long serialVersionUID = 1L;

    @TaggedFieldSerializer.Tag(0)
    private String title;

    @TaggedFieldSerializer.Tag(1)
    private String message;

    public StageMessage() {
    }

    public StageMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

    /**
     * One notification line, for example "Hiking: Anna: see you there".
     */
    @Override
    public String toString() {
        return title + ": " + message;
    }
}
