/*
 * Fragment that lists the user's tag listeners and lets them open, add or delete one. Presenters
 * are injected in onCreate, attached to this view in onCreateView, and driven through resume,
 * pause, unbindView and destroy from the matching lifecycle callbacks. Data arrives through
 * showTagListeners and deleteInterestFromListAt. These update the adapter built in getAdapter and
 * switch between the list with a floating add button and an empty view. Guest sessions that try to
 * add get a register dialog instead.
 */
package com.belsalin.youos.ui.mine.interests;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.belsalin.youos.R;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.TagListener;
import com.belsalin.youos.ui.common.AbstractRecyclerViewFragment;
import com.belsalin.youos.ui.common.ScrollAwareFABBehavior;
import com.belsalin.youos.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TagListenerFragment extends AbstractRecyclerViewFragment implements TagListenerPresenter.View {

    /**
     * Both presenter fields are injected from one provider, and each lifecycle callback below is
     * forwarded to both of them.
     */
    @Inject
    TagListenerPresenter presenter;
    private TagListenerAdapter tagListenerAdapter;

    @Inject
    TagListenerPresenter tagListenerPresenter;
    @Inject
    Session session;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The floating button comes from the host activity's layout holder and may be absent, so
        // every use checks it for null; here it gets a ScrollAwareFABBehavior.
        if (activityLayoutHolder != null && activityLayoutHolder.getFloatingActionButton() != null) {
            FloatingActionButton fab = activityLayoutHolder.getFloatingActionButton();
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
            layoutParams.setBehavior(new ScrollAwareFABBehavior());
            fab.setLayoutParams(layoutParams);

            fab.setOnClickListener(v -> onAddInterestClicked());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must happen here, before onCreateView calls setView on the injected
        // presenters.
        fragmentComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Get a reference to the View so we can return it later
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        presenter.setView(this);
        tagListenerPresenter.setView(this);

        final ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);

            actionbar.setTitle(R.string.tag_listener_title);
        }

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_ticker, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up is consumed even when the activity declares no parent, so the press then does
                // nothing.
                if (NavUtils.getParentActivityName(getActivity()) != null) {
                    NavUtils.navigateUpFromSameTask(getActivity());
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
        tagListenerPresenter.resume();

        AnalyticsHelper.logEvent("INTEREST_NOTIFICATIONS_view");
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
        tagListenerPresenter.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unbindView();
        tagListenerPresenter.unbindView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        tagListenerPresenter.destroy();
    }

    @Override
    protected void reloadData() {
        // Reloading asks only the presenter field for the tag listeners.
        presenter.getTagListener();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter starts empty with its own list; showTagListeners later replaces its
        // contents.
        tagListenerAdapter = new TagListenerAdapter(new ArrayList<>(), locale);
        tagListenerAdapter.setOnInterestItemClickListener(tagListener -> {
            Context context = getParentActivity();
            if (context != null) {
                Intent intent = new Intent(context, AddTagListenerActivity.class);
                // The tapped item travels as an extra under this fixed key, so the opened screen
                // receives which item was tapped.
                intent.putExtra(
                        "com.belsalin.youos.ui.profilesettings.interests.AddTagListenerFragment.tag_listener",
                        tagListener);
                context.startActivity(intent);
            }
        });

        tagListenerAdapter.setOnDeleteInterestClickListener((tagListener, position) -> deleteInterest(tagListener, position));

        return tagListenerAdapter;
    }

    @Override
    public void showTagListeners(List<TagListener> tagListeners) {
        // An empty list shows an empty view whose action button leads to the add flow. The
        // floating button is hidden, since that action replaces it.
        if (tagListeners.isEmpty()) {
            showEmptyView(R.drawable.empty_state_wasabi_happy, getString(R.string.interests_empty_view_title),
                    getString(R.string.interests_empty_view_message), v -> onAddInterestClicked(),
                    getString(R.string.interests_empty_view_action));

            if (activityLayoutHolder != null && activityLayoutHolder.getFloatingActionButton() != null) {
                FloatingActionButton fab = activityLayoutHolder.getFloatingActionButton();
                fab.hide();
            }
        } else {
            hideEmptyView();

            if (activityLayoutHolder != null && activityLayoutHolder.getFloatingActionButton() != null) {
                FloatingActionButton fab = activityLayoutHolder.getFloatingActionButton();
                fab.show();
            }
        }

        // Contents are replaced rather than merged, so a repeated delivery does not duplicate
        // rows; the adapter sorts them by tags.
        tagListenerAdapter.clear();
        tagListenerAdapter.addTagListeners(tagListeners);
        tagListenerAdapter.notifyDataSetChanged();
    }

    /**
     * Deletion only hands the item and position to the presenter; the row is removed from the
     * adapter in deleteInterestFromListAt.
     */
    final void deleteInterest(TagListener tagListener, int position) {
        tagListenerPresenter.deleteTagListener(tagListener, position);
    }

    @Override
    public void deleteInterestFromListAt(Integer position) {
        // The removal is animated with notifyItemRemoved. When the last row goes, showTagListeners
        // with an empty list switches to the empty view and hides the floating button.
        tagListenerAdapter.removeItemAt(position);
        tagListenerAdapter.notifyItemRemoved(position);
        if (tagListenerAdapter.getItemCount() == 0) {
            showTagListeners(new ArrayList<>());
        }

        AnalyticsHelper.logEvent("interest_deleted");
    }

    @Override
    public void interestAdded(List<String> tags) {

    }

    private void onAddInterestClicked() {
        // Nothing happens when the fragment has no parent activity.
        Context context = getParentActivity();
        if (context != null) {
            if (session.isUserGuest()) {
                showRegisterGuestDialog();
            } else {
                Intent intent = new Intent(context, AddTagListenerActivity.class);
                context.startActivity(intent);
            }
        }
    }
}
