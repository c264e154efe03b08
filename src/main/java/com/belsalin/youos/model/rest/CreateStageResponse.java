package com.belsalin.youos.model.rest;

/**
 * Answer to creating a stage: the id of the new stage.
 */
public class CreateStageResponse {

    private String id;

    public String getId() {
        return id;
    }
}
