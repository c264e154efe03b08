/*
 * Marked deprecated, this presenter adds no behaviour to SingleViewPresenter: its injectable
 * constructor only forwards the application, error handler, API client, session, login service and
 * stage service to the base class. Its View interface extends AbstractPresenter.View without new
 * methods, giving the presenter its own view type.
 */
package com.belsalin.youos.ui.mine;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;

import javax.inject.Inject;

@Deprecated
public class MineFragmentPresenter extends SingleViewPresenter<MineFragmentPresenter.View> {

    /**
     * Dagger supplies all six arguments through this constructor.
     */
    @Inject
    public MineFragmentPresenter(YouOSApplication application,
                                 ApplicationErrorHandler errorHandler,
                                 ApiClient<YouosApi> client,
                                 Session session,
                                 LoginService loginService,
                                 StageService stageService) {
        super(application, errorHandler, client, session, loginService, stageService);
    }

    public interface View extends AbstractPresenter.View {
    }
}
