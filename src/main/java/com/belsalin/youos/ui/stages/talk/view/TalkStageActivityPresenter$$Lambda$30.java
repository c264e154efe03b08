/*
 * Maps a List item to the result of ProfileService.getRoleDetails, capturing the service itself
 * rather than the presenter.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.service.ProfileService;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Collection;
import java.util.List;

import rx.functions.Func1;

final class TalkStageActivityPresenter$$Lambda$30 implements Func1 {
    private final ProfileService arg$1;

    private TalkStageActivityPresenter$$Lambda$30(ProfileService profileService) {
        this.arg$1 = profileService;
    }

    private static Func1 get$Lambda(ProfileService profileService) {
        return new TalkStageActivityPresenter$$Lambda$30(profileService);
    }

    public static Func1 lambdaFactory$(ProfileService profileService) {
        return new TalkStageActivityPresenter$$Lambda$30(profileService);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The item is cast to List and then to Collection, so any List passes, and whatever
        // getRoleDetails returns becomes the mapped value.
        return this.arg$1.getRoleDetails((Collection) (List) obj);
    }
}
