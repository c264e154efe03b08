/*
 * Defers a call to the service's _lambda$handleCreateStageTask$8 behind the Supplier interface. It
 * holds the service, a Session, a CreateStageTask, a String and StagePrivacySettings until get()
 * runs. The service becomes the receiver, and the other four values are passed in constructor
 * order.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StagePrivacySettings;
import com.belsalin.youos.service.tasks.CreateStageTask;
import com.belsalin.youos.util.Supplier;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class YouosTaskHandlerService$$Lambda$11 implements Supplier {
    private final YouosTaskHandlerService arg$1;
    private final Session arg$2;
    private final CreateStageTask arg$3;
    private final String arg$4;
    private final StagePrivacySettings arg$5;

    /**
     * No checks are made here; null values are stored and forwarded as they are.
     */
    private YouosTaskHandlerService$$Lambda$11(YouosTaskHandlerService youosTaskHandlerService, Session session, CreateStageTask createStageTask, String str, StagePrivacySettings stagePrivacySettings) {
        this.arg$1 = youosTaskHandlerService;
        this.arg$2 = session;
        this.arg$3 = createStageTask;
        this.arg$4 = str;
        this.arg$5 = stagePrivacySettings;
    }

    private static Supplier get$Lambda(YouosTaskHandlerService youosTaskHandlerService, Session session, CreateStageTask createStageTask, String str, StagePrivacySettings stagePrivacySettings) {
        return new YouosTaskHandlerService$$Lambda$11(youosTaskHandlerService, session, createStageTask, str, stagePrivacySettings);
    }

    public static Supplier lambdaFactory$(YouosTaskHandlerService youosTaskHandlerService, Session session, CreateStageTask createStageTask, String str, StagePrivacySettings stagePrivacySettings) {
        return new YouosTaskHandlerService$$Lambda$11(youosTaskHandlerService, session, createStageTask, str, stagePrivacySettings);
    }

    @LambdaForm$Hidden
    @Override
    public Object get() {
        // Each get() call invokes the target again with the same captured values. The result is
        // returned untyped as Object.
        return this.arg$1._lambda$handleCreateStageTask$8(this.arg$2, this.arg$3, this.arg$4, this.arg$5);
    }
}
