/*
 * Exposes the service's _lambda$null$20 as an RxJava Func1 from a Throwable to that method's
 * result. Only the service is captured.
 */
package com.belsalin.youos.service;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class YouosTaskHandlerService$$Lambda$26 implements Func1 {
    private final YouosTaskHandlerService arg$1;

    private YouosTaskHandlerService$$Lambda$26(YouosTaskHandlerService youosTaskHandlerService) {
        this.arg$1 = youosTaskHandlerService;
    }

    private static Func1 get$Lambda(YouosTaskHandlerService youosTaskHandlerService) {
        return new YouosTaskHandlerService$$Lambda$26(youosTaskHandlerService);
    }

    public static Func1 lambdaFactory$(YouosTaskHandlerService youosTaskHandlerService) {
        return new YouosTaskHandlerService$$Lambda$26(youosTaskHandlerService);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object obj) {
        // Any input that is not a Throwable fails the cast. The target's return value becomes the
        // Func1 result.
        return this.arg$1._lambda$null$20((Throwable) obj);
    }
}
