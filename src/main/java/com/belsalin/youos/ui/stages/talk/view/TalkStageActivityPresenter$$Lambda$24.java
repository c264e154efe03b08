/*
 * Adapts the presenter's _lambda$uploadImageAttachment$34 to an RxJava Func1 that maps each
 * emitted File to that method's result. The stage id, caption and index stay fixed for the life of
 * the instance, while the File changes per element.
 */
package com.belsalin.youos.ui.stages.talk.view;

import java.io.File;
import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class TalkStageActivityPresenter$$Lambda$24 implements Func1 {
    private final TalkStageActivityPresenter presenter;
    private final String stageId;
    private final String caption;
    private final int index;

    private TalkStageActivityPresenter$$Lambda$24(TalkStageActivityPresenter presenter, String stageId, String caption, int index) {
        this.presenter = presenter;
        this.stageId = stageId;
        this.caption = caption;
        this.index = index;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter presenter, String stageId, String caption, int index) {
        return new TalkStageActivityPresenter$$Lambda$24(presenter, stageId, caption, index);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter presenter, String stageId, String caption, int index) {
        return new TalkStageActivityPresenter$$Lambda$24(presenter, stageId, caption, index);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object file) {
        // A non-File element fails the cast with ClassCastException before the presenter runs,
        // while a null is passed on.
        return presenter._lambda$uploadImageAttachment$34(stageId, caption, index, (File) file);
    }
}
