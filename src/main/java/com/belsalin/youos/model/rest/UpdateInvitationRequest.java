/*
 * Request carrying new settings for an existing invitation, keyed by invitationId: a position, a
 * radius, tags and an expiry date. It can be built empty and filled through setters, or built
 * through the full constructor, which also passes the session key and device id to the base
 * request.
 */
package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Position;

import java.util.Date;
import java.util.List;

public class UpdateInvitationRequest extends AbstractApiRequest {

    private Position position;
    private double radius;
    private List<String> tags;
    private Date validUntil;
    private String invitationId;

    /**
     * Leaves every field at its default, which is null for objects and 0.0 for radius, so setters
     * must supply whatever the call needs.
     */
    public UpdateInvitationRequest() {
    }

    /**
     * The tags list is stored by reference, so later changes the caller makes to it show through
     * getTags.
     */
    public UpdateInvitationRequest(String sessionKey, String deviceId, String invitationId, Position position, List<String> tags, double radius, Date validUntil) {
        super(sessionKey, deviceId);
        this.invitationId = invitationId;
        this.position = position;
        this.tags = tags;
        this.radius = radius;
        this.validUntil = validUntil;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public Date getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(Date validUntil) {
        this.validUntil = validUntil;
    }
}
