/*
 * Drives the stage list for tab index 1 of the activity screen. It turns three filter menu items
 * and a search box into presenter queries. Filter state lives in filterMenu, indexed by the
 * FILTER_ constants, and updateMenu mirrors it to check marks and the funnel icon. Every load goes
 * through loadActivityStages, which maps the filter to exclude flags and passes the fixed set of
 * four stage types and an optional lower-cased search term to the presenter. Search changes and
 * filter picks query only the database, while reloadData may also sync, depending on forceSync.
 */
package com.belsalin.youos.ui.activity.stages;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.belsalin.youos.R;
import com.belsalin.youos.model.events.NotificationReceivedEvent;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.ui.main.MainActivity;
import com.squareup.otto.Subscribe;

import java.util.HashSet;
import java.util.Set;

/**
 * Stage lists fragment based on the "you" tab in the activity screen
 */
@Deprecated
public class ActivityYouFragment extends AbstractActivityStagesFragment {
    /**
     * FILTER_ALL, FILTER_ME and FILTER_OTHER are indexes into filterMenu; FILTER_NUMBER is its
     * length, not a filter.
     */
    public static final int FILTER_ALL = 0;
    public static final int FILTER_ME = 1;
    public static final int FILTER_OTHER = 2;
    public static final int FILTER_NUMBER = 3;

    protected Menu overflowMenu;
    /**
     * One flag per filter, all false until onCreate sets the "all" entry.
     */
    protected boolean[] filterMenu = new boolean[FILTER_NUMBER];
    protected Set<String> stageTypes;
    /**
     * Raw text of the query, not lower-cased, so it can be put back into the SearchView when the
     * menu is rebuilt and reused by reloadData; null means no search.
     */
    private String searchString;

    @Override
    protected int tabIndex() {
        return 1;
    }

    @Override
    protected void reloadData() {
        // onlyFromDb is the inverse of forceSync: with forceSync true the call is
        // loadActivityStages(false, ...), and the flag is then cleared so the next reload reads
        // only the database.
        loadActivityStages(!forceSync, searchString == null ? null : searchString.toLowerCase());
        forceSync = false;
    }

    @Override
    protected void showEmptyView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Starts with the "all" filter selected, so the first loads set neither exclude flag.
        filterMenu[0] = true;
        stageTypes = new HashSet<>();
        stageTypes.add(StageType.CONTENT_GROUP.getStageType());
        stageTypes.add(StageType.CONTENT_EVENT.getStageType());
        stageTypes.add(StageType.CONTENT_PLACE.getStageType());
        stageTypes.add(StageType.GALLERY.getStageType());
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_activity_you_filter, menu);
        // Kept for updateMenu and resetFilterSettings, which dereference it, so both need this
        // method to have run first.
        this.overflowMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text clears the search. Otherwise the raw text is stored and a lower-cased
                // copy is queried, so "Park" is kept as "Park" and sent as "park".
                if (newText.equals("")) {
                    searchString = null;
                    publishFilter(null);
                } else {
                    searchString = newText;
                    publishFilter(newText.toLowerCase());
                }
                return true;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false lets the SearchView's own close handling run after the collapse.
                menu.findItem(R.id.action_search).collapseActionView();
                return false;
            }
        });

        // Restores a search that was active before the menu was rebuilt, expanding the view
        // without submitting the query.
        if(searchString != null) {
            searchView.setIconified(false);
            searchView.setQuery(searchString, false);
        }

        updateMenu();
    }

    public void resetFilterSettings() {
        // Leaves no flag set and shows the "off" funnel; each caller here then sets one flag, and
        // updateMenu picks the final icon.
        filterMenu[0] = filterMenu[1] = filterMenu[2] = false;
        overflowMenu.findItem(R.id.action_filter).setIcon(R.drawable.funnel_off_16_white);
    }

    @Override
    public void updateMenu() {
        overflowMenu.findItem(R.id.action_all).setChecked(filterMenu[0]);
        overflowMenu.findItem(R.id.action_me).setChecked(filterMenu[1]);
        overflowMenu.findItem(R.id.action_other).setChecked(filterMenu[2]);

        // The funnel shows "off" only for the "all" filter; "me" or "other" show it "on".
        if (filterMenu[FILTER_ALL])
            overflowMenu.findItem(R.id.action_filter).setIcon(R.drawable.funnel_off_16_white);
        else
            overflowMenu.findItem(R.id.action_filter).setIcon(R.drawable.funnel_on_16_white);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean action = false;
        // Each filter item clears the others, sets its own flag, shows its label as the action bar
        // title and loads from the database with no search term. Other items return false, and
        // updateMenu runs in every case.
        switch (item.getItemId()) {
            case R.id.action_all:
                resetFilterSettings();
                filterMenu[FILTER_ALL] = true;
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.filter_all));
                publishFilter(null);
                action = true;
                break;
            case R.id.action_me:
                resetFilterSettings();
                filterMenu[FILTER_ME] = true;
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.filter_me));
                publishFilter(null);
                action = true;
                break;
            case R.id.action_other:
                resetFilterSettings();
                filterMenu[FILTER_OTHER] = true;
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.filter_other));
                publishFilter(null);
                action = true;
                break;
        }

        updateMenu();

        return action;
    }

    public void publishFilter(String searchFilter) {
        // Always database-only: onlyFromDb is true.
        loadActivityStages(true, searchFilter);
    }

    private void loadActivityStages(boolean onlyFromDb, String searchFilter) {
        boolean exclude_created = false;
        boolean exclude_following = false;

        // "me" sets exclude_following and "other" sets exclude_created; because of the else-if,
        // "me" wins if both flags are set, and "all" sets neither.
        if (filterMenu[1]) exclude_following = true;
        else if (filterMenu[2]) exclude_created = true;

        presenter.loadActivityStages(onlyFromDb, stageTypes, searchFilter, exclude_created, exclude_following);
    }

    /**
     * Any notification event posted on the bus refreshes the list.
     */
    @Override
    @Subscribe
    public void onNewNotifications(NotificationReceivedEvent event) {
        refresh();
    }
}
