/*
 * Rx flatMap-style function mapping a Retrofit Response to an Observable of Response via
 * unsubscribeUserFromStage4. It has the same shape as UnsubscribeUserFromStageFunc but is routed
 * to a different service method.
 */
package com.belsalin.youos.service;

import retrofit.client.Response;

import rx.Observable;
import rx.functions.Func1;

final class UnsubscribeUserFromStageResponseFunc implements Func1<Response, Observable<Response>> {

    private final StageService service;
    private final String id;

    public UnsubscribeUserFromStageResponseFunc(StageService service, String id) {
        this.service = service;
        this.id = id;
    }

    @Override
    public Observable<Response> call(Response response) {
        return service.unsubscribeUserFromStage4(id, response);
    }
}
