/*
 * Carries rating points that one role assigns, with session key and device id handed to the
 * superclass.
 */
package com.belsalin.youos.model.rest;

public class AssignRatingPointsRequest extends AbstractApiRequest {

    private String stageType;
    private String stageId;
    private String roleId;
    private String targetRoleId;

    private int ratingPoints;

    /**
     * Leaves every id null and ratingPoints at 0, for filling through setters.
     */
    public AssignRatingPointsRequest() {

    }

    /**
     * Sets stageType and stageId and leaves targetRoleId null.
     */
    public AssignRatingPointsRequest(String sessionKey, String deviceId, String stageType, String stageId, String roleId, int ratingPoints) {
        super(sessionKey, deviceId);
        this.stageType = stageType;
        this.stageId = stageId;
        this.roleId = roleId;
        this.ratingPoints = ratingPoints;
    }

    /**
     * Sets targetRoleId instead and leaves stageType and stageId null, so the two constructors
     * fill disjoint sets of target fields.
     */
    public AssignRatingPointsRequest(String sessionKey, String deviceId, String targetRoleId, String roleId, int ratingPoints) {
        super(sessionKey, deviceId);
        this.targetRoleId = targetRoleId;
        this.roleId = roleId;
        this.ratingPoints = ratingPoints;
    }

    public String getStageType() {
        return stageType;
    }

    public void setStageType(String stageType) {
        this.stageType = stageType;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getRatingPoints() {
        return ratingPoints;
    }

    public void setRatingPoints(int ratingPoints) {
        this.ratingPoints = ratingPoints;
    }
}
