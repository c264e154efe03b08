/*
 * Maps each UploadFileResponse in a stream by calling the presenter's _lambda$null$33 with two
 * Strings and an int captured at construction, then the response. The returned Object becomes the
 * emitted item.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.model.rest.UploadFileResponse;

import rx.functions.Func1;

final class UploadResponseFunc implements Func1 {
    private final TalkStageActivityPresenter presenter;
    private final String text1;
    private final String text2;
    private final int position;

    /**
     * Values are stored unchecked; a null String or any int position is passed through to
     * _lambda$null$33.
     */
    private UploadResponseFunc(TalkStageActivityPresenter presenter, String text1, String text2, int position) {
        this.presenter = presenter;
        this.text1 = text1;
        this.text2 = text2;
        this.position = position;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter talkStageActivityPresenter, String text1, String text2, int position) {
        return new UploadResponseFunc(talkStageActivityPresenter, text1, text2, position);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter talkStageActivityPresenter, String text1, String text2, int position) {
        return new UploadResponseFunc(talkStageActivityPresenter, text1, text2, position);
    }

    @Override
    public Object call(Object obj) {
        // The cast assumes the stream emits UploadFileResponse values.
        return this.presenter._lambda$null$33(this.text1, this.text2, this.position, (UploadFileResponse) obj);
    }
}
