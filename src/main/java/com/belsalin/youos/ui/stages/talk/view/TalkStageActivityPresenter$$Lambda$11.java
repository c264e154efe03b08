/*
 * Adapts the presenter's _lambda$loadStageMessages$10 to an RxJava Action1. The stage id is fixed
 * at construction, and the StreamContext comes from each emitted value. As an Action1 it returns
 * nothing, so any effect happens inside the presenter.
 */
package com.belsalin.youos.ui.stages.talk.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class TalkStageActivityPresenter$$Lambda$11 implements Action1 {
    private final TalkStageActivityPresenter presenter;
    private final String stageId;

    private TalkStageActivityPresenter$$Lambda$11(TalkStageActivityPresenter presenter, String stageId) {
        this.presenter = presenter;
        this.stageId = stageId;
    }

    private static Action1 get$Lambda(TalkStageActivityPresenter presenter, String stageId) {
        return new TalkStageActivityPresenter$$Lambda$11(presenter, stageId);
    }

    public static Action1 lambdaFactory$(TalkStageActivityPresenter presenter, String stageId) {
        return new TalkStageActivityPresenter$$Lambda$11(presenter, stageId);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object context) {
        // The argument order differs from call's own signature: the stored stage id goes first and
        // the emitted context second.
        presenter._lambda$loadStageMessages$10(stageId, (TalkStageActivityPresenter.StreamContext) context);
    }
}
