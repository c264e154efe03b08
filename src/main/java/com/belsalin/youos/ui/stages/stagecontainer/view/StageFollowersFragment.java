package com.belsalin.youos.ui.stages.stagecontainer.view;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsalin.youos.R;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.ui.mine.profile.FollowersFragment;

import java.util.List;

import javax.inject.Inject;

/**
 * Followers of the stage passed as StageFollowersActivity.EXTRA_STAGE_ID. This fragment loads
 * them itself; following a follower and opening a profile work as in FollowersFragment.
 */
public class StageFollowersFragment extends FollowersFragment implements StageFollowersPresenter.View {

    @Inject
    StageFollowersPresenter presenter;

    private String stageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class injects only its own fields, so this fragment's presenter is injected
        // here.
        fragmentComponent.inject(this);
        stageId = getIntentStringExtra(StageFollowersActivity.EXTRA_STAGE_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionbar != null) {
            // StageFollowersActivity finishes on Up.
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle(R.string.profile_public_followers);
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

    /**
     * The activity does not reload followers on request, so the stage's followers are loaded here.
     */
    @Override
    protected void reloadData() {
        presenter.loadFollowers(stageId);
    }

    @Override
    public void showPeople(List<Role> roles) {
        setData(roles);
    }

    @Override
    public void showEmptyView() {
        showEmptyView(R.drawable.empty_state_wasabi_happy, null, getString(R.string.public_profile_followers_empty));
    }
}
