/*
 * Carries a reaction on a gallery item: the stage id, the reaction string, the item id and the id
 * of the item's sender, all set through setters after construction.
 */
package com.belsalin.youos.model.rest;

public class SetUserReactionToGalleryItemRequest extends AbstractApiRequest {


    private String stageId;
    private String reaction;
    private String itemId;
    private String itemSenderId;

    public SetUserReactionToGalleryItemRequest() {
    }

    /**
     * Only hands the session key and device id to the superclass; the item fields stay null.
     */
    public SetUserReactionToGalleryItemRequest(String sessionKey, String deviceId) {
        super(sessionKey, deviceId);
    }


    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getReaction() {
        return reaction;
    }

    public void setReaction(String reaction) {
        this.reaction = reaction;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemSenderId() {
        return itemSenderId;
    }

    public void setItemSenderId(String itemSenderId) {
        this.itemSenderId = itemSenderId;
    }
}
