/*
 * Maps a StreamContext by calling the presenter's _lambda$null$22 with three Strings and an int
 * captured at construction, with the stream element as the last argument. The returned Object
 * becomes the mapped value.
 */
package com.belsalin.youos.ui.stages.talk.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class StreamContextFunc implements Func1 {
    private final TalkStageActivityPresenter presenter;
    private final String text1;
    private final String text2;
    private final String text3;
    /**
     * No range check happens here; whatever int the caller supplied reaches _lambda$null$22 as is.
     */
    private final int position;

    private StreamContextFunc(TalkStageActivityPresenter presenter, String text1, String text2, String text3, int position) {
        this.presenter = presenter;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.position = position;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter talkStageActivityPresenter, String text1, String text2, String text3, int position) {
        return new StreamContextFunc(talkStageActivityPresenter, text1, text2, text3, position);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter talkStageActivityPresenter, String text1, String text2, String text3, int position) {
        return new StreamContextFunc(talkStageActivityPresenter, text1, text2, text3, position);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The element is cast to StreamContext; the captured values are passed in constructor
        // order.
        return this.presenter._lambda$null$22(this.text1, this.text2, this.text3, this.position, (TalkStageActivityPresenter.StreamContext) obj);
    }
}
