/*
 * Request body for creating a gallery item. The implicit constructor calls the base no-argument
 * constructor, so the session key and device id stay null until setSessionKey and setDeviceId are
 * called. Every other field is filled through its own setter.
 */
package com.belsalin.youos.model.rest;

import java.util.List;

/**
 * Creates an item in a gallery stage. The url is the file URL returned by the media stage upload.
 */
public class CreateGalleryItemRequest extends AbstractApiRequest {

    private String stageId;
    private String name;
    private String mimeType;
    private String url;
    /**
     * A primitive int, so it is sent as 0 when never set, instead of being left out the way null
     * fields are.
     */
    private int sortOrder;
    /**
     * The setter keeps the caller's list, not a copy, so later changes to that list show up in
     * this body.
     */
    private List<String> tags;

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
