/*
 * Turns a CreateStageTask and an int into an RxJava Action1 that forwards each emitted
 * UploadFileResponse to the static _lambda$handleCreateStageTask$7. No service instance is
 * captured, because the target is static.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.rest.UploadFileResponse;
import com.belsalin.youos.service.tasks.CreateStageTask;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class YouosTaskHandlerService$$Lambda$10 implements Action1 {
    private final CreateStageTask arg$1;
    private final int arg$2;

    private YouosTaskHandlerService$$Lambda$10(CreateStageTask createStageTask, int i) {
        this.arg$1 = createStageTask;
        this.arg$2 = i;
    }

    private static Action1 get$Lambda(CreateStageTask createStageTask, int i) {
        return new YouosTaskHandlerService$$Lambda$10(createStageTask, i);
    }

    public static Action1 lambdaFactory$(CreateStageTask createStageTask, int i) {
        return new YouosTaskHandlerService$$Lambda$10(createStageTask, i);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object obj) {
        // The cast throws ClassCastException if the emitted value is not an UploadFileResponse. A
        // null value passes through the cast.
        YouosTaskHandlerService._lambda$handleCreateStageTask$7(this.arg$1, this.arg$2, (UploadFileResponse) obj);
    }
}
