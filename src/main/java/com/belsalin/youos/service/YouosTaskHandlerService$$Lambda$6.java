/*
 * Callback bound to a CreateStageTask, a String, an int and a Uri that, for each
 * CreateStageResponse received, forwards all of them to the static
 * _lambda$handleCreateStageTask$3.
 */
package com.belsalin.youos.service;

import android.net.Uri;

import com.belsalin.youos.model.rest.CreateStageResponse;
import com.belsalin.youos.service.tasks.CreateStageTask;

import rx.functions.Action1;

final class YouosTaskHandlerService$$Lambda$6 implements Action1 {
    private final int arg$3;
    private final CreateStageTask arg$1;
    private final String arg$2;
    private final Uri arg$4;

    private YouosTaskHandlerService$$Lambda$6(CreateStageTask createStageTask, String str, int i, Uri uri) {
        this.arg$1 = createStageTask;
        this.arg$2 = str;
        this.arg$3 = i;
        this.arg$4 = uri;
    }

    @Override
    public void call(Object obj) {
        // Call order is task, string, int, uri, response, following the factory parameters; the
        // cast throws ClassCastException if the stream emits anything else.
        YouosTaskHandlerService._lambda$handleCreateStageTask$3(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (CreateStageResponse) obj);
    }

    private static Action1 get$Lambda(CreateStageTask createStageTask, String str, int i, Uri uri) {
        return new YouosTaskHandlerService$$Lambda$6(createStageTask, str, i, uri);
    }

    public static Action1 lambdaFactory$(CreateStageTask createStageTask, String str, int i, Uri uri) {
        return new YouosTaskHandlerService$$Lambda$6(createStageTask, str, i, uri);
    }
}
