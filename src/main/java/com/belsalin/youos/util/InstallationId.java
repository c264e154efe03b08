package com.belsalin.youos.util;

import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import java.io.Serializable;
import java.util.UUID;

/**
 * Random id of this installation. It is created once and then kept in the database.
 */
public class InstallationId implements Serializable {

    private static final long serialVersionUID = 1L;

    @TaggedFieldSerializer.Tag(0)
    private String id;

    public InstallationId() {
    }

    private InstallationId(String id) {
        this.id = id;
    }

    public static InstallationId create() {
        return new InstallationId(UUID.randomUUID().toString());
    }

    public String getId() {
        return id;
    }
}
