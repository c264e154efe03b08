/*
 * Rx action that, on a reaction response, calls the instance method toggleLike3 on the held
 * StageService with the captured stage. Unlike ToggleLikeStage, it needs a service instance to be
 * supplied.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.rest.SetUserReactionResponse;

import rx.functions.Action1;

final class ToggleLikeStageInstance implements Action1<SetUserReactionResponse> {

    private final StageService service;
    private final Stage stage;

    public ToggleLikeStageInstance(StageService service, Stage stage) {
        this.service = service;
        this.stage = stage;
    }

    @Override
    public void call(SetUserReactionResponse response) {
        service.toggleLike3(stage, response);
    }
}
