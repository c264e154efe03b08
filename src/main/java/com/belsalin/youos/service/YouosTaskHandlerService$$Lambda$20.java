/*
 * Defers the service's _lambda$handleCreateStageTask$21 for one AddTagListenerRequest behind the
 * Supplier interface, so the call is made only when get() runs.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.rest.AddTagListenerRequest;
import com.belsalin.youos.util.Supplier;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class YouosTaskHandlerService$$Lambda$20 implements Supplier {
    private final YouosTaskHandlerService arg$1;
    /**
     * The request is held by reference and is not copied here. If it is mutated before get() runs,
     * the target sees the mutated state.
     */
    private final AddTagListenerRequest arg$2;

    private YouosTaskHandlerService$$Lambda$20(YouosTaskHandlerService youosTaskHandlerService, AddTagListenerRequest addTagListenerRequest) {
        this.arg$1 = youosTaskHandlerService;
        this.arg$2 = addTagListenerRequest;
    }

    private static Supplier get$Lambda(YouosTaskHandlerService youosTaskHandlerService, AddTagListenerRequest addTagListenerRequest) {
        return new YouosTaskHandlerService$$Lambda$20(youosTaskHandlerService, addTagListenerRequest);
    }

    public static Supplier lambdaFactory$(YouosTaskHandlerService youosTaskHandlerService, AddTagListenerRequest addTagListenerRequest) {
        return new YouosTaskHandlerService$$Lambda$20(youosTaskHandlerService, addTagListenerRequest);
    }

    @LambdaForm$Hidden
    @Override
    public Object get() {
        // Each get() makes the call again with the same request.
        return this.arg$1._lambda$handleCreateStageTask$21(this.arg$2);
    }
}
