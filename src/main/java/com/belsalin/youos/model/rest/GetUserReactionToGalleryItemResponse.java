package com.belsalin.youos.model.rest;

/**
 * The caller's reaction to a gallery item, "like" or "none".
 */
public class GetUserReactionToGalleryItemResponse {

    private String reaction;

    public String getReaction() {
        return reaction;
    }
}
