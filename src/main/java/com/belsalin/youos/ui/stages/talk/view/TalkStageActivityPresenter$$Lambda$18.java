/*
 * Defers the presenter's _lambda$addTextAttachment$21 behind a Supplier, storing a stage id, text,
 * name and an int index until get() is called. The index is a primitive copied at construction, so
 * later changes to the caller's variable do not reach this object.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.util.Supplier;

import java.lang.invoke.LambdaForm$Hidden;

final class TalkStageActivityPresenter$$Lambda$18 implements Supplier {
    private final TalkStageActivityPresenter presenter;
    private final String stageId;
    private final String text;
    private final String name;
    private final int index;

    private TalkStageActivityPresenter$$Lambda$18(TalkStageActivityPresenter presenter, String stageId, String text, String name, int index) {
        this.presenter = presenter;
        this.stageId = stageId;
        this.text = text;
        this.name = name;
        this.index = index;
    }

    private static Supplier get$Lambda(TalkStageActivityPresenter presenter, String stageId, String text, String name, int index) {
        return new TalkStageActivityPresenter$$Lambda$18(presenter, stageId, text, name, index);
    }

    public static Supplier lambdaFactory$(TalkStageActivityPresenter presenter, String stageId, String text, String name, int index) {
        return new TalkStageActivityPresenter$$Lambda$18(presenter, stageId, text, name, index);
    }

    @LambdaForm$Hidden
    @Override
    public Object get() {
        // Order matters here because three of the arguments are Strings: stage id, text, name,
        // then index. Swapping any two of the Strings would still compile.
        return presenter._lambda$addTextAttachment$21(stageId, text, name, index);
    }
}
