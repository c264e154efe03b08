/*
 * Func1 that captures a StageService, a String and a TalkStageApi. Each call receives a
 * StageSession and forwards all three values plus that session to the service's _lambda$null$27,
 * then returns its result.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.StageSession;
import com.belsalin.youos.network.TalkStageApi;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class StageService$$Lambda$42 implements Func1 {
    private final StageService arg$1;
    private final String arg$2;
    private final TalkStageApi arg$3;

    private StageService$$Lambda$42(StageService stageService, String str, TalkStageApi talkStageApi) {
        this.arg$1 = stageService;
        this.arg$2 = str;
        this.arg$3 = talkStageApi;
    }

    private static Func1 get$Lambda(StageService stageService, String str, TalkStageApi talkStageApi) {
        return new StageService$$Lambda$42(stageService, str, talkStageApi);
    }

    public static Func1 lambdaFactory$(StageService stageService, String str, TalkStageApi talkStageApi) {
        return new StageService$$Lambda$42(stageService, str, talkStageApi);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Arguments go in the order String, TalkStageApi, then the incoming session; the captured
        // values stay the same across calls, and a non-StageSession input throws
        // ClassCastException.
        return this.arg$1._lambda$null$27(this.arg$2, this.arg$3, (StageSession) obj);
    }
}
