/*
 * Deferred call that captures the service plus a Session, a talk permission type, a Position,
 * privacy settings and the CreateStageTask, then on get() invokes _lambda$handleCreateStageTask$2
 * and returns its result. The static factory is the way in; because every field is final, the
 * Supplier can be held and called later, or repeatedly, and always sees the values bound at
 * creation.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StagePrivacySettings;
import com.belsalin.youos.model.types.TalkPermissionType;
import com.belsalin.youos.service.tasks.CreateStageTask;
import com.belsalin.youos.util.Supplier;

final class YouosTaskHandlerService$$Lambda$5 implements Supplier {
    private final StagePrivacySettings arg$4;
    private final CreateStageTask arg$5;
    private final YouosTaskHandlerService arg$1;
    private final Session arg$2;
    private final TalkPermissionType arg$3;
    /**
     * Position is stored as arg$6 yet passed third, right after the permission type, matching the
     * factory's parameter order rather than the field number.
     */
    private final Position arg$6;

    private YouosTaskHandlerService$$Lambda$5(YouosTaskHandlerService youosTaskHandlerService, Session session, TalkPermissionType talkPermissionType, Position position, StagePrivacySettings stagePrivacySettings, CreateStageTask createStageTask) {
        this.arg$1 = youosTaskHandlerService;
        this.arg$2 = session;
        this.arg$3 = talkPermissionType;
        this.arg$6 = position;
        this.arg$4 = stagePrivacySettings;
        this.arg$5 = createStageTask;
    }

    @Override
    public Object get() {
        // Whatever the target returns is handed back unchanged as an Object, so callers must cast
        // it.
        return this.arg$1._lambda$handleCreateStageTask$2(this.arg$2, this.arg$3, this.arg$6, this.arg$4, this.arg$5);
    }

    private static Supplier get$Lambda(YouosTaskHandlerService youosTaskHandlerService, Session session, TalkPermissionType talkPermissionType, Position position, StagePrivacySettings stagePrivacySettings, CreateStageTask createStageTask) {
        return new YouosTaskHandlerService$$Lambda$5(youosTaskHandlerService, session, talkPermissionType, position, stagePrivacySettings, createStageTask);
    }

    public static Supplier lambdaFactory$(YouosTaskHandlerService youosTaskHandlerService, Session session, TalkPermissionType talkPermissionType, Position position, StagePrivacySettings stagePrivacySettings, CreateStageTask createStageTask) {
        return new YouosTaskHandlerService$$Lambda$5(youosTaskHandlerService, session, talkPermissionType, position, stagePrivacySettings, createStageTask);
    }
}
