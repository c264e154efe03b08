/*
 * Stateless Func1 kept as one static instance that every lambdaFactory$ call returns. It maps a
 * Map to its values() collection.
 */
package com.belsalin.youos.service;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Map;

import rx.functions.Func1;

final class StageService$$Lambda$5 implements Func1 {
    private static final StageService$$Lambda$5 instance = new StageService$$Lambda$5();

    private StageService$$Lambda$5() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // values() returns a view backed by the map, not a copy; a non-Map input throws
        // ClassCastException.
        return ((Map) obj).values();
    }
}
