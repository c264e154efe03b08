package com.belsalin.youos.ui.activity.stages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.belsalin.youos.R;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.ActivityStage;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.events.NotificationReceivedEvent;
import com.belsalin.youos.model.events.TabBadgeCountChangedEvent;
import com.belsalin.youos.model.types.PushNotificationType;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.service.tasks.SyncNotificationsTask;
import com.belsalin.youos.ui.common.AbstractRecyclerViewFragment;
import com.belsalin.youos.ui.stages.chat.StageChatActivity;
import com.belsalin.youos.ui.stages.gallery.GalleryStageActivity;
import com.belsalin.youos.ui.stages.moment.MomentActivity;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivity;
import com.belsalin.youos.ui.stages.talk.view.PrivateTalkStageActivity;
import com.belsalin.youos.util.AnalyticsHelper;
import com.belsalin.youos.util.BusProvider;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Base for the tabs that list activity stages. Subclasses supply the tab index, the empty view and
 * the notification handler. The presenter fills the list through setStages and addStages.
 */
public abstract class AbstractActivityStagesFragment extends AbstractRecyclerViewFragment implements ActivityStagesPresenter.View {

    public static final int RC_DELETE_STAGE = 1454;

    @Inject
    Bus bus;

    @Inject
    BusProvider busProvider;

    @Inject
    Position currentPosition;

    @Inject
    ActivityStagesPresenter presenter;

    @Inject
    Database database;

    @Inject
    Session session;

    private ActivityStagesAdapter chatsAdapter;

    private ConfirmDeleteStageDialog confirmDeleteStageDialog;

    protected boolean forceSync;

    protected boolean needsReload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentComponent.inject(this);

        // Registered here and unregistered in onDestroy, so events arrive for the whole fragment
        // life, even while it is not visible.
        bus.register(this);

        needsReload = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        recyclerView.setBackgroundColor(getResources().getColor(R.color.recycler_view_background_color));

        presenter.setView(this);

        return rootView;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Each call builds a new adapter and replaces chatsAdapter. The list starts empty and gets
        // its rows only from setStages or addStages.
        chatsAdapter = new ActivityStagesAdapter(
                getActivity().getApplicationContext(),
                new ArrayList<ActivityStage>(),
                currentPosition,
                locale);

        // A stage tap and a profile-image tap lead to the same screen.
        chatsAdapter.setOnStageClickListener(stage -> onActivityStageClicked(stage));

        chatsAdapter.setOnProfileImageClickListener(stage -> onActivityStageClicked(stage));

        return chatsAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
        // Cleared on every resume. It is set back to true only by initialLoadData or a manual
        // refresh.
        forceSync = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the presenter drops the view here and keeps its
        // own teardown for onDestroy.
        presenter.unbindView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        bus.unregister(this);
    }

    @Subscribe
    public abstract void onNewNotifications(NotificationReceivedEvent event);

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Id 0 is the delete entry. The adapter position of the row travels in the menu item's
            // order value.
            case 0: {
                int position = item.getOrder();
                ActivityStage activityStage = chatsAdapter.getActivityStageByPosition(position);
                showConfirmDeleteDialog(activityStage, position);
                return true;
            }
            default:
                break;
        }

        return super.onContextItemSelected(item);
    }

    private void showConfirmDeleteDialog(ActivityStage activityStage, int position) {
        FragmentManager fragmentManager = getFragmentManager();
        // The position goes with the dialog so that a confirmed delete removes the same row from
        // the adapter.
        confirmDeleteStageDialog = ConfirmDeleteStageDialog.newInstance(activityStage, position);
        confirmDeleteStageDialog.setConfirmDeleteStageDialogListener(new ConfirmDeleteStageDialog.ConfirmDeleteStageDialogListener() {
            @Override
            public void onConfirmDelete(String stageId, int position) {
                presenter.deleteActivityStage(stageId, position);
            }
        });
        confirmDeleteStageDialog.show(fragmentManager, "confirm_delete_activity_stage");
    }

    @Override
    public void onActivityStageDeleted(int position) {
        chatsAdapter.removeActivityStage(position);
        AnalyticsHelper.logEvent("activity_stage_from_chat_list_deleted");
    }

    final void onActivityStageClicked(ActivityStage activityStage) {
        Context context = getParentActivity();

        // The context is null once the fragment is detached; the tap is then ignored.
        if (context != null) {
            int numUnreadMessages = activityStage.getNumUnreadMessages();

            // Only a stage with unread messages lowers the badge: the current tab gets -1 and the
            // others 0. For tabIndex() == 1 that is (0, -1, 0).
            if (numUnreadMessages > 0) {
                chatsAdapter.resetUnreadMessages(activityStage);

                busProvider.postOnMain(new TabBadgeCountChangedEvent(
                        (tabIndex() == 0 ? -1 : 0),
                        (tabIndex() == 1 ? -1 : 0),
                        0));
            }

            Intent activityIntent = null;
            if (activityStage.getStageType().equals(StageType.ONE_ON_ONE.getStageType())) {
                activityIntent = new Intent(context, PrivateTalkStageActivity.class);

                // The other role may not be loaded. In that case a minimal Role is built from the
                // other user's role id and the stage title.
                Role otherRole;
                if (activityStage.getOtherRole() == null) {
                    otherRole = new Role();
                    otherRole.setId(activityStage.getOtherUserRoleId());
                    otherRole.setPublicName(activityStage.getTitle());
                } else {
                    otherRole = activityStage.getOtherRole();
                }

                activityIntent.putExtra("com.belsalin.youos.ui.fragment.stagefragment.stage_id", activityStage.getStageId());
                activityIntent.putExtra("com.belsalin.youos.ui.fragment.talkstagefragment.chatWithRole", otherRole);
                activityIntent.putExtra("com.belsalin.youos.ui.fragment.chatstagefragment.num_unread_messages", numUnreadMessages);
            } else if (activityStage.getStageType().equals(StageType.CONTENT_POST.getStageType())) {
                activityIntent = new Intent(context, MomentActivity.class);
                // A content post opens its parent stage, not its own id.
                activityIntent.putExtra("com.belsalin.youos.ui.fragment.stagefragment.stage_id", activityStage.getParentStageId());
                activityIntent.putExtra("com.belsalin.youos.ui.fragment.chatstagefragment.num_unread_messages", numUnreadMessages);
            } else if (activityStage.getStageType().equals(StageType.TALK.getStageType())) {
                activityIntent = new Intent(context, StageChatActivity.class);
                activityIntent.putExtra("com.belsalin.youos.ui.fragment.stagefragment.stage_id", activityStage.getStageId());
                activityIntent.putExtra("com.belsalin.youos.ui.fragment.chatstagefragment.num_unread_messages", numUnreadMessages);
            } else if (activityStage.getStageType().equals(StageType.GALLERY.getStageType())) {
                // Gallery stages and any unlisted type receive only the stage id, with no unread
                // count.
                activityIntent = GalleryStageActivity.newIntent(
                        context,
                        activityStage.getStageId());
            } else {
                activityIntent = StageActivity.newIntent(
                        context,
                        activityStage.getStageId());
            }
            context.startActivity(activityIntent);
        }
    }

    @Override
    public void setStages(List<ActivityStage> stages) {
        // A replacing load (true) with no rows shows the empty view. addStages never shows it,
        // because earlier pages stay in the list.
        if (stages.isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();

        }
        chatsAdapter.addActivityStages(stages, true);
    }

    @Override
    public void addStages(List<ActivityStage> stages) {
        if (!stages.isEmpty()) {
            hideEmptyView();
        }

        chatsAdapter.addActivityStages(stages, false);
    }

    protected abstract void showEmptyView();

    @Override
    public boolean isDividerVisible() {
        return true;
    }

    protected abstract int tabIndex();

    @Override
    public void refresh() {
        reloadData();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // A deferred reload runs only when the tab becomes visible. The flag is cleared first so
        // it runs once.
        if (needsReload) {
            needsReload = false;
            refresh();
        }
    }

    @Override
    protected void reloadDataByManualRefresh() {
        forceSync = true;

        // Notifications are synced for the current user before the list reloads.
        SyncNotificationsTask syncNotificationsTask = new SyncNotificationsTask(session.getUserId(), PushNotificationType.NOTIFICATION.getFlag());
        syncNotificationsTask.run(getContext(), database);

        super.reloadDataByManualRefresh();
    }

    @Override
    protected void initialLoadData() {
        forceSync = true;
        super.initialLoadData();
    }

    @Override
    public void scrollToTop() {
        // The list may not exist before the view is created or after it is destroyed.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}
