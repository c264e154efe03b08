/*
 * Defers the presenter's _lambda$addTextAttachment$24 behind a Supplier, with stage id, text, name
 * and index fixed at construction. It takes the same inputs as the Supplier for
 * _lambda$addTextAttachment$21 but reaches a different presenter method. Each get() repeats the
 * call with identical arguments.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.util.Supplier;

import java.lang.invoke.LambdaForm$Hidden;

final class TalkStageActivityPresenter$$Lambda$19 implements Supplier {
    private final TalkStageActivityPresenter presenter;
    private final String stageId;
    private final String text;
    private final String name;
    /**
     * The index is held as a primitive int, so it can never be null, and its range is whatever the
     * factory caller supplies.
     */
    private final int index;

    private TalkStageActivityPresenter$$Lambda$19(TalkStageActivityPresenter presenter, String stageId, String text, String name, int index) {
        this.presenter = presenter;
        this.stageId = stageId;
        this.text = text;
        this.name = name;
        this.index = index;
    }

    private static Supplier get$Lambda(TalkStageActivityPresenter presenter, String stageId, String text, String name, int index) {
        return new TalkStageActivityPresenter$$Lambda$19(presenter, stageId, text, name, index);
    }

    public static Supplier lambdaFactory$(TalkStageActivityPresenter presenter, String stageId, String text, String name, int index) {
        return new TalkStageActivityPresenter$$Lambda$19(presenter, stageId, text, name, index);
    }

    @LambdaForm$Hidden
    @Override
    public Object get() {
        return presenter._lambda$addTextAttachment$24(stageId, text, name, index);
    }
}
