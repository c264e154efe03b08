/*
 * Collects notifications of nine kinds in separate lists, one per kind, for a single sync pass.
 * The constructor creates every list empty, so the add methods can be called at once. The setters
 * can replace a list with another list or with null. Because of that, the has-methods check for
 * null as well as emptiness, while the add methods do not check. The getters return the live
 * lists, so callers that change a returned list change this object. Each list carries its own Kryo
 * tag, numbered from 1 to 9.
 */
package com.belsalin.youos.model;

import com.belsalin.youos.model.notifications.FollowRoleNotification;
import com.belsalin.youos.model.notifications.FollowStageNotification;
import com.belsalin.youos.model.notifications.PersonalInvitationNotification;
import com.belsalin.youos.model.notifications.StageInvitationNotification;
import com.belsalin.youos.model.notifications.StageItemReactionNotification;
import com.belsalin.youos.model.notifications.StageMessageNotification;
import com.belsalin.youos.model.notifications.StageReactionNotification;
import com.belsalin.youos.model.notifications.StageUpdatedNotification;
import com.belsalin.youos.model.notifications.TagNotification;
import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SyncNotifications implements Serializable {

	private static final long serialVersionUID = 1L;

	@Tag(1)
	private List<StageInvitationNotification> stageInvitationNotifications;

	@Tag(2)
	private List<PersonalInvitationNotification> personalInvitationNotifications;

	@Tag(3)
	private List<StageMessageNotification> stageMessageNotifications;

	@Tag(4)
	private List<StageUpdatedNotification> stageUpdatedNotifications;

	@Tag(5)
	private List<StageReactionNotification> stageReactionNotifications;

	@Tag(6)
	private List<StageItemReactionNotification> stageItemReactionNotifications;

	@Tag(7)
	private List<TagNotification> tagNotifications;

	@Tag(8)
	private List<FollowRoleNotification> followRoleNotifications;

	@Tag(9)
	private List<FollowStageNotification> followStageNotifications;

	/**
	 * Starting every list empty means a freshly built instance answers false to every has-method
	 * instead of failing on null.
	 */
	public SyncNotifications() {
		stageInvitationNotifications = new ArrayList<StageInvitationNotification>();
		personalInvitationNotifications = new ArrayList<PersonalInvitationNotification>();
		stageMessageNotifications = new ArrayList<StageMessageNotification>();
		stageUpdatedNotifications = new ArrayList<StageUpdatedNotification>();
		stageReactionNotifications = new ArrayList<StageReactionNotification>();
		stageItemReactionNotifications = new ArrayList<StageItemReactionNotification>();
		tagNotifications = new ArrayList<TagNotification>();
		followRoleNotifications = new ArrayList<FollowRoleNotification>();
		followStageNotifications = new ArrayList<FollowStageNotification>();
	}

	/**
	 * Exposes the serialization version constant through a static accessor.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public List<StageInvitationNotification> getStageInvitationNotifications() {
		return stageInvitationNotifications;
	}

	/**
	 * Replacing the list drops whatever was added before. Passing null makes
	 * addStageInvitationNotification throw until a list is set again.
	 */
	public void setStageInvitationNotifications(
			List<StageInvitationNotification> stageInvitationNotifications) {
		this.stageInvitationNotifications = stageInvitationNotifications;
	}

	public List<PersonalInvitationNotification> getPersonalInvitationNotifications() {
		return personalInvitationNotifications;
	}

	/**
	 * The same replacement rule applies: after null, addPersonalInvitationNotification throws
	 * until a list is set again.
	 */
	public void setPersonalInvitationNotifications(
			List<PersonalInvitationNotification> personalInvitationNotifications) {
		this.personalInvitationNotifications = personalInvitationNotifications;
	}

	public List<StageMessageNotification> getStageMessageNotifications() {
		return stageMessageNotifications;
	}

	public void setStageMessageNotifications(
			List<StageMessageNotification> stageMessageNotifications) {
		this.stageMessageNotifications = stageMessageNotifications;
	}

	public List<StageUpdatedNotification> getStageUpdatedNotifications() {
		return stageUpdatedNotifications;
	}

	public void setStageUpdatedNotifications(
			List<StageUpdatedNotification> stageUpdatedNotifications) {
		this.stageUpdatedNotifications = stageUpdatedNotifications;
	}

	public List<StageReactionNotification> getStageReactionNotifications() {
		return stageReactionNotifications;
	}

	public void setStageReactionNotifications(
			List<StageReactionNotification> stageReactionNotifications) {
		this.stageReactionNotifications = stageReactionNotifications;
	}

	public List<StageItemReactionNotification> getStageItemReactionNotifications() {
		return stageItemReactionNotifications;
	}

	public void setStageItemReactionNotifications(
			List<StageItemReactionNotification> stageItemReactionNotifications) {
		this.stageItemReactionNotifications = stageItemReactionNotifications;
	}

	public List<TagNotification> getTagNotifications() {
		return tagNotifications;
	}

	public void setTagNotifications(List<TagNotification> tagNotifications) {
		this.tagNotifications = tagNotifications;
	}

	public List<FollowRoleNotification> getFollowRoleNotifications() {
		return followRoleNotifications;
	}

	public void setFollowRoleNotifications(List<FollowRoleNotification> followRoleNotifications) {
		this.followRoleNotifications = followRoleNotifications;
	}

	public List<FollowStageNotification> getFollowStageNotifications() {
		return followStageNotifications;
	}

	public void setFollowStageNotifications(List<FollowStageNotification> followStageNotifications) {
		this.followStageNotifications = followStageNotifications;
	}

	/**
	 * It is true only when the list exists and holds at least one entry, so a null list reads as
	 * having none.
	 */
	public boolean hasStageInvitationNotification() {
		return (this.stageInvitationNotifications != null && !this.stageInvitationNotifications
				.isEmpty());
	}

	/**
	 * It uses the same null-and-empty test as the other has-methods.
	 */
	public boolean hasPersonalInvitationNotifications() {
		return (this.personalInvitationNotifications != null && !this.personalInvitationNotifications
				.isEmpty());
	}

	public boolean hasStageMessageNotifications() {
		return (this.stageMessageNotifications != null && !this.stageMessageNotifications.isEmpty());
	}

	public boolean hasStageUpdatedNotifications() {
		return (this.stageUpdatedNotifications != null && !this.stageUpdatedNotifications.isEmpty());
	}

	public boolean hasStageReactionNotifications() {
		return (this.stageReactionNotifications != null && !this.stageReactionNotifications
				.isEmpty());
	}

	public boolean hasStageItemReactionNotifications() {
		return (this.stageItemReactionNotifications != null && !this.stageItemReactionNotifications
				.isEmpty());
	}

	/**
	 * True if any of five stage-related kinds has entries: invitations, item reactions, messages,
	 * reactions or updates. Personal invitations, tags and follows are left out, so a sync holding
	 * only those gives false here.
	 */
	public boolean hasStageNotifications() {
		return hasStageInvitationNotification()
				|| hasStageItemReactionNotifications()
				|| hasStageMessageNotifications()
				|| hasStageReactionNotifications()
				|| hasStageUpdatedNotifications();
	}

	/**
	 * Tag notifications are checked on their own and are not part of hasStageNotifications.
	 */
	public boolean hasTagNotifications() {
		return tagNotifications != null && !tagNotifications.isEmpty();
	}

	/**
	 * It combines role follows and stage follows. One non-empty list is enough, and a null list
	 * counts as empty.
	 */
	public boolean hasFollowNotifications() {
		return (followRoleNotifications != null && !followRoleNotifications.isEmpty())
				|| (followStageNotifications != null && !followStageNotifications.isEmpty());
	}

	/**
	 * It appends straight to the current list with no null check and no duplicate check. The same
	 * entry added twice appears twice.
	 */
	public void addStageInvitationNotification(
			StageInvitationNotification stageInvitationNotification) {
		this.stageInvitationNotifications.add(stageInvitationNotification);
	}

	public void addPersonalInvitationNotification(
			PersonalInvitationNotification personalInvitationNotification) {
		this.personalInvitationNotifications.add(personalInvitationNotification);
	}

	public void addStageMessageNotification(StageMessageNotification stageMessageNotification) {
		this.stageMessageNotifications.add(stageMessageNotification);
	}

	public void addStageUpdatedNotification(StageUpdatedNotification stageUpdatedNotification) {
		this.stageUpdatedNotifications.add(stageUpdatedNotification);
	}

	public void addStageReactionNotification(StageReactionNotification stageReactionNotification) {
		this.stageReactionNotifications.add(stageReactionNotification);
	}

	public void addStageItemReactionNotification(
			StageItemReactionNotification stageItemReactionNotification) {
		this.stageItemReactionNotifications.add(stageItemReactionNotification);
	}

	/**
	 * The parameter keeps an item-reaction name, but the value goes into the tag list.
	 */
	public void addTagNotification(TagNotification stageItemReactionNotification) {
		this.tagNotifications.add(stageItemReactionNotification);
	}


	/**
	 * Role follows and stage follows go into separate lists, although hasFollowNotifications
	 * reports on both together.
	 */
	public void addFollowRoleNotification(FollowRoleNotification followRoleNotification) {
		this.followRoleNotifications.add(followRoleNotification);
	}

	public void addFollowStageNotification(FollowStageNotification followStageNotification) {
		this.followStageNotifications.add(followStageNotification);
	}

}
