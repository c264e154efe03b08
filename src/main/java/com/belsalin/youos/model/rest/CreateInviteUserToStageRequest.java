/*
 * The one constructor takes the session key, device id, stage, stage type and role. The class's
 * own three fields have no setters, so they stay fixed afterwards.
 */
package com.belsalin.youos.model.rest;

/**
 * Invites the role roleId personally to a stage.
 */
public class CreateInviteUserToStageRequest extends AbstractApiRequest {

    private String stageId;
    private String stageType;
    private String roleId;

    public CreateInviteUserToStageRequest(String sessionKey, String deviceId, String stageId, String stageType, String roleId) {
        super(sessionKey, deviceId);
        this.stageId = stageId;
        this.stageType = stageType;
        this.roleId = roleId;
    }
}
