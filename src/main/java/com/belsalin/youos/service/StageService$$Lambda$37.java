/*
 * Func1 bound to one StageService that treats each incoming value as a List. It returns that
 * service's getParentStageDetailsBatch result for the list, so the batch lookup can serve as a
 * mapping step in an rx chain.
 */
package com.belsalin.youos.service;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final class StageService$$Lambda$37 implements Func1 {
    private final StageService arg$1;

    private StageService$$Lambda$37(StageService stageService) {
        this.arg$1 = stageService;
    }

    private static Func1 get$Lambda(StageService stageService) {
        return new StageService$$Lambda$37(stageService);
    }

    public static Func1 lambdaFactory$(StageService stageService) {
        return new StageService$$Lambda$37(stageService);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return this.arg$1.getParentStageDetailsBatch((List) obj);
    }
}
