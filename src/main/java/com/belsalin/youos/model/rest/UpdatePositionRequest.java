/*
 * Request pairing a location id with a new position. Only the implicit no-argument constructor
 * exists, so both fields start null and are set through the setters.
 */
package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Position;

public class UpdatePositionRequest extends AbstractApiRequest {

    private String locationId;
    private Position position;

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public Position getPosition() {
        return position;
    }
}
