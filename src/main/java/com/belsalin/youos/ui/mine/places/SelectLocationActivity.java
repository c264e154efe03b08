/*
 * Hosts a single SelectLocationFragment in a simple fragment layout. newIntent packs a caption and
 * a starting Position into the "caption" and "position" extras of the launching Intent.
 */
package com.belsalin.youos.ui.mine.places;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belsalin.youos.R;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.ui.common.SingleFragmentActivity;

public class SelectLocationActivity extends SingleFragmentActivity {
    public static Intent newIntent(Context context, String caption, Position initialPosition) {
        Intent intent = new Intent(context, SelectLocationActivity.class);
        intent.putExtra("caption", caption);
        // This putExtra call compiles only because Position is Parcelable or Serializable.
        intent.putExtra("position", initialPosition);

        return intent;
    }

    @Override
    protected Fragment createFragment() {
        return new SelectLocationFragment();
    }

    @Override
    protected String getTag() {
        return SelectLocationActivity.class.getName();
    }

    @Override
    protected int getLayout() {
        return R.layout.simple_fragment_activity;
    }
}
