/*
 * Adapts the presenter's _lambda$uploadImage$20 to an RxJava Func1 that maps each
 * UploadFileResponse to that method's result. The StreamContext, stage id and caption are fixed at
 * construction, so every response passing through one instance is paired with the same three
 * values.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.model.rest.UploadFileResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class TalkStageActivityPresenter$$Lambda$17 implements Func1 {
    private final TalkStageActivityPresenter presenter;
    /**
     * This field is stored alongside the presenter rather than read from it, so the context passed
     * in when this object was built is the one used on every call.
     */
    private final TalkStageActivityPresenter.StreamContext context;
    private final String stageId;
    private final String caption;

    private TalkStageActivityPresenter$$Lambda$17(TalkStageActivityPresenter presenter, TalkStageActivityPresenter.StreamContext context,
                                    String stageId, String caption) {
        this.presenter = presenter;
        this.context = context;
        this.stageId = stageId;
        this.caption = caption;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter presenter, TalkStageActivityPresenter.StreamContext context,
                               String stageId, String caption) {
        return new TalkStageActivityPresenter$$Lambda$17(presenter, context, stageId, caption);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter presenter, TalkStageActivityPresenter.StreamContext context,
                               String stageId, String caption) {
        return new TalkStageActivityPresenter$$Lambda$17(presenter, context, stageId, caption);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object response) {
        // The argument order is context, stage id, caption, then the cast response.
        return presenter._lambda$uploadImage$20(context, stageId, caption, (UploadFileResponse) response);
    }
}
