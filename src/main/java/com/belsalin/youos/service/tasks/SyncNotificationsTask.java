/*
 * Decodes a bit mask of PushNotificationType flags into four booleans that say which parts to
 * sync: notifications, profile, roles and tag listeners. The result of the sync is stored back in
 * resultSyncNotifications. isSet shows whether any part needs syncing at all.
 */
package com.belsalin.youos.service.tasks;

import android.content.res.Resources;

import com.belsalin.youos.R;
import com.belsalin.youos.model.SyncNotifications;
import com.belsalin.youos.model.types.PushNotificationType;
import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag;

public class SyncNotificationsTask extends AbstractYouosTask {

	/**
	 * The fields are package-private, so classes in this package can read them without the
	 * getters.
	 */
	@Tag(0)
	boolean notification;
	
	@Tag(1)
	boolean profileChanged;
	
	@Tag(2)
	boolean rolesChanged;
	
	@Tag(3)
	boolean tagListenerChanged;
	
	@Tag(4)
	SyncNotifications resultSyncNotifications; 

	/******************************************************************************************************
	 * PUBLIC SCOPE
	 * 
	 * The following section describes all public methods, as there are: - Empty Constructor and Constructors - Methods
	 * for status control - Getter and Setter - Methods for Execution
	 * 
	 */

	/**
	 * @param syncFromBitmap bit flags of {@link PushNotificationType} telling which parts to sync
	 */
	public SyncNotificationsTask(final String userId, final int syncFromBitmap) {
		super(userId);
		// Each flag is tested against the same mask; a mask with no known flags set leaves all
		// four false.
		this.setNotification(PushNotificationType.NOTIFICATION.inNotification(syncFromBitmap));
		this.setProfileChanged(PushNotificationType.PROFILE_CHANGED.inNotification(syncFromBitmap));
		this.setRolesChanged(PushNotificationType.ROLES_CHANGED.inNotification(syncFromBitmap));
		this.setTagListenerChanged(PushNotificationType.TAG_LISTENER_CHANGED.inNotification(syncFromBitmap));
	}

	protected SyncNotificationsTask() {
		// Leaves every flag false and taskId 0.
		super();
	}

    @Override
    public CharSequence getErrorMessage(final Resources resources) {
        return resources.getString(R.string.sync_notifications_task_error);
    }

    public boolean isNotification() {
		return notification;
	}

	public void setNotification(final boolean notification) {
		this.notification = notification;
	}

	public boolean isProfileChanged() {
		return profileChanged;
	}

	public void setProfileChanged(final boolean profileChanged) {
		this.profileChanged = profileChanged;
	}

	public boolean isRolesChanged() {
		return rolesChanged;
	}

	public void setRolesChanged(final boolean rolesChanged) {
		this.rolesChanged = rolesChanged;
	}

	public boolean isTagListenerChanged() {
		return tagListenerChanged;
	}

	public void setTagListenerChanged(final boolean tagListenerChanged) {
		this.tagListenerChanged = tagListenerChanged;
	}

	public boolean isSet() {
		// True if at least one flag is on; for example, a task built from a mask with only the
		// roles flag set returns true, while a mask with none set returns false.
		return this.notification || this.profileChanged || this.rolesChanged || this.tagListenerChanged;
	}

	public SyncNotifications getResultSyncNotifications() {
		return resultSyncNotifications;
	}

	public void setResultSyncNotifications(final SyncNotifications resultSyncNotifications) {
		this.resultSyncNotifications = resultSyncNotifications;
	}

}
