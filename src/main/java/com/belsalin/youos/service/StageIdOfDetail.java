/*
 * Key mapper returning a StageDetailContainer's own stage id, usable as the keyMapper of
 * GetStageDetailsBatchGeneric.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.StageDetailContainer;
import com.belsalin.youos.util.Function;

final class StageIdOfDetail implements Function<StageDetailContainer, String> {
    @Override
    public String apply(StageDetailContainer detailContainer) {
        return detailContainer.getStageId();
    }
}
