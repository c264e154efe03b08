package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Role;

import java.util.List;

/**
 * A list of roles: the caller's own roles, or the roles looked up or discovered.
 */
public class RolesResponse {

    private List<Role> roles;

    public List<Role> getRoles() {
        return roles;
    }
}
