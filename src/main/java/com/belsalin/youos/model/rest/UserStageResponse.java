/*
 * Response body wrapping a list of user stages. The list is null until it is set and is returned
 * as stored.
 */
package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.UserStage;

import java.util.List;

public class UserStageResponse {
    List<UserStage> stages;

    public List<UserStage> getStages() {
        return stages;
    }

    public void setStages(List<UserStage> stages) {
        this.stages = stages;
    }
}
