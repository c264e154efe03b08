/*
 * Closure that captures a YouosTaskHandlerService together with a Session, a CreateStageTask and a
 * flag, and on get() runs the service's _lambda$null$16 with them and returns its result.
 * Instances come only from the static factories, and the captured values are final, so every get()
 * call repeats the same call with the same arguments.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.Session;
import com.belsalin.youos.service.tasks.CreateStageTask;
import com.belsalin.youos.util.Supplier;

final class YouosTaskHandlerService$$Lambda$28 implements Supplier {
    /**
     * Suffix numbers don't follow call order: get() passes arg$2, then arg$4, and this flag arg$3
     * last.
     */
    private final boolean arg$3;
    private final CreateStageTask arg$4;
    private final YouosTaskHandlerService arg$1;
    private final Session arg$2;

    private YouosTaskHandlerService$$Lambda$28(YouosTaskHandlerService youosTaskHandlerService, Session session, CreateStageTask createStageTask, boolean z) {
        this.arg$1 = youosTaskHandlerService;
        this.arg$2 = session;
        this.arg$4 = createStageTask;
        this.arg$3 = z;
    }

    @Override
    public Object get() {
        return this.arg$1._lambda$null$16(this.arg$2, this.arg$4, this.arg$3);
    }

    private static Supplier get$Lambda(YouosTaskHandlerService youosTaskHandlerService, Session session, CreateStageTask createStageTask, boolean z) {
        return new YouosTaskHandlerService$$Lambda$28(youosTaskHandlerService, session, createStageTask, z);
    }

    public static Supplier lambdaFactory$(YouosTaskHandlerService youosTaskHandlerService, Session session, CreateStageTask createStageTask, boolean z) {
        return new YouosTaskHandlerService$$Lambda$28(youosTaskHandlerService, session, createStageTask, z);
    }
}
