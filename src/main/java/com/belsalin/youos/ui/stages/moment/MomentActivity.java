/*
 * Shows one moment stage: author avatar and name, text, optional image, meta line, score, follow
 * and like controls, with the stage chat fragment below. onCreate sets up the toolbar, reuses or
 * adds the chat fragment under a fixed tag, and attaches itself to StageDetailsPresenter. The
 * inherited stage, stageDetails and author fields feed updateView, which runs once the base class
 * has handled entering the stage and again whenever the subscription changes. Follow and like taps
 * are refused for guest sessions, which get a registration dialog instead. The presenter's view is
 * unbound in onStop and set again in onResume.
 */
package com.belsalin.youos.ui.stages.moment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.youos.R;
import com.belsalin.youos.di.component.ActivityComponent;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.StageAttachment;
import com.belsalin.youos.model.TalkMessage;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.ui.common.components.ItemStateButton;
import com.belsalin.youos.ui.common.components.ScoreLabel;
import com.belsalin.youos.ui.mine.profile.PublicProfileActivity;
import com.belsalin.youos.ui.stages.chat.StageChatFragment;
import com.belsalin.youos.ui.stages.talk.view.AbstractTalkStageActivity;
import com.belsalin.youos.ui.stages.talk.view.StageDetailsPresenter;
import com.belsalin.youos.util.AnalyticsHelper;
import com.belsalin.youos.util.CircleBitmapTransformation;
import com.belsalin.youos.util.ImageUtils;
import com.belsalin.youos.util.RoundRectBitmapTransformation;
import com.belsalin.youos.util.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Activity to show moment stage detail screen.
 *
 */
public class MomentActivity extends AbstractTalkStageActivity implements StageDetailsPresenter.View {
    /**
     * A fixed tag lets onCreate find a chat fragment the fragment manager has restored, instead of
     * stacking a second one on top.
     */
    private static final String TAG_CHAT =
            "com.belsalin.youos.ui.stages.moment.MomentActivity.chatFragment";
    /**
     * Avatar size in dp; it is converted to pixels before it goes into the profile image URL.
     */
    private static final int PROFILE_IMAGE_SIZE = 128;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.profileImage)
    ImageView profileImage;

    @BindView(R.id.momentImage)
    ImageView momentImage;

    @BindView(R.id.momentContent)
    TextView momentContent;

    @BindView(R.id.authorName)
    TextView authorName;

    @BindView(R.id.moment_meta)
    TextView momentMeta;

    @BindView(R.id.score)
    ScoreLabel score;

    @BindView(R.id.followAction)
    ItemStateButton followAction;

    @BindView(R.id.likeAction)
    ItemStateButton likeAction;

    @Inject
    StageDetailsPresenter stageDetailsPresenter;

    @Inject
    Picasso picasso;

    @Inject
    Position position;

    private StageChatFragment chatFragment;
    private CircleBitmapTransformation circleTransformation;
    private RoundRectBitmapTransformation roundRectTransformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // toolbar is used right after this call, so it must already be bound when super.onCreate
        // returns.
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }
        chatFragment = (StageChatFragment) getSupportFragmentManager()
                .findFragmentByTag(TAG_CHAT);
        // Only on a fresh start is a new fragment built from the current stage and committed; a
        // restored one is kept as is.
        if (chatFragment == null) {
            chatFragment = StageChatFragment.newInstance(stage, StageType.CONTENT_POST.getStageType());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fragmentContainer, chatFragment, TAG_CHAT)
                    .commit();
        }
        circleTransformation = new CircleBitmapTransformation();
        roundRectTransformation = new RoundRectBitmapTransformation(16.0F);
        stageDetailsPresenter.setView(this);
    }


    /**
     * Inject the dependencies for the moment stage activity.
     *
     * @param activityComponent The activity component
     */
    @Override
    protected void injectAttributes(ActivityComponent activityComponent) {
        activityComponent.inject(this);
        // Views are bound right after injection, and the Unbinder is kept in the inherited
        // viewUnbinder field.
        viewUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.moment_activity;
    }

    @Override
    protected StageChatFragment getChatFragment() {
        return chatFragment;
    }

    /**
     * Used to obtain an intent to start a moment stage activity
     * using the passed parameter as argument.
     *
     * @param context the calling context
     * @param stageId the id of the stage to show
     * @return the intent starting this activity
     */
    public static Intent newIntent(Context context, String stageId) {
        Intent intent = new Intent(context, MomentActivity.class);
        // Only the stage id travels in the intent; this key string must match the one read back
        // when the stage is loaded.
        intent.putExtra("com.belsalin.youos.ui.fragment.stagefragment.stage_id", stageId);
        return intent;
    }

    @Override
    public void onEnteredTalkStageSuccessfully(Stage stageDetails, List<TalkMessage> messages, List<StageAttachment> attachments) {
        super.onEnteredTalkStageSuccessfully(stageDetails, messages, attachments);

        // Runs after the base handler, so view and title reflect the details it has just been
        // given.
        updateView();
        updateTitle();
    }


    private void updateView() {
        // The author block is skipped while author is null, leaving the layout's defaults.
        if (author != null) {
            authorName.setText(author.getPublicName());
            String profileImageUrl = ImageUtils.buildRoleProfileImageUrl(author,
                    ImageUtils.convertDpToPixel(PROFILE_IMAGE_SIZE));
            picasso.load(profileImageUrl)
                    .placeholder(R.drawable.profile_placeholder)
                    .error(R.drawable.profile_placeholder)
                    .fit()
                    .transform(circleTransformation)
                    .into(profileImage);
        }
        if (stage != null && stageDetails != null) {
            boolean isOwnStage = session.isCurrentUser(stageDetails.getCreatorId());
            momentContent.setText(stageDetails.getDescription());
            // A null image URL hides the view with GONE, so it takes no layout space.
            if (stageDetails.getImage() == null) {
                momentImage.setVisibility(android.view.View.GONE);
            } else {
                String imageUrl = stageDetails.getImage();
                // The screen width in pixels is appended after WIDTH_PARAMETER; on a
                // 1080-pixel-wide screen the request is imageUrl + WIDTH_PARAMETER + 1080.
                picasso.load(imageUrl + ImageUtils.WIDTH_PARAMETER + ImageUtils.getScreenSize(this).x)
                        .transform(roundRectTransformation)
                        .into(momentImage);
                momentImage.setVisibility(android.view.View.VISIBLE);
            }
            if (stageDetails != null) {
                momentMeta.setText(ViewUtils.formatMomentSubtitle(stageDetails,
                        position, this));
            }
            // Score and follow state are shown only when the viewer is not the creator; nothing
            // here hides them again, so for the creator they keep the layout's visibility.
            if (!isOwnStage) {
                score.setScore(stageDetails.getScore());
                score.setVisibility(android.view.View.VISIBLE);
                followAction.setState(isStageSubscribed);
                followAction.setVisibility(android.view.View.VISIBLE);
            }
            // Like state is formatted for every viewer, the creator included.
            ViewUtils.formatUserReactions(likeAction, stageDetails);
        }
    }

    private void updateTitle() {
        // An empty name keeps the title format valid before the author has loaded.
        String authorName = "";
        if (author != null) {
            authorName = author.getPublicName();
        }
        getSupportActionBar().setTitle(
                getString(R.string.moment_activity_title, authorName));
    }

    @Override
    @OnClick(R.id.followAction)
    public void onFollowStage() {
        // Guests cannot follow; only registered users reach the presenter.
        if (session.isUserGuest()) {
            showRegisterGuestDialog();
        } else {
            stageDetailsPresenter.toggleFollow(stageDetails);
        }
    }

    @Override
    @OnClick(R.id.likeAction)
    public void onLikeClicked() {
        if (session.isUserGuest()) {
            showRegisterGuestDialog();
        } else if (stageDetails != null && userReactionsService.toggleLike(stageDetails)) {
            ViewUtils.formatUserReactions(likeAction, stageDetails);
        }
    }


    @Override
    public void updateStageSubscription(boolean isSubscribed) {
        super.updateStageSubscription(isSubscribed);
        // updateView needs stage, so nothing is redrawn until it is loaded.
        if (stage != null) {
            updateView();
        }
    }

    @Override
    public void updateStageSubscriptions(Set<String> stageIds) {
        // Reduces the set of subscribed ids to one flag for this stage; with {"a","b"} and stage
        // id "b" it passes true.
        if (stage != null) {
            updateStageSubscription(stageIds.contains(stage.getStageId()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is set again on every resume because onStop unbinds it; the call in onCreate
        // alone would not survive a stop and restart.
        stageDetailsPresenter.setView(this);
        stageDetailsPresenter.resume();
        AnalyticsHelper.logEvent("MOMENT_DETAIL_view");
    }

    @Override
    public void onPause() {
        super.onPause();
        stageDetailsPresenter.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        stageDetailsPresenter.unbindView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stageDetailsPresenter.destroy();
    }

    @Override
    protected void handleEditStageItemClicked() {
        if (stageDetails != null) {
            Intent intent = new Intent(this, CreateMomentActivity.class);
            // The whole stageDetails object goes into the extra, so the edit screen starts from
            // the moment as currently shown.
            intent.putExtra("com.belsalin.youos.ui.stages.moment.CreateMomentFragment.stage", stageDetails);
            startActivity(intent);
        }
    }


    @OnClick(R.id.momentImage)
    protected void onMomentImageClicked() {
        // Taps on the image do nothing when the moment has no image URL.
        if (stageDetails != null && stageDetails.getImage() != null) {
            ImageUtils.openInImageViewer(this, stageDetails.getImage());
        }
    }


    @OnClick({R.id.profileImage, R.id.authorName})
    protected void onProfileImageClicked() {
        // Shared by the avatar and the author name; it does nothing until author has loaded.
        if (author != null) {
            startActivity(PublicProfileActivity
                    .newIntent(this, author.getId()));
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate ends the activity through finishActivity.
            case android.R.id.home:
                finishActivity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
