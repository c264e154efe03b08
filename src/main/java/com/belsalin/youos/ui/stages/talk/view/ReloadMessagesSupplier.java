/*
 * Defers a call until get runs: it keeps a presenter and a String, and get returns whatever
 * _lambda$reloadMessages$5 produces for that String. Construction evaluates nothing, so the
 * presenter method runs again on every get and never before the first one.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.util.Supplier;

final class ReloadMessagesSupplier implements Supplier {
    private final TalkStageActivityPresenter presenter;
    private final String text;

    private ReloadMessagesSupplier(TalkStageActivityPresenter talkStageActivityPresenter, String text) {
        this.presenter = talkStageActivityPresenter;
        this.text = text;
    }

    private static Supplier get$Lambda(TalkStageActivityPresenter talkStageActivityPresenter, String text) {
        return new ReloadMessagesSupplier(talkStageActivityPresenter, text);
    }

    public static Supplier lambdaFactory$(TalkStageActivityPresenter talkStageActivityPresenter, String text) {
        return new ReloadMessagesSupplier(talkStageActivityPresenter, text);
    }

    @Override
    public Object get() {
        return this.presenter._lambda$reloadMessages$5(this.text);
    }
}
