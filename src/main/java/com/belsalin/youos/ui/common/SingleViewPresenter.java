package com.belsalin.youos.ui.common;

import android.content.DialogInterface;
import android.util.Log;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.exception.ApplicationError;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.rest.AddObjectResponse;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.network.AbstractObserver;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.util.Supplier;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * Holds its view only weakly, so every call to the view is skipped once the view is gone. Progress
 * display follows the running flag.
 */
public abstract class SingleViewPresenter<T extends AbstractPresenter.View> extends AbstractPresenter {

    protected LoginService loginService;
    protected StageService stageService;

    protected WeakReference<T> weakView;
    /**
     * Starts as an empty subscription, so unsubscribe works before any task has been started.
     */
    protected Subscription subscription = Subscriptions.empty();

    private boolean running = false;

    /**
     * Creates a new presenter.
     *
     * @param application  The application.
     * @param errorHandler The error handler.
     * @param apiClient    The API client.
     * @param session      The session.
     * @param loginService The login service to be used for signing in.
     * @param stageService The stage service.
     */
    public SingleViewPresenter(YouOSApplication application, ApplicationErrorHandler errorHandler, ApiClient<YouosApi> apiClient,
                               Session session, LoginService loginService, StageService stageService) {
        super(application, errorHandler, apiClient, session);
        this.loginService = loginService;
        this.stageService = stageService;
    }

    @Override
    public void resume() {
        // A task that was still running while the view was paused gets its progress indicator
        // shown again.
        if (isRunning()) {
            showProgress(getProgressMessage());
        }
    }

    @Override
    public void pause() {
        // Only the indicator is hidden. The running flag stays set so that resume can restore it.
        hideProgress();
    }

    @Override
    public void destroy() {
        unsubscribe();
    }

    /**
     * Sets the current representing view. Note that this will only store a weak reference.
     *
     * @param view The new view.
     */
    public void setView(T view) {
        // Passing null drops the reference, and getView then returns null.
        this.weakView = view == null ? null : new WeakReference<>(view);
    }

    /**
     * Returns the view managed by this presenter. Might return {@code null} in case the
     * activity has been destroyed.
     *
     * @return The current view.
     */
    public T getView() {
        T view = null;
        if ( weakView != null ) {
            view = weakView.get();
        }
        return view;
    }

    /**
     * Unbinds and frees the reference to the given view. Always call this method on a view once
     * it gets removed from the view hierarchy to free up the overall view context.
     */
    public void unbindView() {
        setView(null);
    }

    /**
     * Unsubscribe if there is an active subscription.
     */
    protected void unsubscribe() {
        // An already finished or cancelled subscription is left untouched.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Ignores the emitted items and runs the action once, on completion.
     */
    public class DefaultViewObserver<V extends T> extends SingleViewObserver<Object> {

        private ObserverAction<V> action;

        public DefaultViewObserver(ObserverAction<V> action) {
            super();
            this.action = action;
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // This cast is unchecked, so V must match the view type T actually set on this
            // presenter.
            V view = (V) getView();
            if ( view != null && action != null ) {
                action.apply(view);
            }
            // Progress is hidden and the running flag is cleared even when the view is gone or
            // there is no action.
            hideProgress();
            setRunning(false);
        }
    }

    /**
     * Hands every emitted item to the action. Progress stays visible until completion, not just
     * the first item.
     */
    public class DefaultDataViewObserver<V extends T, D> extends SingleViewObserver<D> {

        private DataObserverAction<V, D> action;

        public DefaultDataViewObserver(DataObserverAction<V, D> action) {
            super();
            this.action = action;
        }

        @Override
        public void onNext(D d) {
            super.onNext(d);
            V view = (V) getView();
            if ( view != null && action != null ) {
                action.apply(view, d);
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            hideProgress();
            setRunning(false);
        }
    }

    /**
     * Displays the default progress indicator without a message.
     */
    protected void showProgress() {
        T view = getView();
        if ( view != null ) {
            view.showProgress();
        }
    }

    /**
     * Displays the default progress indicator with the given message.
     *
     * @param message The message to be displayed.
     */
    protected void showProgress(String message) {
        T view = getView();
        if ( view != null ) {
            view.showProgress(message);
        }
    }

    /**
     * Displays the default progress indicator with the given message and listener for cancel action.
     *
     * @param message The message to be displayed.
     * @param listener The listener to be used for canceling.
     */
    protected void showProgress(String message, DialogInterface.OnClickListener listener) {
        T view = getView();
        if ( view != null ) {
            view.showProgress(message, listener);
        }
    }

    /**
     * Hides the progress indicator used to display a long-running task.
     */
    protected void hideProgress() {
        T view = getView();
        if ( view != null ) {
            view.hideProgress();
        }
    }

    /**
     * Displays the given message to the user on the current view.
     *
     * @param errorMessage The message to be displayed.
     */
    protected void showError(String errorMessage) {
        T view = getView();
        if ( view != null ) {
            view.showError(errorMessage);
        }
    }

    /**
     * Returns <tt>true</tt> <em>iff</em> this presenter is currently executing a long-running
     * task.
     *
     * @return <tt>true</tt> <em>iff</em> this presenter is currently executing a long-running
     * task.
     */
    protected boolean isRunning() {
        return running;
    }

    /**
     * Indicates whether or not this presenter is currently executing a long-running
     * task.
     * <b>Be careful to properly maintain the running state for overriding methods.</b>
     *
     * @param running if <tt>true</tt> this presenter is currently executing a long-running task.
     */
    protected void setRunning(boolean running) {
        this.running = running;
    }

    protected void handleError(ApplicationError error) {
        showError(error.getMessage());
    }

    protected Observable<AddObjectResponse> reSignIn() {
        return loginService.signIn();
    }

    protected void appendErrorPrefix(ApplicationError error) {
        String errorPrefix = getErrorPrefix();
        if ( errorPrefix != null ) {
            // The prefix is joined to the message with a colon and a newline. For example,
            // "Upload" becomes "Upload:\n" followed by the message.
            error.appendMessagePrefix(application, errorPrefix + ":\n");
        }
    }

    public class SingleViewObserver<V> extends AbstractObserver<V> {

        protected SingleViewObserver() {
        }

        @Override
        public void onError(Throwable e) {
            // Both branches below also hide progress and clear the running flag.
            super.onError(e);
            ApplicationError error = errorHandler.handleError(e);
            hideProgress();
            // Login-key and invalid-session errors sign the user out instead of showing a message.
            if ( errorHandler.isWrongLoginKeyError(error) || errorHandler.isSessionInvalidError(error) ) {
                application.signout();
            } else {
                // Other errors are logged, prefixed and then shown on the view.
                Log.e(SingleViewObserver.class.getName(), error.getMessage(), e);
                appendErrorPrefix(error);
                handleError(error);
            }
            setRunning(false);
        }
    }

    /**
     * An internal interface to be implemented by observers
     * to run data movements between the observed object and the consuming view.
     *
     * @param <W> The consuming view-type.
     * @param <V> The type of data retrieved.
     */
    public interface DataObserverAction <W extends View, V> {
        /**
         * Transfers the data obtained from the observable source to the view.
         *
         * @param view The view to be updated.
         * @param data The data to be visualised.
         */
        public void apply(W view, V data);
    }

    /**
     * An internal interface to be implemented by observers
     * to handle successful executions of an observable.
     *
     * @param <W> The consuming view-type.
     */
    public interface ObserverAction <W extends View> {
        /**
         * Executes any action (i.e. tasks.) necessary if the presenter's task has been successfully
         * completed.
         *
         * @param view The consuming view.
         */
        public void apply(W view);
    }

    protected String logTag() {
        return "view";
    }

    /**
     * T here is the method's own type parameter and hides the class's view type.
     */
    protected <T> Observable<T> repeatOnSessionError(Supplier<Observable<T>> action) {
        return loginService.repeatOnSessionError(action);
    }

    protected <T> Observable<T> repeatOnSessionErrorWithAlternateAction(Supplier<Observable<T>> action, Supplier<Observable<T>> repeatedAction) {
        return loginService.repeatOnSessionErrorWithAlternateAction(action, repeatedAction);
    }

    protected <T> Observable<T> repeatOnStageSessionError(Supplier<Observable<T>> action, final StageType stageType) {
        return stageService.repeatOnStageSessionError(action, stageType);
    }
}
