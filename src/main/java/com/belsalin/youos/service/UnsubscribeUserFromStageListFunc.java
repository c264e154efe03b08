/*
 * Rx flatMap-style function that receives the list of subscribed stages and returns an Observable
 * of Stage, built by StageService from that list, the captured API client and the id.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.Stage;
import com.belsalin.youos.network.YouosApi;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class UnsubscribeUserFromStageListFunc implements Func1<List<Stage>, Observable<Stage>> {
    private final StageService service;
    /**
     * Both api and id are fixed per instance, so a different id needs a new function.
     */
    private final YouosApi api;
    private final String id;

    public UnsubscribeUserFromStageListFunc(StageService service, YouosApi api, String id) {
        this.service = service;
        this.api = api;
        this.id = id;
    }

    @Override
    public Observable<Stage> call(List<Stage> subscribedStages) {
        return service.unsubscribeUserFromStage3(api, id, subscribedStages);
    }
}
