/*
 * Three constructors chain into one another, each adding fields: the session alone sets roleId, a
 * picture adds the picture, and a Role copies its picture, public name and about text.
 */
package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;

/**
 * Changes the public profile of the session's role. Null fields are left out and stay unchanged.
 */
public class UpdateRoleRequest extends AbstractApiRequest {

    private String roleId;
    private String publicName;
    private String aboutMe;
    private String picture;

    public UpdateRoleRequest(Session session) {
        super(session);
        // Every constructor ends here, so the role changed is always the session's own.
        this.roleId = session.getRoleId();
    }

    public UpdateRoleRequest(Session session, String picture) {
        this(session);
        this.picture = picture;
    }

    public UpdateRoleRequest(Session session, Role role) {
        this(session, role.getPicture());
        this.publicName = role.getPublicName();
        this.aboutMe = role.getAboutMe();
    }

    public void setPublicName(String publicName) {
        this.publicName = publicName;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
