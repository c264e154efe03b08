/*
 * Adapts the presenter's _lambda$createImageAttachment$35 to an RxJava Func1 that maps each
 * CreateStageAttachmentResponse to that method's result. The CreateStageAttachmentRequest, stage
 * id and index are fixed at construction, so one instance pairs every response it sees with that
 * single request.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.model.rest.CreateStageAttachmentRequest;
import com.belsalin.youos.model.rest.CreateStageAttachmentResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class TalkStageActivityPresenter$$Lambda$25 implements Func1 {
    private final TalkStageActivityPresenter presenter;
    /**
     * The request is kept by reference, so later changes to that request object are seen when call
     * runs.
     */
    private final CreateStageAttachmentRequest request;
    private final String stageId;
    private final int index;

    private TalkStageActivityPresenter$$Lambda$25(TalkStageActivityPresenter presenter, CreateStageAttachmentRequest request, String stageId, int index) {
        this.presenter = presenter;
        this.request = request;
        this.stageId = stageId;
        this.index = index;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter presenter, CreateStageAttachmentRequest request, String stageId, int index) {
        return new TalkStageActivityPresenter$$Lambda$25(presenter, request, stageId, index);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter presenter, CreateStageAttachmentRequest request, String stageId, int index) {
        return new TalkStageActivityPresenter$$Lambda$25(presenter, request, stageId, index);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object response) {
        // The order is request, stage id, index, response. Unlike the text-attachment Func1, here
        // the stage id rather than the text travels with the request.
        return presenter._lambda$createImageAttachment$35(request, stageId, index, (CreateStageAttachmentResponse) response);
    }
}
