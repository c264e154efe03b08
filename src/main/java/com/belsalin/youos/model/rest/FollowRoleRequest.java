/*
 * Names a role and the role it follows, with the session handed to the superclass; the only
 * constructor requires both ids, though setters can replace them.
 */
package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Session;

public class FollowRoleRequest extends AbstractApiRequest {

    private String roleId;
    private String followedRoleId;

    public FollowRoleRequest(Session session, String roleId, String followedRoleId) {
        super(session);
        this.roleId = roleId;
        this.followedRoleId = followedRoleId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getFollowedRoleId() {
        return followedRoleId;
    }

    public void setFollowedRoleId(String followedRoleId) {
        this.followedRoleId = followedRoleId;
    }
}
