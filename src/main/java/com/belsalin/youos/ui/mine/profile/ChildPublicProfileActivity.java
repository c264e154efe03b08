/*
 * Public profile screen opened by role id; it handles the action-bar home item itself by calling
 * finishActivity and passes every other menu item to the superclass.
 */
package com.belsalin.youos.ui.mine.profile;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

public class ChildPublicProfileActivity extends PublicProfileActivity {

    public static Intent newIntent(Context context, String roleId) {
        Intent intent = new Intent(context, ChildPublicProfileActivity.class);
        // The role id travels under this literal key, so any code that reads it back must use
        // exactly the same string.
        intent.putExtra("com.belsalin.youos.ui.fragment.public_profile_activity.role_id", roleId);
        return intent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Returning true marks the home item as consumed, so the superclass never receives
                // it.
                finishActivity();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
