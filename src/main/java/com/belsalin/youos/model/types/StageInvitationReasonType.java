/*
 * String constants giving why a stage invitation was made: matching tags, following the creator,
 * or following the parent.
 */
package com.belsalin.youos.model.types;

public interface StageInvitationReasonType {

    String MATCHING_TAGS = "matchingTags";
    String FOLLOW_CREATOR = "followCreator";
    String FOLLOW_PARENT = "followParent";

}
