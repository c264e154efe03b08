/*
 * Func1 bound to one StageService. Each call casts the incoming object to List and returns that
 * service's _lambda$initializeActivityStages$35 result for it, so the method can serve as a
 * mapping step in an rx chain.
 */
package com.belsalin.youos.service;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final class StageService$$Lambda$40 implements Func1 {
    private final StageService arg$1;

    private StageService$$Lambda$40(StageService stageService) {
        this.arg$1 = stageService;
    }

    private static Func1 get$Lambda(StageService stageService) {
        return new StageService$$Lambda$40(stageService);
    }

    public static Func1 lambdaFactory$(StageService stageService) {
        return new StageService$$Lambda$40(stageService);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return this.arg$1._lambda$initializeActivityStages$35((List) obj);
    }
}
