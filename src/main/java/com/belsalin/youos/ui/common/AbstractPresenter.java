/*
 * Base presenter holding what the screen presenters share: the application, an error handler, an
 * API client and the session, plus a progress message and an error prefix string. The four
 * collaborators arrive through the constructor and can be replaced with setters. The two strings
 * start null and change only through their setters. Subclasses must implement destroy, pause and
 * resume, and the nested View interface lists the UI operations a presenter may ask of its view,
 * as AbstractFragment implements them.
 */
package com.belsalin.youos.ui.common;

import android.app.Application;
import android.content.DialogInterface;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;

public abstract class AbstractPresenter {

    /**
     * Null until set through its setter, as is errorPrefix.
     */
    protected String progressMessage;
    protected String errorPrefix;
    protected YouOSApplication application;
    protected ApplicationErrorHandler errorHandler;
    protected ApiClient<YouosApi> client;
    protected Session session;

    public AbstractPresenter(YouOSApplication application,
                             ApplicationErrorHandler errorHandler,
                             ApiClient<YouosApi> client,
                             Session session) {
        this.application = application;
        this.errorHandler = errorHandler;
        this.client = client;
        this.session = session;
    }

    /**
     * Returns the field widened to Application, so callers that need YouOSApplication members must
     * cast.
     */
    public Application getApplication() {
        return application;
    }

    public void setApplication(YouOSApplication application) {
        this.application = application;
    }

    public ApplicationErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public void setErrorHandler(ApplicationErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public ApiClient<YouosApi> getClient() {
        return client;
    }

    public void setClient(ApiClient<YouosApi> client) {
        this.client = client;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public String getProgressMessage() {
        return progressMessage;
    }

    public void setProgressMessage(String progressMessage) {
        this.progressMessage = progressMessage;
    }

    public String getErrorPrefix() {
        return errorPrefix;
    }

    public void setErrorPrefix(String errorPrefix) {
        this.errorPrefix = errorPrefix;
    }

    public abstract void destroy();

    public abstract void pause();

    public abstract void resume();

    /**
     * The shorter overloads stand for the fullest form with a null message, listener or flags, and
     * AbstractFragment implements them by calling on in exactly that way.
     */
    public interface View {
        void showProgress();

        void showProgress(String message);

        void showProgress(String message, DialogInterface.OnClickListener onClickListener);

        void hideProgress();

        void showError(String message);

        void showMessage(String message);

        void showActivity(Class activityClass);

        void showActivity(Class activityClass, boolean finishCurrentActivity);

        void showActivity(Class activityClass, boolean finishCurrentActivity, Integer flags);

        void finishActivity();

        void showRegisterGuestDialog();
    }
}
