/*
 * String constants for a user's reaction state: none or like.
 */
package com.belsalin.youos.model.types;

public interface UserReactionType {

    String NONE = "none";
    String LIKE = "like";

}
