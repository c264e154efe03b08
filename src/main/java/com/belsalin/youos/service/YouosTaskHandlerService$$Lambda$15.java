/*
 * Provides an RxJava Func1 with the same inputs as $$Lambda$14: a service, a CreateStageTask and
 * an emitted SubscribeUserToStageResponse. It routes them to _lambda$handleCreateStageTask$12
 * instead of $11.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.rest.SubscribeUserToStageResponse;
import com.belsalin.youos.service.tasks.CreateStageTask;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class YouosTaskHandlerService$$Lambda$15 implements Func1 {
    /**
     * Both fields are final and set only in the constructor, so one instance always forwards to
     * the same service and task.
     */
    private final YouosTaskHandlerService arg$1;
    private final CreateStageTask arg$2;

    private YouosTaskHandlerService$$Lambda$15(YouosTaskHandlerService youosTaskHandlerService, CreateStageTask createStageTask) {
        this.arg$1 = youosTaskHandlerService;
        this.arg$2 = createStageTask;
    }

    private static Func1 get$Lambda(YouosTaskHandlerService youosTaskHandlerService, CreateStageTask createStageTask) {
        return new YouosTaskHandlerService$$Lambda$15(youosTaskHandlerService, createStageTask);
    }

    public static Func1 lambdaFactory$(YouosTaskHandlerService youosTaskHandlerService, CreateStageTask createStageTask) {
        return new YouosTaskHandlerService$$Lambda$15(youosTaskHandlerService, createStageTask);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object obj) {
        // Whatever the target returns becomes the Func1 result. A value of a type other than
        // SubscribeUserToStageResponse fails the cast.
        return this.arg$1._lambda$handleCreateStageTask$12(this.arg$2, (SubscribeUserToStageResponse) obj);
    }
}
