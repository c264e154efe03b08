/*
 * Rx mapping function that extracts the full Stage list, not just the ids, from a StageIdsResponse
 * via getStages.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.rest.StageIdsResponse;

import java.util.List;

import rx.functions.Func1;

final class StagesFromResponse implements Func1<StageIdsResponse, List<Stage>> {

    @Override
    public List<Stage> call(StageIdsResponse stagesResponse) {
        return stagesResponse.getStages();
    }
}
