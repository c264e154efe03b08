/*
 * Read-only holder of invitations; with no setter or constructor, only reflection can fill the
 * field.
 */
package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Invitation;

import java.util.List;

/**
 * A list of stage invitations.
 */
public class InvitationsResponse {

    private List<Invitation> invitations;

    public List<Invitation> getInvitations() {
        return invitations;
    }
}
