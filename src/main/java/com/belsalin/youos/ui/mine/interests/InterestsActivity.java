/*
 * Hosts a new InterestsFragment as the single fragment of a SingleFragmentActivity, tagged by the
 * fragment's class name; onCreate adds nothing beyond the base class.
 */
package com.belsalin.youos.ui.mine.interests;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belsalin.youos.ui.common.SingleFragmentActivity;

public class InterestsActivity extends SingleFragmentActivity {

  @Override
  protected Fragment createFragment() {
    return InterestsFragment.newInstance();
  }

  @Override
  protected String getTag() {
    return InterestsFragment.class.getName();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
