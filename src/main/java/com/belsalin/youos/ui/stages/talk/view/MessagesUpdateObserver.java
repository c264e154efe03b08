/*
 * Lets a SingleViewPresenter deliver data to TalkStageActivityPresenter. apply narrows the generic
 * view to TalkStageActivityPresenter.View and the data object to StreamContext, then calls
 * updateMessages on the presenter given at construction.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;

final class MessagesUpdateObserver implements SingleViewPresenter.DataObserverAction {
    private final TalkStageActivityPresenter presenter;

    private MessagesUpdateObserver(TalkStageActivityPresenter talkStageActivityPresenter) {
        this.presenter = talkStageActivityPresenter;
    }

    private static SingleViewPresenter.DataObserverAction get$Lambda(TalkStageActivityPresenter talkStageActivityPresenter) {
        return new MessagesUpdateObserver(talkStageActivityPresenter);
    }

    public static SingleViewPresenter.DataObserverAction lambdaFactory$(TalkStageActivityPresenter talkStageActivityPresenter) {
        return new MessagesUpdateObserver(talkStageActivityPresenter);
    }

    @Override
    public void apply(AbstractPresenter.View view, Object obj) {
        // Both casts depend on the caller passing this presenter's own View type and a
        // StreamContext; anything else throws ClassCastException before updateMessages runs.
        this.presenter.updateMessages((TalkStageActivityPresenter.View) view, (TalkStageActivityPresenter.StreamContext) obj);
    }
}
