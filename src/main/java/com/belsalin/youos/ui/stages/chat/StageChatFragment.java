package com.belsalin.youos.ui.stages.chat;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.TalkMessage;
import com.belsalin.youos.model.rest.StageUserResponse;
import com.belsalin.youos.ui.common.AbstractRecyclerViewFragment;
import com.belsalin.youos.ui.stages.generic.StageUserPresenter;
import com.belsalin.youos.ui.stages.generic.StageUserStatus;
import com.belsalin.youos.ui.stages.talk.view.AbstractTalkStageActivity;
import com.belsalin.youos.ui.stages.talk.view.TalkMessageAdapter;
import com.belsalin.youos.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Message list of a talk stage, a one-on-one chat or the comments of a moment. The host activity
 * enters the stage and hands the messages in; it must implement StageChatFragmentListener, which
 * gets likes, profile taps and reload requests (pull-to-refresh and the first load).
 */
public class StageChatFragment extends AbstractRecyclerViewFragment implements StageUserPresenter.View {

    private static final String STAGE_ARGUMENT_KEY = "stage";
    private static final String STAGE_TYPE_ARGUMENT_KEY = "stageType";

    @Inject
    Position currentPosition;
    @Inject
    Session session;
    @Inject
    StageUserPresenter stageUserPresenter;

    private TalkMessageAdapter talkMessageAdapter;
    private StageChatFragmentListener listener;
    /**
     * May be null until the host has entered the stage and called updateStage.
     */
    private Stage stage;
    private String stageType;
    /**
     * Unread messages passed by the chat list. Used once, to place the unread divider on the first
     * full load.
     */
    private int numUnreadMessages;

    public interface StageChatFragmentListener {
        boolean toggleLike(Stage stage, TalkMessage message);

        void onStageChatProfileClicked(TalkMessage talkMessage);

        void reloadStageChatMessages();
    }

    public static StageChatFragment newInstance(Stage stage, String stageType) {
        StageChatFragment fragment = new StageChatFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(STAGE_ARGUMENT_KEY, stage);
        arguments.putString(STAGE_TYPE_ARGUMENT_KEY, stageType);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (StageChatFragmentListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentComponent.inject(this);

        stage = (Stage) getArguments().getSerializable(STAGE_ARGUMENT_KEY);
        stageType = getArguments().getString(STAGE_TYPE_ARGUMENT_KEY);
        numUnreadMessages = getActivity().getIntent().getIntExtra(AbstractTalkStageActivity.EXTRA_NUM_UNREAD_MESSAGE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        stageUserPresenter.setView(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        stageUserPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        stageUserPresenter.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stageUserPresenter.unbindView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stageUserPresenter.destroy();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        talkMessageAdapter = new TalkMessageAdapter(getActivity(), new ArrayList<>(), locale, stageType);
        talkMessageAdapter.setStage(stage);
        talkMessageAdapter.setOnLikeClickListener((likedStage, talkMessage) -> onLikeClicked(likedStage, talkMessage));
        talkMessageAdapter.setOnProfileImageClickListener(talkMessage -> {
            if (listener != null) {
                listener.onStageChatProfileClicked(talkMessage);
            }
        });
        talkMessageAdapter.setOnImageClickListener(photoUrl -> ImageUtils.openInImageViewer(getActivity(), photoUrl));
        return talkMessageAdapter;
    }

    @Override
    public boolean isDividerVisible() {
        return false;
    }

    @Override
    public boolean isUseBottomOffsetDecoration() {
        return false;
    }

    /**
     * The host loads the messages: it enters the stage first if needed, or shows an empty list
     * when there is no stage yet.
     */
    @Override
    protected void reloadData() {
        if (listener != null) {
            listener.reloadStageChatMessages();
        }
    }

    /**
     * Guests are asked to register instead. True when the like was accepted, so the row redraws.
     */
    final boolean onLikeClicked(Stage likedStage, TalkMessage talkMessage) {
        if (session.isUserGuest()) {
            showRegisterGuestDialog();
            return false;
        }
        return listener != null && listener.toggleLike(likedStage, talkMessage);
    }

    public void updateStage(Stage stage) {
        this.stage = stage;
        if (talkMessageAdapter != null) {
            talkMessageAdapter.setStage(stage);
        }
    }

    /**
     * Replaces the list. The first call marks the first unread message and scrolls to it,
     * otherwise to the newest message.
     */
    public void setMessages(List<TalkMessage> messages) {
        int dividerPosition = messages.size() - numUnreadMessages;
        numUnreadMessages = 0;
        talkMessageAdapter.setDividerPosition(dividerPosition);
        talkMessageAdapter.addTalkMessages(messages, true);
        scrollToMessage(Math.min(dividerPosition, messages.size() - 1));
    }

    /**
     * A reload starts after the last loaded position, so it brings back the messages this user sent
     * meanwhile; those already shown (same position) are updated in place instead of added again.
     */
    public void addMessages(List<TalkMessage> messages, boolean sentByUser) {
        List<TalkMessage> newMessages = new ArrayList<>();
        for (TalkMessage message : messages) {
            int position = talkMessageAdapter.getTalkMessages().indexOf(message);
            if (position >= 0) {
                talkMessageAdapter.updateMessage(position, message);
            } else {
                newMessages.add(message);
            }
        }
        talkMessageAdapter.addTalkMessages(newMessages, false);
        scrollToMessage(talkMessageAdapter.getItemCount() - 1);
    }

    /**
     * Messages are matched by position (iteration and pointer); one not in the list is ignored.
     */
    public void updateMessage(TalkMessage message) {
        int position = talkMessageAdapter.getTalkMessages().indexOf(message);
        if (position >= 0) {
            talkMessageAdapter.updateMessage(position, message);
        }
    }

    private void scrollToMessage(int position) {
        if (position >= 0) {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * The ban entry of a message's context menu carries the row position in its order. It bans the
     * message's sender from the shown stage.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == TalkMessageAdapter.MENU_ITEM_BAN_STAGE_USER && stage != null) {
            TalkMessage talkMessage = talkMessageAdapter.getTalkMessages().get(item.getOrder());
            stageUserPresenter.updateStageUsersStatus(StageUserStatus.STATUS_BANNED.getStatus(),
                    talkMessage.getSenderId(), stage.getStageId());
            return true;
        }
        return super.onContextItemSelected(item);
    }

    // ------------------------ StageUserPresenter.View methods ------------------------

    @Override
    public void showStageUsers(List<StageUserResponse.StageUser> stageUsers) {
        // Do nothing: this view only bans users.
    }

    @Override
    public void stageUserStatusChanged() {
        // Do nothing: the banned user's messages stay in the list.
    }
}
