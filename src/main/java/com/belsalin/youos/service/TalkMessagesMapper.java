/*
 * Rx mapping function that converts a messages response into a TalkMessage array by delegating to
 * StageService, along with a stage id and an initial flag fixed at construction.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.TalkMessage;
import com.belsalin.youos.model.rest.GetMessagesResponse;

import rx.functions.Func1;

final class TalkMessagesMapper implements Func1<GetMessagesResponse, TalkMessage[]> {

    private final StageService service;
    /**
     * Forwarded as-is; any difference for an initial load is decided by the service.
     */
    private final boolean initial;
    private final String stageId;

    public TalkMessagesMapper(StageService service, String stageId, boolean initial) {
        this.service = service;
        this.stageId = stageId;
        this.initial = initial;
    }

    @Override
    public TalkMessage[] call(GetMessagesResponse response) {
        return service.getTalkMessages2(stageId, initial, response);
    }
}
