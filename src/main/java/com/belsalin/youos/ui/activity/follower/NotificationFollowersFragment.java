/*
 * Lists followers by reusing the DiscoverFilterFragment base. onCreateView adds an up button and a
 * fixed title to the host's support action bar. Each loadData call passes the intent's follower
 * ids and a skip offset to the inherited item presenter.
 */
package com.belsalin.youos.ui.activity.follower;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.discover.DiscoverFilterFragment;
import com.belsalin.youos.ui.discover.DiscoverItemFilter;

import java.util.ArrayList;

public class NotificationFollowersFragment extends DiscoverFilterFragment {

    @Override
    public DiscoverItemFilter createDiscoverFilter() {
        return null;
    }

    @Override
    public String getActionbarTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The cast requires an AppCompatActivity host. Up and title are applied only when that
        // host has an action bar.
        ActionBar actionBar = ((AppCompatActivity) getParentActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.notification_followers_title);
        }

        return rootView;
    }

    @Override
    protected void loadData(int skip) {
        // The ids are read again from the intent on each page request. Only skip changes between
        // calls.
        ArrayList<String> roleIds = (ArrayList<String>) getIntentExtra(NotificationFollowersActivity.FOLLOWER_IDS);
        itemPresenter.getFollowers(roleIds, skip);
    }
}
