/*
 * Holds the outcome of a rating-points assignment: points assigned and remaining as plain ints,
 * plus new positive and negative ratings.
 */
package com.belsalin.youos.model.rest;

public class AssignRatingPointsResponse {

    private int assignedRatingPoints;
    private int remainingRatingPoints;
    /**
     * Boxed, unlike the point counts, so it stays null when never set, whereas the int counts read
     * as 0.
     */
    private Integer newPositiveRating;
    private Integer newNegativeRating;

    public int getRemainingRatingPoints() {
        return remainingRatingPoints;
    }

    public void setRemainingRatingPoints(int remainingRatingPoints) {
        this.remainingRatingPoints = remainingRatingPoints;
    }

    public int getAssignedRatingPoints() {
        return assignedRatingPoints;
    }

    public void setAssignedRatingPoints(int assignedRatingPoints) {
        this.assignedRatingPoints = assignedRatingPoints;
    }

    public Integer getNewPositiveRating() {
        return newPositiveRating;
    }

    public void setNewPositiveRating(Integer newPositiveRating) {
        this.newPositiveRating = newPositiveRating;
    }

    public Integer getNewNegativeRating() {
        return newNegativeRating;
    }

    public void setNewNegativeRating(Integer newNegativeRating) {
        this.newNegativeRating = newNegativeRating;
    }
}
