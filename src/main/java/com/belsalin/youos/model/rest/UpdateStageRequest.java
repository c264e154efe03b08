/*
 * The constructor takes the session key and device id plus the core stage fields; position name,
 * event start and position are added only through setters and otherwise stay null. One request can
 * change several fields at once.
 */
package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.StagePrivacySettings;

import java.util.Date;

/**
 * Changes a stage. Null fields are left out and stay unchanged; an empty image removes the image.
 */
public class UpdateStageRequest extends AbstractApiRequest {

    private String stageId;
    private String title;
    private String description;
    private String image;
    private String permissionType;
    private StagePrivacySettings privacySettings;
    private String positionName;
    private Date eventDateStart;
    private Position position;

    public UpdateStageRequest(String sessionKey, String deviceId, String stageId, String title, String description,
                              String image, String permissionType, StagePrivacySettings privacySettings) {
        // The session key and device id go to the base request; every other argument is stored as
        // given.
        super(sessionKey, deviceId);
        this.stageId = stageId;
        this.title = title;
        this.description = description;
        this.image = image;
        this.permissionType = permissionType;
        this.privacySettings = privacySettings;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setEventDateStart(Date eventDateStart) {
        this.eventDateStart = eventDateStart;
    }

    /**
     * position and positionName are set separately, so either can be sent without the other.
     */
    public void setPosition(Position position) {
        this.position = position;
    }
}
