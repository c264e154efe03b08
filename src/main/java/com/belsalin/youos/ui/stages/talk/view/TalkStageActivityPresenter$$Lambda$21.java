/*
 * Adapts the presenter's _lambda$createTextAttachment$28 to an RxJava Func1 that maps each
 * CreateStageAttachmentResponse to that method's result. It holds the CreateStageAttachmentRequest
 * itself, plus the text and index, so the presenter sees that request alongside each response.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.model.rest.CreateStageAttachmentRequest;
import com.belsalin.youos.model.rest.CreateStageAttachmentResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class TalkStageActivityPresenter$$Lambda$21 implements Func1 {
    private final TalkStageActivityPresenter presenter;
    /**
     * A reference to the request object is kept, not a copy, so changes made to that request after
     * construction are visible when call runs.
     */
    private final CreateStageAttachmentRequest request;
    private final String text;
    private final int index;

    private TalkStageActivityPresenter$$Lambda$21(TalkStageActivityPresenter presenter, CreateStageAttachmentRequest request, String text, int index) {
        this.presenter = presenter;
        this.request = request;
        this.text = text;
        this.index = index;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter presenter, CreateStageAttachmentRequest request, String text, int index) {
        return new TalkStageActivityPresenter$$Lambda$21(presenter, request, text, index);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter presenter, CreateStageAttachmentRequest request, String text, int index) {
        return new TalkStageActivityPresenter$$Lambda$21(presenter, request, text, index);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object response) {
        return presenter._lambda$createTextAttachment$28(request, text, index, (CreateStageAttachmentResponse) response);
    }
}
