/*
 * Maps a StreamContext item to the result of the static _lambda$null$45, passing a
 * ChatStreamContext captured at construction as the first argument.
 */
package com.belsalin.youos.ui.stages.talk.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class TalkStageActivityPresenter$$Lambda$40 implements Func1 {
    private final TalkStageActivityPresenter.ChatStreamContext arg$1;

    private TalkStageActivityPresenter$$Lambda$40(TalkStageActivityPresenter.ChatStreamContext chatStreamContext) {
        this.arg$1 = chatStreamContext;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter.ChatStreamContext chatStreamContext) {
        return new TalkStageActivityPresenter$$Lambda$40(chatStreamContext);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter.ChatStreamContext chatStreamContext) {
        return new TalkStageActivityPresenter$$Lambda$40(chatStreamContext);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The argument order matches the instance that calls _lambda$null$44 and only the target
        // method differs, so the two must not be swapped when wiring a stream.
        return TalkStageActivityPresenter._lambda$null$45(this.arg$1, (TalkStageActivityPresenter.StreamContext) obj);
    }
}
