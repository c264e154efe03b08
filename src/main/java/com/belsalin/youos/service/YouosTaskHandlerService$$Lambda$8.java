/*
 * Callback holding a CreateStageTask, a Uri and an int, which relays each CreateStageResponse to
 * the static _lambda$handleCreateStageTask$5 along with them.
 */
package com.belsalin.youos.service;

import android.net.Uri;

import com.belsalin.youos.model.rest.CreateStageResponse;
import com.belsalin.youos.service.tasks.CreateStageTask;

import rx.functions.Action1;

final class YouosTaskHandlerService$$Lambda$8 implements Action1 {
    private final int arg$3;
    private final CreateStageTask arg$1;
    private final Uri arg$2;

    private YouosTaskHandlerService$$Lambda$8(CreateStageTask createStageTask, Uri uri, int i) {
        this.arg$1 = createStageTask;
        this.arg$2 = uri;
        this.arg$3 = i;
    }

    @Override
    public void call(Object obj) {
        // Here the Uri precedes the int, the reverse of the Lambda$6 callback, so the two are not
        // interchangeable; an item that is not a CreateStageResponse fails the cast.
        YouosTaskHandlerService._lambda$handleCreateStageTask$5(this.arg$1, this.arg$2, this.arg$3, (CreateStageResponse) obj);
    }

    private static Action1 get$Lambda(CreateStageTask createStageTask, Uri uri, int i) {
        return new YouosTaskHandlerService$$Lambda$8(createStageTask, uri, i);
    }

    public static Action1 lambdaFactory$(CreateStageTask createStageTask, Uri uri, int i) {
        return new YouosTaskHandlerService$$Lambda$8(createStageTask, uri, i);
    }
}
