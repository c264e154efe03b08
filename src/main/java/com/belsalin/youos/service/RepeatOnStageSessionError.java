/*
 * Rx function that maps an error Throwable to an Observable by delegating to StageService with a
 * stage type and a join supplier captured at construction.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.util.Supplier;

import rx.Observable;
import rx.functions.Func1;

final class RepeatOnStageSessionError implements Func1<Throwable, Observable<?>> {

    private final StageService service;
    private final StageType stageType;
    /**
     * Passed as a Supplier rather than an Observable, so the service decides whether and when the
     * join Observable is created.
     */
    private final Supplier<Observable<Void>> joinSupplier;

    public RepeatOnStageSessionError(StageService service, StageType stageType, Supplier<Observable<Void>> joinSupplier) {
        this.service = service;
        this.stageType = stageType;
        this.joinSupplier = joinSupplier;
    }

    @Override
    public Observable<?> call(Throwable error) {
        return service.repeatOnStageSessionError1(stageType, joinSupplier, error);
    }
}
