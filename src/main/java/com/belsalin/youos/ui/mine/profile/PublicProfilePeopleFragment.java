/*
 * Shows a paged list of roles, either those a given role follows or those that follow it, on top
 * of DiscoverFilterFragment. newInstance stores the role id and exactly one mode flag in the
 * arguments Bundle. onCreate injects dependencies and reads those values back. From then on the
 * flags decide the action bar title, which presenter query loadData runs, which analytics event
 * fires, whether the back button shows, and which empty-state text appears. The injected session
 * tells the fragment whether the listed role is the signed-in user's own.
 */
package com.belsalin.youos.ui.mine.profile;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsalin.youos.R;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.ui.discover.DiscoverFilterFragment;
import com.belsalin.youos.ui.discover.DiscoverItemFilter;
import com.belsalin.youos.util.AnalyticsHelper;

import javax.inject.Inject;

public class PublicProfilePeopleFragment extends DiscoverFilterFragment {
	
	private static final String KEY_ROLE_ID = "roleId";
	
	private static final String KEY_SHOW_FOLLOWING = "showFollowing";
	
	private static final String KEY_SHOW_FOLLOWERS = "showFollowers";
	
	private boolean showFollowing;
	
	private boolean showFollowers;
	
	private String roleId;
	
	@Inject
	Session session;
	
	/**
	 * The two checks below are plain throws rather than assert statements, so they always run and
	 * force exactly one mode. roleId may be null, and getActionbarTitle handles that case for the
	 * following mode.
	 */
	public static PublicProfilePeopleFragment newInstance(final String roleId, final boolean showFollowing, final boolean showFollowers) {
		if (showFollowers && showFollowing) {
			throw new AssertionError("showFollowers && showFollowing is true for PublicProfilePeopleFragment!");
		}
		if (!showFollowers && !showFollowing) {
			throw new AssertionError("!showFollowers && !showFollowing is true for PublicProfilePeopleFragment!");
		}
		PublicProfilePeopleFragment f = new PublicProfilePeopleFragment();
		final Bundle arguments = new Bundle();
		arguments.putString(KEY_ROLE_ID, roleId);
		arguments.putBoolean(KEY_SHOW_FOLLOWING, showFollowing);
		arguments.putBoolean(KEY_SHOW_FOLLOWERS, showFollowers);
		f.setArguments(arguments);
		return f;
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection runs before the arguments are read and before any later lifecycle method, so
		// session and the inherited presenters are set by the time loadData or showEmptyView use
		// them.
		fragmentComponent.inject(this);
		
		final Bundle arguments = getArguments();
		// The values are read from the arguments on every onCreate, so they come back the same
		// after the fragment is recreated. A fragment built without newInstance has no arguments
		// and fails here.
		roleId = arguments.getString(KEY_ROLE_ID);
		showFollowing = arguments.getBoolean(KEY_SHOW_FOLLOWING, false);
		showFollowers = arguments.getBoolean(KEY_SHOW_FOLLOWERS, false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = super.onCreateView(inflater, container, savedInstanceState);
		
		/* Enable back button in action bar */
		ActionBar actionbar = ((AppCompatActivity) getParentActivity()).getSupportActionBar();
		
		// Only the followers mode turns on the up button. In the following mode the action bar is
		// left exactly as the base class set it.
		if (actionbar != null) {
			if (showFollowers) {
				actionbar.setDisplayHomeAsUpEnabled(true);
			}
		}
	    return v;
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // The followers view is logged on resume, while the following view is logged in onVisible
        // below.
        if (showFollowers) {
        	AnalyticsHelper.logEvent("FOLLOWERS_view");
        }
    }

	@Override
	public DiscoverItemFilter createDiscoverFilter() {
		return new DiscoverItemFilter(true);
	}

	@Override
	public String getActionbarTitle() {
		// With the following mode and a null roleId the title is R.string.following. With the
		// following mode and any role id it is profile_public_following. In every other case it is
		// profile_public_followers.
		return showFollowing ? (roleId == null ? getString(R.string.following) : getString(R.string.profile_public_following)) : getString(R.string.profile_public_followers);
		
	}

	@Override
	protected void loadData(final int skip) {
		// Both queries pass the caller's skip through and use a fixed page size of 15. If somehow
		// neither flag were set, nothing would be requested.
		if (showFollowers) {
			itemPresenter.getRoleFollowers(roleId, skip, 15);
		} else if (showFollowing) {
			itemPresenter.getRolesFollowing(roleId, skip, 15);
		}
	}

	@Override
	public void onVisible() {
		super.onVisible();
		if (showFollowing) {
			AnalyticsHelper.logEvent("FOLLOWING_PEOPLE_view");
		}
	}
	
	@Override
	public void showEmptyView() {
		final String message;
		// This throws if session.getRoleId() returns null. A null roleId compares unequal, so the
		// messages for another person's profile are used. For example, the signed-in role viewing
		// its own following list gets public_profile_own_following_people_empty.
		if (session.getRoleId().equals(roleId)) {
			if (showFollowing) {
				message = getString(R.string.public_profile_own_following_people_empty);
			} else {
				message = getString(R.string.public_profile_own_followers_empty);
			}
		} else if (showFollowing) {
			message = getString(R.string.public_profile_following_people_empty);
		} else {
			message = getString(R.string.public_profile_followers_empty);
		}
		// Every mode uses the same drawable. Only the message text changes.
		showEmptyView(R.drawable.empty_state_wasabi_happy, null, message, null, null);
	}
	
}
