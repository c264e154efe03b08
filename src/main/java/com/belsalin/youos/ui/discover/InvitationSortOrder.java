package com.belsalin.youos.ui.discover;

/**
 * Sort order type
 */
public enum InvitationSortOrder {

	/** Sort by score */
	SCORE(1),
	/** Sort by title */
	TITLE(2),
	/** Sort by last activity */
	LAST_ACTIVITY(3)
	;

	/** Numeric id */
	private int id;

	private InvitationSortOrder(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/**
	 * Get sort order enum from id, TITLE if no order matches.
	 */
	public static InvitationSortOrder byId(int id) {
		// Linear scan over three values. Because the fallback is TITLE, callers never get null.
		// For example, byId(0) returns TITLE.
		for (InvitationSortOrder value : InvitationSortOrder.values()) {
			if (value.getId() == id) return value;
		}
		return TITLE;
	}
}
