/*
 * Supplier that captures a StageService, a StageService.ImageType, a TypedFile and a String.
 * Construction only stores them; each get() runs the service's _lambda$null$1 and returns its
 * result.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.util.Supplier;

import java.lang.invoke.LambdaForm$Hidden;

import retrofit.mime.TypedFile;

final class StageService$$Lambda$49 implements Supplier {
    private final StageService arg$1;
    private final StageService.ImageType arg$2;
    private final TypedFile arg$3;
    private final String arg$4;

    private StageService$$Lambda$49(StageService stageService, StageService.ImageType imageType, TypedFile typedFile, String str) {
        this.arg$1 = stageService;
        this.arg$2 = imageType;
        this.arg$3 = typedFile;
        this.arg$4 = str;
    }

    private static Supplier get$Lambda(StageService stageService, StageService.ImageType imageType, TypedFile typedFile, String str) {
        return new StageService$$Lambda$49(stageService, imageType, typedFile, str);
    }

    public static Supplier lambdaFactory$(StageService stageService, StageService.ImageType imageType, TypedFile typedFile, String str) {
        return new StageService$$Lambda$49(stageService, imageType, typedFile, str);
    }

    @Override
    @LambdaForm$Hidden
    public Object get() {
        // Arguments go in the order the factory received them, ImageType, TypedFile and String; a
        // second get() repeats the call with the same values.
        return this.arg$1._lambda$null$1(this.arg$2, this.arg$3, this.arg$4);
    }
}
