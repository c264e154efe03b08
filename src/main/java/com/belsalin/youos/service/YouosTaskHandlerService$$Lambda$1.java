/*
 * Holds a YouosTaskHandlerService together with nine values and passes those values back, in their
 * stored order, to that service's _lambda$handleCreateStageTask$0 when get() is called. The call
 * can therefore be deferred and run later through the Supplier interface. Each instance is
 * immutable, since every field is final and set once in the constructor.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StagePrivacySettings;
import com.belsalin.youos.model.types.TalkPermissionType;
import com.belsalin.youos.service.tasks.CreateStageTask;
import com.belsalin.youos.util.Supplier;

final /* synthetic */ class YouosTaskHandlerService$$Lambda$1 implements Supplier {
    /**
     * Receiver of the forwarded call. get() dereferences it, so a null here fails only when get()
     * runs, not when the object is built.
     */
    private final YouosTaskHandlerService arg$1;
    private final Session arg$2;
    /**
     * The four String fields keep their constructor order: firstString goes to arg$3, secondString
     * to arg$4, thirdString to arg$5, and fourthString, the last parameter, to arg$10, which is
     * passed last after arg$9.
     */
    private final String arg$3;
    private final String arg$4;
    private final String arg$5;
    private final TalkPermissionType arg$6;
    private final Position arg$7;
    private final StagePrivacySettings arg$8;
    private final CreateStageTask arg$9;
    private final String arg$10;

    /**
     * Stores the arguments without checks, so null values are accepted and reach the target method
     * unchanged.
     */
    private YouosTaskHandlerService$$Lambda$1(YouosTaskHandlerService youosTaskHandlerService, Session session, String firstString, String secondString, String thirdString, TalkPermissionType talkPermissionType, Position position, StagePrivacySettings stagePrivacySettings, CreateStageTask createStageTask, String fourthString) {
        this.arg$1 = youosTaskHandlerService;
        this.arg$2 = session;
        this.arg$3 = firstString;
        this.arg$4 = secondString;
        this.arg$5 = thirdString;
        this.arg$6 = talkPermissionType;
        this.arg$7 = position;
        this.arg$8 = stagePrivacySettings;
        this.arg$9 = createStageTask;
        this.arg$10 = fourthString;
    }

    private static Supplier get$Lambda(YouosTaskHandlerService youosTaskHandlerService, Session session, String firstString, String secondString, String thirdString, TalkPermissionType talkPermissionType, Position position, StagePrivacySettings stagePrivacySettings, CreateStageTask createStageTask, String fourthString) {
        return new YouosTaskHandlerService$$Lambda$1(youosTaskHandlerService, session, firstString, secondString, thirdString, talkPermissionType, position, stagePrivacySettings, createStageTask, fourthString);
    }

    /**
     * Public entry point that builds a new instance on each call. Nothing is cached, so two calls
     * with equal arguments give two distinct Suppliers.
     */
    public static Supplier lambdaFactory$(YouosTaskHandlerService youosTaskHandlerService, Session session, String firstString, String secondString, String thirdString, TalkPermissionType talkPermissionType, Position position, StagePrivacySettings stagePrivacySettings, CreateStageTask createStageTask, String fourthString) {
        return new YouosTaskHandlerService$$Lambda$1(youosTaskHandlerService, session, firstString, secondString, thirdString, talkPermissionType, position, stagePrivacySettings, createStageTask, fourthString);
    }

    @Override
    public Object get() {
        // Nothing runs until get() is called. Each call invokes the target again with the same
        // stored values and returns its result as Object.
        return this.arg$1._lambda$handleCreateStageTask$0(this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, this.arg$9, this.arg$10);
    }
}
