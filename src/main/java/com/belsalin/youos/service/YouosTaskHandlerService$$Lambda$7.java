/*
 * Deferred call over the service, a Session, a String, a talk permission type, a Position, privacy
 * settings and a CreateStageTask; get() runs _lambda$handleCreateStageTask$4 with them and returns
 * its result. It carries one more value than the Lambda$5 closure, the String, which goes second
 * in the call, while the rest keep the same relative order. Construction happens only through the
 * static factories, and the final fields keep every later get() bound to the same arguments.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StagePrivacySettings;
import com.belsalin.youos.model.types.TalkPermissionType;
import com.belsalin.youos.service.tasks.CreateStageTask;
import com.belsalin.youos.util.Supplier;

final class YouosTaskHandlerService$$Lambda$7 implements Supplier {
    private final StagePrivacySettings arg$5;
    private final CreateStageTask arg$6;
    private final YouosTaskHandlerService arg$1;
    private final Session arg$2;
    private final String arg$3;
    private final TalkPermissionType arg$4;
    /**
     * Stored as arg$7 yet passed fourth, after the permission type; field numbers do not give call
     * positions.
     */
    private final Position arg$7;

    private YouosTaskHandlerService$$Lambda$7(YouosTaskHandlerService youosTaskHandlerService, Session session, String str, TalkPermissionType talkPermissionType, Position position, StagePrivacySettings stagePrivacySettings, CreateStageTask createStageTask) {
        this.arg$1 = youosTaskHandlerService;
        this.arg$2 = session;
        this.arg$3 = str;
        this.arg$4 = talkPermissionType;
        this.arg$7 = position;
        this.arg$5 = stagePrivacySettings;
        this.arg$6 = createStageTask;
    }

    @Override
    public Object get() {
        // The Object result comes straight from the service method with no check or conversion.
        return this.arg$1._lambda$handleCreateStageTask$4(this.arg$2, this.arg$3, this.arg$4, this.arg$7, this.arg$5, this.arg$6);
    }

    private static Supplier get$Lambda(YouosTaskHandlerService youosTaskHandlerService, Session session, String str, TalkPermissionType talkPermissionType, Position position, StagePrivacySettings stagePrivacySettings, CreateStageTask createStageTask) {
        return new YouosTaskHandlerService$$Lambda$7(youosTaskHandlerService, session, str, talkPermissionType, position, stagePrivacySettings, createStageTask);
    }

    public static Supplier lambdaFactory$(YouosTaskHandlerService youosTaskHandlerService, Session session, String str, TalkPermissionType talkPermissionType, Position position, StagePrivacySettings stagePrivacySettings, CreateStageTask createStageTask) {
        return new YouosTaskHandlerService$$Lambda$7(youosTaskHandlerService, session, str, talkPermissionType, position, stagePrivacySettings, createStageTask);
    }
}
