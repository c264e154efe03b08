/*
 * Maps a StreamContext item to the result of the static _lambda$null$44, passing a
 * ChatStreamContext captured at construction as the first argument.
 */
package com.belsalin.youos.ui.stages.talk.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class TalkStageActivityPresenter$$Lambda$39 implements Func1 {
    private final TalkStageActivityPresenter.ChatStreamContext arg$1;

    private TalkStageActivityPresenter$$Lambda$39(TalkStageActivityPresenter.ChatStreamContext chatStreamContext) {
        this.arg$1 = chatStreamContext;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter.ChatStreamContext chatStreamContext) {
        return new TalkStageActivityPresenter$$Lambda$39(chatStreamContext);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter.ChatStreamContext chatStreamContext) {
        return new TalkStageActivityPresenter$$Lambda$39(chatStreamContext);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The captured context comes first and the emitted StreamContext second. No presenter is
        // held because the call is static.
        return TalkStageActivityPresenter._lambda$null$44(this.arg$1, (TalkStageActivityPresenter.StreamContext) obj);
    }
}
