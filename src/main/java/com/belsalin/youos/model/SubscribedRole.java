/*
 * Links a user's role to a role it follows. As a RoleDetailContainer it exposes the other role's
 * id, so whatever resolves roles fills in the other role, not the user's.
 */
package com.belsalin.youos.model;

import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag;

import java.io.Serializable;

public class SubscribedRole implements Serializable, RoleDetailContainer {

    @Tag(0)
    private String userRoleId;

    @Tag(1)
    private String otherRoleId;

    /**
     * The resolved Role is transient, so it is not written out and must be set again after
     * loading.
     */
    private transient Role otherRole;

    public SubscribedRole() {

    }

    public SubscribedRole(String userRoleId, String subscribedRoleId) {
        super();
        this.userRoleId = userRoleId;
        this.otherRoleId = subscribedRoleId;
    }

    /**
     * Composite key in the form "userRole:otherRole". For example, ids "a" and "b" give "a:b", and
     * a null id prints as "null".
     */
    public String getId() {
        return userRoleId + ":" + otherRoleId;
    }

    @Override
    public String getRoleId() {
        return otherRoleId;
    }

    @Override
    public Role getRole() {
        return otherRole;
    }

    @Override
    public void setRole(Role otherRole) {
        this.otherRole = otherRole;
    }

    public String getUserRoleId() {
        return userRoleId;
    }

    public void setUserRoleId(String userRoleId) {
        this.userRoleId = userRoleId;
    }

    public String getOtherRoleId() {
        return otherRoleId;
    }

    public void setOtherRoleId(String otherRoleId) {
        this.otherRoleId = otherRoleId;
    }

}
