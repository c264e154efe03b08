/*
 * A location-selection screen that differs from its parent only in reporting its own class name as
 * its tag.
 */
package com.belsalin.youos.ui.mine.places;

public class PlaceActivity extends SelectLocationActivity {

  @Override
  protected String getTag() {
    return PlaceActivity.class.getName();
  }
}
