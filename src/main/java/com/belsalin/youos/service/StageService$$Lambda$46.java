/*
 * Func1 that holds a List. Each call casts its input to SubscribeUserToStageResponse and returns
 * the static StageService._lambda$null$10 result for the captured list and that response, in that
 * argument order.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.rest.SubscribeUserToStageResponse;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final class StageService$$Lambda$46 implements Func1 {
    private final List arg$1;

    private StageService$$Lambda$46(List list) {
        this.arg$1 = list;
    }

    private static Func1 get$Lambda(List list) {
        return new StageService$$Lambda$46(list);
    }

    public static Func1 lambdaFactory$(List list) {
        return new StageService$$Lambda$46(list);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return StageService._lambda$null$10(this.arg$1, (SubscribeUserToStageResponse) obj);
    }
}
