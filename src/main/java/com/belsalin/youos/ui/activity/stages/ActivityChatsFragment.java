/*
 * Shows a list of activity stages limited to chat stage types, with a single-choice filter and an
 * optional search text that together decide what the presenter loads. The chosen filter is kept as
 * one true flag in `filterMenu`, indexed by the `FILTER_*` constants. Menu choices clear the
 * flags, set one, retitle the action bar and reload, then `updateMenu` mirrors the flags into
 * check marks and the funnel icon. The filter and search text survive recreation through the
 * instance-state Bundle. Bus events either refresh the list or mark it for a later reload.
 */
package com.belsalin.youos.ui.activity.stages;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.belsalin.youos.R;
import com.belsalin.youos.model.events.ChangeTabEvent;
import com.belsalin.youos.model.events.NotificationReceivedEvent;
import com.belsalin.youos.model.events.RefreshFragmentEvent;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.util.AnalyticsHelper;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ActivityChatsFragment extends AbstractActivityStagesFragment {

    public static final int FILTER_ALL = 0;
    public static final int FILTER_PRIVATE_CHATS = 1;
    public static final int FILTER_GROUP_CHATS = 2;
    public static final int FILTER_MOMENTS = 3;
    /**
     * Size of `filterMenu`, not a filter; a new filter constant needs this raised so its index
     * stays inside the array.
     */
    public static final int FILTER_NUMBER = 4;

    /**
     * Bundle key under which the index of the active filter is saved and restored.
     */
    public static final String FILTER_CHAT = "filter_chat";

    private static final String SEARCH_TEXT = "search_text";

    /**
     * The three stage types sent to the presenter when the "all" filter is on.
     */
    public static List<String> ALL_CHATS_TYPES =
            Arrays.asList(
                StageType.ONE_ON_ONE.getStageType(),
                StageType.TALK.getStageType(),
                StageType.CONTENT_POST.getStageType()
            );

    /**
     * Set in `onCreateOptionsMenu`; `updateMenu` and `resetFilterSettings` dereference it, so they
     * must not run before the menu is created.
     */
    protected Menu overflowMenu;
    protected boolean[] filterMenu = new boolean[FILTER_NUMBER];
    protected String searchText = null;

    @Override
    protected void reloadData() {
        // Only the first true flag in the order ALL, private, group, moments counts; if no flag is
        // true the set stays empty.
        Set<String> filter = new HashSet<>();

        if (filterMenu[FILTER_ALL]) {
            filter.addAll(ALL_CHATS_TYPES);
        } else if (filterMenu[FILTER_PRIVATE_CHATS]) {
            filter.add(StageType.ONE_ON_ONE.getStageType());
        } else if (filterMenu[FILTER_GROUP_CHATS]) {
            filter.add(StageType.TALK.getStageType());
        } else if (filterMenu[FILTER_MOMENTS]) {
            filter.add(StageType.CONTENT_POST.getStageType());
        }
        // Passes the inverse of `forceSync` and then clears it, so a forced sync applies to this
        // one load only: with `forceSync` true this call passes false and later calls pass true.
        presenter.loadActivityStages(!forceSync, filter, searchText, false, false);
        forceSync = false;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        AnalyticsHelper.logEvent("CHATS_view");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this the fragment would not receive `onCreateOptionsMenu`, so `overflowMenu`
        // would stay null.
        setHasOptionsMenu(true);

        if (savedInstanceState != null) {
            setParameters(savedInstanceState);
        } else {
            // A fresh start defaults to the "all" filter so `reloadData` has a filter to apply.
            filterMenu[FILTER_ALL] = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the index of the first true flag; if none is true no int is written, and
        // `getInt` on restore then returns 0, which is `FILTER_ALL`.
        if (filterMenu[FILTER_ALL]) {
            outState.putInt(FILTER_CHAT, FILTER_ALL);
        } else if (filterMenu[FILTER_PRIVATE_CHATS]) {
            outState.putInt(FILTER_CHAT, FILTER_PRIVATE_CHATS);
        } else if (filterMenu[FILTER_GROUP_CHATS]) {
            outState.putInt(FILTER_CHAT, FILTER_GROUP_CHATS);
        } else if (filterMenu[FILTER_MOMENTS]) {
            outState.putInt(FILTER_CHAT, FILTER_MOMENTS);
        }

        // `searchText` may be null here; the restored value is then null as well.
        outState.putString(SEARCH_TEXT, searchText);
    }

    private void setParameters(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            int filter = savedInstanceState.getInt(FILTER_CHAT);
            // A new array drops any flags left from field initialisation, so exactly one flag is
            // set for a known index and none for an unknown one.
            filterMenu = new boolean[FILTER_NUMBER];
            if (filter == FILTER_ALL) {
                filterMenu[FILTER_ALL] = true;
            } else if (filter == FILTER_PRIVATE_CHATS) {
                filterMenu[FILTER_PRIVATE_CHATS] = true;
            } else if (filter == FILTER_GROUP_CHATS) {
                filterMenu[FILTER_GROUP_CHATS] = true;
            } else if (filter == FILTER_MOMENTS) {
                filterMenu[FILTER_MOMENTS] = true;
            }

            searchText = savedInstanceState.getString(SEARCH_TEXT);
        }
    }

    /**
     * Casts the host activity to `MainActivity`, so this fragment must be hosted there; if no flag
     * is true the title is left unchanged.
     */
    public void updateActionbarTitle() {
        if (filterMenu[FILTER_ALL]) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.activity));
        } else if (filterMenu[FILTER_PRIVATE_CHATS]) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.filter_private_chats));
        } else if (filterMenu[FILTER_GROUP_CHATS]) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.filter_group_chats));
        } else if (filterMenu[FILTER_MOMENTS]) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.filter_moments));
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_activity_chats_filter, menu);
        // Kept before `updateMenu` runs below, which reads it.
        overflowMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);

        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView itself.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query maps to null rather than "", and other text is lowercased, so
                // "Ana" is sent as "ana"; every keystroke triggers a reload.
                if (newText.equals("")) {
                    searchText = null;
                } else {
                    searchText = newText.toLowerCase();
                }

                reloadData();

                return true;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                menu.findItem(R.id.action_search).collapseActionView();
                return false;
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("user_started_searching");
            }
        });

        // After recreation a non-empty saved query reopens the search field and shows the text
        // without submitting it.
        if ((searchText != null) && (!searchText.isEmpty())) {
            searchView.setIconified(false);
            searchView.setQuery(searchText, false);
        }

        updateMenu();
    }

    /**
     * Leaves all four flags false, so every caller must set one flag afterwards or `reloadData`
     * loads with an empty type set.
     */
    public void resetFilterSettings() {
        filterMenu[FILTER_ALL] = false;
        filterMenu[FILTER_PRIVATE_CHATS] = false;
        filterMenu[FILTER_GROUP_CHATS] = false;
        filterMenu[FILTER_MOMENTS] = false;
        overflowMenu.findItem(R.id.action_filter).setIcon(R.drawable.funnel_off_16_white);
    }

    @Override
    public void updateMenu() {
        overflowMenu.findItem(R.id.action_all).setChecked(filterMenu[FILTER_ALL]);
        overflowMenu.findItem(R.id.action_private_chats).setChecked(filterMenu[FILTER_PRIVATE_CHATS]);
        overflowMenu.findItem(R.id.action_group_chats).setChecked(filterMenu[FILTER_GROUP_CHATS]);
        overflowMenu.findItem(R.id.action_moments).setChecked(filterMenu[FILTER_MOMENTS]);

        // The funnel shows "off" only for the "all" filter and "on" for any narrower one.
        if (filterMenu[FILTER_ALL]) {
            overflowMenu.findItem(R.id.action_filter).setIcon(R.drawable.funnel_off_16_white);
        } else {
            overflowMenu.findItem(R.id.action_filter).setIcon(R.drawable.funnel_on_16_white);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays false for items not handled here, such as search, so the caller can handle them;
        // `updateMenu` still runs for them.
        boolean action = false;
        switch (item.getItemId()) {
            case R.id.action_all:
                resetFilterSettings();
                filterMenu[FILTER_ALL] = true;
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.filter_all));
                reloadData();
                action = true;
                // `isChecked` still reflects the previous choice because `updateMenu` runs only
                // after the switch, so the event is logged only when the filter actually changes.
                if (!item.isChecked()) AnalyticsHelper.logEvent("all_filtered");
                break;
            case R.id.action_private_chats:
                resetFilterSettings();
                filterMenu[FILTER_PRIVATE_CHATS] = true;
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.filter_private_chats));
                reloadData();
                action = true;
                if (!item.isChecked()) AnalyticsHelper.logEvent("private_chats_filtered");
                break;
            case R.id.action_group_chats:
                resetFilterSettings();
                filterMenu[FILTER_GROUP_CHATS] = true;
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.filter_group_chats));
                reloadData();
                action = true;
                if (!item.isChecked()) AnalyticsHelper.logEvent("community_chats_filtered");
                break;
            case R.id.action_moments:
                resetFilterSettings();
                filterMenu[FILTER_MOMENTS] = true;
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.filter_moments));
                reloadData();
                action = true;
                if (!item.isChecked()) AnalyticsHelper.logEvent("moments_filtered");
                break;
        }

        updateMenu();
        return action;
    }

    @Override
    protected int tabIndex() {
        return 0;
    }

    @Override
    @Subscribe
    public void onNewNotifications(NotificationReceivedEvent event) {
        // Every notification event reloads through `refresh`, whatever its content.
        refresh();
    }
    @Subscribe
    public void onRefreshFragment(RefreshFragmentEvent event) {
        // Matches on the simple class name "ActivityChatsFragment"; it only sets `needsReload` and
        // does not reload here.
        if (event.getFragmentName().equals(this.getClass().getSimpleName())) {
            needsReload = true;
        }
    }
    @Override
    public void showEmptyView() {
        View.OnClickListener action = view -> {
            // Tapping the empty-state action posts a `ChangeTabEvent` for tab index 0 on the main
            // thread.
            busProvider.postOnMain(new ChangeTabEvent(0));
        };
        showEmptyView(R.drawable.empty_state_wasabi_happy, null, getResources().getString(R.string.empty_chats_message), action, getResources().getString(R.string.empty_chats_action_text));
    }
}
