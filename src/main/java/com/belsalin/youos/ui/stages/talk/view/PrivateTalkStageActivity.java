/*
 * Runs a one-on-one chat screen on top of the shared talk stage activity, with the other
 * participant's public name in the toolbar title. onCreate hosts a StageChatFragment under a fixed
 * tag, and getChatFragment finds it by that tag. While no stage exists, text and image sends go to
 * the presenter's createPrivateChat; once one does, they take the parent's normal send path.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;
import com.belsalin.youos.di.component.ActivityComponent;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.StageAttachment;
import com.belsalin.youos.model.TalkMessage;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.ui.stages.chat.StageChatFragment;

import java.util.List;

public class PrivateTalkStageActivity extends AbstractTalkStageActivity {

    /**
     * onCreate uses this tag to detect an existing fragment and getChatFragment uses it to find
     * one, so both depend on the same value.
     */
    private static final String FRAGMENT_TAG = StageChatFragment.class.getName();

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.appBarLayout) AppBarLayout appBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if(actionbar != null) {
            actionbar.setTitle(getResources().getString(R.string.private_chat_title, chatWithRole.getPublicName()));
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG);

        // After recreation, the fragment manager restores the fragment under the same tag, so a
        // new one is added only on a fresh start.
        if (fragment == null){
            fragment = StageChatFragment.newInstance(stage, StageType.ONE_ON_ONE.getStageType());
            fm.beginTransaction()
                    .add(R.id.fragmentContainer, fragment, FRAGMENT_TAG)
                    .commit();

        }

        messageText.setText(chatMessage);
    }

    @Override
    protected void injectAttributes(ActivityComponent activityComponent) {

        activityComponent.inject(this);
        // Binding fills toolbar and appBarLayout along with the parent's bound views, and the
        // Unbinder is kept in viewUnbinder.
        viewUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.private_talk_stage_activity;
    }


    @Override
    protected boolean isMessageBarVisible() {
        return true;
    }

    @Override
    public void onEnteredTalkStageSuccessfully(Stage stageDetails, List<TalkMessage> talkMessages, List<StageAttachment> attachments) {
        super.onEnteredTalkStageSuccessfully(stageDetails, talkMessages, attachments);

        // The title is set again after entry, from chatWithRole as it stands once the stage has
        // been entered.
        ActionBar actionbar = getSupportActionBar();
        if(actionbar != null)
            actionbar.setTitle(getResources().getString(R.string.private_chat_title, chatWithRole.getPublicName()));


    }

    @Override
    protected StageChatFragment getChatFragment(){
        return (StageChatFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }

    @Override
    protected void sendTextMessage() {
        // With no stage yet, the typed text goes to createPrivateChat with no image; otherwise the
        // parent sends it into the existing stage.
        if (stage == null){
            talkPresenter.createPrivateChat(chatWithRole.getPublicName(), chatWithRole.getId(), messageText.getText().toString(), null);
        } else {
            super.sendTextMessage();
        }
    }

    @Override
    protected void sendImageMessage(Uri imageUri, String imageCaption) {
        if (stage == null){
            // Same split as for text: without a stage, the caption and the image URI go to
            // createPrivateChat together.
            talkPresenter.createPrivateChat(chatWithRole.getPublicName(), chatWithRole.getId(), imageCaption, imageUri);
        } else {
            super.sendImageMessage(imageUri, imageCaption);
        }
    }

}
