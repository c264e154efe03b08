/*
 * Defers the presenter's _lambda$addImageAttachment$29 behind a Supplier, storing a stage id, an
 * image Uri, a caption and an int index until get() is called. Nothing is read from the Uri here,
 * and the presenter receives it as stored. Each get() reruns the presenter method with the same
 * four values.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.net.Uri;

import com.belsalin.youos.util.Supplier;

import java.lang.invoke.LambdaForm$Hidden;

final class TalkStageActivityPresenter$$Lambda$22 implements Supplier {
    private final TalkStageActivityPresenter presenter;
    private final String stageId;
    private final Uri imageUri;
    private final String caption;
    private final int index;

    private TalkStageActivityPresenter$$Lambda$22(TalkStageActivityPresenter presenter, String stageId, Uri imageUri, String caption, int index) {
        this.presenter = presenter;
        this.stageId = stageId;
        this.imageUri = imageUri;
        this.caption = caption;
        this.index = index;
    }

    private static Supplier get$Lambda(TalkStageActivityPresenter presenter, String stageId, Uri imageUri, String caption, int index) {
        return new TalkStageActivityPresenter$$Lambda$22(presenter, stageId, imageUri, caption, index);
    }

    public static Supplier lambdaFactory$(TalkStageActivityPresenter presenter, String stageId, Uri imageUri, String caption, int index) {
        return new TalkStageActivityPresenter$$Lambda$22(presenter, stageId, imageUri, caption, index);
    }

    @LambdaForm$Hidden
    @Override
    public Object get() {
        // The argument order is stage id, image Uri, caption, index, and the result is returned as
        // Object without inspection.
        return presenter._lambda$addImageAttachment$29(stageId, imageUri, caption, index);
    }
}
