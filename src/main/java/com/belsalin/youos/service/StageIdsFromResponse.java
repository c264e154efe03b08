/*
 * Rx mapping function extracting the list of stage id strings from a StageIdsResponse via
 * getStageIds.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.rest.StageIdsResponse;

import java.util.List;

import rx.functions.Func1;

final class StageIdsFromResponse implements Func1<StageIdsResponse, List<String>> {
    @Override
    public List<String> call(StageIdsResponse stageIdsResponse) {
        return stageIdsResponse.getStageIds();
    }
}
