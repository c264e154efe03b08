/*
 * Lists the stages created by a role, as a page of the shared discover filter list. A null roleId
 * in the arguments means the user's own "created" list. In that mode it shows the Mine title and
 * an up arrow, inflates the filter menu and logs CREATED_BY_ME on resume. A non-null roleId shows
 * another profile: no title, and no menu inflated here. loadData asks itemPresenter for pages of
 * 15 under the current filter, and updateMenu reflects that filter in the menu's check marks.
 */
package com.belsalin.youos.ui.mine.profile;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.discover.DiscoverFilterFragment;
import com.belsalin.youos.ui.discover.DiscoverItemFilter;
import com.belsalin.youos.util.AnalyticsHelper;

public class PublicProfileCreatedStagesFragment extends DiscoverFilterFragment {

    /**
     * newInstance and onCreate must use this same key, or roleId would read back as null and the
     * fragment would switch to the own-list mode.
     */
    private final static String EXTRA_ROLE_ID = "roleId";

    private String roleId;

    public static PublicProfileCreatedStagesFragment newInstance(String roleId) {
        PublicProfileCreatedStagesFragment f = new PublicProfileCreatedStagesFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_ROLE_ID, roleId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentComponent.inject(this);
        // This relies on arguments set by newInstance, because getArguments() is null for a
        // fragment built without them.
        roleId = getArguments().getString(EXTRA_ROLE_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The cast requires the hosting activity to be an AppCompatActivity.
        ActionBar actionBar = ((AppCompatActivity) getParentActivity()).getSupportActionBar();
        // The up arrow is shown only for the user's own list. Another profile's tab leaves the
        // action bar as it is.
        if (null != actionBar && roleId == null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The own-list event fires on every resume, while onVisible below logs the public-profile
        // event in both modes.
        if (roleId == null)
            AnalyticsHelper.logEvent("CREATED_BY_ME_view");
    }

    @Override
    public void onVisible() {
        super.onVisible();
        AnalyticsHelper.logEvent("CREATED_BY_PP_view");
    }

    @Override
    public DiscoverItemFilter createDiscoverFilter() {
        return new DiscoverItemFilter(true, true, true);
    }

    @Override
    public String getActionbarTitle() {
        // The Mine title applies only to the own list. For another profile the title is null.
        return roleId == null ? getString(R.string.mine) : null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Only the own list inflates the filter menu here. For another profile, overflowMenu is
        // set only if the base class sets it.
        if (roleId == null) {
            inflater.inflate(R.menu.menu_discover_filter, menu);
            overflowMenu = menu;
            // The shared discover menu also carries following and search items, which this list
            // hides.
            overflowMenu.findItem(R.id.action_following).setVisible(false);
            overflowMenu.findItem(R.id.action_search).setVisible(false);
        }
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
            // Check marks are updated only when all four filter items exist, so a menu without
            // them is left as it is.
            if(null != all && null != groups && null != events && null != moments) {
                // Example: if isShowAllStages() is true, only "all" is checked. If it is false
                // with showGroups true and showEvents false, groups is checked and events is not.
                all.setChecked(filter.isShowAllStages());
                groups.setChecked(!filter.isShowAllStages() && filter.showGroups);
                events.setChecked(!filter.isShowAllStages() && filter.showEvents);
                moments.setChecked(!filter.isShowAllStages() && filter.showPosts);
            }
        }
    }

    @Override
    protected void loadData(int offset) {
        // The base class supplies the offset. Each request asks for 15 items created by roleId
        // under the current filter.
        itemPresenter.getUserCreatedStages(filter, roleId, offset, 15);
    }

    @Override
    protected void showEmptyView() {
        String msg = getString(R.string.public_profile_created_empty);
        showEmptyView(R.drawable.empty_state_wasabi_happy, null, msg, null, null);
    }
}
