/*
 * Defers the presenter's _lambda$sendImageMessage$18 behind a Supplier, with the stage id, image
 * Uri and caption fixed at construction. Its inputs match those of the Supplier that reaches
 * _lambda$sendImageMessage$15, but the target method differs. Because get() reads only final
 * fields, repeated calls always pass identical arguments.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.net.Uri;

import com.belsalin.youos.util.Supplier;

import java.lang.invoke.LambdaForm$Hidden;

final class TalkStageActivityPresenter$$Lambda$15 implements Supplier {
    private final TalkStageActivityPresenter presenter;
    private final String stageId;
    private final Uri imageUri;
    private final String caption;

    private TalkStageActivityPresenter$$Lambda$15(TalkStageActivityPresenter presenter, String stageId, Uri imageUri, String caption) {
        this.presenter = presenter;
        this.stageId = stageId;
        this.imageUri = imageUri;
        this.caption = caption;
    }

    private static Supplier get$Lambda(TalkStageActivityPresenter presenter, String stageId, Uri imageUri, String caption) {
        return new TalkStageActivityPresenter$$Lambda$15(presenter, stageId, imageUri, caption);
    }

    /**
     * Each call returns a new instance, so two factory calls with equal arguments give distinct
     * objects.
     */
    public static Supplier lambdaFactory$(TalkStageActivityPresenter presenter, String stageId, Uri imageUri, String caption) {
        return new TalkStageActivityPresenter$$Lambda$15(presenter, stageId, imageUri, caption);
    }

    @LambdaForm$Hidden
    @Override
    public Object get() {
        return presenter._lambda$sendImageMessage$18(stageId, imageUri, caption);
    }
}
