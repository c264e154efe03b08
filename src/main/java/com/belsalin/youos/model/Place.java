/*
 * A plain Serializable holder for one of the user's places; its accessors do no checks, so any
 * field may be null.
 */
package com.belsalin.youos.model;

import java.io.Serializable;

/**
 * A named location of the user. Device-specific places, such as the current location, carry the
 * id of their device.
 */
public class Place
        implements
        Serializable {

    /**
     * Java serialization checks this value, so changing it makes places written under the old
     * value fail to read with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private Position position;

    private String deviceId;

    private String listenerGroupId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setListenerGroupId(String listenerGroupId) {
        this.listenerGroupId = listenerGroupId;
    }
}
