/*
 * Supplier that captures a StageService, a String and a retrofit TypedFile. Construction only
 * stores them; each get() runs the service's _lambda$null$3 with the String and the file and
 * returns its result.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.util.Supplier;

import java.lang.invoke.LambdaForm$Hidden;

import retrofit.mime.TypedFile;

final class StageService$$Lambda$48 implements Supplier {
    private final StageService arg$1;
    private final String arg$2;
    private final TypedFile arg$3;

    private StageService$$Lambda$48(StageService stageService, String str, TypedFile typedFile) {
        this.arg$1 = stageService;
        this.arg$2 = str;
        this.arg$3 = typedFile;
    }

    private static Supplier get$Lambda(StageService stageService, String str, TypedFile typedFile) {
        return new StageService$$Lambda$48(stageService, str, typedFile);
    }

    public static Supplier lambdaFactory$(StageService stageService, String str, TypedFile typedFile) {
        return new StageService$$Lambda$48(stageService, str, typedFile);
    }

    @Override
    @LambdaForm$Hidden
    public Object get() {
        // Invoking the supplier twice runs the method twice with the same captured file and
        // String.
        return this.arg$1._lambda$null$3(this.arg$2, this.arg$3);
    }
}
