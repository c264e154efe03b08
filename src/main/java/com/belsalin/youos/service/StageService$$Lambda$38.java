/*
 * Func1 bound to one StageService. Each call casts its argument to List and returns that
 * instance's _lambda$initializeActivityStages$34 result, so the instance method can be passed
 * wherever an rx Func1 is expected.
 */
package com.belsalin.youos.service;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final class StageService$$Lambda$38 implements Func1 {
    private final StageService arg$1;

    private StageService$$Lambda$38(StageService stageService) {
        this.arg$1 = stageService;
    }

    private static Func1 get$Lambda(StageService stageService) {
        return new StageService$$Lambda$38(stageService);
    }

    public static Func1 lambdaFactory$(StageService stageService) {
        return new StageService$$Lambda$38(stageService);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return this.arg$1._lambda$initializeActivityStages$34((List) obj);
    }
}
