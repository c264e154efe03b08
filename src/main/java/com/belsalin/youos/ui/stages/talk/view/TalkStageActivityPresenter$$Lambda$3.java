/*
 * Maps an EnterStageAggrResponse to the value returned by the presenter's _lambda$enterStage$2,
 * forwarding two strings and a StageSession captured when the instance was built. Each
 * lambdaFactory$ call creates a new instance, so each use keeps its own captured values.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.model.StageSession;
import com.belsalin.youos.model.rest.EnterStageAggrResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class TalkStageActivityPresenter$$Lambda$3 implements Func1 {
    private final TalkStageActivityPresenter arg$1;
    private final String arg$2;
    private final StageSession arg$3;
    private final String arg$4;

    private TalkStageActivityPresenter$$Lambda$3(TalkStageActivityPresenter talkStageActivityPresenter, String str, StageSession stageSession, String str2) {
        this.arg$1 = talkStageActivityPresenter;
        this.arg$2 = str;
        this.arg$3 = stageSession;
        this.arg$4 = str2;
    }

    private static Func1 get$Lambda(TalkStageActivityPresenter talkStageActivityPresenter, String str, StageSession stageSession, String str2) {
        return new TalkStageActivityPresenter$$Lambda$3(talkStageActivityPresenter, str, stageSession, str2);
    }

    public static Func1 lambdaFactory$(TalkStageActivityPresenter talkStageActivityPresenter, String str, StageSession stageSession, String str2) {
        return new TalkStageActivityPresenter$$Lambda$3(talkStageActivityPresenter, str, stageSession, str2);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The captured values go first and the emitted response goes last, matching the parameter
        // order of _lambda$enterStage$2. Any other item type fails the cast with
        // ClassCastException.
        return this.arg$1._lambda$enterStage$2(this.arg$2, this.arg$3, this.arg$4, (EnterStageAggrResponse) obj);
    }
}
