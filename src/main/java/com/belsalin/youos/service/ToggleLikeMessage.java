/*
 * Rx action that, on a reaction response, calls the static StageService.toggleLike1 with the
 * message captured at construction; it needs no service instance.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.TalkMessage;
import com.belsalin.youos.model.rest.SetUserReactionResponse;

import rx.functions.Action1;

final class ToggleLikeMessage implements Action1<SetUserReactionResponse> {

    private final TalkMessage message;

    public ToggleLikeMessage(TalkMessage message) {
        this.message = message;
    }

    @Override
    public void call(SetUserReactionResponse response) {
        StageService.toggleLike1(message, response);
    }
}
