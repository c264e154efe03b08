/*
 * Maps each StreamContext item to the result of the presenter's _lambda$enterStage$4, capturing
 * only the presenter.
 */
package com.belsalin.youos.ui.stages.talk.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class TalkStageActivityPresenter$$Lambda$4 implements Func1 {
    private final TalkStageActivityPresenter arg$1;

    private TalkStageActivityPresenter$$Lambda$4(TalkStageActivityPresenter talkStageActivityPresenter) {
        this.arg$1 = talkStageActivityPresenter;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter talkStageActivityPresenter) {
        return new TalkStageActivityPresenter$$Lambda$4(talkStageActivityPresenter);
    }

    /**
     * A new instance is made on every call, even though only the presenter is captured.
     */
    public static Func1 lambdaFactory$(TalkStageActivityPresenter talkStageActivityPresenter) {
        return new TalkStageActivityPresenter$$Lambda$4(talkStageActivityPresenter);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A null item passes the cast and reaches the presenter as null, while any other type
        // throws ClassCastException.
        return this.arg$1._lambda$enterStage$4((TalkStageActivityPresenter.StreamContext) obj);
    }
}
