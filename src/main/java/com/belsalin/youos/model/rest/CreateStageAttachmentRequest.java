/*
 * Carries an attachment's stage id, MIME type, name, sequence number and url, all set in the
 * constructor along with the session key and device id for the superclass. There are getters only,
 * so this class offers no way to change the values afterwards.
 */
package com.belsalin.youos.model.rest;

public class CreateStageAttachmentRequest extends AbstractApiRequest {

    private String stageId;
    private String mimeType;
    private String name;
    /**
     * Boxed, so it may be null when no sequence number is given.
     */
    private Integer sequenceNumber;
    private String url;

    public CreateStageAttachmentRequest(String sessionKey, String deviceId, String stageId, String mimeType, String name, Integer sequenceNumber, String url) {
        super(sessionKey, deviceId);
        this.stageId = stageId;
        this.mimeType = mimeType;
        this.name = name;
        this.sequenceNumber = sequenceNumber;
        this.url = url;
    }

    public String getStageId() {
        return stageId;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getName() {
        return name;
    }

    public Integer getSequenceNumber() {
        return sequenceNumber;
    }

    public String getUrl() {
        return url;
    }
}
