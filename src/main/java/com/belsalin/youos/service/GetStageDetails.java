/*
 * Rx mapping function that hands a stage details response to the held StageService, whose
 * getStageDetails1 returns the resulting Stage.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.rest.StageDetailsResponse;

import rx.functions.Func1;

final class GetStageDetails implements Func1<StageDetailsResponse, Stage> {

    /**
     * Supplied by the caller; all conversion work happens in this service.
     */
    private final StageService service;

    public GetStageDetails(StageService service) {
        this.service = service;
    }

    @Override
    public Stage call(StageDetailsResponse stageDetailsResponse) {
        return service.getStageDetails1(stageDetailsResponse);
    }
}
