/*
 * Supplier that captures a StageService, a StageType and a boolean. Its get() calls the service's
 * _lambda$authenticateUserWithStageType$5 with the type and the flag and returns the result, so
 * that work waits until a caller asks for it.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.util.Supplier;

import java.lang.invoke.LambdaForm$Hidden;

final class StageService$$Lambda$8 implements Supplier {
    private final StageService arg$1;
    private final StageType arg$2;
    private final boolean arg$3;

    private StageService$$Lambda$8(StageService stageService, StageType stageType, boolean flag) {
        this.arg$1 = stageService;
        this.arg$2 = stageType;
        this.arg$3 = flag;
    }

    private static Supplier get$Lambda(StageService stageService, StageType stageType, boolean flag) {
        return new StageService$$Lambda$8(stageService, stageType, flag);
    }

    public static Supplier lambdaFactory$(StageService stageService, StageType stageType, boolean flag) {
        return new StageService$$Lambda$8(stageService, stageType, flag);
    }

    @Override
    @LambdaForm$Hidden
    public Object get() {
        // The StageType and flag are fixed at construction, so repeated get() calls rerun the
        // method with identical arguments.
        return this.arg$1._lambda$authenticateUserWithStageType$5(this.arg$2, this.arg$3);
    }
}
