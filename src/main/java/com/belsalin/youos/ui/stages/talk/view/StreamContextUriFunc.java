/*
 * Maps a StreamContext through the presenter's _lambda$null$16, supplying a String, a Uri and a
 * second String captured at construction, then the element. The result becomes the mapped item.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.net.Uri;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class StreamContextUriFunc implements Func1 {
    private final TalkStageActivityPresenter presenter;
    private final String text1;
    private final Uri uri;
    private final String text2;

    /**
     * The Uri sits between the two Strings, and that order is kept when calling _lambda$null$16,
     * so the parameter order at the call site matters.
     */
    private StreamContextUriFunc(TalkStageActivityPresenter talkStageActivityPresenter, String text1, Uri uri, String text2) {
        this.presenter = talkStageActivityPresenter;
        this.text1 = text1;
        this.uri = uri;
        this.text2 = text2;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter talkStageActivityPresenter, String text1, Uri uri, String text2) {
        return new StreamContextUriFunc(talkStageActivityPresenter, text1, uri, text2);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter talkStageActivityPresenter, String text1, Uri uri, String text2) {
        return new StreamContextUriFunc(talkStageActivityPresenter, text1, uri, text2);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The element is cast to StreamContext; another type throws ClassCastException here.
        return this.presenter._lambda$null$16(this.text1, this.uri, this.text2, (TalkStageActivityPresenter.StreamContext) obj);
    }
}
