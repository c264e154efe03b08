/*
 * Func1 that captures a StageService, an ImageType, a TypedFile and a String. Each call receives a
 * StageSession and returns the service's _lambda$uploadImageToMediaStage$2 result for the three
 * captured values plus that session.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.StageSession;

import java.lang.invoke.LambdaForm$Hidden;

import retrofit.mime.TypedFile;

import rx.functions.Func1;

final class StageService$$Lambda$6 implements Func1 {
    private final StageService arg$1;
    private final StageService.ImageType arg$2;
    private final TypedFile arg$3;
    private final String arg$4;

    private StageService$$Lambda$6(StageService stageService, StageService.ImageType imageType, TypedFile typedFile, String str) {
        this.arg$1 = stageService;
        this.arg$2 = imageType;
        this.arg$3 = typedFile;
        this.arg$4 = str;
    }

    private static Func1 get$Lambda(StageService stageService, StageService.ImageType imageType, TypedFile typedFile, String str) {
        return new StageService$$Lambda$6(stageService, imageType, typedFile, str);
    }

    public static Func1 lambdaFactory$(StageService stageService, StageService.ImageType imageType, TypedFile typedFile, String str) {
        return new StageService$$Lambda$6(stageService, imageType, typedFile, str);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The captured values come first, in stored order, and the incoming session comes last.
        // Because the values are fixed at construction, every session passed through this function
        // gets the same image type, file and String.
        return this.arg$1._lambda$uploadImageToMediaStage$2(this.arg$2, this.arg$3, this.arg$4, (StageSession) obj);
    }
}
