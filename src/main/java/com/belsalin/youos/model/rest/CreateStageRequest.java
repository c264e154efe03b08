/*
 * Request body for a new stage. The constructor fills the session values and the required stage
 * values. The setters add the optional ones, which stay null until set and are then left out of
 * the body.
 */
package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.StagePrivacySettings;

import java.util.Date;
import java.util.List;

/**
 * Creates a stage. The message becomes the stage description; a child stage names its parent in
 * parentStageId. A null sortOrder is left out of the body.
 */
public class CreateStageRequest extends AbstractApiRequest {

    private String title;
    private String description;
    private String stageType;
    private String permissionType;
    private Position position;
    private StagePrivacySettings privacySettings;
    private String roleId;
    private String positionName;
    private Date eventDateStart;
    private List<String> tags;
    private String parentStageId;
    /**
     * A boxed Byte, so it can be null and then left out of the body. A set value must fit in -128
     * to 127.
     */
    private Byte sortOrder;

    public CreateStageRequest(String sessionKey, String deviceId, String title, String message, String stageType,
                              String permissionType, Position position, StagePrivacySettings privacySettings) {
        super(sessionKey, deviceId);
        this.title = title;
        this.description = message;
        this.stageType = stageType;
        this.permissionType = permissionType;
        this.position = position;
        this.privacySettings = privacySettings;
    }

    /**
     * Replaces the position passed to the constructor, so a caller can pass null there and set the
     * position later.
     */
    public void setPosition(Position position) {
        this.position = position;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setEventDateStart(Date eventDateStart) {
        this.eventDateStart = eventDateStart;
    }

    /**
     * The caller's list is kept as is, so changes made to it before sending alter the request.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setParentStageId(String parentStageId) {
        this.parentStageId = parentStageId;
    }

    public void setSortOrder(Byte sortOrder) {
        this.sortOrder = sortOrder;
    }
}
