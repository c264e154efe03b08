package com.belsalin.youos.model;

/**
 * An entry of the discover lists: a person (Role) or a stage (Invitation).
 */
public interface DiscoverItem {

    String getTitle();

    float getScore();

}
