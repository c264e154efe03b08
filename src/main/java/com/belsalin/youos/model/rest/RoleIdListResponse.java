package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Role;

import java.util.List;

/**
 * Ids of the roles in a follower or following list, and the total count, which a count-only query
 * returns without ids. followers holds the roles themselves where a list of stage followers carries
 * them.
 */
public class RoleIdListResponse {

    private List<String> roleIds;
    private Long totalCount;
    private List<Role> followers;

    public List<String> getRoleIds() {
        return roleIds;
    }

    public Long getTotalCount() {
        return totalCount;
    }

    public List<Role> getFollowers() {
        return followers;
    }
}
