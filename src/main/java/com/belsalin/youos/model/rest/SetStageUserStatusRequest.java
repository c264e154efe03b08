/*
 * Carries a status string, another role's id and a stage id, with the session key and device id
 * passed on to the superclass.
 */
package com.belsalin.youos.model.rest;

public class SetStageUserStatusRequest extends AbstractApiRequest {

    private String stageUserStatus;
    private String otherRoleId;
    private String stageId;

    /**
     * Takes the status first and the session key and device id last, the reverse of the other
     * requests here, so argument order must be watched when calling it.
     */
    public SetStageUserStatusRequest(String stageUserStatus, String otherRoleId, String stageId, String sessionKey, String deviceId) {
        super(sessionKey, deviceId);
        this.stageUserStatus = stageUserStatus;
        this.otherRoleId = otherRoleId;
        this.stageId = stageId;
    }

    public String getStageUserStatus() {
        return stageUserStatus;
    }

    public void setStageUserStatus(String stageUserStatus) {
        this.stageUserStatus = stageUserStatus;
    }

    public String getOtherRoleId() {
        return otherRoleId;
    }

    public void setOtherRoleId(String otherRoleId) {
        this.otherRoleId = otherRoleId;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }
}
