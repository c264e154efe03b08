/*
 * Adapts the presenter's privateChatCreated to SingleViewPresenter.DataObserverAction, so a
 * ChatStreamContext is delivered together with the view it belongs to.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;

import java.lang.invoke.LambdaForm$Hidden;

final class TalkStageActivityPresenter$$Lambda$33 implements SingleViewPresenter.DataObserverAction {
    /**
     * The presenter is captured so apply can call its instance method, and a new instance is made
     * for every lambdaFactory$ call.
     */
    private final TalkStageActivityPresenter arg$1;

    private TalkStageActivityPresenter$$Lambda$33(TalkStageActivityPresenter talkStageActivityPresenter) {
        this.arg$1 = talkStageActivityPresenter;
    }

    private static SingleViewPresenter.DataObserverAction get$Lambda(TalkStageActivityPresenter talkStageActivityPresenter) {
        return new TalkStageActivityPresenter$$Lambda$33(talkStageActivityPresenter);
    }

    public static SingleViewPresenter.DataObserverAction lambdaFactory$(TalkStageActivityPresenter talkStageActivityPresenter) {
        return new TalkStageActivityPresenter$$Lambda$33(talkStageActivityPresenter);
    }

    @Override
    @LambdaForm$Hidden
    public void apply(AbstractPresenter.View view, Object obj) {
        // The casts throw ClassCastException for a view or data of any other type.
        this.arg$1.privateChatCreated((TalkStageActivityPresenter.View) view, (TalkStageActivityPresenter.ChatStreamContext) obj);
    }
}
