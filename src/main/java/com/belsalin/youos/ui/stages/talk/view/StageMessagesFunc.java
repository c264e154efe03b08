/*
 * Maps each GetMessageReactionsResponse in an RxJava stream through the presenter's
 * _lambda$loadStageMessages$7, pairing it with the String captured at construction. The
 * presenter's return value becomes the emitted item.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.model.rest.GetMessageReactionsResponse;

import rx.functions.Func1;

final class StageMessagesFunc implements Func1 {
    private final TalkStageActivityPresenter presenter;
    private final String text;

    private StageMessagesFunc(TalkStageActivityPresenter talkStageActivityPresenter, String text) {
        this.presenter = talkStageActivityPresenter;
        this.text = text;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter talkStageActivityPresenter, String text) {
        return new StageMessagesFunc(talkStageActivityPresenter, text);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter talkStageActivityPresenter, String text) {
        return new StageMessagesFunc(talkStageActivityPresenter, text);
    }

    @Override
    public Object call(Object obj) {
        // The captured String goes first and the element second; the cast throws
        // ClassCastException if the stream carries another type.
        return this.presenter._lambda$loadStageMessages$7(this.text, (GetMessageReactionsResponse) obj);
    }
}
