/*
 * Rx action that, for each Retrofit Response, calls StageService's unsubscribeUserFromStage1 with
 * the id captured at construction; the id is the only context carried.
 */
package com.belsalin.youos.service;

import retrofit.client.Response;

import rx.functions.Action1;

final class UnsubscribeUserFromStageAction implements Action1<Response> {

    private final StageService service;
    private final String id;

    public UnsubscribeUserFromStageAction(StageService service, String id) {
        this.service = service;
        this.id = id;
    }

    @Override
    public void call(Response response) {
        service.unsubscribeUserFromStage1(id, response);
    }
}
