/*
 * Holds the logged-in user's session: keys, device, role, contact details, user type and current
 * place, persisted through a Database that has to be attached with setDatabase before load, save
 * or delete. Most accessors synchronize on the instance. load replaces the fields from the stored
 * session or clears them when none is stored, initializeWithSession copies the persisted fields
 * from another instance, and isValid decides whether enough is present to use the session.
 */
package com.belsalin.youos.model;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.types.UserType;
import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import java.io.Serializable;

public class Session
        implements
        Serializable {

    private static final long serialVersionUID = 1L;

    @TaggedFieldSerializer.Tag(0)
    private String sessionKey;

    @TaggedFieldSerializer.Tag(1)
    private String deviceId;

    @TaggedFieldSerializer.Tag(2)
    private String loginKey;

    @TaggedFieldSerializer.Tag(3)
    private String roleId;

    @TaggedFieldSerializer.Tag(4)
    private String email;

    @TaggedFieldSerializer.Tag(5)
    private String userId;

    @TaggedFieldSerializer.Tag(6)
    private String userPublicName;

    // session role location
    // ---------------------

    @TaggedFieldSerializer.Tag(7)
    private String currentPlaceId;

    @TaggedFieldSerializer.Tag(8)
    private String currentPlaceName;

    @TaggedFieldSerializer.Tag(9)
    private String devicePlaceId;

    @TaggedFieldSerializer.Tag(10)
    private String phone;

    @TaggedFieldSerializer.Tag(11)
    private String userType;

    // other application parameters

    private transient Database database;

    /**
     * Runtime UI flag, transient and untagged, so it is never persisted and is not copied by
     * initializeWithSession.
     */
    private transient boolean splashScreenVisible;

    public synchronized String getSessionKey() {
        return sessionKey;
    }

    public synchronized void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public synchronized String getDeviceId() {
        return deviceId;
    }

    public synchronized void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public synchronized String getLoginKey() {
        return loginKey;
    }

    public synchronized void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public synchronized void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public synchronized String getRoleId() {
        return roleId;
    }

    public synchronized String getEmail() {
        return email;
    }

    public synchronized void setEmail(String email) {
        this.email = email;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    public synchronized String getUserPublicName() {
        return userPublicName;
    }

    public synchronized void setUserPublicName(String userPublicName) {
        this.userPublicName = userPublicName;
    }

    public synchronized Database getDatabase() {
        return database;
    }

    public synchronized void setDatabase(Database database) {
        this.database = database;
    }

    public synchronized String getCurrentPlaceId() {
        return currentPlaceId;
    }

    public synchronized void setCurrentPlaceId(String currentPlaceId) {
        this.currentPlaceId = currentPlaceId;
    }

    public synchronized boolean isSplashScreenVisible() {
        return splashScreenVisible;
    }

    public synchronized void setSplashScreenVisible(boolean splashScreenVisible) {
        this.splashScreenVisible = splashScreenVisible;
    }

    public synchronized String getDevicePlaceId() {
        return devicePlaceId;
    }

    public synchronized void setDevicePlaceId(String devicePlaceId) {
        this.devicePlaceId = devicePlaceId;
    }

    public synchronized String getCurrentPlaceName() {
        return currentPlaceName;
    }

    public synchronized void setCurrentPlaceName(String currentPlaceName) {
        this.currentPlaceName = currentPlaceName;
    }

    public synchronized String getUserType() {
        return userType;
    }

    public synchronized void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * A user is a guest only when userType equals the GUEST type string; a null userType means not
     * a guest.
     */
    public synchronized boolean isUserGuest() {
        return userType != null && userType.equals(UserType.GUEST.getUserType());
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Copies every tagged field from the given session but not database or splashScreenVisible, so
     * the target keeps its own storage; returns this for chaining.
     */
    public synchronized Session initializeWithSession(Session session) {
        setSessionKey(session.getSessionKey());
        setDeviceId(session.getDeviceId());
        setRoleId(session.getRoleId());
        setLoginKey(session.getLoginKey());

        setUserId(session.getUserId());
        setEmail(session.getEmail());
        setUserPublicName(session.getUserPublicName());

        setCurrentPlaceId(session.getCurrentPlaceId());
        setCurrentPlaceName(session.getCurrentPlaceName());
        setDevicePlaceId(session.getDevicePlaceId());

        setPhone(session.getPhone());
        setUserType(session.getUserType());

        return this;
    }

    /**
     * Copies and then writes this instance to the database, which must already be set.
     */
    public synchronized Session initializeWithSessionAndSave(Session session) {
        initializeWithSession(session);
        save();
        return this;
    }

    /**
     * Contact is required only for non-guests: a guest passes with neither email nor phone, while
     * any other user needs at least one of them. currentPlaceName and devicePlaceId are not
     * checked.
     */
    public synchronized boolean isValid() {
        return sessionKey != null &&
                deviceId != null &&
                roleId != null &&
                loginKey != null &&
                (isUserGuest() || email != null || phone != null) &&
                userId != null &&
                userPublicName != null &&
                currentPlaceId != null;
    }

    /**
     * Returns a separate copy with no database attached, or null when invalid, so later changes to
     * this session do not alter the copy.
     */
    public synchronized Session getSessionCopyIfIsValid() {
        return isValid() ? new Session().initializeWithSession(this) : null;
    }

    /**
     * When no session is stored, clear() nulls the identity fields; otherwise they are overwritten
     * from the stored copy.
     */
    public synchronized void load() {
        Session session = database.getSession();

        if (session == null) {
            clear();
        }
        else {
            initializeWithSession(session);
        }
    }

    public synchronized void save() {
        database.setSession(this);
    }

    /**
     * Removes the stored session before clearing the in-memory fields.
     */
    public synchronized void delete() {
        database.deleteSession();
        clear();
    }

    /**
     * Resets the login and identity fields but leaves currentPlaceName, devicePlaceId, userType,
     * database and splashScreenVisible unchanged.
     */
    private synchronized void clear() {
        this.sessionKey = null;
        this.deviceId = null;
        this.roleId = null;
        this.loginKey = null;
        this.email = null;
        this.phone = null;
        this.userId = null;
        this.userPublicName = null;
        this.currentPlaceId = null;
    }

    /**
     * False whenever no role is loaded, even if the argument is null too.
     */
    public boolean isCurrentUser(String roleId) {
        return this.roleId != null && this.roleId.equals(roleId);
    }
}
