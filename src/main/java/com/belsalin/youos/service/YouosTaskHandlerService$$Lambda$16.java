/*
 * Packs a CreateStageTask and an int into an RxJava Action1. For each emitted
 * SubscribeUserToStageResponse, it calls the static _lambda$handleCreateStageTask$13 with the
 * task, the int and that response.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.rest.SubscribeUserToStageResponse;
import com.belsalin.youos.service.tasks.CreateStageTask;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class YouosTaskHandlerService$$Lambda$16 implements Action1 {
    private final CreateStageTask arg$1;
    private final int arg$2;

    private YouosTaskHandlerService$$Lambda$16(CreateStageTask createStageTask, int i) {
        this.arg$1 = createStageTask;
        this.arg$2 = i;
    }

    private static Action1 get$Lambda(CreateStageTask createStageTask, int i) {
        return new YouosTaskHandlerService$$Lambda$16(createStageTask, i);
    }

    public static Action1 lambdaFactory$(CreateStageTask createStageTask, int i) {
        return new YouosTaskHandlerService$$Lambda$16(createStageTask, i);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object obj) {
        // Returns nothing. Any exception thrown by the cast or the target propagates out of call
        // to whoever invoked the Action1.
        YouosTaskHandlerService._lambda$handleCreateStageTask$13(this.arg$1, this.arg$2, (SubscribeUserToStageResponse) obj);
    }
}
