/*
 * Shows the followers of a role in a single hosted fragment. newIntent stores the role id as an
 * extra, and createFragment passes it to PublicProfilePeopleFragment with the flags false and
 * true. Tapping a follower opens that person's ChildPublicProfileActivity. Home finishes this
 * activity.
 */
package com.belsalin.youos.ui.mine.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.belsalin.youos.model.Role;
import com.belsalin.youos.ui.common.SingleFragmentActivity;

public class PublicProfileFollowerActivity extends SingleFragmentActivity implements FollowersFragment.FollowersFragmentListener {

    final static String EXTRA_ROLE_ID = "com.belsalin.youos.ui.more.profile.PublicProfileFollowerActivity.roleId";

    public static Intent newIntent(Context context, String roleId) {
        Intent i = new Intent(context, PublicProfileFollowerActivity.class);
        i.putExtra(EXTRA_ROLE_ID, roleId);
        return i;
    }

    @Override
    protected Fragment createFragment() {
        // The flags here are false and true, the reverse of the people tab in
        // PublicProfileFollowingFragment.
        return PublicProfilePeopleFragment.newInstance(
                getIntent().getStringExtra(EXTRA_ROLE_ID),
                false,
                true
        );
    }

    @Override
    protected String getTag() {
        return PublicProfilePeopleFragment.class.getName();
    }

    @Override
    public void reloadFollowers() {

    }

    @Override
    public void onFollowerProfileClicked(Role role) {
        Intent intent = ChildPublicProfileActivity.newIntent(this, role.getId());
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home closes this activity and returns to whatever started it.
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
