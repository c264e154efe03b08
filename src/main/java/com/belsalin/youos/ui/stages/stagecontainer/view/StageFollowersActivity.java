/*
 * Hosts a StageFollowersFragment in a single-fragment screen and answers that fragment's listener
 * callbacks: tapping a follower opens the role's public profile, the home action closes the
 * screen, and reload requests are ignored. newIntent puts the stage id under EXTRA_STAGE_ID for
 * the screen to read.
 */
package com.belsalin.youos.ui.stages.stagecontainer.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.belsalin.youos.model.Role;
import com.belsalin.youos.ui.common.SingleFragmentActivity;
import com.belsalin.youos.ui.mine.profile.ChildPublicProfileActivity;
import com.belsalin.youos.ui.mine.profile.FollowersFragment;

public class StageFollowersActivity extends SingleFragmentActivity
                              implements FollowersFragment.FollowersFragmentListener {
  public static final String EXTRA_STAGE_ID = "extra_stage_id";

  public static final String EXTRA_STAGE_TITLE = "extra_stage_title";

  public static Intent newIntent(Context context, String eventID) {
    Intent intent = new Intent(context, StageFollowersActivity.class);

    intent.putExtra(EXTRA_STAGE_ID, eventID);
    return intent;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected Fragment createFragment() {
    return new StageFollowersFragment();
  }

  @Override protected String getTag() {
    return getClass().getName();
  }

  /**
   * Reload requests from the fragment are accepted and ignored here.
   */
  @Override public void reloadFollowers() {
    //do nothing
  }

  /**
   * Only the role's id is passed on to the profile screen.
   */
  @Override public void onFollowerProfileClicked(Role role) {
    Intent intent = ChildPublicProfileActivity.newIntent(this, role.getId());
    startActivity(intent);
  }

  /**
   * Home finishes the activity and reports the item as handled; every other item goes to the
   * superclass's handling and returns its result.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean shouldReturnValue;
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        shouldReturnValue = true;
        break;
      default:
        shouldReturnValue = super.onOptionsItemSelected(item);
    }
    return shouldReturnValue;
  }
}
