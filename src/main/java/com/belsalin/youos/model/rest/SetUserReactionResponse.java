/*
 * Returns a single like total, which reads 0 until set.
 */
package com.belsalin.youos.model.rest;

public class SetUserReactionResponse {

    private int sumLikes;

    public int getSumLikes() {
        return sumLikes;
    }

    public void setSumLikes(int sumLikes) {
        this.sumLikes = sumLikes;
    }
}
