/*
 * Adapts the service's _lambda$handleCreateStageTask$26 into an RxJava Action1 that takes a
 * Throwable. It passes along a CreateStageTask and an int captured at construction.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.service.tasks.CreateStageTask;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class YouosTaskHandlerService$$Lambda$25 implements Action1 {
    private final YouosTaskHandlerService arg$1;
    private final CreateStageTask arg$2;
    /**
     * A primitive int fixed when the instance is built; it reaches the target as the second
     * argument.
     */
    private final int arg$3;

    private YouosTaskHandlerService$$Lambda$25(YouosTaskHandlerService youosTaskHandlerService, CreateStageTask createStageTask, int i) {
        this.arg$1 = youosTaskHandlerService;
        this.arg$2 = createStageTask;
        this.arg$3 = i;
    }

    private static Action1 get$Lambda(YouosTaskHandlerService youosTaskHandlerService, CreateStageTask createStageTask, int i) {
        return new YouosTaskHandlerService$$Lambda$25(youosTaskHandlerService, createStageTask, i);
    }

    public static Action1 lambdaFactory$(YouosTaskHandlerService youosTaskHandlerService, CreateStageTask createStageTask, int i) {
        return new YouosTaskHandlerService$$Lambda$25(youosTaskHandlerService, createStageTask, i);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object obj) {
        // obj is cast to Throwable. A value of another type throws ClassCastException here, while
        // null passes the cast.
        this.arg$1._lambda$handleCreateStageTask$26(this.arg$2, this.arg$3, (Throwable) obj);
    }
}
