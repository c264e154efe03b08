package com.belsalin.youos.model;

import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import java.io.Serializable;
import java.util.List;

/**
 * Tags a role listens for within a radius in meters. The id stays null until the server has
 * stored the listener.
 */
public class TagListener
        implements
        Serializable {

    private static final long serialVersionUID = 1L;

    @TaggedFieldSerializer.Tag(0)
    private String id;

    @TaggedFieldSerializer.Tag(1)
    private double radius;

    @TaggedFieldSerializer.Tag(2)
    private List<String> tags;

    public TagListener() {
    }

    public TagListener(double radius, List<String> tags) {
        this.radius = radius;
        this.tags = tags;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean hasId() {
        return id != null;
    }

    public double getRadius() {
        return radius;
    }

    public List<String> getTags() {
        return tags;
    }
}
