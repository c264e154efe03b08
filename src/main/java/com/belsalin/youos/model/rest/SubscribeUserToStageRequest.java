/*
 * Request to subscribe the session's role to a stage, with flags for including child stages and
 * for running in a transaction. The constructor hands the session to the base request and reads
 * its role id, so a null session cannot be used.
 */
package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Session;

public class SubscribeUserToStageRequest extends AbstractApiRequest {
    private String stageId;
    private String roleId;
    private boolean includeChildren;
    private boolean inTransaction;

    public SubscribeUserToStageRequest(Session session, String stageId, boolean includeChildren, boolean inTransaction) {
        super(session);
        this.stageId = stageId;
        // The role id is read once at construction, so later changes to the session do not reach
        // this request. setRoleId can still override the value.
        this.roleId = session.getRoleId();
        this.includeChildren = includeChildren;
        this.inTransaction = inTransaction;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public boolean isIncludeChildren() {
        return includeChildren;
    }

    public void setIncludeChildren(boolean includeChildren) {
        this.includeChildren = includeChildren;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void setInTransaction(boolean inTransaction) {
        this.inTransaction = inTransaction;
    }
}
