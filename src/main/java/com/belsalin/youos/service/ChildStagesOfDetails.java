/*
 * Rx mapping function that turns a stage details response into its list of child stage containers
 * by reading the response's child-stage getter.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.StageDetailContainer;
import com.belsalin.youos.model.rest.StageDetailsResponse;

import java.util.List;

import rx.functions.Func1;

final class ChildStagesOfDetails implements Func1<StageDetailsResponse, List<StageDetailContainer>> {

    @Override
    public List<StageDetailContainer> call(StageDetailsResponse stageDetailsResponse) {
        return stageDetailsResponse.getChildStages();
    }
}
