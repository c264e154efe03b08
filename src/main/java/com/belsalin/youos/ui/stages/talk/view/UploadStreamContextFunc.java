/*
 * Maps a StreamContext through the presenter's _lambda$null$30, passing a String, a Uri, a second
 * String and an int position captured at construction, then the element. The presenter's return
 * value becomes the mapped item.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.net.Uri;

import rx.functions.Func1;

final class UploadStreamContextFunc implements Func1 {
    private final TalkStageActivityPresenter presenter;
    private final String text1;
    private final Uri uri;
    private final String text2;
    private final int position;

    /**
     * Fields are kept exactly as given, with no null or range checks, and forwarded in this order.
     */
    private UploadStreamContextFunc(TalkStageActivityPresenter presenter, String text1, Uri uri, String text2, int position) {
        this.presenter = presenter;
        this.text1 = text1;
        this.uri = uri;
        this.text2 = text2;
        this.position = position;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter talkStageActivityPresenter, String text1, Uri uri, String text2, int position) {
        return new UploadStreamContextFunc(talkStageActivityPresenter, text1, uri, text2, position);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter talkStageActivityPresenter, String text1, Uri uri, String text2, int position) {
        return new UploadStreamContextFunc(talkStageActivityPresenter, text1, uri, text2, position);
    }

    @Override
    public Object call(Object obj) {
        // The element is cast to StreamContext, so the stream must carry that type.
        return this.presenter._lambda$null$30(this.text1, this.uri, this.text2, this.position, (TalkStageActivityPresenter.StreamContext) obj);
    }
}
