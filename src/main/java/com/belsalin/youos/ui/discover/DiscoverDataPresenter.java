/*
 * Keeps the user's followed stage ids and, for the active role, the followed role ids, and lets a
 * view toggle following optimistically. resume reloads both sets from the database and hands them
 * to the view. Each toggleFollow flips the set and the on-screen item at once, then sends the
 * request. SubscribeItemObserver restores the previous state and reports the error if the request
 * fails, or logs analytics on completion. Both sets are dereferenced by the toggles, so resume
 * must have run before any toggle.
 */
package com.belsalin.youos.ui.discover;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.di.PerFragment;
import com.belsalin.youos.exception.ApplicationError;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.SubscribedRole;
import com.belsalin.youos.model.SubscribedStage;
import com.belsalin.youos.network.AbstractObserver;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.ProfileService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;
import com.belsalin.youos.util.AnalyticsHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@PerFragment
public class DiscoverDataPresenter extends SingleViewPresenter<DiscoverDataPresenter.View> {

	private static final double DEFAULT_RADIUS = 5000;

	private final Database database;
	private final ProfileService profileService;
	/**
	 * Null until the first resume, and reset to null by destroy so that late stage observers skip
	 * their rollback.
	 */
	private Set<String> subscribedStageIds;
	/**
	 * Filled on resume with the other-role ids that the session's current role follows.
	 */
	private Set<String> subscribedRoleIds;

	@Inject
	public DiscoverDataPresenter(final YouOSApplication application, final ApplicationErrorHandler errorHandler, final ApiClient<YouosApi> api, final Session session, final LoginService loginService, final StageService stageService, final Database database, final ProfileService profileService) {
		super(application, errorHandler, api, session, loginService, stageService);
		this.database = database;
		this.profileService = profileService;
		subscribedStageIds = null;
		subscribedRoleIds = null;
	}

	@Override
	public void resume() {
		super.resume();

		List<SubscribedStage> subscribedStages = database.getSubscribedStages(session.getUserId());
		if (subscribedStageIds == null) {
			// A capacity of size*4/3 keeps the default 0.75 load factor from forcing a rehash
			// while ids are added; for example, 30 stages give a capacity of 40.
			subscribedStageIds = new HashSet<>(subscribedStages.size() * 4 / 3);
		} else {
			// Later resumes clear and refill the same set object rather than replacing it.
			subscribedStageIds.clear();
		}
		for (SubscribedStage subscribedStage : subscribedStages) {
			subscribedStageIds.add(subscribedStage.getStageId());
		}

		List<SubscribedRole> subscribedRoles = database.getSubscribedRoles(session.getUserId());
		if (subscribedRoleIds == null) {
			subscribedRoleIds = new HashSet<>(subscribedRoles.size() * 4 / 3);
		} else {
			subscribedRoleIds.clear();
		}
		for (SubscribedRole subscribedRole : subscribedRoles) {
			// Subscriptions made from the user's other roles are skipped, so switching role
			// changes this set on the next resume.
			if (subscribedRole.getUserRoleId().equals(session.getRoleId())) {
				subscribedRoleIds.add(subscribedRole.getOtherRoleId());
			}
		}

		// The view receives the live sets, which later toggles keep mutating.
		getView().updateData(subscribedStageIds, subscribedRoleIds);
	}

	@Override
	public void destroy() {
		super.destroy();
		subscribedStageIds = null;
	}

	/**
	 * tab and position identify the on-screen item to refresh, and are carried to the observer so
	 * a failure can revert that same item.
	 */
	public void toggleFollow(Stage stage, int tab, int position) {
		String stageId = stage.getStageId();
		if (subscribedStageIds.contains(stageId)) {
			subscribedStageIds.remove(stageId);
			// The screen updates before the network call; SubscribeItemObserver.onError undoes
			// this if the call fails.
			getView().updateItemSubscription(false, tab, position);

			stageService.unsubscribeUserFromStage(stageId, true, true)
					.observeOn(AndroidSchedulers.mainThread())
					.<Void>subscribe(new SubscribeItemObserver(stageId, true, tab, position, true, stage.getStageType()));
		} else {
			subscribedStageIds.add(stageId);
			getView().updateItemSubscription(true, tab, position);

			Observable<List<String>> subscribeObservable = stageService.subscribeUserToStage(stage, true, false);
			subscribeObservable
					.observeOn(AndroidSchedulers.mainThread())
					.<List<String>>subscribe(new SubscribeItemObserver(stageId, false, tab, position, true, stage.getStageType()));
		}
	}

	public void toggleFollow(Role role, int tab, int position) {
		String roleId = role.getId();
		if (subscribedRoleIds.contains(roleId)) {
			subscribedRoleIds.remove(roleId);
			getView().updateItemSubscription(false, tab, position);

			profileService.unsubscribeRole(roleId)
					.observeOn(AndroidSchedulers.mainThread())
					.<Void>subscribe(new SubscribeItemObserver(roleId, true, tab, position, false, null));
		} else {
			// Role toggles mirror the stage flow, but pass typeIsStage false and a null stageType.
			subscribedRoleIds.add(roleId);
			getView().updateItemSubscription(true, tab, position);

			profileService.subscribeRole(roleId)
					.observeOn(AndroidSchedulers.mainThread())
					.<Void>subscribe(new SubscribeItemObserver(roleId, false, tab, position, false, null));
		}
	}

	private final class SubscribeItemObserver<T> extends AbstractObserver<T> {

		private String itemId;
		private boolean originallySubscribed;
		private int tab;
		private int position;
		private boolean typeIsStage;
		private String stageType;

		public SubscribeItemObserver(String itemId, boolean originallySubscribed, int tab, int position, boolean typeIsStage, String stageType) {
			this.itemId = itemId;
			this.originallySubscribed = originallySubscribed;
			this.tab = tab;
			this.position = position;
			this.typeIsStage = typeIsStage;
			this.stageType = stageType;
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
			// typeIsStage picks which of the two sets the rollback applies to.
			Set<String> subscribedItemIds = typeIsStage ? DiscoverDataPresenter.this.subscribedStageIds : DiscoverDataPresenter.this.subscribedRoleIds;
			if (subscribedItemIds == null) {
				// The presenter was destroyed while the request was running; there is nothing to restore.
				return;
			}
			// Undo the optimistic change: re-add an id whose unfollow failed, or drop one whose
			// follow failed.
			if (originallySubscribed) {
				subscribedItemIds.add(itemId);
			} else {
				subscribedItemIds.remove(itemId);
			}
			// The view may already be detached, so the item is reverted only when a view is
			// present.
			if (DiscoverDataPresenter.this.getView() != null) {
				DiscoverDataPresenter.this.getView().updateItemSubscription(originallySubscribed, tab, position);
			}
			ApplicationError error = DiscoverDataPresenter.this.errorHandler.handleError(e);
			// A ban from the stage gets a fixed message; all other errors go through the
			// presenter's generic handling.
			if (DiscoverDataPresenter.this.errorHandler.isBannedFromStage(error)) {
				DiscoverDataPresenter.this.showError(DiscoverDataPresenter.this.application.getResources().getString(R.string.banned_user_error_message));
			} else {
				DiscoverDataPresenter.this.handleError(error);
			}
		}

		@Override
		public void onCompleted() {
			super.onCompleted();
			// A null stageType, which every role toggle passes, logs the generic user follow or
			// unfollow event instead of a stage-type event.
			if (originallySubscribed) {
				if (stageType != null) {
					AnalyticsHelper.logUnfollow(stageType);
				} else {
					AnalyticsHelper.logEvent("user_unfollowed");
				}
			} else {
				if (stageType != null) {
					AnalyticsHelper.logFollow(stageType);
				} else {
					AnalyticsHelper.logEvent("user_followed");
				}
			}
		}

	}

	/**
	 * Contract the presenter drives: full set updates on resume, single-item updates on toggles
	 * and rollbacks.
	 */
	public interface View extends AbstractPresenter.View {
		void updateData(Set<String> subscribedStageIds, Set<String> subscribedRoleIds);

		/**
		 * toBeSubscribed is the state to show for the item at tab and position; onError calls this
		 * again with the original state.
		 */
		void updateItemSubscription(boolean toBeSubscribed, int tab, int position);
	}

}
