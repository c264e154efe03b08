/*
 * Maps a TalkStageActivityPresenter.ChatStreamContext to the result of the presenter's
 * _lambda$createPrivateChatAndInviteUser$47, adding a Uri and a String captured at construction.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.net.Uri;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class TalkStageActivityPresenter$$Lambda$35 implements Func1 {
    private final TalkStageActivityPresenter arg$1;
    private final Uri arg$2;
    private final String arg$3;

    private TalkStageActivityPresenter$$Lambda$35(TalkStageActivityPresenter talkStageActivityPresenter, Uri uri, String str) {
        this.arg$1 = talkStageActivityPresenter;
        this.arg$2 = uri;
        this.arg$3 = str;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter talkStageActivityPresenter, Uri uri, String str) {
        return new TalkStageActivityPresenter$$Lambda$35(talkStageActivityPresenter, uri, str);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter talkStageActivityPresenter, Uri uri, String str) {
        return new TalkStageActivityPresenter$$Lambda$35(talkStageActivityPresenter, uri, str);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The captured Uri and String come before the emitted context in the call. Each
        // lambdaFactory$ call builds a separate instance, so different uses do not share captured
        // values.
        return this.arg$1._lambda$createPrivateChatAndInviteUser$47(this.arg$2, this.arg$3, (TalkStageActivityPresenter.ChatStreamContext) obj);
    }
}
