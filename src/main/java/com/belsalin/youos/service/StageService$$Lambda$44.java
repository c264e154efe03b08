/*
 * Action1 that captures a StageService and a String. Each call casts its argument to a retrofit
 * Response and passes the String and that Response to the service's _lambda$null$17.
 */
package com.belsalin.youos.service;

import java.lang.invoke.LambdaForm$Hidden;

import retrofit.client.Response;

import rx.functions.Action1;

final class StageService$$Lambda$44 implements Action1 {
    private final StageService arg$1;
    private final String arg$2;

    private StageService$$Lambda$44(StageService stageService, String str) {
        this.arg$1 = stageService;
        this.arg$2 = str;
    }

    private static Action1 get$Lambda(StageService stageService, String str) {
        return new StageService$$Lambda$44(stageService, str);
    }

    public static Action1 lambdaFactory$(StageService stageService, String str) {
        return new StageService$$Lambda$44(stageService, str);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Nothing is returned, because Action1 only consumes the value; a non-Response argument
        // throws ClassCastException.
        this.arg$1._lambda$null$17(this.arg$2, (Response) obj);
    }
}
