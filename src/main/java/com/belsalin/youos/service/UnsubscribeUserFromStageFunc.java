/*
 * Rx flatMap-style function that maps a Retrofit Response to a new Observable of Response by
 * passing it, with the captured id, to StageService's unsubscribeUserFromStage2.
 */
package com.belsalin.youos.service;

import retrofit.client.Response;

import rx.Observable;
import rx.functions.Func1;

final class UnsubscribeUserFromStageFunc implements Func1<Response, Observable<Response>> {
    private final StageService service;
    private final String id;

    public UnsubscribeUserFromStageFunc(StageService service, String id) {
        this.service = service;
        this.id = id;
    }

    @Override
    public Observable<Response> call(Response response) {
        return service.unsubscribeUserFromStage2(id, response);
    }
}
