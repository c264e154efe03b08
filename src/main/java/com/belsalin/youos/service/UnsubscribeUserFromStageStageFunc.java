/*
 * Rx flatMap-style function that, for one Stage, returns an Observable of Retrofit Response built
 * by StageService from the captured API client and id. Its input type matches the Stage items
 * emitted by UnsubscribeUserFromStageListFunc.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.Stage;
import com.belsalin.youos.network.YouosApi;

import retrofit.client.Response;

import rx.Observable;
import rx.functions.Func1;

final class UnsubscribeUserFromStageStageFunc implements Func1<Stage, Observable<Response>> {
    private final StageService service;
    private final YouosApi api;
    private final String id;

    public UnsubscribeUserFromStageStageFunc(StageService service, YouosApi api, String id) {
        this.service = service;
        this.api = api;
        this.id = id;
    }

    @Override
    public Observable<Response> call(Stage stage) {
        return service.unsubscribeUserFromStage5(api, id, stage);
    }
}
