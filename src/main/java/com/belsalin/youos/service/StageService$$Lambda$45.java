/*
 * Action1 that captures a StageService and a String. For every retrofit Response it receives, it
 * calls the service's _lambda$null$14 with the String first and the Response second.
 */
package com.belsalin.youos.service;

import java.lang.invoke.LambdaForm$Hidden;

import retrofit.client.Response;

import rx.functions.Action1;

final class StageService$$Lambda$45 implements Action1 {
    private final StageService arg$1;
    private final String arg$2;

    private StageService$$Lambda$45(StageService stageService, String str) {
        this.arg$1 = stageService;
        this.arg$2 = str;
    }

    private static Action1 get$Lambda(StageService stageService, String str) {
        return new StageService$$Lambda$45(stageService, str);
    }

    public static Action1 lambdaFactory$(StageService stageService, String str) {
        return new StageService$$Lambda$45(stageService, str);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Nothing is returned, because Action1 only consumes the value; any other input type
        // throws ClassCastException.
        this.arg$1._lambda$null$14(this.arg$2, (Response) obj);
    }
}
