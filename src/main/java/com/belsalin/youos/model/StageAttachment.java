/*
 * Holds the data of one stage attachment as a plain bean. Each field is private and is set or read
 * through its own accessor, with no checks, so any value, null included, is stored exactly as
 * given.
 */
package com.belsalin.youos.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A file attached to a talk stage, such as an image or a text note. The url points to the
 * uploaded file.
 */
public class StageAttachment
        implements
        Serializable {

    /**
     * Java serialization compares this number when reading an object back, so changing it makes
     * attachments written earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    private String stageId;

    private String url;

    private String mimeType;

    private String name;

    /**
     * The getter hands out this same Date object, so changing the returned Date also changes this
     * attachment.
     */
    private Date creationDate;

    private String creatorId;

    /**
     * Stays 0 until setSequenceNumber is called.
     */
    private int sequenceNumber;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
