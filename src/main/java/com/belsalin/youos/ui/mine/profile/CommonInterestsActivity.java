/*
 * Hosts CommonInterestsFragment as a single-fragment screen and builds the Intent that carries its
 * inputs: a display name, an image URL and two interest lists. The fragment reads these extras
 * back through the keys declared here, which is why they are package-visible. The Role-based
 * factory fills the common list from the role and starts the other list empty.
 */
package com.belsalin.youos.ui.mine.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belsalin.youos.model.Role;
import com.belsalin.youos.ui.common.SingleFragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonInterestsActivity extends SingleFragmentActivity {

    /**
     * These values are read by CommonInterestsFragment.setParameters, so both sides always use the
     * same constant.
     */
    static final String EXTRA_NAME = "com.belsalin.youos.ui.more.profile.CommonInterestsActivity.name";
    static final String EXTRA_IMAGEURL = "com.belsalin.youos.ui.more.profile.CommonInterestsActivity.imageUrl";
    static final String EXTRA_COMMON_INTERESTS = "com.belsalin.youos.ui.more.profile.CommonInterestsActivity"
            + ".commonInterests";
    static final String EXTRA_OTHER_INTERESTS = "com.belsalin.youos.ui.more.profile.CommonInterestsActivity"
            + ".otherInterests";

    public static Intent newIntent(Context context, Role role) {
        // The empty list becomes a mutable ArrayList in the overload below. The fragment therefore
        // receives a non-null other list, which interestsDeleted can later append to.
        return newIntent(context, role.getPublicName(), role.getPicture(), role
                .getCommonInterests(), Collections.<String>emptyList());
    }

    public static Intent newIntent(Context context, String name, String imageURL,
            List<String> commonInterests, List<String> otherInterests) {
        Intent intent = new Intent(context, CommonInterestsActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_IMAGEURL, imageURL);
        // Each list is copied into an ArrayList because putExtra needs a Serializable type and
        // plain List is not. The fragment later changes its received copies in place. A null list
        // is stored as null.
        intent.putExtra(EXTRA_COMMON_INTERESTS,
                commonInterests != null ? new ArrayList<>(commonInterests) : null);
        intent.putExtra(EXTRA_OTHER_INTERESTS,
                otherInterests != null ? new ArrayList<>(otherInterests) : null);

        return intent;
    }

    @Override
    protected Fragment createFragment() {
        return new CommonInterestsFragment();
    }

    @Override
    protected String getTag() {
        return CommonInterestsFragment.class.getName();
    }
}
