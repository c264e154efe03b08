/*
 * Hosts a new TagListenerFragment in a SingleFragmentActivityWithFabButton, tagged by the
 * fragment's class name; InterestsFragment opens this screen from its listeners menu item.
 */
package com.belsalin.youos.ui.mine.interests;

import android.support.v4.app.Fragment;

import com.belsalin.youos.ui.common.SingleFragmentActivityWithFabButton;

public class TagListenerActivity extends SingleFragmentActivityWithFabButton {

  @Override
  protected Fragment createFragment() {
    return new TagListenerFragment();
  }

  @Override
  protected String getTag() {
    return TagListenerFragment.class.getName();
  }

}
