/*
 * Maps a CreateStageResponse to whatever the presenter's _lambda$createPrivateChatAndInviteUser$43
 * returns, capturing only the presenter.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.model.rest.CreateStageResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class TalkStageActivityPresenter$$Lambda$34 implements Func1 {
    private final TalkStageActivityPresenter arg$1;

    private TalkStageActivityPresenter$$Lambda$34(TalkStageActivityPresenter talkStageActivityPresenter) {
        this.arg$1 = talkStageActivityPresenter;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter talkStageActivityPresenter) {
        return new TalkStageActivityPresenter$$Lambda$34(talkStageActivityPresenter);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter talkStageActivityPresenter) {
        return new TalkStageActivityPresenter$$Lambda$34(talkStageActivityPresenter);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Nothing besides the presenter is captured, so the response is the only argument passed,
        // and a null response passes the cast unchanged.
        return this.arg$1._lambda$createPrivateChatAndInviteUser$43((CreateStageResponse) obj);
    }
}
