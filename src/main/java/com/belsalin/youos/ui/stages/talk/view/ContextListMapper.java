/*
 * Maps each List in an RxJava stream by passing it, together with the StreamContext captured at
 * construction, to the static TalkStageActivityPresenter._lambda$null$1. The result is returned
 * unchanged as the mapped item.
 */
package com.belsalin.youos.ui.stages.talk.view;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final class ContextListMapper implements Func1 {
    private final TalkStageActivityPresenter.StreamContext context;

    private ContextListMapper(TalkStageActivityPresenter.StreamContext streamContext) {
        this.context = streamContext;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter.StreamContext streamContext) {
        return new ContextListMapper(streamContext);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter.StreamContext streamContext) {
        return new ContextListMapper(streamContext);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The cast to List means any other element type fails with ClassCastException inside the
        // stream.
        return TalkStageActivityPresenter._lambda$null$1(this.context, (List) obj);
    }
}
