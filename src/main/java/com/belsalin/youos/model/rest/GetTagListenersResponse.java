/*
 * Wraps a list of TagListener objects, the same type AddTagListenerRequest sends; the list is null
 * until set.
 */
package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.TagListener;

import java.util.List;

public class GetTagListenersResponse {

    private List<TagListener> tagListeners;

    public List<TagListener> getTagListeners() {
        return tagListeners;
    }

    public void setTagListeners(List<TagListener> tagListeners) {
        this.tagListeners = tagListeners;
    }
}
