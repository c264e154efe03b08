package com.belsalin.youos.model.rest;

import java.util.List;

/**
 * The items of a gallery stage and whether the stage is read-only for the caller.
 */
public class GetGalleryItemsResponse {

    private List<GalleryItem> items;
    private boolean readOnly;

    public List<GalleryItem> getItems() {
        return items;
    }

    public boolean isReadOnly() {
        return readOnly;
    }
}
