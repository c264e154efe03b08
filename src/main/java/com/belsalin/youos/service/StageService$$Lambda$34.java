/*
 * Supplier that binds a StageService and a Set when it is built, and only when get() is called
 * passes that Set to the service's _lambda$extendWithStageDetails$30. The work is therefore
 * deferred until the supplier is invoked.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.util.Supplier;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Set;

final class StageService$$Lambda$34 implements Supplier {
    private final StageService arg$1;
    private final Set arg$2;

    private StageService$$Lambda$34(StageService stageService, Set set) {
        this.arg$1 = stageService;
        this.arg$2 = set;
    }

    private static Supplier get$Lambda(StageService stageService, Set set) {
        return new StageService$$Lambda$34(stageService, set);
    }

    public static Supplier lambdaFactory$(StageService stageService, Set set) {
        return new StageService$$Lambda$34(stageService, set);
    }

    @Override
    @LambdaForm$Hidden
    public Object get() {
        // Each get() repeats the call with the same captured Set.
        return this.arg$1._lambda$extendWithStageDetails$30(this.arg$2);
    }
}
