/*
 * Func1 that holds one boolean fixed at construction. Each call forwards that flag and the
 * incoming List to the static StageService._lambda$initializeActivityStages$32 and returns its
 * result.
 */
package com.belsalin.youos.service;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final class StageService$$Lambda$36 implements Func1 {
    private final boolean arg$1;

    private StageService$$Lambda$36(boolean flag) {
        this.arg$1 = flag;
    }

    private static Func1 get$Lambda(boolean flag) {
        return new StageService$$Lambda$36(flag);
    }

    public static Func1 lambdaFactory$(boolean flag) {
        return new StageService$$Lambda$36(flag);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The flag always comes first and the list second; a non-List argument throws
        // ClassCastException.
        return StageService._lambda$initializeActivityStages$32(this.arg$1, (List) obj);
    }
}
