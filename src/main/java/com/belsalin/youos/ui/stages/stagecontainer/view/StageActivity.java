/*
 * Shows one stage with its title, header image, score, details fragment and a list of child micro
 * apps, and routes taps on those children to the activity for their type.
 * onStageEnteredSuccessfully hands the stage and author to the details fragment and asks the
 * inherited presenter for the child stages. Those children come back through onChildStagesLoaded
 * into the adapter. updateStage refreshes the header and turns on the adapter's add tile for the
 * stage's owner. onNewMicroAppClicked opens CreateMicroAppBottomSheetFragment, and its choice
 * returns through onCreateNewMicroApp to start the matching creation screen.
 */
package com.belsalin.youos.ui.stages.stagecontainer.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;
import com.belsalin.youos.di.component.ActivityComponent;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.StageContainer;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.ui.common.components.ScoreLabel;
import com.belsalin.youos.ui.stages.chat.StageChatActivity;
import com.belsalin.youos.ui.stages.gallery.GalleryStageActivity;
import com.belsalin.youos.ui.stages.generic.AbstractStageActivity;
import com.belsalin.youos.ui.stages.moment.MomentActivity;
import com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateMicroAppActivity;
import com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateMicroAppBottomSheetFragment;
import com.belsalin.youos.ui.stages.stagecontainer.widget.MicroAppListAdapter;
import com.belsalin.youos.ui.stages.talk.createoredit.CreateTalkStageActivity;
import com.belsalin.youos.util.DynamicImageSizeBitmapTransformation;
import com.belsalin.youos.util.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

public class StageActivity extends AbstractStageActivity implements MicroAppListAdapter.OnItemClickedListener, CreateMicroAppBottomSheetFragment.CreateMicroAppBottomSheetListener {

    protected StageDetailsFragment stageDetailsFragment;
    protected MicroAppListAdapter microAppListAdapter;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.appBarLayout)
    protected AppBarLayout appBarLayout;
    @BindView(R.id.stageImage)
    ImageView stageImage;
    @BindView(R.id.micro_app_list)
    RecyclerView microAppList;
    @Inject
    Picasso picasso;
    @BindView(R.id.score)
    ScoreLabel score;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    /**
     * Built in onCreate from the screen width and applied to every header image load.
     */
    private DynamicImageSizeBitmapTransformation dynamicImageSizeTransformation;
    /**
     * Taken in onCreate; it serves both as the width value appended to image URLs and as the
     * target width for the transformation.
     */
    private int screenWidth;

    /**
     * The extra key here matches the one onMicroAppClicked uses when it reopens this activity for
     * a child stage.
     */
    public static Intent newIntent(Context context, String stageId) {
        Intent intent = new Intent(context, StageActivity.class);
        intent.putExtra("com.belsalin.youos.ui.fragment.stagefragment.stage_id", stageId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenWidth = ImageUtils.getScreenSize(getApplicationContext()).x;
        dynamicImageSizeTransformation = new DynamicImageSizeBitmapTransformation(screenWidth);

        microAppListAdapter = new MicroAppListAdapter(this);
        // Kept off until updateStage knows whether the current role owns the stage.
        microAppListAdapter.setShowAddTile(false);
        microAppListAdapter.setOnItemClickedListener(this);

        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setTitle("");
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        // After recreation the fragment manager already holds the details fragment under getTag(),
        // so it is reused; adding one unconditionally would stack a second copy in
        // fragmentContainer.
        stageDetailsFragment = getFragment();
        if (stageDetailsFragment == null) {
            stageDetailsFragment = createFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer,
                            stageDetailsFragment,
                            getTag())
                    .commit();
        }

        microAppList.setAdapter(microAppListAdapter);
    }

    @Override
    protected void injectAttributes(ActivityComponent activityComponent) {
        activityComponent.inject(this);
        // Binding here fills toolbar, microAppList and the other @BindView fields; onCreate uses
        // them, so they must be bound before that code runs.
        ButterKnife.bind(this);
    }

    public StageDetailsFragment getFragment() {
        return (StageDetailsFragment) getSupportFragmentManager()
                .findFragmentByTag(getTag());
    }

    @Override
    protected int getLayout() {
        return R.layout.stage_activity_layout;
    }

    /**
     * createFragment and getTag are protected, so a subclass can supply its own details fragment
     * and the tag used to find it again.
     */
    protected StageDetailsFragment createFragment() {
        return new StageDetailsFragment();
    }

    protected String getTag() {
        return StageDetailsFragment.class.getName();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean eventConsumed;
        switch (item.getItemId()) {
            case R.id.action_edit_stage:
                handleEditStageItemClicked();
                eventConsumed = true;
                break;
            default:
                eventConsumed = super.onOptionsItemSelected(item);
        }

        return eventConsumed;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The edit item is shown only to the stage's owner and never for one-on-one stages. Event
        // and group stages get their own titles, and any other type keeps the menu's default title
        // because stringRes stays 0.
        if (stage != null && stage.isOwnStage(session.getRoleId()) && !StageType.ONE_ON_ONE.getStageType().equals(stage.getStageType())) {
            MenuItem editStageItem = menu.findItem(R.id.action_edit_stage);
            editStageItem.setVisible(true);
            int stringRes = 0;
            if (stage.getStageType().equals(StageType.CONTENT_EVENT.getStageType())) {
                stringRes = R.string.edit_event;
            } else if (stage.getStageType().equals(StageType.CONTENT_GROUP.getStageType())) {
                stringRes = R.string.edit_group;
            }
            if (stringRes != 0) {
                editStageItem.setTitle(getString(stringRes));
            }
        }

        // Returns true in every case, so the menu is always displayed.
        return true;
    }

    protected void handleEditStageItemClicked() {
        if (stage != null) {
            Intent i = new Intent(this, CreateTalkStageActivity.class);
            // The whole Stage is passed as an Intent extra, so Stage has to be Serializable or
            // Parcelable.
            i.putExtra("stage", stage);
            startActivity(i);
        }
    }

    @Override
    public void onStageEnteredSuccessfully(Stage stage, Role author, boolean subscribedStage, long timestamp) {
        super.onStageEnteredSuccessfully(stage, author, subscribedStage, timestamp);

        stageDetailsFragment.setStage(stage);
        stageDetailsFragment.setAuthor(author);
        // Child stages are requested only for a non-null stage and arrive later through
        // onChildStagesLoaded.
        if (stage != null) {
            presenter.loadChildStages(stage.getId());
        }
    }

    @Override
    protected void updateStage(Stage stage) {
        super.updateStage(stage);
        if (stage != null && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(stage.getTitle());
            if (stage.getImage() != null) {
                // Example: with a screen width of 1080 the URL is the image address, then
                // ImageUtils.WIDTH_PARAMETER, then 1080.
                picasso.load(stage.getImage() + ImageUtils.WIDTH_PARAMETER + screenWidth)
                        .transform(dynamicImageSizeTransformation)
                        .into(stageImage);
                stageImage.setOnClickListener(view -> ImageUtils.openInImageViewer(StageActivity.this, stage.getImage()));
            }
            // Owners see the add tile; for everyone else it is turned off.
            microAppListAdapter.setShowAddTile(stage.isOwnStage(session.getRoleId()));
            // The score is read from the inherited stage field, not from the parameter.
            score.setScore(this.stage.getScore());
        }
    }

    @Override
    public void onChildStagesLoaded(List<StageContainer> childStages) {
        updateChildStages(childStages);
    }

    /**
     * Protected, so a subclass can change how the children reach the adapter.
     */
    protected void updateChildStages(List<StageContainer> childStages) {
        microAppListAdapter.setMicroApps(childStages);
    }

    @Override
    public void onMicroAppClicked(Stage stage) {
        // Dispatches on the type string. A talk opens the chat with getId() and its title, while
        // the gallery and moment screens use getStageId(). Event, group and place stages open
        // another StageActivity, adding one stage page per level. Every branch passes whether the
        // current role owns the child as stageAdmin, and an unknown type shows an error.
        if (stage.getStageType().equals(StageType.TALK.getStageType())) {
            Intent intent = new Intent(this, StageChatActivity.class);
            intent.putExtra("com.belsalin.youos.ui.fragment.stagefragment.stage_id", stage.getId());
            intent.putExtra("com.belsalin.youos.ui.stages.stagecontainer.microapp.view.StageChatActivity.chatTitle", stage.getTitle());
            intent.putExtra("stageAdmin", stage.isOwnStage(session.getRoleId()));
            startActivity(intent);
        } else if (stage.getStageType().equals(StageType.GALLERY.getStageType())) {
            Intent intent = GalleryStageActivity.newIntent(StageActivity.this, stage.getStageId());
            intent.putExtra("stageAdmin", stage.isOwnStage(session.getRoleId()));
            startActivity(intent);
        } else if (stage.getStageType().equals(StageType.CONTENT_EVENT.getStageType())
                || stage.getStageType().equals(StageType.CONTENT_GROUP.getStageType())
                || stage.getStageType().equals(StageType.CONTENT_PLACE.getStageType())) {
            Intent intent = new Intent(StageActivity.this, StageActivity.class);
            intent.putExtra("com.belsalin.youos.ui.fragment.stagefragment.stage_id", stage.getStageId());
            intent.putExtra("stageAdmin", stage.isOwnStage(session.getRoleId()));
            this.startActivity(intent);

        } else if (stage.getStageType().equals(StageType.CONTENT_POST.getStageType())) {
            Intent intent = MomentActivity.newIntent(this, stage.getStageId());
            intent.putExtra("stageAdmin", stage.isOwnStage(session.getRoleId()));
            this.startActivity(intent);
        } else {
            showError(getString(R.string.error_unknown_stage_type));
        }


    }

    @Override
    public void onNewMicroAppClicked() {
        if (stage != null) {
            CreateMicroAppBottomSheetFragment createMicroAppBottomSheetFragment
                    = CreateMicroAppBottomSheetFragment.newInstance(stage.getParentStageId() != null);
            createMicroAppBottomSheetFragment.setListener(this);
            createMicroAppBottomSheetFragment.show(getSupportFragmentManager(), createMicroAppBottomSheetFragment.getTag());
        }
    }

    @Override
    public void onCreateNewMicroApp(String stageType) {
        Intent intent;

        // Group and event creation goes to the talk-creation screen, with the type as talkType and
        // the inherited stageId as the parent. Chat and gallery go to CreateMicroAppActivity, with
        // the parent taken from stage.getId(). The sheet that calls this is opened only when stage
        // is non-null.
        if (stageType.equals(StageType.CONTENT_GROUP.getStageType())) {
            intent = new Intent(this, CreateTalkStageActivity.class);
            intent.putExtra("talkType", stageType);
            intent.putExtra("parent_stage_id", stageId);
        } else if (stageType.equals(StageType.CONTENT_EVENT.getStageType())) {
            intent = new Intent(this, CreateTalkStageActivity.class);
            intent.putExtra("talkType", stageType);
            intent.putExtra("parent_stage_id", stageId);
        } else {
            intent = new Intent(this, CreateMicroAppActivity.class);
            intent.putExtra("com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateMicroAppActivity.parentStageId", stage.getId());
            intent.putExtra("com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateMicroAppActivity.microAppType", stageType);
        }

        startActivity(intent);
    }
}
