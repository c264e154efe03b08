/*
 * Wraps the service and a CreateStageTask as an RxJava Action1. Its call runs the instance method
 * _lambda$handleCreateStageTask$25 on the service with the task and the emitted value.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.service.tasks.CreateStageTask;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class YouosTaskHandlerService$$Lambda$24 implements Action1 {
    /**
     * Unlike the Action1 classes here that carry an int, this one keeps the service, because its
     * target is an instance method and needs a receiver.
     */
    private final YouosTaskHandlerService arg$1;
    private final CreateStageTask arg$2;

    private YouosTaskHandlerService$$Lambda$24(YouosTaskHandlerService youosTaskHandlerService, CreateStageTask createStageTask) {
        this.arg$1 = youosTaskHandlerService;
        this.arg$2 = createStageTask;
    }

    private static Action1 get$Lambda(YouosTaskHandlerService youosTaskHandlerService, CreateStageTask createStageTask) {
        return new YouosTaskHandlerService$$Lambda$24(youosTaskHandlerService, createStageTask);
    }

    public static Action1 lambdaFactory$(YouosTaskHandlerService youosTaskHandlerService, CreateStageTask createStageTask) {
        return new YouosTaskHandlerService$$Lambda$24(youosTaskHandlerService, createStageTask);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object obj) {
        // The emitted value is forwarded uncast, and nothing is returned.
        this.arg$1._lambda$handleCreateStageTask$25(this.arg$2, obj);
    }
}
