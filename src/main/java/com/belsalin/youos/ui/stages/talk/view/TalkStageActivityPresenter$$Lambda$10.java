/*
 * Adapts the static _lambda$loadStageMessages$9 to an RxJava Func1 by holding a StreamContext and
 * pairing it with each incoming message list. No presenter instance is kept, because the target
 * method is static.
 */
package com.belsalin.youos.ui.stages.talk.view;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final class TalkStageActivityPresenter$$Lambda$10 implements Func1 {
    private final TalkStageActivityPresenter.StreamContext context;

    private TalkStageActivityPresenter$$Lambda$10(TalkStageActivityPresenter.StreamContext context) {
        this.context = context;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter.StreamContext context) {
        return new TalkStageActivityPresenter$$Lambda$10(context);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter.StreamContext context) {
        return new TalkStageActivityPresenter$$Lambda$10(context);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object messages) {
        // A non-List argument fails this cast with ClassCastException, while a null passes through
        // to the target.
        return TalkStageActivityPresenter._lambda$loadStageMessages$9(context, (List) messages);
    }
}
