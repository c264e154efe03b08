/*
 * Maps a StageSession item to the result of the presenter's _lambda$createPrivateChat$41. It
 * passes along a Session, three strings and a Uri captured when lambdaFactory$ built the instance.
 * Each factory call creates a new instance, so the captured values stay tied to one use.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.net.Uri;

import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageSession;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class TalkStageActivityPresenter$$Lambda$32 implements Func1 {
    private final TalkStageActivityPresenter arg$1;
    private final Session arg$2;
    private final String arg$3;
    private final String arg$4;
    private final String arg$5;
    private final Uri arg$6;

    private TalkStageActivityPresenter$$Lambda$32(TalkStageActivityPresenter talkStageActivityPresenter, Session session, String str, String str2, String str3, Uri uri) {
        this.arg$1 = talkStageActivityPresenter;
        this.arg$2 = session;
        this.arg$3 = str;
        this.arg$4 = str2;
        this.arg$5 = str3;
        this.arg$6 = uri;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter talkStageActivityPresenter, Session session, String str, String str2, String str3, Uri uri) {
        return new TalkStageActivityPresenter$$Lambda$32(talkStageActivityPresenter, session, str, str2, str3, uri);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter talkStageActivityPresenter, Session session, String str, String str2, String str3, Uri uri) {
        return new TalkStageActivityPresenter$$Lambda$32(talkStageActivityPresenter, session, str, str2, str3, uri);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The five captured values come first, in the order arg$2 to arg$6, and the emitted
        // StageSession is always the last argument.
        return this.arg$1._lambda$createPrivateChat$41(this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, (StageSession) obj);
    }
}
