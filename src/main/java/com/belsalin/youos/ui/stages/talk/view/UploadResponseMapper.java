/*
 * Maps each UploadFileResponse by calling the presenter's _lambda$null$26 with two captured
 * Strings and an int, then the response. It has the same shape as UploadResponseFunc but targets a
 * different presenter method.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.model.rest.UploadFileResponse;

import rx.functions.Func1;

final class UploadResponseMapper implements Func1 {
    private final TalkStageActivityPresenter presenter;
    private final String text1;
    private final String text2;
    private final int position;

    /**
     * Stored in parameter order and forwarded in that order, so the two Strings must be passed at
     * construction in the order _lambda$null$26 expects.
     */
    private UploadResponseMapper(TalkStageActivityPresenter presenter, String text1, String text2, int position) {
        this.presenter = presenter;
        this.text1 = text1;
        this.text2 = text2;
        this.position = position;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter talkStageActivityPresenter, String text1, String text2, int position) {
        return new UploadResponseMapper(talkStageActivityPresenter, text1, text2, position);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter talkStageActivityPresenter, String text1, String text2, int position) {
        return new UploadResponseMapper(talkStageActivityPresenter, text1, text2, position);
    }

    @Override
    public Object call(Object obj) {
        // A non-UploadFileResponse element throws ClassCastException here.
        return this.presenter._lambda$null$26(this.text1, this.text2, this.position, (UploadFileResponse) obj);
    }
}
