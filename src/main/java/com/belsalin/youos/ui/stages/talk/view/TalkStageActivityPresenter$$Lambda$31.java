/*
 * Stateless DataObserverAction that passes a List item to the view's onFollowersLoaded;
 * lambdaFactory$ always returns the one shared instance.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class TalkStageActivityPresenter$$Lambda$31 implements SingleViewPresenter.DataObserverAction {
    private static final TalkStageActivityPresenter$$Lambda$31 instance = new TalkStageActivityPresenter$$Lambda$31();

    private TalkStageActivityPresenter$$Lambda$31() {
    }

    public static SingleViewPresenter.DataObserverAction lambdaFactory$() {
        return instance;
    }

    /**
     * The view is cast to TalkStageActivityPresenter.View and the data to a raw List, so the
     * element types are not checked here.
     */
    @Override
    @LambdaForm$Hidden
    public void apply(AbstractPresenter.View view, Object obj) {
        ((TalkStageActivityPresenter.View) view).onFollowersLoaded((List) obj);
    }
}
