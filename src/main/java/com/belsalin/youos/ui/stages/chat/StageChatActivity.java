/*
 * Chat screen for a talk stage: it hosts one chat fragment below a toolbar and shows up to four
 * follower avatars plus a follower count. When stage entry succeeds, onStageEnteredSuccessfully
 * retitles the toolbar and asks the details presenter for followers. The presenter answers through
 * onFollowersLoaded, which redraws the avatar row. The presenter is attached as the view in
 * onCreate, and its resume, pause and destroy follow the activity's own lifecycle callbacks.
 */
package com.belsalin.youos.ui.stages.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;
import com.belsalin.youos.di.component.ActivityComponent;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateMicroAppActivity;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageDetailsPresenter;
import com.belsalin.youos.ui.stages.talk.view.AbstractTalkStageActivity;
import com.belsalin.youos.util.CircleBitmapTransformation;
import com.belsalin.youos.util.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

public class StageChatActivity extends AbstractTalkStageActivity implements StageDetailsPresenter.View {

    /**
     * Intent key for a title shown in the toolbar until the entered stage supplies its own.
     */
    public static final String EXTRA_CHAT_TITLE = "com.belsalin.youos.ui.stages.stagecontainer.microapp.view.StageChatActivity.chatTitle";
    private static final String FRAGMENT_TAG = StageChatFragment.class.getName();
    /**
     * Matches the four avatar views; the loop in updateFollowingGroup indexes followerGalleryItems
     * up to this bound.
     */
    private static final int NUM_FOLLOWERS = 4;

    @BindView(R.id.toolbar) protected Toolbar toolbar;
    @BindView(R.id.appBarLayout) protected AppBarLayout appBarLayout;

    @BindView(R.id.followers_gallery_1) protected ImageView followerGallery1;
    @BindView(R.id.followers_gallery_2) protected ImageView followerGallery2;
    @BindView(R.id.followers_gallery_3) protected ImageView followerGallery3;
    @BindView(R.id.followers_gallery_4) protected ImageView followerGallery4;
    @BindView(R.id.followers_number) protected TextView followerNumber;

    @Inject protected StageDetailsPresenter detailsPresenter;
    @Inject protected Picasso picasso;

    private CircleBitmapTransformation circleTransformation;
    ImageView[] followerGalleryItems = new ImageView[4];
    private List<Role> followers;

    protected String chatTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        chatTitle = getIntent().getStringExtra(EXTRA_CHAT_TITLE);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setTitle(chatTitle);
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        FragmentManager fm = getSupportFragmentManager();
        // The fragment is looked up by tag first because, after re-creation from saved state, the
        // fragment manager restores the old one. Adding unconditionally would stack a second copy.
        Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = StageChatFragment.newInstance(stage, StageType.TALK.getStageType());
            fm.beginTransaction().add(R.id.fragmentContainer, fragment, FRAGMENT_TAG).commit();
        }

        // Collects the bound views into an array so the follower loop can address them by index.
        followerGalleryItems[0] = followerGallery1;
        followerGalleryItems[1] = followerGallery2;
        followerGalleryItems[2] = followerGallery3;
        followerGalleryItems[3] = followerGallery4;

        circleTransformation = new CircleBitmapTransformation();

        detailsPresenter.setView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        detailsPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        detailsPresenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detailsPresenter.destroy();
    }

    @Override
    protected void injectAttributes(ActivityComponent activityComponent) {
        activityComponent.inject(this);
        viewUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.chat_stage_activity;
    }

    @Override
    protected StageChatFragment getChatFragment() {
        return (StageChatFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }


    @Override
    public void onStageEnteredSuccessfully(Stage stage, Role author, boolean subscribedStage, long timestamp) {
        super.onStageEnteredSuccessfully(stage, author, subscribedStage, timestamp);

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null && stage != null) {
            actionbar.setTitle(stage.getTitle());
        }

        if (stage != null) {
            detailsPresenter.loadFollowers(stage.getStageId());
        }
    }

    @Override
    protected void handleEditStageItemClicked() {

        if (stageDetails != null) {
            Intent intent = new Intent(this, CreateMicroAppActivity.class);
            intent.putExtra("com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateMicroAppActivity.existingStage",
                    this.stageDetails);
            intent.putExtra("com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateMicroAppActivity.parentStageId",
                    this.stageDetails.getParentStageId());
            startActivity(intent);
        }
    }

    /**
     * Hides every avatar, then loads and reveals one per follower up to four, and sets the count
     * from the full list. With 6 followers, slots 0 to 3 get images and the text uses 6. With 2
     * followers, slots 2 and 3 stay hidden with cleared drawables. Needs followers set first,
     * which onFollowersLoaded does before calling this.
     */
    protected void updateFollowingGroup() {

        followerGallery1.setVisibility(View.GONE);
        followerGallery2.setVisibility(View.GONE);
        followerGallery3.setVisibility(View.GONE);
        followerGallery4.setVisibility(View.GONE);

        for (int i = 0; i < NUM_FOLLOWERS; i++) {

            if (i < followers.size()) {
                Role role = followers.get(i);
                // The URL is requested at the pixel size of 32dp for the small round avatar.
                String profileImageUrl = ImageUtils.buildRoleProfileImageUrl(role, ImageUtils.convertDpToPixel(32));
                picasso.load(profileImageUrl)
                        .placeholder(R.drawable.profile_placeholder)
                        .error(R.drawable.profile_placeholder)
                        .fit()
                        .transform(circleTransformation)
                        .into(followerGalleryItems[i]);

                followerGalleryItems[i].setVisibility(View.VISIBLE);
            } else {
                // Clearing the drawable stops an image from an earlier, longer list from lingering
                // in a hidden slot.
                followerGalleryItems[i].setImageDrawable(null);
            }
        }

        // The plural resource picks its wording from the follower count, and the same count is
        // passed as the formatted number.
        followerNumber.setText(getResources().getQuantityString(R.plurals.stage_follower_chat, followers.size(), followers.size()));
    }

    @Override
    public void onFollowersLoaded(List<Role> followers) {
        this.followers = followers;
        updateFollowingGroup();
    }
}
