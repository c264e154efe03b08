/*
 * Defers the presenter's _lambda$sendTextMessage$11 behind a Supplier, storing the stage id and
 * message text until get() is called. Every get() reruns that call with the same two values, so a
 * caller that retries or resubscribes sends with identical arguments.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.util.Supplier;

import java.lang.invoke.LambdaForm$Hidden;

final class TalkStageActivityPresenter$$Lambda$12 implements Supplier {
    private final TalkStageActivityPresenter presenter;
    private final String stageId;
    private final String text;

    private TalkStageActivityPresenter$$Lambda$12(TalkStageActivityPresenter presenter, String stageId, String text) {
        this.presenter = presenter;
        this.stageId = stageId;
        this.text = text;
    }

    private static Supplier get$Lambda(TalkStageActivityPresenter presenter, String stageId, String text) {
        return new TalkStageActivityPresenter$$Lambda$12(presenter, stageId, text);
    }

    public static Supplier lambdaFactory$(TalkStageActivityPresenter presenter, String stageId, String text) {
        return new TalkStageActivityPresenter$$Lambda$12(presenter, stageId, text);
    }

    @LambdaForm$Hidden
    @Override
    public Object get() {
        // Whatever the presenter returns goes out untyped as Object.
        return presenter._lambda$sendTextMessage$11(stageId, text);
    }
}
