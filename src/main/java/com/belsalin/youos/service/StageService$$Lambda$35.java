/*
 * Func1 that keeps a List captured at construction. For each Map it is called with, it passes both
 * to the static StageService._lambda$extendWithStageDetails$31 and returns the result.
 */
package com.belsalin.youos.service;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

final class StageService$$Lambda$35 implements Func1 {
    private final List arg$1;

    private StageService$$Lambda$35(List list) {
        this.arg$1 = list;
    }

    private static Func1 get$Lambda(List list) {
        return new StageService$$Lambda$35(list);
    }

    public static Func1 lambdaFactory$(List list) {
        return new StageService$$Lambda$35(list);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Input that is not a Map throws ClassCastException before the static method runs.
        return StageService._lambda$extendWithStageDetails$31(this.arg$1, (Map) obj);
    }
}
