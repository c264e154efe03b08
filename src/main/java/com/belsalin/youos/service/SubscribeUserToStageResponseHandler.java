/*
 * Rx flatMap-style function that turns a subscribe response into an Observable of Stage by passing
 * it to StageService together with the stage captured at construction.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.rest.SubscribeUserToStageResponse;

import rx.Observable;
import rx.functions.Func1;

final class SubscribeUserToStageResponseHandler implements Func1<SubscribeUserToStageResponse, Observable<Stage>> {
    private final StageService service;
    /**
     * Fixed when the function is built, so every response handled by this instance is paired with
     * the same stage.
     */
    private final Stage stage;

    public SubscribeUserToStageResponseHandler(StageService service, Stage stage) {
        this.service = service;
        this.stage = stage;
    }

    @Override
    public Observable<Stage> call(SubscribeUserToStageResponse subscribeUserToStageResponse) {
        return service.subscribeUserToStage1(stage, subscribeUserToStageResponse);
    }
}
