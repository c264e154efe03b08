/*
 * Shows a list of roles in a white recycler view through a DiscoverItemAdapter and lets the user
 * follow or unfollow each one or open its profile. The fragment forwards its lifecycle to
 * FollowersPresenter, which pushes the set of followed role IDs and per-row changes back through
 * the View methods. The role list lives in the fragment and is stored in the saved-state bundle as
 * an array so it survives recreation. Profile clicks and reload requests go to the hosting
 * activity, which must implement FollowersFragmentListener. Subclasses decide how an empty result
 * is shown.
 */
package com.belsalin.youos.ui.mine.profile;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.belsalin.youos.R;
import com.belsalin.youos.model.DiscoverItem;
import com.belsalin.youos.model.Invitation;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.ui.common.AbstractRecyclerViewFragment;
import com.belsalin.youos.ui.discover.DiscoverItemAdapter;
import com.belsalin.youos.ui.discover.InvitationSortOrder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public abstract class FollowersFragment extends AbstractRecyclerViewFragment implements FollowersPresenter.View, DiscoverItemAdapter.OnFollowClickListener, DiscoverItemAdapter.OnProfileClickListener {
    @Inject
    FollowersPresenter presenter;
    @Inject
    Session session;

    /**
     * Bundle key under which onSaveInstanceState stores the role array and onCreate reads it back.
     */
    private static final String ROLES_BUNDLE_KEY = "roles";
    private int followersTabIndex;
    private DiscoverItemAdapter itemAdapter;
    /**
     * Rows shown by the adapter; replaced only by a non-empty setData call or by a restore from
     * saved state.
     */
    private List<DiscoverItem> roles;

    /**
     * Callbacks the hosting activity must implement; the casts in onProfileClicked and reloadData
     * throw ClassCastException if the activity does not.
     */
    public interface FollowersFragmentListener {
        void onFollowerProfileClicked(Role role);
        void reloadFollowers();
    }

    public void setFollowersTabIndex(int followersTabIndex) {
        this.followersTabIndex = followersTabIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onCreateView uses presenter and getAdapter uses
        // session.
        fragmentComponent.inject(this);

        if (savedInstanceState == null) {
            roles = new ArrayList<>();
        } else {
            // Holds whatever onSaveInstanceState stored, which is null when the list was empty at
            // save time; in that case roles is not assigned.
            DiscoverItem[] roleArray = (DiscoverItem[]) savedInstanceState.getSerializable(ROLES_BUNDLE_KEY);

            if (roleArray != null) {
                roles = new ArrayList<>(Arrays.asList(roleArray));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        viewUnbinder = ButterKnife.bind(this, view);

        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));

        // The presenter needs a view before refreshUI and before onResume calls presenter.resume,
        // which pushes subscriptions to this view.
        presenter.setView(this);
        refreshUI();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unbindView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        String placeName = session.getCurrentPlaceId().equals(session.getDevicePlaceId())
                ? getResources().getString(R.string.current_location)
                : session.getCurrentPlaceName();

        // The adapter starts empty and is filled by refreshUI. The field is kept because refreshUI
        // and both subscription callbacks use it, so they must not run before this method has been
        // called.
        itemAdapter = new DiscoverItemAdapter(getActivity().getApplicationContext(), new ArrayList<DiscoverItem>(), locale, InvitationSortOrder.SCORE);
        itemAdapter.setOnFollowClickListener(this);
        itemAdapter.setOnProfileClickListener(this);
        return itemAdapter;
    }

    /**
     * A non-empty list replaces the rows with a copy. A null or empty list only triggers
     * showEmptyView and keeps the earlier rows: after three roles were shown, setData(empty) still
     * re-sets those three.
     */
    public void setData(List<Role> roles) {
        if (roles != null && !roles.isEmpty()) {
            this.roles = new ArrayList<DiscoverItem>(roles);
        } else {
            showEmptyView();
        }

        refreshUI();
    }

    public abstract void showEmptyView();

    /**
     * Pushes the whole list and redraws every row, because any number of rows may have changed.
     */
    private void refreshUI() {
        itemAdapter.setItems(roles);
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFollowUser(Role role, int position) {
        presenter.toggleFollow(role, position);
    }

    @Override
    public void onFollowStage(Invitation invitation, int position) {
        // No-op.
    }

    @Override
    public void onProfileClicked(Role role) {
        // getActivity() is null once the fragment is detached, so a late click is ignored.
        FollowersFragmentListener listener = (FollowersFragmentListener) getActivity();
        if (listener != null) {
            listener.onFollowerProfileClicked(role);
        }
    }

    @Override
    protected void reloadData() {
        FollowersFragmentListener listener = (FollowersFragmentListener) getActivity();
        if (listener != null) {
            listener.reloadFollowers();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored as an array so it can go through putSerializable; an empty or null list is stored
        // as null.
        DiscoverItem[] roleArray = null;
        if (roles != null && !roles.isEmpty()) {
            roleArray = roles.toArray(new DiscoverItem[roles.size()]);
        }
        outState.putSerializable(ROLES_BUNDLE_KEY, roleArray);
    }

    @Override
    public void updateRoleSubscription(boolean subscribed, int position) {
        itemAdapter.notifyItemChanged(position);
    }

    @Override
    public void setRoleSubscriptions(Set<String> subscribedRoleIds) {
        itemAdapter.setSubscribedRoleIds(subscribedRoleIds);
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

}
