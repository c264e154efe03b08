/*
 * Implements the app's Supplier so that calling get() runs the presenter's _lambda$null$46 with a
 * Uri, a ChatStreamContext and a String captured at construction. Nothing runs until get() is
 * called, and each call repeats the presenter call with the same captured values.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.net.Uri;

import com.belsalin.youos.util.Supplier;

import java.lang.invoke.LambdaForm$Hidden;

final class TalkStageActivityPresenter$$Lambda$38 implements Supplier {
    private final TalkStageActivityPresenter arg$1;
    private final Uri arg$2;
    private final TalkStageActivityPresenter.ChatStreamContext arg$3;
    private final String arg$4;

    private TalkStageActivityPresenter$$Lambda$38(TalkStageActivityPresenter talkStageActivityPresenter, Uri uri, TalkStageActivityPresenter.ChatStreamContext chatStreamContext, String str) {
        this.arg$1 = talkStageActivityPresenter;
        this.arg$2 = uri;
        this.arg$3 = chatStreamContext;
        this.arg$4 = str;
    }

    private static Supplier get$Lambda(TalkStageActivityPresenter talkStageActivityPresenter, Uri uri, TalkStageActivityPresenter.ChatStreamContext chatStreamContext, String str) {
        return new TalkStageActivityPresenter$$Lambda$38(talkStageActivityPresenter, uri, chatStreamContext, str);
    }

    public static Supplier lambdaFactory$(TalkStageActivityPresenter talkStageActivityPresenter, Uri uri, TalkStageActivityPresenter.ChatStreamContext chatStreamContext, String str) {
        return new TalkStageActivityPresenter$$Lambda$38(talkStageActivityPresenter, uri, chatStreamContext, str);
    }

    @Override
    @LambdaForm$Hidden
    public Object get() {
        // The result of _lambda$null$46 is returned unchanged, and any exception it throws reaches
        // the caller of get().
        return this.arg$1._lambda$null$46(this.arg$2, this.arg$3, this.arg$4);
    }
}
