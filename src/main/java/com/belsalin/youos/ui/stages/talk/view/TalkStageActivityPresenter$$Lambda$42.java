/*
 * Implements the app's Supplier so that get() runs the presenter's _lambda$null$40, putting that
 * call off until a value is requested. It passes a Session, three strings and a Uri captured at
 * construction. Every get() on one instance forwards the same captured values, and lambdaFactory$
 * builds a fresh instance each time.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.net.Uri;

import com.belsalin.youos.model.Session;
import com.belsalin.youos.util.Supplier;

import java.lang.invoke.LambdaForm$Hidden;

final class TalkStageActivityPresenter$$Lambda$42 implements Supplier {
    private final TalkStageActivityPresenter arg$1;
    private final Session arg$2;
    private final String arg$3;
    private final String arg$4;
    private final String arg$5;
    private final Uri arg$6;

    private TalkStageActivityPresenter$$Lambda$42(TalkStageActivityPresenter talkStageActivityPresenter, Session session, String str, String str2, String str3, Uri uri) {
        this.arg$1 = talkStageActivityPresenter;
        this.arg$2 = session;
        this.arg$3 = str;
        this.arg$4 = str2;
        this.arg$5 = str3;
        this.arg$6 = uri;
    }

    private static Supplier get$Lambda(TalkStageActivityPresenter talkStageActivityPresenter, Session session, String str, String str2, String str3, Uri uri) {
        return new TalkStageActivityPresenter$$Lambda$42(talkStageActivityPresenter, session, str, str2, str3, uri);
    }

    public static Supplier lambdaFactory$(TalkStageActivityPresenter talkStageActivityPresenter, Session session, String str, String str2, String str3, Uri uri) {
        return new TalkStageActivityPresenter$$Lambda$42(talkStageActivityPresenter, session, str, str2, str3, uri);
    }

    @Override
    @LambdaForm$Hidden
    public Object get() {
        // Arguments are forwarded in capture order, arg$2 through arg$6, and the presenter's
        // result is returned unchanged.
        return this.arg$1._lambda$null$40(this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6);
    }
}
