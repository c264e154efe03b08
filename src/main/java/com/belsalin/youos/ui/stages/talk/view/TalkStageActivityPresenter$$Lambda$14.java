/*
 * Defers the presenter's _lambda$sendImageMessage$15 behind a Supplier, holding the stage id, an
 * Android Uri for the image and a caption until get() is called. The Uri is only kept as a
 * reference and nothing is read from it here, so any resolving of the image happens in the
 * presenter at call time.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.net.Uri;

import com.belsalin.youos.util.Supplier;

import java.lang.invoke.LambdaForm$Hidden;

final class TalkStageActivityPresenter$$Lambda$14 implements Supplier {
    private final TalkStageActivityPresenter presenter;
    private final String stageId;
    private final Uri imageUri;
    private final String caption;

    private TalkStageActivityPresenter$$Lambda$14(TalkStageActivityPresenter presenter, String stageId, Uri imageUri, String caption) {
        this.presenter = presenter;
        this.stageId = stageId;
        this.imageUri = imageUri;
        this.caption = caption;
    }

    private static Supplier get$Lambda(TalkStageActivityPresenter presenter, String stageId, Uri imageUri, String caption) {
        return new TalkStageActivityPresenter$$Lambda$14(presenter, stageId, imageUri, caption);
    }

    public static Supplier lambdaFactory$(TalkStageActivityPresenter presenter, String stageId, Uri imageUri, String caption) {
        return new TalkStageActivityPresenter$$Lambda$14(presenter, stageId, imageUri, caption);
    }

    @LambdaForm$Hidden
    @Override
    public Object get() {
        // The fields are passed in the order stage id, image Uri, caption.
        return presenter._lambda$sendImageMessage$15(stageId, imageUri, caption);
    }
}
