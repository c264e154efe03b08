/*
 * Hosts two fixed tabs for a role: the stages it follows and the people it follows. The role id is
 * read from the host activity's intent through PublicProfileFollowingActivity.EXTRA_ROLE_ID, so
 * the fragment depends on running inside that activity's intent. tabCount, tabTitle and
 * createFragment use the same two position constants.
 */
package com.belsalin.youos.ui.mine.profile;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.AbstractFragment;
import com.belsalin.youos.ui.common.SubTabFragment;
import com.belsalin.youos.ui.discover.DiscoverFilterFragment;

/**
 * Entry of public profile following
 *
 */
public class PublicProfileFollowingFragment extends SubTabFragment {

    public final static int TAB_STAGES = 0;
    public final static int TAB_PEOPLE = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Fixed mode shares the width between the two tabs instead of letting them scroll.
        menuTabLayout.setTabMode(TabLayout.MODE_FIXED);
        ActionBar actionbar = ((AppCompatActivity) getParentActivity()).getSupportActionBar();
        if (null != actionbar) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }
        return v;
    }

    @Override
    public int tabCount() {
        return 2;
    }

    @Override
    public String tabTitle(int position) {

        String title = null;
        // Any position other than 0 or 1 gives a null title.
        switch (position) {
            case TAB_STAGES:
                title = getString(R.string.profile_following_posts);
                break;
            case TAB_PEOPLE:
                title = getString(R.string.profile_following_people);
                break;
        }
        return title;
    }

    @Override
    public AbstractFragment createFragment(int position) {

        // The extra is read again each time a tab is created. Without it roleId is null, and the
        // stages tab then uses its own-list title.
        String roleId = getIntentStringExtra(PublicProfileFollowingActivity.EXTRA_ROLE_ID);
        DiscoverFilterFragment fragment = null;

        switch (position) {
            case TAB_STAGES:
                fragment = PublicProfileFollowingStagesFragment.newInstance(roleId);
                break;
            case TAB_PEOPLE:
                // The people tab gets the flags true and false, the reverse of the followers
                // activity.
                fragment = PublicProfilePeopleFragment.newInstance(roleId, true, false);
                break;
        }
        // Null for any position outside the two tabs.
        return fragment;
    }
}
