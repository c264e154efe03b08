package com.belsalin.youos.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.User;
import com.belsalin.youos.ui.common.AbstractFragment;
import com.belsalin.youos.ui.mine.debug.DebugInfoActivity;
import com.belsalin.youos.ui.mine.interests.InterestsActivity;
import com.belsalin.youos.ui.mine.places.PlaceListActivity;
import com.belsalin.youos.ui.mine.profile.CreatedByMeActivity;
import com.belsalin.youos.ui.mine.profile.PublicProfileFollowingActivity;
import com.belsalin.youos.util.CircleBitmapTransformation;
import com.belsalin.youos.util.ImageUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import javax.inject.Inject;

/**
 * The "Mine" navigation drawer of the main screen: the user's picture, public name and about-me
 * text, the entries to the user's own screens, the build version and log out. A tap on the picture
 * picks, crops and uploads a new profile picture.
 */
public class NavigationDrawerMineFragment extends AbstractFragment implements UserProfilePresenter.View, MineFragmentPresenter.View {

    @BindView(R.id.profileImage) ImageView profileImage;
    @BindView(R.id.publicNameTextView) TextView publicNameView;
    @BindView(R.id.aboutMeTextView) TextView aboutMeTextView;
    @BindView(R.id.interests_item) LinearLayout interestsItem;
    @BindView(R.id.created_by_me_item) LinearLayout createdByMeItem;
    @BindView(R.id.following_item) LinearLayout followingItem;
    @BindView(R.id.places_item) LinearLayout placesItem;
    @BindView(R.id.build_version_item_text) TextView buildVersionText;

    @Inject YouOSApplication application;
    @Inject Session session;
    @Inject UserProfilePresenter userProfilePresenter;
    @Inject MineFragmentPresenter mineFragmentPresenter;
    @Inject Picasso picasso;

    /**
     * The user's role, null until the profile has been loaded.
     */
    private Role role;
    private Transformation bitmapTransformation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentComponent.inject(this);
        bitmapTransformation = new CircleBitmapTransformation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.navigation_drawer_mine_fragment, container, false);
        viewUnbinder = ButterKnife.bind(this, view);

        // The session already knows the public name, so it shows before the profile is loaded.
        publicNameView.setText(session.getUserPublicName());
        buildVersionText.setText(application.getBuildVersion());

        userProfilePresenter.setView(this);
        mineFragmentPresenter.setView(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        userProfilePresenter.resume();
        mineFragmentPresenter.resume();
        // Reloaded on every resume, so changes made in the edit profile screen show up here.
        userProfilePresenter.loadUserProfile();
    }

    @Override
    public void onPause() {
        super.onPause();
        userProfilePresenter.pause();
        mineFragmentPresenter.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        userProfilePresenter.unbindView();
        mineFragmentPresenter.unbindView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        userProfilePresenter.destroy();
        mineFragmentPresenter.destroy();
    }

    @Override
    public void showUserWithRole(User user, Role role) {
        this.role = role;
        refresh();
    }

    /**
     * Requires the role, so it runs only after showUserWithRole.
     */
    @Override
    public void refresh() {
        publicNameView.setText(role.getPublicName());
        aboutMeTextView.setText(role.getAboutMe());
        if (role.hasPicture()) {
            picasso.load(ImageUtils.buildRoleProfileImageUrl(role, profileImage.getWidth()))
                    .placeholder(R.drawable.profile_placeholder)
                    .error(R.drawable.profile_placeholder)
                    .transform(bitmapTransformation)
                    .fit()
                    .centerCrop()
                    .into(profileImage);
        } else {
            profileImage.setImageResource(R.drawable.profile_placeholder);
        }
    }

    /**
     * The drawer changes only the picture, which is reported through pictureUpdated.
     */
    @Override
    public void profileSaved() {
    }

    @Override
    public void pictureUpdated(final Uri fileUri) {
        if (getParentActivity() != null) {
            // The callback may arrive off the UI thread, and Picasso's into() must run on it.
            getParentActivity().runOnUiThread(() -> {
                picasso.invalidate(fileUri);
                picasso.load(fileUri)
                        .transform(bitmapTransformation)
                        .fit()
                        .centerCrop()
                        .into(profileImage);
            });
        }
    }

    @OnClick(R.id.profileImage)
    void selectProfilePicture() {
        userProfilePresenter.initiateProfileImageUpload(getActivity().getApplicationContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before the role is loaded, or while detached, are dropped.
        if (getParentActivity() != null && role != null) {
            userProfilePresenter.handleProfileImageUploadActivityResult(getParentActivity(), role, requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.interests_item)
    void onInterestsItemClicked() {
        showActivity(InterestsActivity.class);
    }

    @OnClick(R.id.created_by_me_item)
    void onCreatedByMeItemClicked() {
        startActivity(CreatedByMeActivity.newIntent(getContext()));
    }

    @OnClick(R.id.following_item)
    void onFollowingItemClicked() {
        startActivity(PublicProfileFollowingActivity.newIntent(getContext(), session.getRoleId()));
    }

    @OnClick(R.id.places_item)
    void onPlacesItemClicked() {
        showActivity(PlaceListActivity.class);
    }

    @OnClick(R.id.edit_profile)
    void editProfile() {
        showActivity(EditProfileActivity.class);
    }

    /**
     * Invite friends, FAQ and feedback have no screen in the app; their entries stay hidden.
     */
    @OnClick(R.id.invite_friends_button)
    void onInviteFriendsButtonClicked() {
    }

    @OnClick(R.id.faq_item)
    void onFAQItemClicked() {
    }

    @OnClick(R.id.feedback_item)
    void onFeedbackItemClicked() {
    }

    @OnClick(R.id.build_version_item)
    void onBuildVersionItemClicked() {
        showActivity(DebugInfoActivity.class);
    }

    @OnClick(R.id.logout_item)
    void onLogoutItemClicked() {
        application.signout();
    }
}
