/*
 * Lazy supplier of a messages-response Observable. Each get() asks StageService to build a new one
 * for the captured stage id and API client, so nothing is created until get is invoked.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.rest.GetMessagesResponse;
import com.belsalin.youos.network.TalkStageApi;
import com.belsalin.youos.util.Supplier;

import rx.Observable;

final class TalkMessagesSupplier implements Supplier<Observable<GetMessagesResponse>> {

    private final StageService service;
    private final String stageId;
    /**
     * API client handed to the service on every get call.
     */
    private final TalkStageApi api;

    public TalkMessagesSupplier(StageService service, String stageId, TalkStageApi api) {
        this.service = service;
        this.stageId = stageId;
        this.api = api;
    }

    @Override
    public Observable<GetMessagesResponse> get() {
        return service.getTalkMessages3(stageId, api);
    }
}
