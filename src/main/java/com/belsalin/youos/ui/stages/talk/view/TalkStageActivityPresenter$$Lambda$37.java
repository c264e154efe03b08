/*
 * Maps a Retrofit Response to the result of the static _lambda$inviteUserToStage$49, paired with a
 * ChatStreamContext captured up front.
 */
package com.belsalin.youos.ui.stages.talk.view;

import java.lang.invoke.LambdaForm$Hidden;

import retrofit.client.Response;

import rx.functions.Func1;

final class TalkStageActivityPresenter$$Lambda$37 implements Func1 {
    /**
     * Only the context is held and no presenter, since the target method is static.
     */
    private final TalkStageActivityPresenter.ChatStreamContext arg$1;

    private TalkStageActivityPresenter$$Lambda$37(TalkStageActivityPresenter.ChatStreamContext chatStreamContext) {
        this.arg$1 = chatStreamContext;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter.ChatStreamContext chatStreamContext) {
        return new TalkStageActivityPresenter$$Lambda$37(chatStreamContext);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter.ChatStreamContext chatStreamContext) {
        return new TalkStageActivityPresenter$$Lambda$37(chatStreamContext);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The captured context is the first argument and the Response is the second, and a null
        // Response passes the cast.
        return TalkStageActivityPresenter._lambda$inviteUserToStage$49(this.arg$1, (Response) obj);
    }
}
