/*
 * Shows the users of one stage in a list and lets the owner change each user's access through
 * StageUserPresenter. The stage id comes from the activity intent in onCreate. The presenter gets
 * this fragment as its view in onCreateView and follows the fragment through resume, pause, view
 * destruction and destruction. A reload asks the presenter for all users, which come back through
 * showStageUsers. A tap on the access button records the row and target status and sends the
 * change; stageUserStatusChanged then applies it to that row.
 */
package com.belsalin.youos.ui.stages.permission;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsalin.youos.R;
import com.belsalin.youos.model.rest.StageUserResponse;
import com.belsalin.youos.ui.common.AbstractRecyclerViewFragment;
import com.belsalin.youos.ui.mine.profile.PublicProfileActivity;
import com.belsalin.youos.ui.stages.generic.StageUserPresenter;
import com.belsalin.youos.ui.stages.generic.StageUserStatus;
import com.belsalin.youos.util.BusProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The owner's list of the users of a stage (extra StageUsersActivity.EXTRA_STAGE_ID). Each row
 * bans a user who has access, or gives a banned user access again.
 */
public class StageUsersFragment extends AbstractRecyclerViewFragment implements StageUserPresenter.View {

    @Inject
    StageUserPresenter presenter;

    @Inject
    BusProvider busProvider;

    private StageUsersAdapter stageUsersAdapter;
    private String stageId;

    /**
     * Row and new status of the last requested change, applied once the server confirms it.
     */
    private int changedPosition;
    private String changedStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because presenter and busProvider are null until it runs.
        fragmentComponent.inject(this);
        stageId = getIntentStringExtra(StageUsersActivity.EXTRA_STAGE_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The cast requires the host to be an AppCompatActivity; the title is set only when that
        // activity has an action bar.
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionbar != null) {
            actionbar.setTitle(R.string.menu_access);
        }

        presenter.setView(this);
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
        stageUsersAdapter = new StageUsersAdapter(getActivity(), new ArrayList<>());
        stageUsersAdapter.setOnRoleImageClickedListener(roleId -> onRoleImageClicked(roleId));
        // The adapter passes the row's current status, user id and position; the position is what
        // lets the confirmed change redraw just that row.
        stageUsersAdapter.setOnAccessButtonClickedListenerr(
                (status, roleId, position) -> onAccessButtonClicked(status, roleId, position));
        return stageUsersAdapter;
    }

    /**
     * Loads the users of every status.
     */
    @Override
    protected void reloadData() {
        presenter.getStageUsers(stageId, null, null);
    }

    final void onRoleImageClicked(String roleId) {
        Context context = getParentActivity();
        // A null parent activity makes the tap do nothing.
        if (context != null) {
            startActivity(PublicProfileActivity.newIntent(context, roleId));
        }
    }

    /**
     * A banned user is permitted again, anybody else is banned. Taps while a request runs are
     * ignored, as the presenter would drop them.
     */
    final void onAccessButtonClicked(String status, String roleId, int position) {
        if (!isLoading) {
            changedPosition = position;
            // For example, a row whose status equals STATUS_BANNED gets STATUS_PERMITTED; any
            // other status gets STATUS_BANNED.
            changedStatus = StageUserStatus.STATUS_BANNED.getStatus().equals(status)
                    ? StageUserStatus.STATUS_PERMITTED.getStatus()
                    : StageUserStatus.STATUS_BANNED.getStatus();
            presenter.updateStageUsersStatus(changedStatus, roleId, stageId);
        }
    }

    // ------------------------ StageUserPresenter.View methods ------------------------

    @Override
    public void showStageUsers(List<StageUserResponse.StageUser> stageUsers) {
        stageUsersAdapter.setRoles(stageUsers);
        stageUsersAdapter.notifyDataSetChanged();
    }

    @Override
    public void stageUserStatusChanged() {
        // Uses the row and status recorded by the latest onAccessButtonClicked, and redraws only
        // that row without reloading the list.
        stageUsersAdapter.updateStageUserItem(changedPosition, changedStatus);
        stageUsersAdapter.notifyItemChanged(changedPosition);
    }
}
