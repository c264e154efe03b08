/*
 * Rx side-effect action that hands each emitted list of stages to StageService's
 * subscribeUserToStage3; it emits no value of its own.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.Stage;

import java.util.List;

import rx.functions.Action1;

final class SubscribeUserToStageListHandler implements Action1<List<Stage>> {

    private final StageService service;

    public SubscribeUserToStageListHandler(StageService service) {
        this.service = service;
    }

    @Override
    public void call(List<Stage> stages) {
        service.subscribeUserToStage3(stages);
    }
}
