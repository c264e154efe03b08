/*
 * Maps each Long item to the result of the presenter's _lambda$pingServer$37, called with a
 * StageSession and a String captured when lambdaFactory$ built the instance.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.model.StageSession;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class TalkStageActivityPresenter$$Lambda$27 implements Func1 {
    private final TalkStageActivityPresenter arg$1;
    private final StageSession arg$2;
    private final String arg$3;

    private TalkStageActivityPresenter$$Lambda$27(TalkStageActivityPresenter talkStageActivityPresenter, StageSession stageSession, String str) {
        this.arg$1 = talkStageActivityPresenter;
        this.arg$2 = stageSession;
        this.arg$3 = str;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter talkStageActivityPresenter, StageSession stageSession, String str) {
        return new TalkStageActivityPresenter$$Lambda$27(talkStageActivityPresenter, stageSession, str);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter talkStageActivityPresenter, StageSession stageSession, String str) {
        return new TalkStageActivityPresenter$$Lambda$27(talkStageActivityPresenter, stageSession, str);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A null Long passes the cast unchanged, and every item mapped by one instance is paired
        // with the same captured session and string.
        return this.arg$1._lambda$pingServer$37(this.arg$2, this.arg$3, (Long) obj);
    }
}
