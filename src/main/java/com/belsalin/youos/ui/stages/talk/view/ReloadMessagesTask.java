/*
 * Holds a presenter and a String and, on each get, returns the result of _lambda$reloadMessages$6
 * for that String. It differs from ReloadMessagesSupplier only in which presenter method it calls;
 * construction evaluates nothing.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.util.Supplier;

import java.lang.invoke.LambdaForm$Hidden;

final class ReloadMessagesTask implements Supplier {
    private final TalkStageActivityPresenter presenter;
    private final String text;

    private ReloadMessagesTask(TalkStageActivityPresenter talkStageActivityPresenter, String text) {
        this.presenter = talkStageActivityPresenter;
        this.text = text;
    }

    private static Supplier get$Lambda(TalkStageActivityPresenter talkStageActivityPresenter, String text) {
        return new ReloadMessagesTask(talkStageActivityPresenter, text);
    }

    public static Supplier lambdaFactory$(TalkStageActivityPresenter talkStageActivityPresenter, String text) {
        return new ReloadMessagesTask(talkStageActivityPresenter, text);
    }

    @Override
    @LambdaForm$Hidden
    public Object get() {
        return this.presenter._lambda$reloadMessages$6(this.text);
    }
}
