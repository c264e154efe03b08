/*
 * Provides a stateless SingleViewPresenter.DataObserverAction that hands the view and an
 * InvitationsResponse to the static _lambda$loadExistingInvitation$38.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.model.rest.InvitationsResponse;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;

import java.lang.invoke.LambdaForm$Hidden;

final class TalkStageActivityPresenter$$Lambda$28 implements SingleViewPresenter.DataObserverAction {
    /**
     * A single shared instance is enough because nothing is captured, and lambdaFactory$ returns
     * this same object on every call.
     */
    private static final TalkStageActivityPresenter$$Lambda$28 instance = new TalkStageActivityPresenter$$Lambda$28();

    private TalkStageActivityPresenter$$Lambda$28() {
    }

    public static SingleViewPresenter.DataObserverAction lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void apply(AbstractPresenter.View view, Object obj) {
        // Both casts throw ClassCastException if the view is not a TalkStageActivityPresenter.View
        // or the data is not an InvitationsResponse.
        TalkStageActivityPresenter._lambda$loadExistingInvitation$38((TalkStageActivityPresenter.View) view, (InvitationsResponse) obj);
    }
}
