/*
 * Contract for objects that expose a Role together with that role's id.
 */
package com.belsalin.youos.model;

public interface RoleDetailContainer {

    Role getRole();

    void setRole(Role role);

    String getRoleId();

}
