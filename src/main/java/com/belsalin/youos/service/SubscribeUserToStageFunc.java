/*
 * Rx flatMap-style function that receives a list of stages and forwards it to StageService,
 * together with a stage and a force-refresh flag captured at construction. The service returns the
 * subscribe-response Observable.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.rest.SubscribeUserToStageResponse;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class SubscribeUserToStageFunc implements Func1<List<Stage>, Observable<SubscribeUserToStageResponse>> {

    private final StageService service;
    /**
     * Passed through unchanged; its effect is decided inside the service.
     */
    private final boolean forceRefresh;
    private final Stage stage;

    public SubscribeUserToStageFunc(StageService service, boolean forceRefresh, Stage stage) {
        this.service = service;
        this.forceRefresh = forceRefresh;
        this.stage = stage;
    }

    @Override
    public Observable<SubscribeUserToStageResponse> call(List<Stage> stages) {
        return service.subscribeUserToStage2(forceRefresh, stage, stages);
    }
}
