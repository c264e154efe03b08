/*
 * Packages a stage id and passcode with a presenter as a Supplier, so the presenter's
 * _lambda$performEnterStage$0 runs only when get() is called, not when the object is built. The
 * values are fixed at construction, and each get() call repeats the presenter call with the same
 * pair.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.util.Supplier;

import java.lang.invoke.LambdaForm$Hidden;

final class TalkStageActivityPresenter$$Lambda$1 implements Supplier {
    private final TalkStageActivityPresenter presenter;
    private final String stageId;
    private final String passcode;

    private TalkStageActivityPresenter$$Lambda$1(TalkStageActivityPresenter presenter, String stageId, String passcode) {
        this.presenter = presenter;
        this.stageId = stageId;
        this.passcode = passcode;
    }

    private static Supplier get$Lambda(TalkStageActivityPresenter presenter, String stageId, String passcode) {
        return new TalkStageActivityPresenter$$Lambda$1(presenter, stageId, passcode);
    }

    public static Supplier lambdaFactory$(TalkStageActivityPresenter presenter, String stageId, String passcode) {
        return new TalkStageActivityPresenter$$Lambda$1(presenter, stageId, passcode);
    }

    @LambdaForm$Hidden
    @Override
    public Object get() {
        // The presenter's result is passed back unchanged as Object, so callers must cast it
        // themselves.
        return presenter._lambda$performEnterStage$0(stageId, passcode);
    }
}
