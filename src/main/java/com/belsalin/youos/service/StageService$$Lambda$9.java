/*
 * Func1 that captures a StageService and a String. Each call casts its input to
 * SubscribeUserToStageResponse and returns the service's _lambda$subscribeUserToStage$7 result for
 * the String and that response.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.rest.SubscribeUserToStageResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class StageService$$Lambda$9 implements Func1 {
    private final StageService arg$1;
    private final String arg$2;

    private StageService$$Lambda$9(StageService stageService, String str) {
        this.arg$1 = stageService;
        this.arg$2 = str;
    }

    private static Func1 get$Lambda(StageService stageService, String str) {
        return new StageService$$Lambda$9(stageService, str);
    }

    public static Func1 lambdaFactory$(StageService stageService, String str) {
        return new StageService$$Lambda$9(stageService, str);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The String comes first and the response second; input of another type throws
        // ClassCastException.
        return this.arg$1._lambda$subscribeUserToStage$7(this.arg$2, (SubscribeUserToStageResponse) obj);
    }
}
