/*
 * Key mapper returning a StageDetailContainer's stage id; its body is the same as StageIdOfDetail.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.StageDetailContainer;
import com.belsalin.youos.util.Function;

final class StageIdOfDetailBatch implements Function<StageDetailContainer, String> {
    @Override
    public String apply(StageDetailContainer container) {
        return container.getStageId();
    }
}
