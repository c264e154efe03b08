/*
 * Lists the stages a role follows, as a page of the shared discover filter list. roleId comes from
 * the arguments. The injected Session is compared with roleId to pick between the own-list and
 * other-profile empty messages. The filter menu is always inflated, with its following and search
 * items hidden. updateMenu mirrors the filter state in the check marks, and loadData asks
 * itemPresenter for pages of 15.
 */
package com.belsalin.youos.ui.mine.profile;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.belsalin.youos.R;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.ui.discover.DiscoverFilterFragment;
import com.belsalin.youos.ui.discover.DiscoverItemFilter;
import com.belsalin.youos.util.AnalyticsHelper;

import javax.inject.Inject;

public class PublicProfileFollowingStagesFragment extends DiscoverFilterFragment {

    private final static String EXTRA_ROLE_ID = "roleId";

    private String roleId;

    /**
     * Filled by fragmentComponent.inject in onCreate. It is used only when choosing the empty
     * message.
     */
    @Inject
    Session session;

    public static PublicProfileFollowingStagesFragment newInstance(String roleId) {
        PublicProfileFollowingStagesFragment f = new PublicProfileFollowingStagesFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_ROLE_ID, roleId);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        AnalyticsHelper.logEvent("FOLLOWING_POSTS_view");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentComponent.inject(this);
        // This relies on arguments set by newInstance, because getArguments() is null otherwise.
        roleId = getArguments().getString(EXTRA_ROLE_ID);
    }

    @Override
    public DiscoverItemFilter createDiscoverFilter() {
        return new DiscoverItemFilter(true, true, true);
    }

    @Override
    public String getActionbarTitle() {

        // A null roleId gives the plain following title. Any other value gives the public-profile
        // following title.
        return roleId == null ? getString(R.string.following) : getString(R.string.profile_public_following);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Unlike the created-stages list, the menu is inflated here whatever roleId is.
        inflater.inflate(R.menu.menu_discover_filter, menu);
        overflowMenu = menu;
        overflowMenu.findItem(R.id.action_following).setVisible(false);
        overflowMenu.findItem(R.id.action_search).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void updateMenu() {

        super.updateMenu();
        if (null != overflowMenu) {
            MenuItem all = overflowMenu.findItem(R.id.action_all);
            MenuItem groups = overflowMenu.findItem(R.id.action_groups);
            MenuItem events = overflowMenu.findItem(R.id.action_events);
            MenuItem moments = overflowMenu.findItem(R.id.action_moments);
            if(null != all && null != groups && null != events && null != moments) {
                all.setChecked(filter.isShowAllStages());
                // Example: with isShowAllStages() false, showPosts true and showGroups false,
                // moments is checked and groups is not. When all stages are shown, only "all" is
                // checked.
                groups.setChecked(!filter.isShowAllStages() && filter.showGroups);
                events.setChecked(!filter.isShowAllStages() && filter.showEvents);
                moments.setChecked(!filter.isShowAllStages() && filter.showPosts);
            }
        }
    }

    @Override
    protected void loadData(int offset) {
        // The offset comes from the base class's paging. Each request fetches 15 stages followed
        // by roleId.
        itemPresenter.getSubscribedStages(filter, roleId, offset, 15);
    }

    @Override
    protected void showEmptyView() {

        String msg;
        // A null roleId never equals the session's role id, so it falls through to the message for
        // another profile.
        if (session != null && session.getRoleId().equals(roleId)) {
            msg = getString(R.string.public_profile_own_following_stages_empty);
        } else {
            msg = getString(R.string.public_profile_following_stages_empty);
        }

        showEmptyView(R.drawable.empty_state_wasabi_happy, null, msg, null, null);
    }
}
