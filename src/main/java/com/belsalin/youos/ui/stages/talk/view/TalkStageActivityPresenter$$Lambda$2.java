/*
 * Adapts the presenter's onEnteredSuccess to SingleViewPresenter.DataObserverAction, so code that
 * only knows the generic view and data types can route a result to this presenter. Only the
 * presenter is stored, and the view and context arrive with each apply call.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;

import java.lang.invoke.LambdaForm$Hidden;

final class TalkStageActivityPresenter$$Lambda$2 implements SingleViewPresenter.DataObserverAction {
    private final TalkStageActivityPresenter presenter;

    private TalkStageActivityPresenter$$Lambda$2(TalkStageActivityPresenter presenter) {
        this.presenter = presenter;
    }

    private static SingleViewPresenter.DataObserverAction get$Lambda(TalkStageActivityPresenter presenter) {
        return new TalkStageActivityPresenter$$Lambda$2(presenter);
    }

    public static SingleViewPresenter.DataObserverAction lambdaFactory$(TalkStageActivityPresenter presenter) {
        return new TalkStageActivityPresenter$$Lambda$2(presenter);
    }

    @LambdaForm$Hidden
    @Override
    public void apply(AbstractPresenter.View view, Object context) {
        // Both casts assume the caller pairs this action with a TalkStageActivityPresenter view
        // and StreamContext data. Any other type fails with ClassCastException.
        presenter.onEnteredSuccess((TalkStageActivityPresenter.View) view, (TalkStageActivityPresenter.StreamContext) context);
    }
}
