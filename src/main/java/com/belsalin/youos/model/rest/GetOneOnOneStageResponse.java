/*
 * Holds the single stage id returned; it is null until set.
 */
package com.belsalin.youos.model.rest;

public class GetOneOnOneStageResponse {

    private String stageId;

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }
}
