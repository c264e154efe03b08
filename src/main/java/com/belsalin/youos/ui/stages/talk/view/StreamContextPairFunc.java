/*
 * Maps each StreamContext in a stream by calling the presenter's _lambda$null$12 with two Strings
 * captured at construction, followed by the element. The result becomes the mapped item.
 */
package com.belsalin.youos.ui.stages.talk.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class StreamContextPairFunc implements Func1 {
    private final TalkStageActivityPresenter presenter;
    private final String text1;
    private final String text2;

    private StreamContextPairFunc(TalkStageActivityPresenter presenter, String text1, String text2) {
        this.presenter = presenter;
        this.text1 = text1;
        this.text2 = text2;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter talkStageActivityPresenter, String text1, String text2) {
        return new StreamContextPairFunc(talkStageActivityPresenter, text1, text2);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter talkStageActivityPresenter, String text1, String text2) {
        return new StreamContextPairFunc(talkStageActivityPresenter, text1, text2);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Argument order follows the constructor: text1, then text2, then the StreamContext;
        // swapping the two Strings at construction still compiles.
        return this.presenter._lambda$null$12(this.text1, this.text2, (TalkStageActivityPresenter.StreamContext) obj);
    }
}
