/*
 * Carries a reaction string for a stage together with a role id; both constructors leave these
 * null, so they are filled through setters.
 */
package com.belsalin.youos.model.rest;

public class SetUserReactionToStageRequest extends AbstractApiRequest {

    private String stageId;
    private String reaction;
    private String roleId;

    public SetUserReactionToStageRequest() {

    }

    /**
     * Passes only the session key and device id to the superclass.
     */
    public SetUserReactionToStageRequest(String sessionKey, String deviceId) {
        super(sessionKey, deviceId);
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getReaction() {
        return reaction;
    }

    public void setReaction(String reaction) {
        this.reaction = reaction;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
