/*
 * Runs two attachment operations for a single attached view: deleting an attachment through the
 * talk stage API and downloading a text attachment over a plain URL connection. Both public entry
 * points share one busy flag and one subscription field, so a request is ignored while another is
 * in flight. The flag is cleared only by the observers when their stream ends with completion or
 * an error. Each observer delivers its result on the Android main thread and forwards it to the
 * view only if one is attached. destroy releases whatever subscription is still held.
 */
package com.belsalin.youos.ui.common;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.di.PerFragment;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageAttachment;
import com.belsalin.youos.model.StageSession;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.TalkStageApi;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.inject.Inject;

import retrofit.client.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

// ========================================================================================
/**
 * Presenter class for attachment handler.
 *
 * <p>
 *     This class provides methods for downloading text attachments and deleting attachments.
 * </p>
 */
@PerFragment
public class AttachmentPresenter extends SingleViewPresenter<AttachmentPresenter.View> {

    // =================================================================================
    public interface View extends AbstractPresenter.View {
        /**
         * Called from the delete observer's onNext, once for each response the delete stream
         * emits.
         */
        void attachmentDeleted();
        /**
         * Receives the whole downloaded body decoded as UTF-8, and is never called for an empty
         * body.
         */
        void textAttachmentDownloaded(String text);
    }

    /**
     * Separate client for the talk stage service, used only by the delete request.
     */
    private ApiClient<TalkStageApi> talkStageClient;
    /**
     * Busy flag shared by delete and download, so at most one of them runs at a time; set true
     * when a request starts and false by the observers on completion or error.
     */
    private boolean attachmentServiceRunning;

    // =============================================================================
    private final static int DOWNLOAD_ATTACHMENT_CONNECTION_TIMEOUT = 15000;
    /**
     * Both limits are in milliseconds and apply separately, so a slow server can take up to 15 s
     * to connect and then up to 15 s between reads.
     */
    private final static int DOWNLOAD_ATTACHMENT_READ_TIMEOUT = 15000;
    /**
     * Starts as an empty subscription rather than null, so the isUnsubscribed checks below need no
     * null test.
     */
    private Subscription attachmentSubscription = Subscriptions.empty();

    // =============================================================================
    // CONSTRUCTOR
    // =============================================================================
    @Inject
    public AttachmentPresenter(
            final YouOSApplication application,
            final ApplicationErrorHandler errorHandler,
            final ApiClient<YouosApi> api,
            final ApiClient<TalkStageApi> talkStageApi,
            final Session session,
            final LoginService loginService,
            final StageService stageService) {
        super(application, errorHandler, api, session, loginService, stageService);
        this.talkStageClient = talkStageApi;
    }

    // =================================================================================
    // METHODS
    // =================================================================================

    /**
     * Deletes an attachment.
     *
     * @param attachment The attachment to be deleted.
     */
    public void deleteAttachment(StageAttachment attachment) {

        // A null attachment or a running operation makes the call a silent no-op, and the view
        // gets no callback.
        if (!attachmentServiceRunning
                && attachment != null)
        {
            this.setAttachmentServiceRunning(true);
            this.setErrorPrefix(application.getString(R.string.delete_attachment_failed));

            if (!attachmentSubscription.isUnsubscribed()) {
                attachmentSubscription.unsubscribe();
            }

            // The request is passed as a lambda, so repeatOnSessionError decides when to build it.
            attachmentSubscription = repeatOnSessionError(() -> doDeleteAttachment(attachment))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DeleteAttachmentObserver());
        }
    }

    private Observable<Response> doDeleteAttachment(StageAttachment attachment) {

        // Resolves the TALK stage type by looking up its own name, then authenticates for that
        // stage. flatMap waits for the resulting stage session, because its session key is needed
        // for the delete call.
        StageType stageType = StageType.getStageTypeByName(StageType.TALK.getStageType());
        return stageService.authenticateUserWithStageType(stageType)
                .flatMap((StageSession stageSession) -> {
                    TalkStageApi api = talkStageClient.getApi();
                    return api.deleteAttachment(
                            stageSession.getSessionKey(),
                            session.getDeviceId(), attachment.getId());
                });
    }

    public void downloadTextAttachment(StageAttachment attachment) {

        if (!attachmentServiceRunning
                && attachment != null)
        {
            this.setAttachmentServiceRunning(true);
            this.setErrorPrefix(application.getString(R.string.download_attachment_failed));

            if (!attachmentSubscription.isUnsubscribed()) {
                attachmentSubscription.unsubscribe();
            }

            // Unlike delete, the download needs no stage session and is not wrapped in
            // repeatOnSessionError.
            attachmentSubscription = doDownloadTextAttachment(attachment)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DownloadTextAttachmentObserver());
        }
    }

    private Observable<String> doDownloadTextAttachment(StageAttachment attachment) {

        // The blocking network read runs inside OnSubscribe and is moved to the IO scheduler
        // below, so it never runs on the main thread.
        return Observable.create(
                new Observable.OnSubscribe<String>() {

                    @Override
                    public void call(final Subscriber<? super String> subscriber) {

                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        BufferedInputStream inputStream = null;

                        try {
                            // The body is read in chunks of at most 5120 bytes into memory; for
                            // example, a 12 KB file could arrive as 5120 + 5120 + 2048 bytes.
                            byte[] databuffer = new byte[5 * 1024];

                            URL downloadUrl = new URL(attachment.getUrl());
                            URLConnection urlConn = downloadUrl.openConnection();
                            // set timeout for connection establishment
                            urlConn.setConnectTimeout(DOWNLOAD_ATTACHMENT_CONNECTION_TIMEOUT);
                            // set timeout for subsequent read operations
                            urlConn.setReadTimeout(DOWNLOAD_ATTACHMENT_READ_TIMEOUT);

                            inputStream = new BufferedInputStream(urlConn.getInputStream());

                            // reading actual data...
                            int bytesRead = -1;
                            while ((bytesRead = inputStream.read(databuffer)) != -1) {
                                byteArrayOutputStream.write(databuffer, 0, bytesRead);
                            }

                            // An empty body emits no value and only completes, so the view is not
                            // told about an empty download. The unsubscribed checks skip delivery
                            // if the presenter released the subscription during the read.
                            if (!subscriber.isUnsubscribed()
                                    && byteArrayOutputStream.size() > 0)
                            {
                                subscriber.onNext(new String(byteArrayOutputStream.toByteArray(), "utf-8"));
                            }

                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onCompleted();
                            }

                        } catch (Exception e) {
                            // A malformed URL, a timeout or any I/O failure ends the stream here,
                            // and the observer clears the busy flag.
                            subscriber.onError(e);
                        }
                        finally {
                            if (inputStream != null) {
                                // Failures while closing are ignored, so they cannot replace a
                                // result or error that has already been delivered.
                                try { inputStream.close(); } catch (Exception ignore) {}
                            }
                        }
                    }
                }
        )

        .subscribeOn(Schedulers.io());
    }

    /**
     * Public, so callers outside the observers can also reset the busy flag.
     */
    public void setAttachmentServiceRunning(boolean attachmentServiceRunning) {
        this.attachmentServiceRunning = attachmentServiceRunning;
    }

    @Override
    public void destroy() {
        super.destroy();

        // Stops any running delete or download so no callback reaches a view after destroy.
        if (!attachmentSubscription.isUnsubscribed()) {
            attachmentSubscription.unsubscribe();
        }
    }

    // =================================================================================
    // NETWORK OBSERVERS
    // =================================================================================

    /**
     *  Observer for downloading text attachment
     */
    private final class DownloadTextAttachmentObserver extends SingleViewPresenter<View>.SingleViewObserver<String> {

        @Override
        public void onNext(String textAttachment)
        {
            // The base observer runs first, before the view gets the text.
            super.onNext(textAttachment);

            View view = getView();
            if (view != null) {
                view.textAttachmentDownloaded(textAttachment);
            }
        }

        @Override
        public void onError(Throwable e)
        {
            super.onError(e);

            // Both terminal events clear the flag, so a new request is accepted whether the
            // download succeeded or failed.
            setAttachmentServiceRunning(false);
        }

        @Override
        public void onCompleted()
        {
            super.onCompleted();

            setAttachmentServiceRunning(false);
        }
    }

    /**
     *  Observer for deleting attachment
     */
    private final class DeleteAttachmentObserver extends SingleViewPresenter<View>.SingleViewObserver<Response> {

        @Override
        public void onNext(Response response) {
            super.onNext(response);

            View view = getView();
            if (view != null) {
                // The view learns of the deletion as soon as the response arrives. The
                // confirmation message follows separately in onCompleted.
                view.attachmentDeleted();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            setAttachmentServiceRunning(false);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();

            // The flag is cleared before the view is touched, so the view can start another
            // attachment request from its callback.
            setAttachmentServiceRunning(false);

            View view = getView();
            if (view != null) {
                view.showMessage(application.getString(R.string.attachment_deleted_msg));
            }
        }
    }

}
