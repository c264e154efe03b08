/*
 * Wraps a StreamContext fixed at construction as an RxJava Func1: each List arriving in a stream
 * is handed, with that context, to the static TalkStageActivityPresenter._lambda$null$3, and its
 * return value becomes the mapped item.
 */
package com.belsalin.youos.ui.stages.talk.view;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final class ContextListFunc implements Func1 {
    private final TalkStageActivityPresenter.StreamContext context;

    private ContextListFunc(TalkStageActivityPresenter.StreamContext streamContext) {
        this.context = streamContext;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter.StreamContext streamContext) {
        return new ContextListFunc(streamContext);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter.StreamContext streamContext) {
        return new ContextListFunc(streamContext);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The element is cast to List, so a non-List item in the stream throws ClassCastException
        // here before the presenter method runs.
        return TalkStageActivityPresenter._lambda$null$3(this.context, (List) obj);
    }
}
