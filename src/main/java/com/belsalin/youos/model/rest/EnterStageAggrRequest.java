/*
 * Collects the parameters for entering a stage and flattens them into a string map through asMap.
 * That map reads the fields set through the setters plus the deviceId and sessionKey held by the
 * superclass. Each put overload adds its entry only when the value is non-null, so unset fields
 * are left out rather than sent as empty values.
 */
package com.belsalin.youos.model.rest;

import java.util.HashMap;
import java.util.Map;

public class EnterStageAggrRequest extends AbstractApiRequest {

    private String roleId;
    private String stageServiceUrl;
    private String stageSessionKey;
    private Integer sinceIteration;
    private Integer sincePointer;
    private String stageId;
    private String password;

    /**
     * Builds a fresh HashMap on each call, so its key order is not fixed, and every field that
     * should reach the map needs its own put line here or it is dropped. Example: with stageId
     * "s1", sinceIteration 5 and everything else, including the inherited values, null, the result
     * is {stageId=s1, sinceIteration=5}.
     */
    public Map<String, String> asMap() {

        Map<String, String> result = new HashMap<>();

        put(result, "roleId", roleId);
        put(result, "stageServiceUrl", stageServiceUrl);
        put(result, "stageSessionKey", stageSessionKey);
        put(result, "sinceIteration", sinceIteration);
        put(result, "sincePointer", sincePointer);
        put(result, "stageId", stageId);
        put(result, "password", password);
        put(result, "deviceId", deviceId);
        put(result, "sessionKey", sessionKey);

        return result;
    }

    public void put(Map<String, String> result, String attribute, String value) {
        if (null != value) {
            result.put(attribute, value);
        }
    }

    /**
     * Turns the number into its decimal text, so a pointer of 12 becomes "12".
     */
    public void put(Map<String, String> result, String attribute, Integer value) {
        if (null != value) {
            result.put(attribute, value.toString());
        }
    }

    public void put(Map<String, String> result, String attribute, Boolean value) {
        if (null != value) {
            result.put(attribute, value.toString());
        }
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getStageServiceUrl() {
        return stageServiceUrl;
    }

    public void setStageServiceUrl(String stageServiceUrl) {
        this.stageServiceUrl = stageServiceUrl;
    }

    public String getStageSessionKey() {
        return stageSessionKey;
    }

    public void setStageSessionKey(String stageSessionKey) {
        this.stageSessionKey = stageSessionKey;
    }

    public Integer getSinceIteration() {
        return sinceIteration;
    }

    public void setSinceIteration(Integer sinceIteration) {
        this.sinceIteration = sinceIteration;
    }

    public Integer getSincePointer() {
        return sincePointer;
    }

    public void setSincePointer(Integer sincePointer) {
        this.sincePointer = sincePointer;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
