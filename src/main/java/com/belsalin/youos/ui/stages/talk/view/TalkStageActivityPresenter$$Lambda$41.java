/*
 * Maps a SubscribeUserToStageResponse to the result of the static _lambda$null$42, pairing it with
 * a ChatStreamContext captured when the instance was built.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.model.rest.SubscribeUserToStageResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class TalkStageActivityPresenter$$Lambda$41 implements Func1 {
    private final TalkStageActivityPresenter.ChatStreamContext arg$1;

    private TalkStageActivityPresenter$$Lambda$41(TalkStageActivityPresenter.ChatStreamContext chatStreamContext) {
        this.arg$1 = chatStreamContext;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter.ChatStreamContext chatStreamContext) {
        return new TalkStageActivityPresenter$$Lambda$41(chatStreamContext);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter.ChatStreamContext chatStreamContext) {
        return new TalkStageActivityPresenter$$Lambda$41(chatStreamContext);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The captured context goes first and the response second. An item of any other type fails
        // the cast with ClassCastException, which propagates out of call.
        return TalkStageActivityPresenter._lambda$null$42(this.arg$1, (SubscribeUserToStageResponse) obj);
    }
}
