/*
 * Generic Rx mapping function that turns a batch stage-details response into a List<T>. It
 * forwards the response to StageService together with the element type, requested ids, a key
 * mapper and a setter, all captured at construction.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.rest.StageDetailsBatchResponse;
import com.belsalin.youos.util.Function;

import java.util.List;

import rx.functions.Func1;

final class GetStageDetailsBatchGeneric<T> implements Func1<StageDetailsBatchResponse, List<T>> {

    private final StageService service;
    private final Class<T> type;
    /**
     * Raw List of requested ids; its element type is not checked here.
     */
    private final List stageIds;
    /**
     * keyMapper gives the String key of each T and setter stores a Stage into a T; StageIdOfDetail
     * and SetDetailStage in this package fit these roles.
     */
    private final Function<T, String> keyMapper;
    private final StageService.SetStageFunction<T> setter;

    public GetStageDetailsBatchGeneric(StageService service, Class<T> type, List stageIds, Function<T, String> keyMapper, StageService.SetStageFunction<T> setter) {
        this.service = service;
        this.type = type;
        this.stageIds = stageIds;
        this.keyMapper = keyMapper;
        this.setter = setter;
    }

    @Override
    public List<T> call(StageDetailsBatchResponse stageDetailsBatchResponse) {
        return service.getStageDetailsBatchGeneric1(type, stageIds, keyMapper, setter, stageDetailsBatchResponse);
    }
}
