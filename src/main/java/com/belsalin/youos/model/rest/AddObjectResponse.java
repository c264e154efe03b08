package com.belsalin.youos.model.rest;

/**
 * Answer to a call that creates an object: only the id the server gave it.
 */
public class AddObjectResponse {

    private String id;

    public String getId() {
        return id;
    }
}
