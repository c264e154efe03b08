/*
 * Pairs a listener group id with a TagListener and hands the session to the superclass; the only
 * constructor requires both values at creation, though setters can replace them later.
 */
package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.TagListener;

public class AddTagListenerRequest extends AbstractApiRequest {

    private String listenerGroupId;
    private TagListener tagListener;

    public AddTagListenerRequest(Session session, String listenerGroupId, TagListener tagListener) {
        super(session);
        this.listenerGroupId = listenerGroupId;
        this.tagListener = tagListener;
    }

    public String getListenerGroupId() {
        return listenerGroupId;
    }

    public void setListenerGroupId(String listenerGroupId) {
        this.listenerGroupId = listenerGroupId;
    }

    public TagListener getTagListener() {
        return tagListener;
    }

    public void setTagListener(TagListener tagListener) {
        this.tagListener = tagListener;
    }
}
