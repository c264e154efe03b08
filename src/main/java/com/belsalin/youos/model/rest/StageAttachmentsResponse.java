/*
 * Read-only holder of stage attachments; getAttachments returns the field itself, which only
 * reflection can fill.
 */
package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.StageAttachment;

import java.util.List;

/**
 * The attachments of a talk stage.
 */
public class StageAttachmentsResponse {

    private List<StageAttachment> attachments;

    public List<StageAttachment> getAttachments() {
        return attachments;
    }
}
