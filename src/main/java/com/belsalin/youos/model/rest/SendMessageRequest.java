package com.belsalin.youos.model.rest;

/**
 * Sends a message to a talk stage. For an image message, message holds the uploaded file URL and
 * imageCaption its caption.
 */
public class SendMessageRequest extends AbstractApiRequest {

    private String stageId;
    private String message;
    private String messageType;
    private String imageCaption;

    public SendMessageRequest(String sessionKey, String deviceId, String stageId, String message, String messageType, String imageCaption) {
        super(sessionKey, deviceId);
        this.stageId = stageId;
        this.message = message;
        this.messageType = messageType;
        this.imageCaption = imageCaption;
    }
}
