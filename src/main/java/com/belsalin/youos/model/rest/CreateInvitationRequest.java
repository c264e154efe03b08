/*
 * Request body filled only through setters after the implicit no-argument constructor. It has no
 * getters, so its fields are read only when the object is written into the request body.
 */
package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Position;

import java.util.Date;

/**
 * Announces a stage around a position and radius until validUntil.
 */
public class CreateInvitationRequest extends AbstractApiRequest {

    private String roleId;
    private String locationId;
    /**
     * A double that stays 0 when never set, and it is still sent as 0.
     */
    private double radius;
    private Position position;
    private String stageId;
    private String stageType;
    /**
     * The Date is kept by reference, not copied.
     */
    private Date validUntil;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public void setStageType(String stageType) {
        this.stageType = stageType;
    }

    public void setValidUntil(Date validUntil) {
        this.validUntil = validUntil;
    }
}
