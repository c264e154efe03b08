/*
 * Func1 that keeps a List from construction. On each call it passes that list together with the
 * incoming List to the static StageService._lambda$null$33 and returns the result, with the
 * captured list first.
 */
package com.belsalin.youos.service;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final class StageService$$Lambda$41 implements Func1 {
    private final List arg$1;

    private StageService$$Lambda$41(List list) {
        this.arg$1 = list;
    }

    private static Func1 get$Lambda(List list) {
        return new StageService$$Lambda$41(list);
    }

    public static Func1 lambdaFactory$(List list) {
        return new StageService$$Lambda$41(list);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return StageService._lambda$null$33(this.arg$1, (List) obj);
    }
}
