/*
 * An activity with a floating action button that hosts a single PlaceListFragment. It supplies the
 * fragment to create and uses the fragment's class name as the tag.
 */
package com.belsalin.youos.ui.mine.places;

import android.support.v4.app.Fragment;

import com.belsalin.youos.ui.common.SingleFragmentActivityWithFabButton;

public class PlaceListActivity extends SingleFragmentActivityWithFabButton {

  @Override
  protected Fragment createFragment() {
    return new PlaceListFragment();
  }

  @Override
  protected String getTag() {
    return PlaceListFragment.class.getName();
  }

}
