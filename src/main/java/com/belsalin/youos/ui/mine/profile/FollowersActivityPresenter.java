/*
 * Activity-scoped FollowersPresenter with no behaviour of its own; it forwards its eight injected
 * dependencies to the superclass constructor in the same order. The @PerActivity scope and the
 * @Inject constructor let Dagger build it through FollowersActivityPresenter_Factory and keep one
 * instance per Activity-scoped component.
 */
package com.belsalin.youos.ui.mine.profile;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.di.PerActivity;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.ProfileService;
import com.belsalin.youos.service.StageService;

import javax.inject.Inject;

@PerActivity
public class FollowersActivityPresenter extends FollowersPresenter {

    /**
     * FollowersActivityPresenter_Factory supplies the arguments in exactly this order, and they
     * pass to the superclass unchanged. Adding a dependency means changing this signature and the
     * super call together.
     */
    @Inject
    public FollowersActivityPresenter(YouOSApplication application,
                                      ApplicationErrorHandler errorHandler, ApiClient<YouosApi>
                                              client,
                                      Session session, LoginService loginService,
                                      StageService stageService, ProfileService profileService,
                                      Database database) {
        super(application, errorHandler, client, session, loginService, stageService,
                profileService, database);
    }
}
