/*
 * Maps a ChatStreamContext to the result of the presenter's
 * _lambda$createPrivateChatAndInviteUser$48, together with a Session and a String fixed when
 * lambdaFactory$ created the instance.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.model.Session;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class TalkStageActivityPresenter$$Lambda$36 implements Func1 {
    private final TalkStageActivityPresenter arg$1;
    private final Session arg$2;
    private final String arg$3;

    private TalkStageActivityPresenter$$Lambda$36(TalkStageActivityPresenter talkStageActivityPresenter, Session session, String str) {
        this.arg$1 = talkStageActivityPresenter;
        this.arg$2 = session;
        this.arg$3 = str;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter talkStageActivityPresenter, Session session, String str) {
        return new TalkStageActivityPresenter$$Lambda$36(talkStageActivityPresenter, session, str);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter talkStageActivityPresenter, Session session, String str) {
        return new TalkStageActivityPresenter$$Lambda$36(talkStageActivityPresenter, session, str);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The cast accepts any ChatStreamContext or null and throws ClassCastException otherwise.
        // The same Session and String are forwarded for every item this instance maps.
        return this.arg$1._lambda$createPrivateChatAndInviteUser$48(this.arg$2, this.arg$3, (TalkStageActivityPresenter.ChatStreamContext) obj);
    }
}
