/*
 * Carries a place's name, position and device-specific flag, with session data handed to the
 * superclass. Every field starts null or false and is filled through setters after either
 * constructor.
 */
package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;

public class AddPlaceRequest extends AbstractApiRequest {

    private String name;
    private boolean deviceSpecific;
    private Position position;

    public AddPlaceRequest() {

    }

    /**
     * Passes the session to the superclass only; name, flag and position still start null or
     * false.
     */
    public AddPlaceRequest(Session session) {
        super(session);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDeviceSpecific() {
        return deviceSpecific;
    }

    public void setDeviceSpecific(boolean deviceSpecific) {
        this.deviceSpecific = deviceSpecific;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }
}
