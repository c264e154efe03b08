/*
 * Stateless Action1 that forwards each StreamContext to the static _lambda$null$23; its single
 * instance is returned by every lambdaFactory$ call.
 */
package com.belsalin.youos.ui.stages.talk.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class StreamContextSink implements Action1 {
    private static final StreamContextSink instance = new StreamContextSink();

    private StreamContextSink() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        TalkStageActivityPresenter._lambda$null$23((TalkStageActivityPresenter.StreamContext) obj);
    }
}
