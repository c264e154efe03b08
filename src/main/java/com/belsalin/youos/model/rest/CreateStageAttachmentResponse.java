package com.belsalin.youos.model.rest;

/**
 * Answer to creating a stage attachment: the id of the new attachment.
 */
public class CreateStageAttachmentResponse {

    private String attachmentId;

    public String getAttachmentId() {
        return attachmentId;
    }
}
