/*
 * Stateless Action1 that passes each StreamContext to the static _lambda$null$31; since it
 * captures nothing, one shared instance serves every caller.
 */
package com.belsalin.youos.ui.stages.talk.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class StreamContextAction implements Action1 {
    private static final StreamContextAction instance = new StreamContextAction();

    private StreamContextAction() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        TalkStageActivityPresenter._lambda$null$31((TalkStageActivityPresenter.StreamContext) obj);
    }
}
