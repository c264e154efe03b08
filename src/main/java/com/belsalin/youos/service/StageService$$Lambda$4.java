/*
 * Func1 bound to one StageService that takes a List and returns the service's
 * getStageDetailsBatchAsMap result for it.
 */
package com.belsalin.youos.service;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Collection;
import java.util.List;

import rx.functions.Func1;

final class StageService$$Lambda$4 implements Func1 {
    private final StageService arg$1;

    private StageService$$Lambda$4(StageService stageService) {
        this.arg$1 = stageService;
    }

    private static Func1 get$Lambda(StageService stageService) {
        return new StageService$$Lambda$4(stageService);
    }

    public static Func1 lambdaFactory$(StageService stageService) {
        return new StageService$$Lambda$4(stageService);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The value must be a List, or ClassCastException is thrown, but it is passed on with
        // static type Collection, so the Collection-parameter method is the one called.
        return this.arg$1.getStageDetailsBatchAsMap((Collection) ((List) obj));
    }
}
