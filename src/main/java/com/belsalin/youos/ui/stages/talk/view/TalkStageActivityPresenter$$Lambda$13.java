/*
 * Defers the presenter's _lambda$sendTextMessage$14 behind a Supplier, with the stage id and text
 * fixed at construction. It carries the same inputs as the Supplier for _lambda$sendTextMessage$11
 * but reaches a different presenter method, so the two are not interchangeable.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.util.Supplier;

import java.lang.invoke.LambdaForm$Hidden;

final class TalkStageActivityPresenter$$Lambda$13 implements Supplier {
    private final TalkStageActivityPresenter presenter;
    private final String stageId;
    private final String text;

    private TalkStageActivityPresenter$$Lambda$13(TalkStageActivityPresenter presenter, String stageId, String text) {
        this.presenter = presenter;
        this.stageId = stageId;
        this.text = text;
    }

    private static Supplier get$Lambda(TalkStageActivityPresenter presenter, String stageId, String text) {
        return new TalkStageActivityPresenter$$Lambda$13(presenter, stageId, text);
    }

    public static Supplier lambdaFactory$(TalkStageActivityPresenter presenter, String stageId, String text) {
        return new TalkStageActivityPresenter$$Lambda$13(presenter, stageId, text);
    }

    @LambdaForm$Hidden
    @Override
    public Object get() {
        // Each get() makes a new call on the presenter, and nothing is cached between calls.
        return presenter._lambda$sendTextMessage$14(stageId, text);
    }
}
