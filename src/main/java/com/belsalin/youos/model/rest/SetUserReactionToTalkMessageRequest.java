/*
 * Carries a reaction to a message in a stage, naming the message by msgId and its sender; every
 * field stays null until its setter runs.
 */
package com.belsalin.youos.model.rest;

public class SetUserReactionToTalkMessageRequest extends AbstractApiRequest {

    private String stageId;
    /**
     * A boxed Byte, so it can be null and otherwise ranges from -128 to 127.
     */
    private Byte msgId;
    private String reaction;
    private String messageSenderId;

    public SetUserReactionToTalkMessageRequest() {

    }

    public SetUserReactionToTalkMessageRequest(String sessionKey, String deviceId) {
        super(sessionKey, deviceId);
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public Byte getMsgId() {
        return msgId;
    }

    public void setMsgId(Byte msgId) {
        this.msgId = msgId;
    }

    public String getMessageSenderId() {
        return messageSenderId;
    }

    public void setMessageSenderId(String messageSenderId) {
        this.messageSenderId = messageSenderId;
    }

    public String getReaction() {
        return reaction;
    }

    public void setReaction(String reaction) {
        this.reaction = reaction;
    }
}
