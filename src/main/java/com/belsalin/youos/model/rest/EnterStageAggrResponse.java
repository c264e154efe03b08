/*
 * Bundles several separate results into one object: authentication, entering, messages, message
 * reactions, attachments, stage details, a UserStage for subscriber counts and a second set of
 * stage details. It holds no logic, so any part left unset stays null and readers must check each
 * one before use.
 */
package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.UserStage;

public class EnterStageAggrResponse {

    private AuthenticateUserWithStageResponse authenticateForStageData;
    /**
     * Holds the stage url and timestamp carried by EnterStageResponse.
     */
    private EnterStageResponse enterStageData;
    /**
     * Messages and reactions arrive as separate objects, and each carries its own iteration and
     * pointer.
     */
    private GetMessagesResponse messagesData;
    private GetMessageReactionsResponse messageReactionsData;
    private StageAttachmentsResponse attachmentsData;
    /**
     * Shares its type with talkStageDetailsData, so the two slots are told apart only by which
     * setter filled them.
     */
    private StageDetailsResponse stageDetailsData;
    /**
     * Typed as UserStage rather than a response class, unlike the other slots.
     */
    private UserStage subscriberCountData;
    private StageDetailsResponse talkStageDetailsData;

    public AuthenticateUserWithStageResponse getAuthenticateForStageData() {
        return authenticateForStageData;
    }

    public void setAuthenticateForStageData(AuthenticateUserWithStageResponse authenticateForStageData) {
        this.authenticateForStageData = authenticateForStageData;
    }

    public EnterStageResponse getEnterStageData() {
        return enterStageData;
    }

    public void setEnterStageData(EnterStageResponse enterStageData) {
        this.enterStageData = enterStageData;
    }

    public GetMessagesResponse getMessagesData() {
        return messagesData;
    }

    public void setMessagesData(GetMessagesResponse messagesData) {
        this.messagesData = messagesData;
    }

    public GetMessageReactionsResponse getMessageReactionsData() {
        return messageReactionsData;
    }

    public void setMessageReactionsData(GetMessageReactionsResponse messageReactionsData) {
        this.messageReactionsData = messageReactionsData;
    }

    public StageAttachmentsResponse getAttachmentsData() {
        return attachmentsData;
    }

    public void setAttachmentsData(StageAttachmentsResponse attachmentsData) {
        this.attachmentsData = attachmentsData;
    }

    public StageDetailsResponse getStageDetailsData() {
        return stageDetailsData;
    }

    public void setStageDetailsData(StageDetailsResponse stageDetailsData) {
        this.stageDetailsData = stageDetailsData;
    }

    public UserStage getSubscriberCountData() {
        return subscriberCountData;
    }

    public void setSubscriberCountData(UserStage subscriberCountData) {
        this.subscriberCountData = subscriberCountData;
    }

    public StageDetailsResponse getTalkStageDetailsData() {
        return talkStageDetailsData;
    }

    public void setTalkStageDetailsData(StageDetailsResponse talkStageDetailsData) {
        this.talkStageDetailsData = talkStageDetailsData;
    }
}
