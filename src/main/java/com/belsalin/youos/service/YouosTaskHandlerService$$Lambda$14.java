/*
 * Turns the service's _lambda$handleCreateStageTask$11 into an RxJava Func1. It maps each emitted
 * SubscribeUserToStageResponse to that method's result, passing the CreateStageTask captured at
 * construction as the first argument.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.rest.SubscribeUserToStageResponse;
import com.belsalin.youos.service.tasks.CreateStageTask;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class YouosTaskHandlerService$$Lambda$14 implements Func1 {
    private final YouosTaskHandlerService arg$1;
    private final CreateStageTask arg$2;

    private YouosTaskHandlerService$$Lambda$14(YouosTaskHandlerService youosTaskHandlerService, CreateStageTask createStageTask) {
        this.arg$1 = youosTaskHandlerService;
        this.arg$2 = createStageTask;
    }

    private static Func1 get$Lambda(YouosTaskHandlerService youosTaskHandlerService, CreateStageTask createStageTask) {
        return new YouosTaskHandlerService$$Lambda$14(youosTaskHandlerService, createStageTask);
    }

    /**
     * Returns a new Func1 on each call, so every pipeline built with it gets its own instance
     * bound to one task.
     */
    public static Func1 lambdaFactory$(YouosTaskHandlerService youosTaskHandlerService, CreateStageTask createStageTask) {
        return new YouosTaskHandlerService$$Lambda$14(youosTaskHandlerService, createStageTask);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object obj) {
        // The argument is cast to SubscribeUserToStageResponse before the call. A value of a
        // different type throws ClassCastException here, inside call.
        return this.arg$1._lambda$handleCreateStageTask$11(this.arg$2, (SubscribeUserToStageResponse) obj);
    }
}
