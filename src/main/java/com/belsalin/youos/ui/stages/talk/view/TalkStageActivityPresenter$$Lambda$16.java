/*
 * Adapts the presenter's _lambda$uploadImage$19 to an RxJava Func1 that maps each emitted File to
 * whatever that method returns. The stage id is fixed at construction.
 */
package com.belsalin.youos.ui.stages.talk.view;

import java.io.File;
import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class TalkStageActivityPresenter$$Lambda$16 implements Func1 {
    private final TalkStageActivityPresenter presenter;
    private final String stageId;

    private TalkStageActivityPresenter$$Lambda$16(TalkStageActivityPresenter presenter, String stageId) {
        this.presenter = presenter;
        this.stageId = stageId;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter presenter, String stageId) {
        return new TalkStageActivityPresenter$$Lambda$16(presenter, stageId);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter presenter, String stageId) {
        return new TalkStageActivityPresenter$$Lambda$16(presenter, stageId);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object file) {
        // A non-File element triggers ClassCastException before the presenter is reached, while a
        // null File is passed on unchanged.
        return presenter._lambda$uploadImage$19(stageId, (File) file);
    }
}
