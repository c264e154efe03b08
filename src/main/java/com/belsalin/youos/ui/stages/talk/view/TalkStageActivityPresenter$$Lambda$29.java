/*
 * Stateless Func1 that maps a RoleIdListResponse to the value of its getRoleIds; lambdaFactory$
 * always returns the one shared instance.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.model.rest.RoleIdListResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class TalkStageActivityPresenter$$Lambda$29 implements Func1 {
    private static final TalkStageActivityPresenter$$Lambda$29 instance = new TalkStageActivityPresenter$$Lambda$29();

    private TalkStageActivityPresenter$$Lambda$29() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A null item passes the cast, but calling getRoleIds on it then throws
        // NullPointerException.
        return ((RoleIdListResponse) obj).getRoleIds();
    }
}
