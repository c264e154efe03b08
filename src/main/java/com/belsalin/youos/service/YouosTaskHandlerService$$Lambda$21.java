/*
 * Creates an RxJava Action1 over a CreateStageTask and an int. It forwards each emitted
 * AddTagListenerResponse to the static _lambda$handleCreateStageTask$22.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.rest.AddTagListenerResponse;
import com.belsalin.youos.service.tasks.CreateStageTask;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class YouosTaskHandlerService$$Lambda$21 implements Action1 {
    private final CreateStageTask arg$1;
    private final int arg$2;

    private YouosTaskHandlerService$$Lambda$21(CreateStageTask createStageTask, int i) {
        this.arg$1 = createStageTask;
        this.arg$2 = i;
    }

    private static Action1 get$Lambda(CreateStageTask createStageTask, int i) {
        return new YouosTaskHandlerService$$Lambda$21(createStageTask, i);
    }

    public static Action1 lambdaFactory$(CreateStageTask createStageTask, int i) {
        return new YouosTaskHandlerService$$Lambda$21(createStageTask, i);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object obj) {
        // The cast to AddTagListenerResponse runs before the target is entered, so a wrong type
        // fails here without the target being called.
        YouosTaskHandlerService._lambda$handleCreateStageTask$22(this.arg$1, this.arg$2, (AddTagListenerResponse) obj);
    }
}
