/*
 * Request that sets a talk stage's read-only flag. It is built from a session key and a device id
 * rather than from a Session object.
 */
package com.belsalin.youos.model.rest;

public class UpdateTalkStageRequest extends AbstractApiRequest {

    private String stageId;
    private boolean readOnly;

    /**
     * This is the only constructor, so the stage id and flag must be supplied when the request is
     * created.
     */
    public UpdateTalkStageRequest(String sessionKey, String deviceId, String stageId, boolean readOnly){
        super(sessionKey, deviceId);
        this.stageId = stageId;
        this.readOnly = readOnly;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
