/*
 * Shows the details tab of a public profile: follower and following counts, an about text, and
 * common interests. On first creation only roleId is known, read from the host activity's intent.
 * The role and counts arrive later through setData and are saved with the instance state. A
 * recreated fragment can therefore redraw them through refresh. Tapping either count opens the
 * follower or following list for roleId. updateView writes to bound views, so it needs
 * onCreateView to have run first.
 */
package com.belsalin.youos.ui.mine.profile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.youos.R;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.ui.common.AbstractCoordinatorLayoutFragment;
import com.belsalin.youos.ui.common.components.InterestChipLayout;
import com.belsalin.youos.util.AnalyticsHelper;

import java.util.List;

/**
 * Subtab fragment of public profile, for displaying user details information
 *
 */
public class PublicProfileDetailsFragment extends AbstractCoordinatorLayoutFragment {

    /**
     * Keys for the saved instance state. Each put in onSaveInstanceState is read back in
     * setParameters under the same key.
     */
    private static final String PROFILE_ROLE_ID_KEY = "roleId";
    private static final String ROLE_BUNDLE_KEY = "role";
    private static final String FOLLOWER_COUNT_BUNDLE_KEY = "followerCount";
    private static final String FOLLOWING_COUNT_BUNDLE_KEY = "followingCount";

    @BindView(R.id.profile_followers_count)
    TextView followerCountView;

    @BindView(R.id.profile_following_count)
    TextView followingCountView;

    @BindView(R.id.profile_about_label)
    TextView aboutLabelView;

    @BindView(R.id.profile_about_content)
    TextView aboutTextView;

    @BindView(R.id.profile_about_section)
    View aboutSection;

    @BindView(R.id.common_interests)
    InterestChipLayout commonInterests;

    @BindView(R.id.profile_interests_section)
    View interestsSection;

    // Role ID for the public profile
    private String roleId;
    // Role info for the public profile (includes common interests)
    private Role role;
    // Follower count
    private int followerCount;
    // Following count
    private int followingCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentComponent.inject(this);

        // After a fresh start, role stays null and both counts stay 0 until setData is called.
        setParameters(savedInstanceState);
    }

    private void setParameters(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            role = (Role) savedInstanceState.getSerializable(ROLE_BUNDLE_KEY);
            roleId = savedInstanceState.getString(PROFILE_ROLE_ID_KEY);
            followerCount = savedInstanceState.getInt(FOLLOWER_COUNT_BUNDLE_KEY);
            followingCount = savedInstanceState.getInt(FOLLOWING_COUNT_BUNDLE_KEY);
        } else {
            // The role id comes from the intent of the hosting activity, not from fragment
            // arguments.
            roleId = getIntentStringExtra("com.belsalin.youos.ui.fragment.public_profile_activity.role_id");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Role must be Serializable to go into the Bundle, and it comes back through a cast in
        // setParameters.
        outState.putSerializable(ROLE_BUNDLE_KEY, role);
        outState.putString(PROFILE_ROLE_ID_KEY, roleId);
        outState.putInt(FOLLOWER_COUNT_BUNDLE_KEY, followerCount);
        outState.putInt(FOLLOWING_COUNT_BUNDLE_KEY, followingCount);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.public_profile_details_fragment, container, false);
        // The Unbinder is kept in the shared viewUnbinder field.
        viewUnbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        AnalyticsHelper.logEvent("PUBLIC_PROFILE_DETAIL_view");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refresh() {
        // Role is null until setData runs or state is restored, and updateView dereferences it
        // without a check.
        if (role != null) {
            updateView();
        }
    }

    /**
     * Set data for the role
     */
    public void setData(Role role, int followerCount, int followingCount) {
        this.role = role;
        this.followerCount = followerCount;
        this.followingCount = followingCount;
        // The views are redrawn at once, so this must be called only while the views are bound.
        // Otherwise the view fields are null.
        updateView();
    }

    private void updateView() {
        // Counts are shown as plain integers, so 1200 appears as "1200" with no grouping.
        followerCountView.setText(Integer.toString(followerCount));
        followingCountView.setText(Integer.toString(followingCount));

        // Whitespace-only text counts as empty. An about text of "   " hides the whole section.
        if (role.getAboutMe() != null && role.getAboutMe().trim().length() > 0) {
            aboutLabelView.setText(getString(R.string.public_profile_about, role.getPublicName()));
            aboutTextView.setText(role.getAboutMe().trim());
            aboutSection.setVisibility(View.VISIBLE);
        } else {
            aboutSection.setVisibility(View.GONE);
        }

        if (role.getCommonInterests() != null && role.getCommonInterests().size() > 0) {
            List<String> commonInterestsList = role.getCommonInterests();
            // The chip limit is set to the list size, so 7 common interests ask for 7 chips.
            commonInterests.setMaxChips(commonInterestsList.size());
            commonInterests.setInterests(commonInterestsList, true);
            interestsSection.setVisibility(View.VISIBLE);
        } else {
            interestsSection.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.profile_followers_container)
    protected void onFollowersClicked() {
        // Both lists are opened for the same roleId this fragment was created with.
        startActivity(PublicProfileFollowerActivity.newIntent(getContext(), roleId));
    }

    @OnClick(R.id.profile_following_container)
    protected void onFollowingClicked() {
        startActivity(PublicProfileFollowingActivity.newIntent(getContext(), roleId));
    }
}
