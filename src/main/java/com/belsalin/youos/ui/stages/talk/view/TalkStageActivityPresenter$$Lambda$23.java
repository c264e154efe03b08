/*
 * Defers the presenter's _lambda$addImageAttachment$32 behind a Supplier, with stage id, image
 * Uri, caption and index fixed at construction. Its inputs match those of the Supplier for
 * _lambda$addImageAttachment$29, but the target differs, so choosing the wrong factory sends the
 * same data down another path.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.net.Uri;

import com.belsalin.youos.util.Supplier;

import java.lang.invoke.LambdaForm$Hidden;

final class TalkStageActivityPresenter$$Lambda$23 implements Supplier {
    private final TalkStageActivityPresenter presenter;
    private final String stageId;
    private final Uri imageUri;
    private final String caption;
    private final int index;

    private TalkStageActivityPresenter$$Lambda$23(TalkStageActivityPresenter presenter, String stageId, Uri imageUri, String caption, int index) {
        this.presenter = presenter;
        this.stageId = stageId;
        this.imageUri = imageUri;
        this.caption = caption;
        this.index = index;
    }

    private static Supplier get$Lambda(TalkStageActivityPresenter presenter, String stageId, Uri imageUri, String caption, int index) {
        return new TalkStageActivityPresenter$$Lambda$23(presenter, stageId, imageUri, caption, index);
    }

    /**
     * Every call builds a new instance, so no instances are shared or cached. No argument is
     * checked for null here.
     */
    public static Supplier lambdaFactory$(TalkStageActivityPresenter presenter, String stageId, Uri imageUri, String caption, int index) {
        return new TalkStageActivityPresenter$$Lambda$23(presenter, stageId, imageUri, caption, index);
    }

    @LambdaForm$Hidden
    @Override
    public Object get() {
        return presenter._lambda$addImageAttachment$32(stageId, imageUri, caption, index);
    }
}
