/*
 * Func1 that captures a StageService and one SubscribeUserToStageResponse fixed at construction.
 * Each call takes a List and returns the service's _lambda$null$6 result for that response and
 * list.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.rest.SubscribeUserToStageResponse;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final class StageService$$Lambda$47 implements Func1 {
    private final StageService arg$1;
    private final SubscribeUserToStageResponse arg$2;

    private StageService$$Lambda$47(StageService stageService, SubscribeUserToStageResponse subscribeUserToStageResponse) {
        this.arg$1 = stageService;
        this.arg$2 = subscribeUserToStageResponse;
    }

    private static Func1 get$Lambda(StageService stageService, SubscribeUserToStageResponse subscribeUserToStageResponse) {
        return new StageService$$Lambda$47(stageService, subscribeUserToStageResponse);
    }

    public static Func1 lambdaFactory$(StageService stageService, SubscribeUserToStageResponse subscribeUserToStageResponse) {
        return new StageService$$Lambda$47(stageService, subscribeUserToStageResponse);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The same response object is reused on every call, while the List comes from each call; a
        // non-List argument throws ClassCastException before the service method is reached.
        return this.arg$1._lambda$null$6(this.arg$2, (List) obj);
    }
}
