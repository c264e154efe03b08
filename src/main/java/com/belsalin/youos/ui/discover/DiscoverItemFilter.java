/*
 * Holds the discover screen's filter choices, namely a people flag, three stage-kind flags, a
 * following flag and a search string, and turns them into the stage-type strings used for a query.
 * One constructor builds a people filter and the other a stage filter; each leaves all other flags
 * false and the search null. The public fields and setters can then change any value. Parcelable
 * support lets the whole filter travel in a Bundle or Intent, with writeToParcel and the private
 * Parcel constructor using the same field order.
 */
package com.belsalin.youos.ui.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.service.StageService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Filter parameters for discover.
 *
 * Either the people list or the stage list is shown, not both.
 */
public class DiscoverItemFilter implements Parcelable {

	/** Show people list */
	public boolean showPeople;

	/** Show groups in stage list */
	public boolean showGroups;
	/** Show events in stage list */
	public boolean showEvents;
	/** Show posts in stage list */
	public boolean showPosts;
	/** Include followed items */
	public boolean includeFollowing;

	/** Search string */
	public String searchString;

	/**
	 * People filter: every stage flag, includeFollowing and the search start cleared.
	 */
	public DiscoverItemFilter(boolean showPeople) {
		this.showPeople = showPeople;
		this.showGroups = false;
		this.showEvents = false;
		this.showPosts = false;
		this.includeFollowing = false;
		this.searchString = null;
	}
	/**
	 * Stage filter: showPeople is forced false, so this filter selects the stage list.
	 */
	public DiscoverItemFilter(boolean showGroups, boolean showEvents, boolean showPosts) {
		this.showPeople = false;
		this.showGroups = showGroups;
		this.showEvents = showEvents;
		this.showPosts = showPosts;
		this.includeFollowing = false;
		this.searchString = null;
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them. Any nonzero byte reads as true,
	 * and a null searchString comes back as null.
	 */
	private DiscoverItemFilter(Parcel in) {
		showPeople = in.readByte() != 0;
		showGroups = in.readByte() != 0;
		showEvents = in.readByte() != 0;
		showPosts = in.readByte() != 0;
		includeFollowing = in.readByte() != 0;
		searchString = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (showPeople ? 1 : 0));
		dest.writeByte((byte) (showGroups ? 1 : 0));
		dest.writeByte((byte) (showEvents ? 1 : 0));
		dest.writeByte((byte) (showPosts ? 1 : 0));
		dest.writeByte((byte) (includeFollowing ? 1 : 0));
		dest.writeString(searchString);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<DiscoverItemFilter> CREATOR = new Parcelable.Creator<DiscoverItemFilter>() {
		@Override
		public DiscoverItemFilter createFromParcel(Parcel in) {
			return new DiscoverItemFilter(in);
		}

		@Override
		public DiscoverItemFilter[] newArray(int size) {
			return new DiscoverItemFilter[size];
		}
	};

	/**
	 * True only when all three stage kinds are on; showPeople is not consulted.
	 */
	public boolean isShowAllStages() {
		return showGroups && showEvents && showPosts;
	}
	/**
	 * With showPeople true, the stage flags no longer matter.
	 */
	public boolean isShowAllStagesOrPeople() {
		return showPeople || (showGroups && showEvents && showPosts);
	}

	/** Converts filter to stage subtype */
	public String toStageSubtype() {
		// All three kinds on means no subtype restriction, so null is returned.
		if (isShowAllStages()) {
			return null;
		} else {
			// For a partial selection, only the first set flag in the order groups, events, posts
			// decides the result. For example, events and posts on with groups off gives the
			// CONTENT_EVENT type alone. With no flag set, the method falls through to null.
			if (showGroups)
				return StageType.CONTENT_GROUP.getStageType();
			if (showEvents)
				return StageType.CONTENT_EVENT.getStageType();
			if (showPosts)
				return StageType.CONTENT_POST.getStageType();
		}
		return null;
	}
	/** Converts filter to comma separated list of stage type/s */
	public String toStageTypes() {
		// All three kinds on returns StageService's shared parent type list instead of building
		// one here.
		if (isShowAllStages()) {
			return StageService.PARENT_STAGE_TYPES;
		} else {
			// Each set flag adds its type in groups, events, posts order, and the types are joined
			// with commas. For example, groups and posts on gives the group type, a comma, then
			// the post type.
			List<String> types = new ArrayList<>(3);
			if (showGroups) types.add(StageType.CONTENT_GROUP.getStageType());
			if (showEvents) types.add(StageType.CONTENT_EVENT.getStageType());
			if (showPosts) types.add(StageType.CONTENT_POST.getStageType());
			return StringUtils.join(types, ',');
		}
	}

	public void setShowPeople(boolean showPeople) {
		this.showPeople = showPeople;
	}

	public void setIncludeFollowing(boolean showIncludeFollowing) {
		this.includeFollowing = showIncludeFollowing;
	}

	public void setShowPosts(boolean showPosts) {
		this.showPosts = showPosts;
	}

	public void setShowEvents(boolean showEvents) {
		this.showEvents = showEvents;
	}

	public void setShowGroups(boolean showGroups) {
		this.showGroups = showGroups;
	}

	/**
	 * An empty string counts as no search, the same as null.
	 */
	public boolean hasSearch() {
		return searchString != null && !searchString.isEmpty();
	}
}
