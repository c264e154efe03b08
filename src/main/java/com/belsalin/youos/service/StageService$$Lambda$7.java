/*
 * Func1 that captures a StageService, a String and a TypedFile. For each StageSession it receives,
 * it returns the service's _lambda$uploadAttachmentToMediaStage$4 result for the String, the file
 * and that session.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.StageSession;

import java.lang.invoke.LambdaForm$Hidden;

import retrofit.mime.TypedFile;

import rx.functions.Func1;

final class StageService$$Lambda$7 implements Func1 {
    private final StageService arg$1;
    private final String arg$2;
    private final TypedFile arg$3;

    private StageService$$Lambda$7(StageService stageService, String str, TypedFile typedFile) {
        this.arg$1 = stageService;
        this.arg$2 = str;
        this.arg$3 = typedFile;
    }

    private static Func1 get$Lambda(StageService stageService, String str, TypedFile typedFile) {
        return new StageService$$Lambda$7(stageService, str, typedFile);
    }

    public static Func1 lambdaFactory$(StageService stageService, String str, TypedFile typedFile) {
        return new StageService$$Lambda$7(stageService, str, typedFile);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Only the session varies between calls; a non-StageSession argument throws
        // ClassCastException before the service is reached.
        return this.arg$1._lambda$uploadAttachmentToMediaStage$4(this.arg$2, this.arg$3, (StageSession) obj);
    }
}
