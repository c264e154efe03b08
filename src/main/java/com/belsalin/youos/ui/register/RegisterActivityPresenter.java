/*
 * Presenter for the registration screen: it upgrades the session's account with a phone number,
 * verifies it with a key and caches the fetched user, and updates the public profile. Each request
 * is an RxJava chain on the injected API client whose result reaches the Android main thread,
 * where an observer calls one View callback. lastQueryType records which request ran last, so
 * handleError can route a failure to the matching View error callback. The running flag keeps
 * upgradeAccount and verifyAccount from overlapping.
 */
package com.belsalin.youos.ui.register;

import android.net.Uri;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.di.PerActivity;
import com.belsalin.youos.exception.ApplicationError;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Invitation;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.TextNotification;
import com.belsalin.youos.model.rest.AddPlaceRequest;
import com.belsalin.youos.model.rest.InvitationsResponse;
import com.belsalin.youos.model.rest.UpdateAccountRequest;
import com.belsalin.youos.model.rest.UpdateRoleRequest;
import com.belsalin.youos.model.rest.UploadFileResponse;
import com.belsalin.youos.model.rest.VerifyAccountRequest;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.network.AbstractObserver;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LocationService;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;
import com.belsalin.youos.util.InstallationId;
import com.belsalin.youos.util.Utilities;

import java.io.File;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@PerActivity
public class RegisterActivityPresenter extends SingleViewPresenter<RegisterActivityPresenter.View> {

	private final Database database;
	private final LocationService locationService;
	private final InstallationId installationId;

	public static final String TAG = "register";

	/**
	 * Set by each request method before it subscribes and read by handleError to pick the View
	 * error callback. The starting value 0 matches no type, so an error then falls through to the
	 * default handling.
	 */
	private int lastQueryType = 0;

	private static final int TYPE_REGISTER = 1;
	private static final int TYPE_LOGIN = 2;
	private static final int TYPE_SET_PASSWORD = 3;
	private static final int TYPE_UPDATE_PROFILE = 4;

	public static final double DEFAULT_RADIUS = 5000;

	@Inject
	public RegisterActivityPresenter(YouOSApplication application, ApplicationErrorHandler errorHandler,
									 ApiClient<YouosApi> apiClient, Session session, LoginService loginService,
									 StageService stageService, Database database, LocationService locationService,
									 InstallationId installationId) {

		super(application, errorHandler, apiClient, session, loginService, stageService);

		// set dependencies
		this.database = database;
		this.locationService = locationService;
		this.installationId = installationId;
	}

	/**
	 * Sends the phone number with the device language code, for example "de" under a German
	 * locale. A call made while a request is running is ignored. NewUserRegistrationObserver
	 * clears the running flag and reports the result.
	 */
	public void upgradeAccount(String phoneNumber) {
		if (!isRunning()) {
			setRunning(true);

			UpdateAccountRequest req = new UpdateAccountRequest(session);
			req.setPhoneNumber(phoneNumber);
			req.setLanguageCode(Locale.getDefault().getLanguage());

			lastQueryType = TYPE_REGISTER;
			client.getApi().updateAccount(req)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new NewUserRegistrationObserver());
		}
	}

	/**
	 * Verification is followed by a fetch of the user with the session key and device id. The
	 * doOnNext step runs before observeOn, so the session and database are written before the
	 * switch to the main thread. The stored user is stamped with the current date.
	 */
	public void verifyAccount(String verificationKey) {
		if (!isRunning()) {
			setRunning(true);
			VerifyAccountRequest req = new VerifyAccountRequest(session);
			req.setVerificationKey(verificationKey);
			lastQueryType = TYPE_LOGIN;
			client.getApi().verifyAccount(req)
					.flatMap((e) -> client.getApi().getUser(session.getSessionKey(), session.getDeviceId()))
					.doOnNext((us) -> {
						session.setUserType(us.getType());
						session.setPhone(us.getPhoneNumber());
						session.setEmail(us.getEmail());
						session.save();
						us.setLastUpdated(new Date());
						database.setUser(session.getUserId(), us);
					})
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new DefaultViewObserver<>(View::accountVerified));
		}
	}

	@Override
	protected String logTag() {
		return TAG;
	}

	/**
	 * The view gets the error first, and the register, login and password callbacks return whether
	 * the default handling should still run. For a profile update the view is told profileUpdated
	 * and the default handling always runs. With no view attached, only the default handling runs.
	 */
	@Override
	protected void handleError(ApplicationError ae) {
		boolean defaultBehaviour = true;
		if (getView() != null) {
			if (lastQueryType == TYPE_REGISTER) {
				defaultBehaviour = getView().userRegistrationError(ae);
			} else if (lastQueryType == TYPE_LOGIN) {
				defaultBehaviour = getView().loginError(ae);
			} else if (lastQueryType == TYPE_SET_PASSWORD) {
				defaultBehaviour = getView().passwordError(ae);
			} else if (lastQueryType == TYPE_UPDATE_PROFILE) {
				defaultBehaviour = true;
				// TODO: show errors
				getView().profileUpdated();
			}
		}
		if (defaultBehaviour) {
			super.handleError(ae);
		}
	}

	/**
	 * Does not consult the running flag, and it calls getView() directly, so a view must be
	 * attached. The steps run strictly one after another because each flatMap waits for the
	 * previous emission.
	 */
	public void updateProfile(String publicProfileName, Uri imageUri, String flightNr) {

		lastQueryType = TYPE_UPDATE_PROFILE;

		// A Uri with no path on disk, or a missing file, means no upload is attempted.
		File imgFile = (imageUri == null) ? null : new File(imageUri.getPath());

		Observable<UploadFileResponse> uploadObservable;
		if (imgFile != null && imgFile.exists()) {
			getView().updateProgressMessage(
					getApplication().getString(R.string.progress_uploading_profile_pic));

			// The upload is passed as a supplier, so the call is created inside
			// repeatOnSessionError rather than here.
			uploadObservable = repeatOnSessionError(
					() -> stageService.uploadProfileImage(imgFile, "image/jpeg"));
		} else {
			// Emitting null keeps the chain going, and the next step then sends the role update
			// without a picture.
			uploadObservable = Observable.just(null);
		}

		// The tag drops spaces and is lowercased, so "LH 123" becomes "lh123". It is used both for
		// the search and for the exact tag match below.
		final String flightNrTag = flightNr == null ? null : flightNr.replace(" ", "").toLowerCase();

		uploadObservable
				.flatMap((UploadFileResponse ufr) -> {
					UpdateRoleRequest urr = new UpdateRoleRequest(session);
					if (ufr != null) {
						urr.setPicture(ufr.getFileUrl());
					}
					urr.setPublicName(publicProfileName);
					return client.getApi().updateRole(urr);
				})
				.flatMap((aor) -> {

					// This step and the next two each register a fixed, non-device-specific place.
					// Each ignores the previous result and runs only after it emits.
					getView().updateProgressMessage(
							getApplication().getString(R.string.progress_setting_positions));

					// TODO: this place has to be registered on the server instead!
					AddPlaceRequest addPlaceRequest = new AddPlaceRequest(session);
					addPlaceRequest.setName("Wiesbaden");
					addPlaceRequest.setPosition(new Position(50.081675d, 8.240854d));
					addPlaceRequest.setDeviceSpecific(false);
					return client.getApi().addPlace(addPlaceRequest);

				})
				.flatMap((aor) -> {

					AddPlaceRequest addPlaceRequest = new AddPlaceRequest(session);
					addPlaceRequest.setName("Mainz");
					addPlaceRequest.setPosition(new Position(49.99887d, 8.273788d));
					addPlaceRequest.setDeviceSpecific(false);
					return client.getApi().addPlace(addPlaceRequest);

				})
				.flatMap((aor) -> {

					AddPlaceRequest addPlaceRequest = new AddPlaceRequest(session);
					addPlaceRequest.setName("Frankfurt");
					addPlaceRequest.setPosition(new Position(50.113677d, 8.679656d));
					addPlaceRequest.setDeviceSpecific(false);
					return client.getApi().addPlace(addPlaceRequest);

				})
				.flatMap((aor) -> {

					Observable ob;
					// With a single argument, isNoneBlank is true only for a non-null tag that is
					// not whitespace. In that case content-event stages in the current place are
					// searched by the tag. Otherwise null passes on, which later means no feed
					// item is written.
					if (StringUtils.isNoneBlank(flightNrTag)) {
						getView().updateProgressMessage(getApplication().getString(R.string.progress_searching_flight));
						ob = client.getApi().searchInvitations(session.getSessionKey(), session.getDeviceId(), session.getCurrentPlaceId(), flightNrTag, StageType.CONTENT_EVENT.getStageType());
					} else {
						ob = Observable.just(null);
					}
					return ob;
				})
				.flatMap((pir) -> {

					// Only invitations whose stage tags contain the exact tag count. The first
					// match is taken. A later one replaces it if it has both "flug" and "dus"
					// while the current best has neither, or if it was created later. Trace: A
					// (t=10, {lh123}), then B (t=5, {lh123, flug, dus}) replaces A by tags, then C
					// (t=8, {lh123}) replaces B as newer.
					Invitation bestInvitation = null;
					if (pir != null) {
						InvitationsResponse irp = (InvitationsResponse) pir;
						for (Invitation inv : irp.getInvitations()) {
							if (!inv.getStage().getTags().contains(flightNrTag)) {
								continue;
							}
							if ((bestInvitation == null) // always accept the first invitation
									|| (inv.getStage().getTags().contains("flug") && inv.getStage().getTags().contains("dus") && // prefer invitations tagged "flug" and "dus"
									!bestInvitation.getStage().getTags().contains("flug") && !bestInvitation.getStage().getTags().contains("dus"))
									|| (bestInvitation.getCreationDate().getTime() < inv.getCreationDate().getTime())) { // or a more recent invitation
								bestInvitation = inv;
							}
						}
					}

					Observable ap;
					// A match stores an unread "connected" feed item for that stage and subscribes
					// the user to it. A search with no match stores a "not found" item without a
					// stage. Both titles use the flight number as typed, not the tag.
					if (bestInvitation != null) {

						TextNotification tn = new TextNotification();
						tn.setIsRead(false);
						tn.setIsNew(true);
						tn.setStageId(bestInvitation.getStageId());
						tn.setDatetime(new Date(Utilities.getUtcTime()));
						tn.setStageType(bestInvitation.getStageType());
						tn.setTitle(getApplication().getString(R.string.tn_connected_with_flight, flightNr));
						tn.setSubtitle(getApplication().getString(R.string.tn_connected_with_flight_subtitle, flightNr));
						database.setFeedItem(session.getUserId(), tn);

						// subscribe to the suggested event
						ap = stageService.subscribeUserToStage(bestInvitation.getStageId());

					} else {

						if (pir != null) {
							TextNotification tn = new TextNotification();
							tn.setIsRead(false);
							tn.setIsNew(true);
							tn.setStageId(null);
							tn.setDatetime(new Date(Utilities.getUtcTime()));
							tn.setStageType(null);
							tn.setTitle(getApplication().getString(R.string.tn_flight_not_found, flightNr));
							tn.setSubtitle(getApplication().getString(R.string.tn_flight_not_found_subtitle, flightNr));
							database.setFeedItem(session.getUserId(), tn);
						}
						ap = Observable.just(null);
					}

					return ap;
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new DefaultViewObserver<>(View::profileUpdated));
	}

	/**
	 * Observer for upgradeAccount. When the error handler reports that the verification key was
	 * requested too often, a message is shown and the view still gets userRegistered. Any other
	 * error is converted and sent through handleError, where TYPE_REGISTER routes it to
	 * userRegistrationError.
	 */
	private class NewUserRegistrationObserver extends AbstractObserver {
		@Override
		public void onError(final Throwable exception) {
			super.onError(exception);

			setRunning(false);

			if (errorHandler.isVerificationKeyRequestedTooOften(exception)) {
				showError(application.getString(R.string.ver_key_requested_too_often_error));
				getView().userRegistered();
			} else {
				final ApplicationError applicationError = errorHandler.handleError(exception);
				RegisterActivityPresenter.this.handleError(applicationError);
			}
		}

		@Override
		public void onCompleted() {
			super.onCompleted();
			setRunning(false);
			getView().userRegistered();
		}
	}

	/**
	 * Boolean error callbacks return true when the presenter should also apply its default error
	 * handling after the view's own handling.
	 */
	public interface View extends AbstractPresenter.View {

		void updateProgressMessage(String msg);

		void accountVerified();

		void userRegistered();

		boolean userRegistrationError(ApplicationError ae);

		boolean loginError(ApplicationError ae);

		void profileUpdated();

		void passwordSetSuccess();

		boolean passwordError(ApplicationError ae);

	}

}
