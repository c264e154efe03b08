/*
 * Builds an RxJava Func1 that maps each emitted StageSession to the result of the service's
 * _lambda$null$17. A Session, a CreateStageTask and a boolean captured at construction are passed
 * ahead of it. Its fields and argument order match $$Lambda$17; only the target method differs.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageSession;
import com.belsalin.youos.service.tasks.CreateStageTask;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class YouosTaskHandlerService$$Lambda$27 implements Func1 {
    private final YouosTaskHandlerService arg$1;
    private final Session arg$2;
    private final CreateStageTask arg$3;
    /**
     * A primitive value fixed at construction, so it cannot be null and never changes for this
     * instance.
     */
    private final boolean arg$4;

    private YouosTaskHandlerService$$Lambda$27(YouosTaskHandlerService youosTaskHandlerService, Session session, CreateStageTask createStageTask, boolean flag) {
        this.arg$1 = youosTaskHandlerService;
        this.arg$2 = session;
        this.arg$3 = createStageTask;
        this.arg$4 = flag;
    }

    private static Func1 get$Lambda(YouosTaskHandlerService youosTaskHandlerService, Session session, CreateStageTask createStageTask, boolean flag) {
        return new YouosTaskHandlerService$$Lambda$27(youosTaskHandlerService, session, createStageTask, flag);
    }

    public static Func1 lambdaFactory$(YouosTaskHandlerService youosTaskHandlerService, Session session, CreateStageTask createStageTask, boolean flag) {
        return new YouosTaskHandlerService$$Lambda$27(youosTaskHandlerService, session, createStageTask, flag);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object obj) {
        // Input that is not a StageSession throws ClassCastException before the target is entered.
        return this.arg$1._lambda$null$17(this.arg$2, this.arg$3, this.arg$4, (StageSession) obj);
    }
}
