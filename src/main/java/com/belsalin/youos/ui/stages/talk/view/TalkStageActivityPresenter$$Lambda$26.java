/*
 * Adapts a Func1 so each CreateMessageResponse it receives is passed to the presenter's
 * _lambda$sendMessage$36, and that method's return value becomes the mapped item. Five values are
 * passed along with it: two strings, a message type, another string and a stream context. They are
 * stored once in final fields when the instance is built and reused unchanged for every item, so
 * one instance can map any number of responses with the same send parameters.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.model.rest.CreateMessageResponse;
import com.belsalin.youos.model.types.TalkMessageType;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class TalkStageActivityPresenter$$Lambda$26 implements Func1 {
    /**
     * The fields arg$2 through arg$6 hold the captured values in the exact order they are passed
     * as the first five parameters of _lambda$sendMessage$36.
     */
    private final TalkStageActivityPresenter arg$1;
    private final String arg$2;
    private final TalkMessageType arg$3;
    private final String arg$4;
    private final String arg$5;
    private final TalkStageActivityPresenter.StreamContext arg$6;

    private TalkStageActivityPresenter$$Lambda$26(TalkStageActivityPresenter talkStageActivityPresenter, String str, TalkMessageType talkMessageType, String str2, String str3, TalkStageActivityPresenter.StreamContext streamContext) {
        this.arg$1 = talkStageActivityPresenter;
        this.arg$2 = str;
        this.arg$3 = talkMessageType;
        this.arg$4 = str2;
        this.arg$5 = str3;
        this.arg$6 = streamContext;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter talkStageActivityPresenter, String str, TalkMessageType talkMessageType, String str2, String str3, TalkStageActivityPresenter.StreamContext streamContext) {
        return new TalkStageActivityPresenter$$Lambda$26(talkStageActivityPresenter, str, talkMessageType, str2, str3, streamContext);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter talkStageActivityPresenter, String str, TalkMessageType talkMessageType, String str2, String str3, TalkStageActivityPresenter.StreamContext streamContext) {
        // Builds a fresh instance on each call, so the values captured for one send are never
        // shared with another.
        return new TalkStageActivityPresenter$$Lambda$26(talkStageActivityPresenter, str, talkMessageType, str2, str3, streamContext);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The cast throws ClassCastException if anything other than a CreateMessageResponse
        // arrives, while a null item passes the cast and reaches the presenter as null.
        return this.arg$1._lambda$sendMessage$36(this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, (CreateMessageResponse) obj);
    }
}
