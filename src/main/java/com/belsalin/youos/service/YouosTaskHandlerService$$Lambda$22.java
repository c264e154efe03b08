/*
 * Stores one CreateInvitationRequest with the service. On Supplier.get(), it returns the result of
 * the service's _lambda$handleCreateStageTask$23 for that request. It has the same shape as
 * $$Lambda$20 and differs only in the request type and the target.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.rest.CreateInvitationRequest;
import com.belsalin.youos.util.Supplier;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class YouosTaskHandlerService$$Lambda$22 implements Supplier {
    private final YouosTaskHandlerService arg$1;
    /**
     * The field is final and set once, so every get() on this instance uses the same request
     * reference.
     */
    private final CreateInvitationRequest arg$2;

    private YouosTaskHandlerService$$Lambda$22(YouosTaskHandlerService youosTaskHandlerService, CreateInvitationRequest createInvitationRequest) {
        this.arg$1 = youosTaskHandlerService;
        this.arg$2 = createInvitationRequest;
    }

    private static Supplier get$Lambda(YouosTaskHandlerService youosTaskHandlerService, CreateInvitationRequest createInvitationRequest) {
        return new YouosTaskHandlerService$$Lambda$22(youosTaskHandlerService, createInvitationRequest);
    }

    public static Supplier lambdaFactory$(YouosTaskHandlerService youosTaskHandlerService, CreateInvitationRequest createInvitationRequest) {
        return new YouosTaskHandlerService$$Lambda$22(youosTaskHandlerService, createInvitationRequest);
    }

    @LambdaForm$Hidden
    @Override
    public Object get() {
        // No result is cached, so calling get() twice calls the target twice.
        return this.arg$1._lambda$handleCreateStageTask$23(this.arg$2);
    }
}
