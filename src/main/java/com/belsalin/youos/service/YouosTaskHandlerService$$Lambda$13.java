/*
 * Captures the service and a CreateStageTask so that a later Supplier.get() call runs the
 * service's _lambda$handleCreateStageTask$10 on that task and returns what it returns.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.service.tasks.CreateStageTask;
import com.belsalin.youos.util.Supplier;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class YouosTaskHandlerService$$Lambda$13 implements Supplier {
    /**
     * Receiver for the deferred call. If it is null, the NullPointerException appears when get()
     * runs rather than when the Supplier is built.
     */
    private final YouosTaskHandlerService arg$1;
    private final CreateStageTask arg$2;

    private YouosTaskHandlerService$$Lambda$13(YouosTaskHandlerService youosTaskHandlerService, CreateStageTask createStageTask) {
        this.arg$1 = youosTaskHandlerService;
        this.arg$2 = createStageTask;
    }

    private static Supplier get$Lambda(YouosTaskHandlerService youosTaskHandlerService, CreateStageTask createStageTask) {
        return new YouosTaskHandlerService$$Lambda$13(youosTaskHandlerService, createStageTask);
    }

    public static Supplier lambdaFactory$(YouosTaskHandlerService youosTaskHandlerService, CreateStageTask createStageTask) {
        return new YouosTaskHandlerService$$Lambda$13(youosTaskHandlerService, createStageTask);
    }

    @LambdaForm$Hidden
    @Override
    public Object get() {
        // Repeated get() calls repeat the call; nothing is memoized here.
        return this.arg$1._lambda$handleCreateStageTask$10(this.arg$2);
    }
}
