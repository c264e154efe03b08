/*
 * Packages a Session, three Strings and a Uri with the presenter so the work runs only when get is
 * called. Each get forwards all five values to _lambda$null$39 and returns its result unchanged.
 * Construction itself evaluates nothing.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.net.Uri;

import com.belsalin.youos.model.Session;
import com.belsalin.youos.util.Supplier;

import java.lang.invoke.LambdaForm$Hidden;

final class SessionMessageSupplier implements Supplier {
    private final TalkStageActivityPresenter presenter;
    private final Session session;
    private final String text1;
    private final String text2;
    private final String text3;
    private final Uri uri;

    /**
     * The three Strings are passed on by position, so swapping two at a call site still compiles
     * but feeds them to the wrong parameters of _lambda$null$39.
     */
    private SessionMessageSupplier(TalkStageActivityPresenter presenter, Session session, String text1, String text2, String text3, Uri uri) {
        this.presenter = presenter;
        this.session = session;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.uri = uri;
    }

    private static Supplier get$Lambda(TalkStageActivityPresenter talkStageActivityPresenter, Session session, String text1, String text2, String text3, Uri uri) {
        return new SessionMessageSupplier(talkStageActivityPresenter, session, text1, text2, text3, uri);
    }

    public static Supplier lambdaFactory$(TalkStageActivityPresenter talkStageActivityPresenter, Session session, String text1, String text2, String text3, Uri uri) {
        return new SessionMessageSupplier(talkStageActivityPresenter, session, text1, text2, text3, uri);
    }

    @Override
    @LambdaForm$Hidden
    public Object get() {
        // Values are forwarded exactly as captured; a null Session or Uri reaches _lambda$null$39
        // as null.
        return this.presenter._lambda$null$39(this.session, this.text1, this.text2, this.text3, this.uri);
    }
}
