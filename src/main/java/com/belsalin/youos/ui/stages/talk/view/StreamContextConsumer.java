/*
 * Stateless Action1 that hands each StreamContext to the static _lambda$null$17.
 */
package com.belsalin.youos.ui.stages.talk.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class StreamContextConsumer implements Action1 {
    /**
     * Built once when the class loads; lambdaFactory$ returns this same object on every call.
     */
    private static final StreamContextConsumer instance = new StreamContextConsumer();

    private StreamContextConsumer() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        TalkStageActivityPresenter._lambda$null$17((TalkStageActivityPresenter.StreamContext) obj);
    }
}
