/*
 * Rx mapping function that turns a batch stage-details response into a map of Stage values keyed
 * by String, by passing the response to StageService along with a container map captured at
 * construction.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.StageDetailContainer;
import com.belsalin.youos.model.rest.StageDetailsBatchResponse;

import java.util.Map;

import rx.functions.Func1;

final class GetStageDetailsBatchAsMap implements Func1<StageDetailsBatchResponse, Map<String, Stage>> {

    private final StageService service;
    /**
     * Captured once and passed by reference on every call, so the service works on the same map
     * instance the caller supplied.
     */
    private final Map<String, StageDetailContainer> containerMap;

    public GetStageDetailsBatchAsMap(StageService service, Map<String, StageDetailContainer> containerMap) {
        this.service = service;
        this.containerMap = containerMap;
    }

    @Override
    public Map<String, Stage> call(StageDetailsBatchResponse stageDetailsBatchResponse) {
        return service.getStageDetailsBatchAsMap1(containerMap, stageDetailsBatchResponse);
    }
}
