/*
 * Stateless Action1 that passes each StreamContext to the static _lambda$null$13; one instance is
 * shared by all callers.
 */
package com.belsalin.youos.ui.stages.talk.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class StreamContextHandler implements Action1 {
    private static final StreamContextHandler instance = new StreamContextHandler();

    private StreamContextHandler() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        TalkStageActivityPresenter._lambda$null$13((TalkStageActivityPresenter.StreamContext) obj);
    }
}
