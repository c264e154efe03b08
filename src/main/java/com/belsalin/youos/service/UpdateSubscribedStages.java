/*
 * Rx flatMap-style function that turns a StagesResponse into an Observable of Stage by passing it
 * to StageService together with the session captured at construction.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.rest.StagesResponse;

import rx.Observable;
import rx.functions.Func1;

final class UpdateSubscribedStages implements Func1<StagesResponse, Observable<Stage>> {

    private final StageService service;
    /**
     * The same Session object is used for every response this instance handles.
     */
    private final Session session;

    public UpdateSubscribedStages(StageService service, Session session) {
        this.service = service;
        this.session = session;
    }

    @Override
    public Observable<Stage> call(StagesResponse stagesResponse) {
        return service.updateSubscribedStages1(session, stagesResponse);
    }
}
