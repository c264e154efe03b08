/*
 * Response body holding a list of stage users, each pairing a role id and a Role object with a
 * status string and a timestamp. It has only getters and setters, so the list and the nested
 * objects are stored and returned as given, with no checks.
 */
package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Role;

import java.util.Date;
import java.util.List;

public class StageUserResponse {
    private List<StageUser> stageUsers;

    public List<StageUser> getStageUsers() {
        return stageUsers;
    }

    public void setStageUsers(List<StageUser> stageUsers) {
        this.stageUsers = stageUsers;
    }

    /**
     * A static nested class, so an entry can be created without an enclosing StageUserResponse
     * instance.
     */
    public static class StageUser {
        private String roleId;
        private String stageUserStatus;
        private Date datetime;
        private Role role;

        /**
         * The accessors are spelled dateTime while the field is datetime; both read and write that
         * one field.
         */
        public Date getDateTime() {
            return datetime;
        }

        public void setDateTime(Date dateTime) {
            this.datetime = dateTime;
        }

        public String getStageUserStatus() {
            return stageUserStatus;
        }

        public void setStageUserStatus(String stageUserStatus) {
            this.stageUserStatus = stageUserStatus;
        }

        public String getRoleId() {
            return roleId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public Role getRole() {
            return role;
        }

        public void setRole(Role role) {
            this.role = role;
        }
    }
}
