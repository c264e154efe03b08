/*
 * Mapping function that binds the service and a CreateStageTask and turns each File passed to
 * call() into whatever the instance method _lambda$handleCreateStageTask$6 returns for that task
 * and file.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.service.tasks.CreateStageTask;

import java.io.File;

import rx.functions.Func1;

final class YouosTaskHandlerService$$Lambda$9 implements Func1 {
    private final CreateStageTask arg$2;
    private final YouosTaskHandlerService arg$1;

    private YouosTaskHandlerService$$Lambda$9(YouosTaskHandlerService youosTaskHandlerService, CreateStageTask createStageTask) {
        this.arg$1 = youosTaskHandlerService;
        this.arg$2 = createStageTask;
    }

    @Override
    public Object call(Object obj) {
        // As a Func1, its return value becomes the next item downstream; an input that is not a
        // File throws ClassCastException at the cast.
        return this.arg$1._lambda$handleCreateStageTask$6(this.arg$2, (File) obj);
    }

    private static Func1 get$Lambda(YouosTaskHandlerService youosTaskHandlerService, CreateStageTask createStageTask) {
        return new YouosTaskHandlerService$$Lambda$9(youosTaskHandlerService, createStageTask);
    }

    public static Func1 lambdaFactory$(YouosTaskHandlerService youosTaskHandlerService, CreateStageTask createStageTask) {
        return new YouosTaskHandlerService$$Lambda$9(youosTaskHandlerService, createStageTask);
    }
}
