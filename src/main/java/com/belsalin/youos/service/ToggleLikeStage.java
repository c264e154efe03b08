/*
 * Rx action that, on a reaction response, calls the static StageService.toggleLike2 with the stage
 * captured at construction, so no service instance is held.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.rest.SetUserReactionResponse;

import rx.functions.Action1;

final class ToggleLikeStage implements Action1<SetUserReactionResponse> {

    private final Stage stage;

    public ToggleLikeStage(Stage stage) {
        this.stage = stage;
    }

    @Override
    public void call(SetUserReactionResponse setUserReactionResponse) {
        StageService.toggleLike2(stage, setUserReactionResponse);
    }
}
