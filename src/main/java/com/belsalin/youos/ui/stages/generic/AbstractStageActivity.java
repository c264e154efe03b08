/*
 * Runs the shared lifecycle of a stage screen: it reads the stage id, asks the presenter to enter
 * the stage on every resume, and answers the presenter's callbacks by showing password,
 * limited-access or error dialogs or by storing the entered stage. Subclasses supply the layout
 * and the injection. onCreate sets the content view, injects, restores parameters and only then
 * attaches to the presenter, because restoring and attaching use injected fields. The stage, its
 * id and the entered and subscribed flags are shared by the menu, the like and follow buttons, and
 * onDestroy, which reports leaving the stage. This state survives recreation through
 * onSaveInstanceState and setParameters.
 */
package com.belsalin.youos.ui.stages.generic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.di.component.ActivityComponent;
import com.belsalin.youos.di.module.ActivityModule;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.StageContainer;
import com.belsalin.youos.model.StageSession;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.model.User;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.service.UserReactionsService;
import com.belsalin.youos.service.tasks.LeaveStageTask;
import com.belsalin.youos.ui.activity.stages.ConfirmDeleteStageDialog;
import com.belsalin.youos.ui.common.AbstractViewActivity;
import com.belsalin.youos.ui.common.components.ItemStateButton;
import com.belsalin.youos.ui.mine.EditProfileActivity;
import com.belsalin.youos.ui.stages.permission.StageUsersActivity;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivityPresenter;
import com.belsalin.youos.ui.stages.talk.view.ActivityErrorDialog;
import com.belsalin.youos.ui.stages.talk.view.EnterPasswordDialog;
import com.belsalin.youos.ui.stages.talk.view.LimitedStageDialog;
import com.belsalin.youos.ui.stages.talk.view.PrivateTalkStageActivity;
import com.belsalin.youos.util.AnalyticsHelper;
import com.belsalin.youos.util.ViewUtils;

import java.util.List;

import javax.inject.Inject;

public abstract class AbstractStageActivity extends AbstractViewActivity implements StageActivityPresenter.View {

    /**
     * Intent extra holding the stage id; it is also the key for the chat stage id when a private
     * talk is opened.
     */
    public static final String EXTRA_STAGE_ID = "com.belsalin.youos.ui.fragment.stagefragment.stage_id";
    public static final String STAGE_ADMIN = "stageAdmin";

    /**
     * Keys for the state written in onSaveInstanceState and read back in setParameters; the two
     * methods must use the same keys.
     */
    private static final String STAGE_ID_BUNDLE_KEY = "stageId";
    private static final String STAGE_ENTERED_BUNDLE_KEY = "stageEntered";
    private static final String STAGE_SUBSCRIBED_BUNDLE_KEY = "stageSubscribed";
    private static final String STAGE_BUNDLE_KEY = "stage";

    /**
     * Both buttons are optional bindings, so a subclass layout may omit them; the update methods
     * check them for null before use.
     */
    @Nullable
    @BindView(R.id.likeAction)
    protected ItemStateButton likeAction;

    @Nullable
    @BindView(R.id.followAction)
    protected ItemStateButton followAction;

    @Inject
    protected StageActivityPresenter presenter;

    @Inject
    protected Session session;

    @Inject
    protected StageSessions stageSessions;

    @Inject
    protected Database database;

    @Inject
    protected UserReactionsService userReactionsService;

    /**
     * Left null here; onDestroy unbinds it only when it has been set.
     */
    protected Unbinder viewUnbinder;

    protected String stageId;
    protected boolean isStageEntered;
    protected boolean isStageSubscribed;
    /**
     * Last known stage; it stays null until entry succeeds or a saved stage is restored.
     */
    protected Stage stage;
    protected Role author;

    private ActivityErrorDialog activityErrorDialog;

    private EnterPasswordDialog enterPasswordDialog;
    /**
     * Set once the user confirms entry to a limited stage, which switches the next limited dialog
     * from mode 1 to mode 2; nothing here clears it.
     */
    private boolean triedToEnterLimited = false;
    private LimitedStageDialog limitedStageDialog;

    /**
     * Entry time reported on successful entry and handed to LeaveStageTask in onDestroy; it is 0
     * if entry never succeeded in this instance.
     */
    private long enteredStageTimestamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Injection must come before setParameters, which may reach updateStage and the injected
        // session, and before presenter.setView, since presenter is injected.
        injectAttributes(YouOSApplication.getAppComponent(this).plus(new ActivityModule()));

        setParameters(savedInstanceState);

        presenter.setView(this);
    }

    protected abstract int getLayout();

    protected abstract void injectAttributes(ActivityComponent activityComponent);

    /**
     * On a fresh start only the id comes from the intent and both flags stay false. On recreation
     * the saved stage goes through updateStage, which replaces stageId with the stage's own id
     * when that stage is not null.
     */
    protected void setParameters(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            stageId = getIntent().getStringExtra(EXTRA_STAGE_ID);
        } else {
            stageId = savedInstanceState.getString(STAGE_ID_BUNDLE_KEY);
            isStageEntered = savedInstanceState.getBoolean(STAGE_ENTERED_BUNDLE_KEY);
            isStageSubscribed = savedInstanceState.getBoolean(STAGE_SUBSCRIBED_BUNDLE_KEY);
            Stage updateStage = (Stage) savedInstanceState.getSerializable(STAGE_BUNDLE_KEY);
            updateStage(updateStage);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Entry is attempted again on every resume without a password; a password, when one is
        // needed, comes later through the dialog.
        performEnterStage(stageId, null);
    }

    protected void performEnterStage(String stageId, String password) {
        presenter.performEnterStage(stageId, password);
    }

    @Override
    public void onPause() {
        super.onPause();

        presenter.pause();

        // Dialogs tied to an entry attempt are dropped on pause, and the next resume starts a new
        // attempt.
        dismissEnterPasswordDialog();
        dismissLimitedStageDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving is reported only when a stage was loaded, the session is valid and a stage
        // session exists for this stage type.
        if (stage != null && session.isValid()) {
            StageSession stageSession = stageSessions.getSession(stage.getStageType());
            if (stageSession != null) {
                LeaveStageTask leaveStageTask =
                        new LeaveStageTask(session.getUserId(), enteredStageTimestamp,
                                stageSession.getSessionKey(),
                                session.getDeviceId(), stageId, stage.getStageType());
                leaveStageTask.run(getApplicationContext(), database);
            }
        }
        presenter.destroy();
        // viewUnbinder may be null when nothing was bound, and the guard keeps destroy from
        // failing in that case.
        if (viewUnbinder != null) {
        	viewUnbinder.unbind();
        }
    }

    @Override
    public void showMissingStageErrorDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        activityErrorDialog = ActivityErrorDialog.newInstance(getString(R.string.missing_stage_error_title),
                getString(R.string.missing_stage_error_message), getString(R.string.action_back));
        activityErrorDialog.show(fragmentManager, "show_missing_stage_error");
    }

    @Override
    public void showBannedUserErrorDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        activityErrorDialog = ActivityErrorDialog.newInstance(getString(R.string.banned_user_error_title),
                getString(R.string.banned_user_error_message), getString(R.string.okay));
        activityErrorDialog.show(fragmentManager, "show_banned_user_error");
    }

    @Override
    public void showEnterPasswordDialog(Stage stage) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Any earlier password dialog is dismissed first, so enterPasswordDialog tracks at most
        // one dialog.
        dismissEnterPasswordDialog();

        enterPasswordDialog = EnterPasswordDialog.newInstance(stage);
        enterPasswordDialog.setEnterPasswordListener(new EnterPasswordDialog.EnterPasswordListener() {
            @Override
            public void didCancelEnterPassword() {
                finishActivity();
            }

            @Override
            public void didEnterPassword(String password) {
                // Tries entry again with the typed password for the current stageId;
                // onStagePasswordIncorrect forwards a rejection to this dialog while it is open.
                performEnterStage(stageId, password);
            }

            @Override
            public void onRequestAccessViaChat(String ownerId) {
                // Takes the type and title of the access request from the stage passed to this
                // dialog, not from the field.
                presenter.loadDataForRequestAccessViaChat(ownerId, stage.getStageType(), stage.getTitle());
            }
        });
        enterPasswordDialog.show(fragmentManager, "enter_password");
    }

    private void dismissEnterPasswordDialog() {
        if (enterPasswordDialog != null) {
            enterPasswordDialog.dismiss();
            enterPasswordDialog = null;
        }
    }

    @Override
    public void showLimitedStageDialog(final Stage stage, final boolean restrictedAge,
                                       final boolean restrictedGender) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        dismissLimitedStageDialog();
        limitedStageDialog = new LimitedStageDialog();
        limitedStageDialog.setLimitedStageDialogListener(new LimitedStageDialog.LimitedStageDialogListener() {
            @Override
            public void didCancelDialog() {
                finishActivity();
            }

            @Override
            public void showProfileSettings() {
                // Guests are asked to register instead of being sent to profile editing.
                if (session.isUserGuest()) {
                    showRegisterGuestDialog();
                } else {
                    showActivity(EditProfileActivity.class, true);
                }
            }

            @Override
            public void confirmEnter() {
                // The flag is set before the retry, so a further limited response shows mode 2.
                triedToEnterLimited = true;
                performEnterStage(stageId, null);
            }
        });

        // In the test below, && binds tighter than ||, so the gender part passes when the gender
        // is set and is not other, or when gender is not restricted.
        User user = database.getUser(session.getUserId());
        int mode;

        // Mode 3 when the profile lacks the data a restriction needs, otherwise 1 or 2 depending on a prior attempt
        if ((user.getGender() != null && !user.isOther() || !restrictedGender)
                && (user.getBirthyear() != null || !restrictedAge)) {
            // Example: restrictedGender is true, the gender is set and not other, and the birth
            // year is known; the first dialog gets mode 1, and once confirmEnter has run, later
            // ones get 2.
            if (triedToEnterLimited) {
                mode = 2;
            } else {
                mode = 1;
            }
        } else {
            // Example: restrictedAge is true and no birth year is stored, which gives 3 whatever
            // the gender.
            mode = 3;
        }

        // Title and mode go in as fragment arguments, which Android keeps when it recreates the
        // dialog; the stage is set on the instance.
        Bundle bundle = new Bundle();
        bundle.putString("title",
                getResources().getString(R.string.access_restricted_stage));
        bundle.putInt("mode", mode);
        limitedStageDialog.setStage(stage);
        limitedStageDialog.setArguments(bundle);

        limitedStageDialog.show(fragmentManager, "limited_stage_dialog");
    }

    private void dismissLimitedStageDialog() {
        if (limitedStageDialog != null) {
            limitedStageDialog.dismiss();
            limitedStageDialog = null;
        }
    }

    @Override
    public void onStagePasswordIncorrect() {
        // A rejection that arrives while no password dialog is open is ignored.
        if (enterPasswordDialog != null) {
            enterPasswordDialog.onPasswordIncorrect();
        }
    }

    /**
     * The progress and message callbacks do nothing here; subclasses can override them.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void showProgress(String message) {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void onStageEnteredSuccessfully(Stage stage, Role author, boolean userSubscribed,
                                           long enteredStageTimestamp) {
        // Marks the stage as entered, which onFollowStage requires, stores the timestamp for
        // onDestroy and closes any dialog left from the attempt.
        isStageEntered = true;
        this.enteredStageTimestamp = enteredStageTimestamp;
        updateStage(stage);
        updateStageSubscription(userSubscribed);
        updateAuthor(author);
        dismissEnterPasswordDialog();
        dismissLimitedStageDialog();
    }

    @Override
    public void updateStageSubscription(boolean subscribed) {
        // Stored so that onFollowStage can pass the current state to the presenter and
        // onSaveInstanceState can save it.
        isStageSubscribed = subscribed;
        if (followAction != null) {
            followAction.setState(isStageSubscribed);
        }
    }

    protected void updateStage(Stage stage) {
        this.stage = stage;
        // A null stage clears the field but leaves stageId and both buttons unchanged.
        if (stage != null) {
            stageId = stage.getId();
            if (likeAction != null) {
                ViewUtils.formatUserReactions(likeAction, stage);
            }
            if (followAction != null) {
                // The follow button is hidden on the user's own stages; the session's role id
                // decides ownership.
                followAction.setVisibility(
                        stage.isOwnStage(session.getRoleId()) ? android.view.View.GONE : android.view.View.VISIBLE);
            }
        }
        // Refreshing the menu runs onPrepareOptionsMenu again, so the delete and access items
        // follow the new stage.
        invalidateOptionsMenu();
    }

    protected void updateAuthor(Role author) {
        this.author = author;
    }

    @Override
    public void onStageDeleted() {
        finishActivity();
        AnalyticsHelper.logEvent("stage_deleted");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STAGE_ID_BUNDLE_KEY, stageId);
        outState.putBoolean(STAGE_ENTERED_BUNDLE_KEY, isStageEntered);
        outState.putBoolean(STAGE_SUBSCRIBED_BUNDLE_KEY, isStageSubscribed);
        // The stage is stored as a Serializable, to match the cast in setParameters.
        outState.putSerializable(STAGE_BUNDLE_KEY, stage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.stage_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // With no parent stage, up just closes the screen. Otherwise it goes to the
                // parent's StageActivity and starts that activity when navigateUpTo cannot return
                // to it.
                if (stage == null || stage.getParentStageId() == null) {
                    finishActivity();
                } else {
                    Intent upIntent = com.belsalin.youos.ui.stages.stagecontainer.view.StageActivity.newIntent(this, stage.getParentStageId());
                    if (!navigateUpTo(upIntent)) {
                        startActivity(upIntent);
                    }
                }
                break;
            case R.id.action_delete_stage:
                handleDeleteStageItemClicked();
                break;
            case R.id.action_access:
                showAccessSettings(stage.getStageId());
                break;
            default:
                // Items not handled here go to the superclass, which decides whether they are
                // consumed.
                consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    private void showAccessSettings(String stageId) {
        Intent intent = new Intent(this, StageUsersActivity.class);
        intent.putExtra("extra-stage-id", stageId);
        startActivity(intent);
    }

    protected void handleDeleteStageItemClicked() {
        // Does nothing until a stage is known, because the dialog is built from it.
        if (stage != null) {
            showConfirmDeleteDialog(stage);
        }
    }

    private void showConfirmDeleteDialog(Stage stage) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ConfirmDeleteStageDialog confirmDeleteStageDialog = ConfirmDeleteStageDialog.newInstance(stage);
        // The dialog's position argument is not used; deletion goes through the presenter with the
        // id the dialog returns.
        confirmDeleteStageDialog.setConfirmDeleteStageDialogListener((stageId, position) -> presenter.deleteStage(stageId));
        confirmDeleteStageDialog.show(fragmentManager, "confirm_delete_stage");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only the owner's menu is changed; for other users, or before a stage is known, the items
        // keep their inflated state.
        if (stage != null && stage.isOwnStage(session.getRoleId())) {
            MenuItem deleteStageItem = menu.findItem(R.id.action_delete_stage);
            deleteStageItem.setVisible(true);
            // A value of 0 means no type matched, so the delete item keeps its menu title; a
            // gallery stage, for example, gets the delete gallery title.
            int deleteStageTitle = 0;
            if (stage.getStageType().equals(StageType.CONTENT_EVENT.getStageType())) {
                deleteStageTitle = R.string.delete_event;
            } else if (stage.getStageType().equals(StageType.CONTENT_GROUP.getStageType())) {
                deleteStageTitle = R.string.delete_group;
            } else if (stage.getStageType().equals(StageType.GALLERY.getStageType())) {
                deleteStageTitle = R.string.delete_gallery_stage;
            }
            if (deleteStageTitle != 0) {
                deleteStageItem.setTitle(getString(deleteStageTitle));
            }

            MenuItem accessItem = menu.findItem(R.id.action_access);
            // The access item is shown only to the owner of a gallery stage.
            if (stage.isOwnStage(session.getRoleId()) && stage.getStageType().equals(StageType.GALLERY.getStageType())) {
                accessItem.setVisible(true);
            } else {
                accessItem.setVisible(false);
            }
        }
        return true;
    }

    /**
     * Child stages are ignored here; subclasses can override this.
     */
    @Override
    public void onChildStagesLoaded(List<StageContainer> childStages) {
    }


    @Override
    public void onDataForRequestAccessViaChatLoaded(String ownerId, Role currentUserRole, String stageType,
                                                    String stageTitle) {
        // Stage types other than event or group send an empty chat message. The message introduces
        // the user who asks; the role is the owner's, whom the chat is with.
        String chatMessage = "";
        if (stageType.equals(StageType.CONTENT_EVENT.getStageType())) {
            chatMessage = getString(R.string.private_stage_event_get_access_message,
                    session.getUserPublicName(), stageTitle);
        } else if (stageType.equals(StageType.CONTENT_GROUP.getStageType())) {
            chatMessage = getString(R.string.private_stage_group_get_access_message,
                    session.getUserPublicName(), stageTitle);
        }

        Intent intent = new Intent(this, PrivateTalkStageActivity.class);
        // The id of the one-on-one stage with the owner, or null while there is none.
        intent.putExtra(EXTRA_STAGE_ID, ownerId);
        intent.putExtra("com.belsalin.youos.ui.fragment.talkstagefragment.chatWithRole", currentUserRole);
        intent.putExtra("chat_message", chatMessage);
        startActivity(intent);
    }

    @OnClick(R.id.likeAction)
    @Optional
    public void onLikeClicked() {
        // Guests are sent to registration; for other users a like is toggled only once a stage is
        // loaded.
        if (session.isUserGuest()) {
            showRegisterGuestDialog();
        } else {
            if (stage == null) {
                return;
            }
            boolean isLike = userReactionsService.toggleLike(stage);
            // The reactions are redrawn only when toggleLike returns true.
            if (isLike) {
                ViewUtils.formatUserReactions(likeAction, stage);
            }
        }
    }

    @OnClick(R.id.followAction)
    @Optional
    public void onFollowStage() {
        if (session.isUserGuest()) {
            showRegisterGuestDialog();
        } else {
            if (stage == null) {
                return;
            }
            // Following is ignored until entry has succeeded in this instance or was restored as
            // entered.
            if (isStageEntered) {
                presenter.toggleFollow(stage, isStageSubscribed);
            }
        }
    }

}
