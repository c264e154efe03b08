package com.belsalin.youos.model.rest;

import java.util.List;

/**
 * Changes the caption, tags and sort order of a gallery item. A null sortOrder is left out.
 */
public class UpdateGalleryItemRequest extends AbstractApiRequest {

    private String itemId;
    private String name;
    private List<String> tags;
    private Integer sortOrder;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }
}
