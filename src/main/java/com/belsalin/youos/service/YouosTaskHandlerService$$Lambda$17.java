/*
 * Makes an RxJava Func1 that maps an emitted StageSession to the result of the service's
 * _lambda$handleCreateStageTask$15. It supplies a Session, a CreateStageTask and a boolean fixed
 * at construction, and the emitted value is passed last.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageSession;
import com.belsalin.youos.service.tasks.CreateStageTask;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class YouosTaskHandlerService$$Lambda$17 implements Func1 {
    private final YouosTaskHandlerService arg$1;
    private final Session arg$2;
    private final CreateStageTask arg$3;
    /**
     * This is a primitive boolean, so it cannot be null and keeps the value it had when the
     * instance was built.
     */
    private final boolean arg$4;

    private YouosTaskHandlerService$$Lambda$17(YouosTaskHandlerService youosTaskHandlerService, Session session, CreateStageTask createStageTask, boolean flag) {
        this.arg$1 = youosTaskHandlerService;
        this.arg$2 = session;
        this.arg$3 = createStageTask;
        this.arg$4 = flag;
    }

    private static Func1 get$Lambda(YouosTaskHandlerService youosTaskHandlerService, Session session, CreateStageTask createStageTask, boolean flag) {
        return new YouosTaskHandlerService$$Lambda$17(youosTaskHandlerService, session, createStageTask, flag);
    }

    public static Func1 lambdaFactory$(YouosTaskHandlerService youosTaskHandlerService, Session session, CreateStageTask createStageTask, boolean flag) {
        return new YouosTaskHandlerService$$Lambda$17(youosTaskHandlerService, session, createStageTask, flag);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object obj) {
        // Arguments are passed in this order: Session, task, flag, then the StageSession cast from
        // obj. A value that is not a StageSession throws ClassCastException.
        return this.arg$1._lambda$handleCreateStageTask$15(this.arg$2, this.arg$3, this.arg$4, (StageSession) obj);
    }
}
