/*
 * Binds a CreateStageTask and an int into an RxJava Action1. It passes both, with each emitted
 * value, to the static _lambda$handleCreateStageTask$19.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.service.tasks.CreateStageTask;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class YouosTaskHandlerService$$Lambda$19 implements Action1 {
    private final CreateStageTask arg$1;
    private final int arg$2;

    private YouosTaskHandlerService$$Lambda$19(CreateStageTask createStageTask, int i) {
        this.arg$1 = createStageTask;
        this.arg$2 = i;
    }

    private static Action1 get$Lambda(CreateStageTask createStageTask, int i) {
        return new YouosTaskHandlerService$$Lambda$19(createStageTask, i);
    }

    public static Action1 lambdaFactory$(CreateStageTask createStageTask, int i) {
        return new YouosTaskHandlerService$$Lambda$19(createStageTask, i);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object obj) {
        // The emitted value is passed as an uncast Object, so this line accepts values of any
        // type.
        YouosTaskHandlerService._lambda$handleCreateStageTask$19(this.arg$1, this.arg$2, obj);
    }
}
