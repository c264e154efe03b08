/*
 * Key mapper that yields the parent stage id of a ParentStageDetailContainer, usable as
 * GetStageDetailsBatchGeneric's keyMapper alongside SetParentStage.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.ParentStageDetailContainer;
import com.belsalin.youos.util.Function;

final class ParentStageIdOfDetail implements Function<ParentStageDetailContainer, String> {
    @Override
    public String apply(ParentStageDetailContainer detailContainer) {
        return detailContainer.getParentStageId();
    }
}
