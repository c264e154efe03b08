/*
 * Func1 that wraps a ProfileService rather than a StageService. Each call casts its input to List
 * and returns extendWithProfileDetails on that ProfileService, so stage code can hand list
 * enrichment to the profile side inside an rx chain.
 */
package com.belsalin.youos.service;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final class StageService$$Lambda$39 implements Func1 {
    private final ProfileService arg$1;

    private StageService$$Lambda$39(ProfileService profileService) {
        this.arg$1 = profileService;
    }

    private static Func1 get$Lambda(ProfileService profileService) {
        return new StageService$$Lambda$39(profileService);
    }

    public static Func1 lambdaFactory$(ProfileService profileService) {
        return new StageService$$Lambda$39(profileService);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return this.arg$1.extendWithProfileDetails((List) obj);
    }
}
