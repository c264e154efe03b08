/*
 * Callback that stores a CreateStageTask and an int and, for each CreateStageResponse delivered to
 * call(), passes all three to the static YouosTaskHandlerService._lambda$handleCreateStageTask$1.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.rest.CreateStageResponse;
import com.belsalin.youos.service.tasks.CreateStageTask;

import rx.functions.Action1;

final class YouosTaskHandlerService$$Lambda$4 implements Action1 {
    private final int arg$2;
    private final CreateStageTask arg$1;

    private YouosTaskHandlerService$$Lambda$4(CreateStageTask createStageTask, int i) {
        this.arg$1 = createStageTask;
        this.arg$2 = i;
    }

    @Override
    public void call(Object obj) {
        // The cast means an emitted item that is not a CreateStageResponse fails here with a
        // ClassCastException before the handler runs.
        YouosTaskHandlerService._lambda$handleCreateStageTask$1(this.arg$1, this.arg$2, (CreateStageResponse) obj);
    }

    private static Action1 get$Lambda(CreateStageTask createStageTask, int i) {
        return new YouosTaskHandlerService$$Lambda$4(createStageTask, i);
    }

    public static Action1 lambdaFactory$(CreateStageTask createStageTask, int i) {
        return new YouosTaskHandlerService$$Lambda$4(createStageTask, i);
    }
}
