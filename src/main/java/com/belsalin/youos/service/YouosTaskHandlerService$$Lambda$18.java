/*
 * Captures the same values as $$Lambda$17 (service, Session, CreateStageTask, boolean) in an
 * RxJava Func1. It forwards its input to _lambda$handleCreateStageTask$18 without any cast.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.Session;
import com.belsalin.youos.service.tasks.CreateStageTask;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class YouosTaskHandlerService$$Lambda$18 implements Func1 {
    private final YouosTaskHandlerService arg$1;
    private final Session arg$2;
    private final CreateStageTask arg$3;
    private final boolean arg$4;

    private YouosTaskHandlerService$$Lambda$18(YouosTaskHandlerService youosTaskHandlerService, Session session, CreateStageTask createStageTask, boolean flag) {
        this.arg$1 = youosTaskHandlerService;
        this.arg$2 = session;
        this.arg$3 = createStageTask;
        this.arg$4 = flag;
    }

    private static Func1 get$Lambda(YouosTaskHandlerService youosTaskHandlerService, Session session, CreateStageTask createStageTask, boolean flag) {
        return new YouosTaskHandlerService$$Lambda$18(youosTaskHandlerService, session, createStageTask, flag);
    }

    public static Func1 lambdaFactory$(YouosTaskHandlerService youosTaskHandlerService, Session session, CreateStageTask createStageTask, boolean flag) {
        return new YouosTaskHandlerService$$Lambda$18(youosTaskHandlerService, session, createStageTask, flag);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object obj) {
        // obj is passed as a plain Object with no cast here, so a value of any type, including
        // null, reaches the target unchanged. The target's return value becomes the Func1 result.
        return this.arg$1._lambda$handleCreateStageTask$18(this.arg$2, this.arg$3, this.arg$4, obj);
    }
}
