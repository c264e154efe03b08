/*
 * Maps each List in an RxJava stream by calling _lambda$loadStageMessages$8 on the captured
 * presenter. Unlike StageMessagesFunc it carries no other captured value.
 */
package com.belsalin.youos.ui.stages.talk.view;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final class StageMessagesListFunc implements Func1 {
    private final TalkStageActivityPresenter presenter;

    private StageMessagesListFunc(TalkStageActivityPresenter talkStageActivityPresenter) {
        this.presenter = talkStageActivityPresenter;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter talkStageActivityPresenter) {
        return new StageMessagesListFunc(talkStageActivityPresenter);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter talkStageActivityPresenter) {
        return new StageMessagesListFunc(talkStageActivityPresenter);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A non-List element fails at this cast before the presenter is reached.
        return this.presenter._lambda$loadStageMessages$8((List) obj);
    }
}
