/*
 * Wraps a CreateStageTask and an int as an RxJava Action1. Its call passes both, plus the emitted
 * retrofit Response, to the static _lambda$handleCreateStageTask$9.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.service.tasks.CreateStageTask;

import java.lang.invoke.LambdaForm$Hidden;

import retrofit.client.Response;

import rx.functions.Action1;

final /* synthetic */ class YouosTaskHandlerService$$Lambda$12 implements Action1 {
    private final CreateStageTask arg$1;
    private final int arg$2;

    private YouosTaskHandlerService$$Lambda$12(CreateStageTask createStageTask, int i) {
        this.arg$1 = createStageTask;
        this.arg$2 = i;
    }

    private static Action1 get$Lambda(CreateStageTask createStageTask, int i) {
        return new YouosTaskHandlerService$$Lambda$12(createStageTask, i);
    }

    public static Action1 lambdaFactory$(CreateStageTask createStageTask, int i) {
        return new YouosTaskHandlerService$$Lambda$12(createStageTask, i);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object obj) {
        // The Response here is retrofit.client.Response, as imported. Any other emitted type makes
        // the cast throw ClassCastException.
        YouosTaskHandlerService._lambda$handleCreateStageTask$9(this.arg$1, this.arg$2, (Response) obj);
    }
}
