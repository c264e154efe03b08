/*
 * Adapts the presenter's _lambda$uploadTextAttachment$27 to an RxJava Func1 that maps each emitted
 * File to that method's result. The stage id, text and index are fixed at construction and paired
 * with every File that passes through.
 */
package com.belsalin.youos.ui.stages.talk.view;

import java.io.File;
import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class TalkStageActivityPresenter$$Lambda$20 implements Func1 {
    private final TalkStageActivityPresenter presenter;
    private final String stageId;
    private final String text;
    private final int index;

    private TalkStageActivityPresenter$$Lambda$20(TalkStageActivityPresenter presenter, String stageId, String text, int index) {
        this.presenter = presenter;
        this.stageId = stageId;
        this.text = text;
        this.index = index;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter presenter, String stageId, String text, int index) {
        return new TalkStageActivityPresenter$$Lambda$20(presenter, stageId, text, index);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter presenter, String stageId, String text, int index) {
        return new TalkStageActivityPresenter$$Lambda$20(presenter, stageId, text, index);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object file) {
        // The File comes last in the call even though it is the only per-element value, and the
        // other three arguments are the same on every call.
        return presenter._lambda$uploadTextAttachment$27(stageId, text, index, (File) file);
    }
}
