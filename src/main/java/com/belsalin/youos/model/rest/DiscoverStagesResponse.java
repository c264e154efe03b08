package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Stage;

import java.util.List;

/**
 * One page of stages found around the current place.
 */
public class DiscoverStagesResponse {

    private List<Stage> stages;

    public List<Stage> getStages() {
        return stages;
    }
}
