/*
 * Built with the implicit no-argument constructor and then filled through setters; locationId
 * selects the place while name and position hold its new values, none of them checked here.
 */
package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Position;

/**
 * Renames or moves one of the user's places.
 */
public class UpdatePlaceRequest extends AbstractApiRequest {

    private String locationId;
    private String name;
    private Position position;

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(Position position) {
        this.position = position;
    }
}
