package com.belsalin.youos.model.rest;

/**
 * Answer to adding a tag listener: the id of the new listener.
 */
public class AddTagListenerResponse {

    private String id;

    public String getId() {
        return id;
    }
}
