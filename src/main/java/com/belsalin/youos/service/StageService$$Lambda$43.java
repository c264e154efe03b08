/*
 * Func1 that holds a Supplier. Each call passes that Supplier and the incoming StageSession to the
 * static StageService._lambda$null$25; this class never calls get() on the supplier, so the static
 * method decides whether and when it runs.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.StageSession;
import com.belsalin.youos.util.Supplier;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class StageService$$Lambda$43 implements Func1 {
    private final Supplier arg$1;

    private StageService$$Lambda$43(Supplier supplier) {
        this.arg$1 = supplier;
    }

    private static Func1 get$Lambda(Supplier supplier) {
        return new StageService$$Lambda$43(supplier);
    }

    public static Func1 lambdaFactory$(Supplier supplier) {
        return new StageService$$Lambda$43(supplier);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return StageService._lambda$null$25(this.arg$1, (StageSession) obj);
    }
}
