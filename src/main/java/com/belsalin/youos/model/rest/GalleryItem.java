/*
 * Holds one gallery item, either as read from the server, such as each entry in the list of
 * GetGalleryItemsResponse, or as built up through its setters. No accessor validates its value.
 */
package com.belsalin.youos.model.rest;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * One picture of a gallery stage. Serializable, since screens hand it on in intents and bundles.
 */
public class GalleryItem implements Serializable {

    /**
     * Java serialization checks this number when an item is read back from an intent or bundle, so
     * changing it makes stored items unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String stageId;
    private String creatorId;
    private String name;
    /**
     * The list is stored by reference. It must be a Serializable list at runtime, or writing the
     * item with Java serialization throws NotSerializableException.
     */
    private List<String> tags;
    private String url;
    private String mimeType;
    private int sortOrder;
    /**
     * Stays 0 unless the server answer or setNumReactions gives a value.
     */
    private int numReactions;
    /**
     * The Date is kept as passed, so later changes to it by the caller change this item.
     */
    private Date creationDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getNumReactions() {
        return numReactions;
    }

    public void setNumReactions(int numReactions) {
        this.numReactions = numReactions;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }
}
