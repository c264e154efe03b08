package com.belsalin.youos.model.rest;

import java.util.List;

/**
 * Tags found around the given places.
 */
public class TagsResponse {

    private List<String> tags;

    public List<String> getTags() {
        return tags;
    }
}
