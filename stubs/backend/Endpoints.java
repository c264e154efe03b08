/*
 * Replacement of the app's backend for runs and tests here (in memory); not the real server.
 * Endpoints: every method of YouosApi (/v1.0/...), TalkStageApi (/talk), GalleryStageApi (/gallery) and
 * MediaStageApi (/media), as the app's callers use them.
 */
package backend;

import backend.Store.*;
import backend.YouosBackend.Handler;
import backend.YouosBackend.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

import static backend.ApiError.*;
import static backend.Store.*;

final class Endpoints {

    /** Configuration: the tag groups offered at onboarding. */
    private static final String[][] ONBOARDING_TAGS = {
            {"Sports", "football", "running", "cycling", "tennis", "yoga"},
            {"Music", "concerts", "jazz", "rock", "techno", "classical"},
            {"Food", "cooking", "restaurants", "vegan", "coffee", "wine"},
            {"Culture", "art", "theatre", "cinema", "books", "photography"},
            {"Going out", "parties", "bars", "festivals", "nightlife"},
            {"Outdoors", "hiking", "camping", "climbing", "skiing", "sailing", "surfing", "kayaking"}};
    private static final List<String> PARENT_TYPES = Arrays.asList("post", "group", "event", "place");
    private static final List<String> STAGE_SERVERS = Arrays.asList("talk", "gallery", "media");
    private static final String[] PRIVACY = {"gender", "ageFrom", "ageTo", "readOnly", "password", "passwordProtected"};

    private final Store st;

    Endpoints(Store st) {
        this.st = st;
    }

    void register(Map<String, Handler> m) {
        m.put("GET /v1.0/onboarding-tags", this::onboardingTags);
        m.put("GET /v1.0/interests", this::interests);
        m.put("POST /v1.0/interests", this::addInterests);
        m.put("DELETE /v1.0/interests", this::deleteInterests);
        m.put("GET /v1.0/tag", this::findTags);
        m.put("GET /v1.0/login", this::login);
        m.put("DELETE /v1.0/login", this::logout);
        m.put("GET /v1.0/user", r -> GSON.toJsonTree(sess(r).user));
        m.put("POST /v1.0/user", this::registerUser);
        m.put("PUT /v1.0/user", this::saveUser);
        m.put("POST /v1.0/verify-account", this::verifyAccount);
        m.put("PUT /v1.0/account", this::updateAccount);
        m.put("POST /v1.0/forgot-password", this::forgotPassword);
        m.put("GET /v1.0/location", this::places);
        m.put("POST /v1.0/location", this::addPlace);
        m.put("PUT /v1.0/location", this::updatePlace);
        m.put("DELETE /v1.0/location", this::deletePlace);
        m.put("PUT /v1.0/gcm-push", this::pushToken);
        m.put("GET /v1.0/recent-app-version", this::recentAppVersion);
        m.put("PUT /v1.0/position", this::updatePosition);
        m.put("PUT /v1.0/role", this::updateRole);
        m.put("GET /v1.0/role", this::roles);
        m.put("GET /v1.0/profile-image", this::profileImage);
        m.put("POST /v1.0/stage", this::createStage);
        m.put("PUT /v1.0/stage", this::updateStage);
        m.put("DELETE /v1.0/stage", this::deleteStage);
        m.put("GET /v1.0/stage", this::stageDetails);
        m.put("GET /v1.0/stage-login", this::stageLogin);
        m.put("POST /v1.0/get-stage-details", this::stageDetailsBatch);
        m.put("POST /v1.0/personal-invitation", this::personalInvitation);
        m.put("PUT /v1.0/stage-user-status", this::stageUserStatus);
        m.put("GET /v1.0/stage-users", this::stageUsers);
        m.put("GET /v1.0/stage-followers", this::stageFollowers);
        m.put("GET /v1.0/created-stages", this::createdStages);
        m.put("POST /v1.0/user-stage", this::subscribe);
        m.put("GET /v1.0/user-stage", this::userStages);
        m.put("DELETE /v1.0/user-stage", this::unsubscribe);
        m.put("GET /v1.0/stage-subscriber-count", this::subscriberCounts);
        m.put("GET /v1.0/one-on-one", this::oneOnOne);
        m.put("POST /v1.0/follow-role", this::followRole);
        m.put("DELETE /v1.0/follow-role", this::unfollowRole);
        m.put("GET /v1.0/role-followers", this::roleFollowers);
        m.put("GET /v1.0/roles-following", this::rolesFollowing);
        m.put("GET /v1.0/discover-invitation", this::discoverInvitations);
        m.put("GET /v1.0/stage-invitation", this::stageInvitations);
        m.put("POST /v1.0/invitation", this::createInvitation);
        m.put("PUT /v1.0/invitation", this::updateInvitation);
        m.put("PUT /v1.0/reaction", this::stageReaction);
        m.put("GET /v1.0/aggregated/discover", this::discover);
        m.put("GET /v1.0/aggregated/discover-roles", this::discoverRoles);
        m.put("GET /v1.0/notifications", this::notifications);
        m.put("GET /v1.0/aggregated/enter-stage", this::enterStage);
        m.put("POST /v1.0/tag-listener", this::addTagListener);
        m.put("PUT /v1.0/tag-listener", this::updateTagListener);
        m.put("DELETE /v1.0/tag-listener", this::deleteTagListener);
        m.put("GET /v1.0/tag-listener", this::tagListeners);
        m.put("PUT /v1.0/rating-points", this::ratingPoints);
        // talk stage server
        m.put("PUT /talk/stage", r -> readOnly(r, "talk"));
        m.put("GET /talk/message", this::messages);
        m.put("POST /talk/message", this::sendMessage);
        m.put("GET /talk/message-reactions", r -> st.messageReactions(stageOf(r, "talk", r.q("stageId"))));
        m.put("PUT /talk/reaction", this::messageReaction);
        m.put("GET /talk/stage-url", this::stageUrl);
        m.put("DELETE /talk/stage-url", r -> authOnly(r, "talk"));
        m.put("GET /talk/ping", r -> authOnly(r, "talk"));
        m.put("GET /talk/attachment", r -> obj("attachments", attachmentsOf(stageOf(r, "talk", r.q("stageId")))));
        m.put("POST /talk/attachment", this::createAttachment);
        m.put("DELETE /talk/attachment", this::deleteAttachment);
        m.put("GET /talk/view", this::stageView);
        // gallery stage server
        m.put("PUT /gallery/stage", r -> readOnly(r, "gallery"));
        m.put("GET /gallery/item", this::galleryItems);
        m.put("POST /gallery/item", this::createGalleryItem);
        m.put("PUT /gallery/item", this::updateGalleryItem);
        m.put("DELETE /gallery/item", this::deleteGalleryItem);
        m.put("GET /gallery/reaction", this::galleryReaction);
        m.put("PUT /gallery/reaction", this::setGalleryReaction);
        m.put("DELETE /gallery/stage-url", r -> authOnly(r, "gallery"));
        // media stage server
        m.put("POST /media/profile-image", r -> upload(r, false));
        m.put("POST /media/stage-image", r -> upload(r, true));
        m.put("POST /media/attachment", r -> upload(r, true));
        m.put("GET /media/file", this::file);
    }

    private Sess sess(Req r) throws ApiError {
        return st.auth(r.q("sessionKey"), r.q("deviceId"));
    }

    private Role me(Req r) throws ApiError {
        return sess(r).user.role;
    }

    private static JsonObject ok() {
        return new JsonObject();
    }

    private static <T> List<T> page(List<T> list, Integer skip, Integer limit) {
        int from = Math.min(list.size(), skip == null ? 0 : Math.max(0, skip));
        int to = limit == null ? list.size() : Math.min(list.size(), from + Math.max(0, limit));
        return new ArrayList<>(list.subList(from, to));
    }

    private static String join(Iterable<String> tags) {
        StringBuilder b = new StringBuilder();
        for (String t : tags) b.append(t).append(' ');
        return b.toString();
    }

    // ================================================================= interests, tags

    private Object onboardingTags(Req r) {
        JsonArray groups = new JsonArray();
        for (String[] g : ONBOARDING_TAGS) groups.add(obj("name", g[0], "tags", Arrays.asList(g).subList(1, g.length)));
        return obj("onboarding-tags", groups);
    }

    private Object interests(Req r) throws ApiError {
        Role me = me(r), role = r.q("roleId") == null ? me : st.role(r.q("roleId"));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Date> e : role.interests.entrySet())
            list.add(obj("addedDate", e.getValue(), "interest", e.getKey(), "derivedCount", 0, "derived", false));
        if (r.flag("includeDerived")) {
            // derived interests: tags of the stages the role follows, with how many of them carry the tag
            Map<String, Object[]> derived = new LinkedHashMap<>();
            for (Stage s : st.stages.values()) {
                Date since = s.subscribers.get(role.id);
                if (since != null) for (String t : s.tags) {
                    if (!common(role.interests.keySet(), Collections.singleton(t)).isEmpty()) continue;
                    Object[] v = derived.get(t.toLowerCase(Locale.ROOT));
                    if (v == null) derived.put(t.toLowerCase(Locale.ROOT), v = new Object[]{t, 0, since});
                    v[1] = (Integer) v[1] + 1;
                }
            }
            for (Object[] v : derived.values()) list.add(obj("addedDate", v[2], "interest", v[0], "derivedCount", v[1], "derived", true));
        }
        return obj("interests", list);
    }

    private Object addInterests(Req r) throws ApiError {
        Role me = me(r);
        List<String> tags = strings(r.body, "interests");
        if (tags == null) tags = strings(r.body, "tags");
        for (Map.Entry<String, JsonElement> e : r.body.entrySet()) if (tags == null && e.getValue().isJsonArray()) tags = strings(r.body, e.getKey());
        if (tags == null) tags = new ArrayList<>();
        st.checkTags(tags);
        List<String> known = common(me.interests.keySet(), tags);
        for (String t : tags) if (!known.contains(t)) me.interests.put(t, new Date());
        if (known.size() == tags.size() && !tags.isEmpty()) throw new ApiError(TAG_LISTENER_ALREADY_EXISTS, "interests already exist");
        return ok();
    }

    private Object deleteInterests(Req r) throws ApiError {
        Role me = me(r);
        Set<String> gone = new HashSet<>();
        for (String t : r.list("interests")) gone.add(t.toLowerCase(Locale.ROOT));
        me.interests.keySet().removeIf(t -> gone.contains(t.toLowerCase(Locale.ROOT)));
        return ok();
    }

    /** Tags of the public stages, most used first. */
    private Object findTags(Req r) throws ApiError {
        me(r);
        final Map<String, Integer> counts = new LinkedHashMap<>();
        for (Stage s : st.stages.values()) {
            if (!"private".equals(s.permissionType)) for (String t : s.tags) counts.put(t, counts.containsKey(t) ? counts.get(t) + 1 : 1);
        }
        List<String> tags = new ArrayList<>(counts.keySet());
        tags.sort((a, b) -> counts.get(b) - counts.get(a));
        return obj("tags", tags);
    }

    // ================================================================= users, sessions, accounts

    /**
     * Credentials: userId + verificationKey (guest), phone|email + verificationKey (texted login code),
     * phone|email + password, phone|email + loginKey, or loginKey alone (a guest's re-sign-in).
     */
    private Object login(Req r) throws ApiError {
        String email = r.q("email"), phone = r.q("phone"), password = r.q("password"), key = r.q("verificationKey"),
                loginKey = r.q("loginKey"), userId = r.q("userId");
        User u = userId != null ? st.users.get(userId) : st.findUser(email, phone, loginKey);
        if (u == null) throw ApiError.missing("account");
        if (password != null) {
            if (u.password == null || !u.password.equals(password)) throw new ApiError(WRONG_PASSWORD, "wrong password");
        } else if (loginKey != null) {
            if (!loginKey.equals(u.loginKey)) throw new ApiError(WRONG_LOGIN_KEY, "wrong login key");
        } else if (key != null && userId != null) {
            if (!key.equals(u.verificationKey)) throw new ApiError(WRONG_VERIFICATION_KEY, "wrong verification key");
        } else if (key != null) {
            if (!key.equals(u.loginCode)) throw new ApiError(WRONG_VERIFICATION_KEY, "wrong verification key");
            u.loginCode = null;
        } else {
            throw new ApiError(WRONG_PASSWORD, "no password given");
        }
        Sess s = st.login(u, r.q("deviceName"));
        return obj("sessionKey", s.sessionKey, "deviceId", s.deviceId, "loginKey", u.loginKey, "userId", u.userId,
                "roleId", u.role.id, "userPublicName", u.role.publicName, "email", u.email, "phone", u.phoneNumber, "userType", u.type);
    }

    private Object logout(Req r) throws ApiError {
        st.logout(sess(r));
        return ok();
    }

    /** A new guest: user plus role; the verification key comes back directly (nothing is texted). */
    private Object registerUser(Req r) {
        User u = st.newUser("guest", null);
        u.languageCode = str(r.body, "languageCode");
        u.verificationKey = st.newKey();
        return obj("userId", u.userId, "verificationKey", u.verificationKey);
    }

    /** A gender or birth year that is set changes at most MAX_PROFILE_CHANGES times within PROFILE_CHANGE_WINDOW_MS. */
    private Object saveUser(Req r) throws ApiError {
        User u = sess(r).user;
        JsonObject src = child(r.body, "user") != null ? child(r.body, "user") : r.body;
        String v, gender = str(src, "gender");
        Integer birthyear = integer(src, "birthyear");
        if (gender != null && u.gender != null && !gender.equals(u.gender) || birthyear != null && u.birthyear != null && !birthyear.equals(u.birthyear)) {
            long now = System.currentTimeMillis();
            for (Iterator<Long> it = u.profileChanges.iterator(); it.hasNext(); ) if (now - it.next() > PROFILE_CHANGE_WINDOW_MS) it.remove();
            if (u.profileChanges.size() >= MAX_PROFILE_CHANGES)
                throw new ApiError(PROFILE_CHANGE_TOO_OFTEN, "gender or birth year changed too often");
            u.profileChanges.add(now);
        }
        if ((v = str(src, "firstName")) != null) u.firstName = v;
        if ((v = str(src, "lastName")) != null) u.lastName = v;
        if (gender != null) u.gender = gender;
        if (birthyear != null) u.birthyear = birthyear;
        u.lastUpdated = new Date();
        return ok();
    }

    /** Upgrade of an account to a phone number: texts a verification code to it. */
    private Object updateAccount(Req r) throws ApiError {
        User u = sess(r).user;
        String phone = str(r.body, "phoneNumber", "phone");
        if (phone == null) throw new ApiError(OBJECT_DOESNT_EXIST, "no phone number");
        User other = st.findUser(null, phone, null);
        if (other != null && other != u) throw new ApiError(OBJECT_ALREADY_EXISTS, "phone number belongs to another account");
        if (str(r.body, "languageCode") != null) u.languageCode = str(r.body, "languageCode");
        u.pendingCode = st.text(phone, "verification");
        u.pendingPhone = phone;
        return ok();
    }

    private Object verifyAccount(Req r) throws ApiError {
        User u = sess(r).user;
        String key = str(r.body, "verificationKey");
        if (key == null || !key.equals(u.pendingCode)) throw new ApiError(WRONG_VERIFICATION_KEY, "wrong verification key");
        User other = st.findUser(null, u.pendingPhone, null);
        if (other != null && other != u) throw new ApiError(OBJECT_ALREADY_EXISTS, "phone number belongs to another account");
        u.phoneNumber = u.pendingPhone;
        if ("guest".equals(u.type)) u.type = "default";
        u.pendingPhone = u.pendingCode = null;
        u.lastUpdated = new Date();
        return obj("userId", u.userId);
    }

    /** Texts a login code to the account's phone (or e-mail address). */
    private Object forgotPassword(Req r) throws ApiError {
        String email = str(r.body, "email"), phone = str(r.body, "phone", "phoneNumber");
        User u = st.findUser(email, phone, null);
        if (u == null) throw ApiError.missing("account");
        u.loginCode = st.text(phone != null ? phone : email, "login");
        return ok();
    }

    /** No auth. Below the minimum version the update is forced; below the recent one it is recommended. */
    private Object recentAppVersion(Req r) {
        String installed = r.q("installedVersion") != null ? r.q("installedVersion") : "0";
        String recent = st.recentAppVersion != null ? st.recentAppVersion : installed;
        boolean force = st.minimumAppVersion != null && Store.compareVersions(installed, st.minimumAppVersion) < 0;
        return obj("recentVersion", recent, "forceUpdate", force, "updateRecommended", Store.compareVersions(installed, recent) < 0);
    }

    private Object pushToken(Req r) throws ApiError {
        sess(r).pushToken = str(r.body, "token", "pushToken");
        return ok();
    }

    // ================================================================= places, position

    private Object places(Req r) throws ApiError {
        Role me = me(r);
        JsonArray a = new JsonArray();
        for (Place p : st.places.values()) if (p.owner == me) a.add(GSON.toJsonTree(p));
        return obj("places", a);
    }

    private Place ownPlace(Role me, String id) throws ApiError {
        Place p = id == null ? null : st.places.get(id);
        if (p == null || p.owner != me) throw ApiError.missing("place " + id);
        return p;
    }

    /** A device-specific place carries the device id and moves the role's own position. */
    private Object addPlace(Req r) throws ApiError {
        Sess s = sess(r);
        Place p = GSON.fromJson(r.body, Place.class);
        p.id = st.newId();
        p.owner = s.user.role;
        p.deviceId = bool(r.body, "deviceSpecific") ? s.deviceId : null;
        if (p.deviceId != null && p.position != null) p.owner.position = p.position;
        st.places.put(p.id, p);
        return obj("id", p.id);
    }

    private Object updatePlace(Req r) throws ApiError {
        Role me = me(r);
        Place p = ownPlace(me, str(r.body, "locationId", "id"));
        if (str(r.body, "name") != null) p.name = str(r.body, "name");
        if (pos(r.body, "position") != null) p.position = pos(r.body, "position");
        return ok();
    }

    private Object deletePlace(Req r) throws ApiError {
        st.places.remove(ownPlace(me(r), r.q("locationId")).id);
        return ok();
    }

    private Object updatePosition(Req r) throws ApiError {
        Role me = me(r);
        Pos p = pos(r.body, "position");
        Place place = st.places.get(str(r.body, "locationId"));
        if (p != null) { me.position = p; if (place != null && place.owner == me) place.position = p; }
        return ok();
    }

    // ================================================================= roles, follows

    private Object updateRole(Req r) throws ApiError {
        Role me = me(r);
        JsonObject src = child(r.body, "role") != null ? child(r.body, "role") : r.body;
        String v;
        if ((v = str(src, "publicName")) != null) me.publicName = v;
        if ((v = str(src, "aboutMe")) != null) me.aboutMe = v;
        if ((v = str(src, "picture")) != null) me.picture = v.isEmpty() ? null : v;
        return ok();
    }

    /** Own roles; or the roles of roleIds (unknown ids left out), scored for scoreForRole; or a name search. */
    private Object roles(Req r) throws ApiError {
        Role me = me(r);
        JsonArray a = new JsonArray();
        if (r.q("roleIds") != null) {
            Role scoreFor = r.q("scoreForRole") == null ? null : st.roles.get(r.q("scoreForRole"));
            for (String id : r.list("roleIds")) if (st.roles.containsKey(id)) a.add(st.roleView(st.roles.get(id), scoreFor));
        } else if (r.q("searchString") != null) {
            for (Role x : st.roles.values())
                if (x != me && matches(r.q("searchString"), x.publicName, x.aboutMe, join(x.interests.keySet()))) a.add(st.roleView(x, me));
        } else {
            a.add(st.roleView(me, null));
        }
        return obj("roles", a);
    }

    /** The role's uploaded picture, or a 1x1 placeholder image. */
    private Object profileImage(Req r) {
        Role x = st.roles.get(r.q("roleId"));
        MediaFile f = x == null ? null : fileOf(x.picture);
        return f != null ? f : new MediaFile(null, null);
    }

    private MediaFile fileOf(String url) {
        int at = url == null ? -1 : url.indexOf("/media/file?id=");
        return at < 0 ? null : st.files.get(url.substring(at + 15).split("&")[0]);
    }

    private boolean follows(String follower, String followed) {
        for (Follow f : st.follows) if (f.follower.equals(follower) && f.followed.equals(followed)) return true;
        return false;
    }

    private Object followRole(Req r) throws ApiError {
        Role me = me(r), followed = st.role(str(r.body, "followedRoleId"));
        if (followed != me && !follows(me.id, followed.id)) {
            Follow f = new Follow();
            f.follower = me.id;
            f.followed = followed.id;
            f.datetime = new Date();
            st.follows.add(f);
            st.notifyFollow(followed.id, obj("notificationType", "followRole", "datetime", f.datetime, "followerRoleId", me.id,
                    "followedRoleId", followed.id));
        }
        return ok();
    }

    private Object unfollowRole(Req r) throws ApiError {
        final String me = me(r).id, followed = r.q("followedRoleId");
        st.follows.removeIf(f -> f.follower.equals(me) && f.followed.equals(followed));
        return ok();
    }

    private Object roleFollowers(Req r) throws ApiError {
        me(r);
        List<String> ids = new ArrayList<>();
        for (Follow f : st.follows) if (f.followed.equals(r.q("followedRoleId"))) ids.add(f.follower);
        return roleIds(r, ids);
    }

    private Object rolesFollowing(Req r) throws ApiError {
        me(r);
        List<String> ids = new ArrayList<>();
        for (Follow f : st.follows) if (f.follower.equals(r.q("followerRoleId"))) ids.add(f.followed);
        return roleIds(r, ids);
    }

    private static Object roleIds(Req r, List<String> ids) {
        return obj("roleIds", r.flag("countOnly") ? new ArrayList<String>() : page(ids, r.num("skip"), r.num("limit")), "totalCount", (long) ids.size());
    }

    private Object ratingPoints(Req r) throws ApiError {
        Role me = me(r), target = st.role(str(r.body, "targetRoleId"));
        Integer wanted = integer(r.body, "ratingPoints");
        int points = Math.max(-me.user.ratingPoints, Math.min(me.user.ratingPoints, wanted == null ? 0 : wanted));
        me.user.ratingPoints -= Math.abs(points);
        if (points > 0) target.positiveRating += points;
        else target.negativeRating -= points;
        return obj("assignedRatingPoints", points, "remainingRatingPoints", me.user.ratingPoints,
                "newPositiveRating", target.positiveRating, "newNegativeRating", target.negativeRating);
    }

    // ================================================================= stages

    /** Privacy settings: a nested object with the StagePrivacySettings keys, or the same keys at the top level. */
    private static void privacy(Stage s, JsonObject b) {
        JsonObject p = null;
        for (String k : PRIVACY) if (b.has(k)) p = b;
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (p == null && e.getValue().isJsonObject()) for (String k : PRIVACY) if (e.getValue().getAsJsonObject().has(k)) p = e.getValue().getAsJsonObject();
        }
        if (p == null) return;
        s.authGender = str(p, "gender");
        s.authAgeFrom = integer(p, "ageFrom");
        s.authAgeTo = integer(p, "ageTo");
        s.readOnly = bool(p, "readOnly");
        String password = str(p, "password");
        if (password != null && !password.isEmpty()) s.password = password;
        else if (!bool(p, "passwordProtected")) s.password = null;
    }

    private Object createStage(Req r) throws ApiError {
        Role me = me(r);
        JsonObject b = r.body;
        Stage s = GSON.fromJson(b, Stage.class);
        s.stageId = st.newId();
        s.creatorId = me.id;
        s.otherUserId = null;
        s.viewCount = 0;
        s.description = str(b, "description", "message");
        if (s.permissionType == null) s.permissionType = "one-on-one".equals(s.stageType) ? "private" : "open";
        if ("".equals(s.image)) s.image = null;
        if (s.tags == null) s.tags = new ArrayList<>();
        if (s.parentStageId != null) st.stage(s.parentStageId);
        if (s.sortOrder == null) s.sortOrder = 3;
        privacy(s, b);
        s.creationDate = new Date();
        st.stages.put(s.stageId, s);
        return obj("id", s.stageId);
    }

    /** Null fields stay unchanged, image "" resets; followers get a stageUpdated notification naming the fields. */
    private Object updateStage(Req r) throws ApiError {
        Role me = me(r);
        JsonObject b = r.body;
        Stage s = st.stage(str(b, "stageId"));
        List<String> fields = new ArrayList<>();
        String v;
        Date d;
        if ((v = str(b, "title")) != null && !v.equals(s.title)) { s.title = v; fields.add("title"); }
        if ((v = str(b, "description", "message")) != null && !v.equals(s.description)) {
            s.description = v;
            fields.add("description");
        }
        if ((v = str(b, "image")) != null && !Objects.equals(v.isEmpty() ? null : v, s.image)) {
            s.image = v.isEmpty() ? null : v;
            fields.add("image");
        }
        if ((v = str(b, "positionName")) != null && !v.equals(s.positionName)) { s.positionName = v; fields.add("positionName"); }
        if ((d = date(b, "eventDateStart")) != null && !d.equals(s.eventDateStart)) {
            s.eventDateStart = d;
            fields.add("eventDateStart");
        }
        if ((d = date(b, "eventDateEnd")) != null && !d.equals(s.eventDateEnd)) {
            s.eventDateEnd = d;
            fields.add("eventDateEnd");
        }
        if (pos(b, "position") != null) s.position = pos(b, "position");
        if (str(b, "permissionType") != null) s.permissionType = str(b, "permissionType");
        if (strings(b, "tags") != null) s.tags = strings(b, "tags");
        privacy(s, b);
        if (!fields.isEmpty()) {
            JsonObject n = note("stageUpdated", s, me.id);
            n.add("fields", GSON.toJsonTree(fields));
            for (String roleId : s.subscribers.keySet()) st.notifyStage(roleId, n);
        }
        return ok();
    }

    private Object deleteStage(Req r) throws ApiError {
        me(r);
        st.delete(st.stage(r.q("stageId")));
        return ok();
    }

    private Object stageDetails(Req r) throws ApiError {
        Role me = me(r);
        Stage s = st.stage(r.q("stageId"));
        return obj("stage", st.stageView(s, me, false), "childIds", st.ids(st.children(s)));
    }

    /** The requested stages in the requested order; unknown ids are left out. */
    private Object stageDetailsBatch(Req r) throws ApiError {
        Role me = me(r);
        boolean last = bool(r.body, "withLastNotification");
        JsonArray a = new JsonArray();
        List<String> ids = strings(r.body, "stageIds");
        if (ids != null) for (String id : ids) if (st.stages.containsKey(id)) a.add(st.stageView(st.stages.get(id), me, last));
        return obj("stages", a);
    }

    /** Session for the talk, gallery or media server: its absolute URL on this server and its own key. */
    private Object stageLogin(Req r) throws ApiError {
        Sess s = sess(r);
        String type = r.q("stageType");
        if (!STAGE_SERVERS.contains(type)) throw new ApiError(OBJECT_DOESNT_EXIST, "no stage server for " + type);
        return st.stageAuthView(st.stageLogin(s, type), r.base);
    }

    /** The invitee gets access (and becomes the partner of a one-on-one) and a personalInvitation. */
    private Object personalInvitation(Req r) throws ApiError {
        Role me = me(r), invitee = st.role(str(r.body, "roleId"));
        Stage s = st.stage(str(r.body, "stageId"));
        if ("one-on-one".equals(s.stageType) && s.otherUserId == null && !invitee.id.equals(s.creatorId)) s.otherUserId = invitee.id;
        s.access.add(invitee.id);
        JsonObject n = note("personalInvitation", s, me.id);
        n.add("invitedBy", st.roleView(me, null));
        st.notifyStage(invitee.id, n);
        return ok();
    }

    private Object stageUserStatus(Req r) throws ApiError {
        me(r);
        Stage s = st.stage(str(r.body, "stageId"));
        StageUser u = new StageUser();
        u.roleId = st.role(str(r.body, "otherRoleId")).id;
        u.stageUserStatus = str(r.body, "stageUserStatus");
        u.datetime = new Date();
        s.users.put(u.roleId, u);
        return ok();
    }

    private Object stageUsers(Req r) throws ApiError {
        me(r);
        Stage s = st.stage(r.q("stageId"));
        String status = r.q("stageUserStatus"), roleId = r.q("roleId");
        JsonArray a = new JsonArray();
        for (StageUser u : s.users.values())
            if ((status == null || status.equals(u.stageUserStatus)) && (roleId == null || roleId.equals(u.roleId))) a.add(GSON.toJsonTree(u));
        return obj("stageUsers", a);
    }

    private Object stageFollowers(Req r) throws ApiError {
        me(r);
        Stage s = st.stage(r.q("stageId"));
        return obj("roleIds", new ArrayList<>(s.subscribers.keySet()), "totalCount", (long) s.subscribers.size());
    }

    /** Full stages plus their ids (the app reads this answer both as StageIdsResponse and as StagesResponse). */
    private Object createdStages(Req r) throws ApiError {
        Role me = me(r);
        String creator = r.q("creatorId") != null ? r.q("creatorId") : me.id;
        List<String> types = r.list("stageTypes").isEmpty() ? PARENT_TYPES : r.list("stageTypes");
        List<Stage> list = new ArrayList<>();
        for (Stage s : st.stages.values())
            if (creator.equals(s.creatorId) && types.contains(s.stageType) && (creator.equals(me.id) || !"private".equals(s.permissionType))) list.add(s);
        list.sort((a, b) -> b.creationDate.compareTo(a.creationDate));
        JsonArray stages = new JsonArray();
        List<String> ids = new ArrayList<>();
        for (Stage s : page(list, r.num("skip"), r.num("limit"))) {
            JsonObject o = st.stageView(s, me, false);
            o.add("datetime", GSON.toJsonTree(s.creationDate));
            stages.add(o);
            ids.add(s.stageId);
        }
        return obj("stages", stages, "stageIds", ids, "totalCount", (long) list.size());
    }

    // ================================================================= subscriptions

    private Object subscribe(Req r) throws ApiError {
        Role me = me(r);
        Stage s = st.stage(str(r.body, "stageId"));
        if (st.isBanned(s, me.id)) throw new ApiError(BANNED_FROM_STAGE, "banned from stage");
        if ("private".equals(s.permissionType) && !st.hasAccess(s, me.id)) throw ApiError.missing("stage " + s.stageId);
        List<Stage> list = new ArrayList<>();
        list.add(s);
        if (bool(r.body, "includeChildren")) list.addAll(st.children(s));
        for (Stage x : list) {
            if (x.subscribers.containsKey(me.id)) continue;
            x.subscribers.put(me.id, new Date());
            if (x == s && !me.id.equals(s.creatorId) && !"one-on-one".equals(s.stageType)) {
                st.notifyFollow(s.creatorId, obj("notificationType", "followStage", "datetime", new Date(), "followerRoleId", me.id,
                        "followedStageId", s.stageId, "parentStageId", s.parentStageId));
            }
        }
        return obj("ids", st.ids(list), "unsubscribedIds", new ArrayList<String>());
    }

    private Object unsubscribe(Req r) throws ApiError {
        Role me = me(r);
        st.stage(r.q("stageId")).subscribers.remove(me.id);
        return ok();
    }

    /** The stages a role follows (newest first) with the time it followed them; or only their count. */
    private Object userStages(Req r) throws ApiError {
        Role me = me(r);
        final String roleId = r.q("roleId") != null ? r.q("roleId") : me.id;
        List<String> types = r.list("stageTypes");
        List<Stage> list = new ArrayList<>();
        for (Stage s : st.stages.values()) {
            if (s.subscribers.containsKey(roleId) && (types.isEmpty() || types.contains(s.stageType))
                    && !(r.flag("excludeOwnedStages") && roleId.equals(s.creatorId))) list.add(s);
        }
        list.sort((a, b) -> b.subscribers.get(roleId).compareTo(a.subscribers.get(roleId)));
        JsonArray a = new JsonArray();
        if (!r.flag("countOnly")) for (Stage s : page(list, r.num("skip"), r.num("limit")))
            a.add(obj("stageId", s.stageId, "datetime", s.subscribers.get(roleId)));
        return obj("totalCount", (long) list.size(), "stages", a);
    }

    private Object subscriberCounts(Req r) throws ApiError {
        me(r);
        JsonArray a = new JsonArray();
        for (String id : r.list("stageIds"))
            if (st.stages.containsKey(id)) a.add(obj("stageId", id, "numSubscribedUsers", st.stages.get(id).subscribers.size()));
        return obj("stages", a);
    }

    /** The one-on-one stage between the caller and the other role, either way round; {} when none yet. */
    private Object oneOnOne(Req r) throws ApiError {
        String me = me(r).id, other = r.q("otherUserRoleId");
        for (Stage s : st.stages.values()) {
            if ("one-on-one".equals(s.stageType) && other != null && (me.equals(s.creatorId) && other.equals(s.otherUserId)
                    || other.equals(s.creatorId) && me.equals(s.otherUserId))) return obj("stageId", s.stageId);
        }
        return ok();
    }

    private Object stageReaction(Req r) throws ApiError {
        Role me = me(r);
        Stage s = st.stage(str(r.body, "stageId"));
        if (!"like".equals(str(r.body, "reaction"))) {
            s.likes.remove(me.id);
        } else if (s.likes.add(me.id) && !me.id.equals(s.creatorId)) {
            JsonObject n = note("stageReaction", s, me.id);
            n.addProperty("reaction", "like");
            st.notifyStage(s.creatorId, n);
        }
        return obj("sumLikes", s.likes.size());
    }

    // ================================================================= invitations, discovery

    /**
     * Announces a stage: followers of its creator (followCreator), followers of its parent (followParent), and
     * roles near it whose interests or tag listeners match its tags (matchingTags, plus a tagNotification).
     */
    private Object createInvitation(Req r) throws ApiError {
        Role me = me(r);
        JsonObject b = r.body;
        Stage s = st.stage(str(b, "stageId"));
        Invitation i = GSON.fromJson(b, Invitation.class);
        i.invitationId = st.newId();
        i.creatorId = me.id;
        if (i.stageType == null) i.stageType = s.stageType;
        if (i.position == null) i.position = s.position != null ? s.position : st.position(i.locationId, me);
        i.creationDate = new Date();
        i.tags = new ArrayList<>(s.tags);
        st.invitations.put(i.invitationId, i);

        Map<String, String> reasons = new LinkedHashMap<>();
        for (Follow f : st.follows) if (f.followed.equals(s.creatorId)) reasons.put(f.follower, "followCreator");
        Stage parent = s.parentStageId == null ? null : st.stages.get(s.parentStageId);
        if (parent != null) for (String id : parent.subscribers.keySet()) if (!reasons.containsKey(id)) reasons.put(id, "followParent");
        for (Role x : st.roles.values()) {
            if (x.id.equals(s.creatorId) || s.subscribers.containsKey(x.id)) { reasons.remove(x.id); continue; }
            double away = distance(x.position, i.position);
            List<String> listened = new ArrayList<>();
            for (TagListener l : st.tagListeners.values()) {
                if (l.owner == x && away <= l.radius) for (String t : common(l.tags, s.tags)) if (!listened.contains(t)) listened.add(t);
            }
            if (!listened.isEmpty()) st.inbox(x.id).tag.add(obj("notificationType", "tagNotification", "datetime", new Date(), "tags", listened));
            boolean near = i.radius <= 0 || away <= i.radius;
            if (!reasons.containsKey(x.id) && near && (!listened.isEmpty() || !common(x.interests.keySet(), s.tags).isEmpty())) reasons.put(x.id, "matchingTags");
        }
        for (Map.Entry<String, String> e : reasons.entrySet()) {
            JsonObject n = note("stageInvitation", s, s.creatorId);
            n.addProperty("reason", e.getValue());
            st.notifyStage(e.getKey(), n);
        }
        return ok();
    }

    private Object updateInvitation(Req r) throws ApiError {
        me(r);
        JsonObject b = r.body;
        Invitation i = st.invitations.get(str(b, "invitationId"));
        if (i == null) throw ApiError.missing("invitation");
        if (pos(b, "position") != null) i.position = pos(b, "position");
        if (dbl(b, "radius") != null && dbl(b, "radius") > 0) i.radius = dbl(b, "radius");
        if (strings(b, "tags") != null) i.tags = strings(b, "tags");
        if (date(b, "validUntil") != null) i.validUntil = date(b, "validUntil");
        return ok();
    }

    /** Invitation with its stage embedded; score > 0 while valid (1 + interests in common). */
    private JsonObject invitationView(Invitation i, Role viewer) {
        JsonObject o = GSON.toJsonTree(i).getAsJsonObject();
        boolean valid = i.validUntil == null || i.validUntil.after(new Date());
        o.addProperty("score", valid ? 1f + common(viewer.interests.keySet(), i.tags).size() : 0f);
        Stage s = st.stages.get(i.stageId);
        if (s != null) o.add("stage", st.stageView(s, viewer, false));
        return o;
    }

    private Object stageInvitations(Req r) throws ApiError {
        Role me = me(r);
        Stage s = st.stage(r.q("stageId"));
        JsonArray a = new JsonArray();
        for (Invitation i : st.invitations.values()) if (i.stageId.equals(s.stageId)) a.add(invitationView(i, me));
        return obj("invitations", a);
    }

    /** Valid invitations whose radius reaches the place, matching searchString and stageType, nearest first. */
    private Object discoverInvitations(Req r) throws ApiError {
        Role me = me(r);
        List<String> locations = r.list("locationIds");
        final Pos at = st.position(locations.isEmpty() ? null : locations.get(0), me);
        String type = r.q("stageType");
        List<Invitation> list = new ArrayList<>();
        for (Invitation i : st.invitations.values()) {
            Stage s = st.stages.get(i.stageId);
            if (s == null || "private".equals(s.permissionType) || i.validUntil != null && i.validUntil.before(new Date())
                    || type != null && !type.equals(s.stageType) || i.radius > 0 && distance(at, i.position) > i.radius
                    || !matches(r.q("searchString"), s.title, s.description, s.positionName, join(s.tags))) continue;
            list.add(i);
        }
        list.sort(Comparator.comparingDouble(i -> distance(at, i.position)));
        JsonArray a = new JsonArray();
        for (Invitation i : page(list, r.num("skip"), r.num("limit"))) a.add(invitationView(i, me));
        return obj("invitations", a);
    }

    /** Top-level public stages around the place (nearest first, then newest), optionally of one type or matching a search. */
    private Object discover(Req r) throws ApiError {
        Role me = me(r);
        final Pos at = st.position(r.q("locationId"), me);
        String type = r.q("stageType");
        Integer max = r.num("maxDistance");
        List<Stage> list = new ArrayList<>();
        for (Stage s : st.stages.values()) {
            if (s.parentStageId != null || !PARENT_TYPES.contains(s.stageType) || "private".equals(s.permissionType)
                    || type != null && !type.equals(s.stageType) || !r.flag("includeFollowing") && s.subscribers.containsKey(me.id)
                    || max != null && distance(at, s.position) > max || st.isBanned(s, me.id)
                    || !matches(r.q("searchString"), s.title, s.description, s.positionName, join(s.tags))) continue;
            list.add(s);
        }
        list.sort(Comparator.comparingDouble((Stage s) -> distance(at, s.position)).thenComparing((a, b) -> b.creationDate.compareTo(a.creationDate)));
        JsonArray a = new JsonArray();
        for (Stage s : page(list, r.num("skip"), r.num("limit"))) a.add(st.stageView(s, me, false));
        return obj("stages", a);
    }

    /** Other roles around the place (nearest first, then most interests in common). */
    private Object discoverRoles(Req r) throws ApiError {
        final Role me = me(r);
        final Pos at = st.position(r.q("locationId"), me);
        Integer max = r.num("maxDistance");
        List<Role> list = new ArrayList<>();
        for (Role x : st.roles.values()) {
            if (x == me || !r.flag("includeFollowing") && follows(me.id, x.id) || max != null && distance(at, x.position) > max
                    || !matches(r.q("searchString"), x.publicName, x.aboutMe, join(x.interests.keySet()))) continue;
            list.add(x);
        }
        list.sort(Comparator.comparingDouble((Role x) -> distance(at, x.position))
                .thenComparing((a, b) -> common(me.interests.keySet(), b.interests.keySet()).size() - common(me.interests.keySet(), a.interests.keySet()).size()));
        JsonArray a = new JsonArray();
        for (Role x : page(list, r.num("skip"), r.num("limit"))) a.add(st.roleView(x, me));
        return obj("roles", a);
    }

    /** Hands out (and forgets) the notifications waiting for the caller's role. */
    private Object notifications(Req r) throws ApiError {
        Inbox in = st.inbox(me(r).id);
        JsonObject o = obj("stageNotifications", in.stage, "tagNotifications", in.tag, "followNotifications", in.follow);
        in.stage = new JsonArray();
        in.tag = new JsonArray();
        in.follow = new JsonArray();
        return o;
    }

    // ================================================================= enter stage

    /**
     * Access check (password, limits, bans, private), then the stage, its talk stage's messages, reactions and
     * attachments (a post's talk stage is its child talk stage), its subscriber count and a talk session.
     */
    private Object enterStage(Req r) throws ApiError {
        Sess sess = sess(r);
        Role me = sess.user.role;
        Stage s = st.stage(r.q("stageId"));
        st.checkAccess(s, sess.user, r.q("password"));
        Stage talk = "talk".equals(s.stageType) || "one-on-one".equals(s.stageType) ? s : null;
        if ("post".equals(s.stageType)) for (Stage c : st.children(s)) if (talk == null && "talk".equals(c.stageType)) talk = c;
        s.viewCount++;
        StageSess ss = st.stageSessions.get(r.q("stageSessionKey") == null ? "" : r.q("stageSessionKey"));
        if (ss == null || ss.sess != sess || !"talk".equals(ss.type)) ss = st.stageLogin(sess, "talk");
        Stage t = talk != null ? talk : s;
        JsonObject o = obj("authenticateForStageData", st.stageAuthView(ss, r.base),
                "enterStageData", obj("stageUrl", r.base + "/talk/view?stageId=" + s.stageId, "timestamp", System.currentTimeMillis()),
                "stageDetailsData", obj("stage", st.stageView(s, me, false), "childIds", st.ids(st.children(s))),
                "subscriberCountData", obj("stageId", s.stageId, "numSubscribedUsers", s.subscribers.size()),
                "messagesData", st.messages(t, me, since(r.num("sinceIteration"), r.num("sincePointer"))),
                "messageReactionsData", st.messageReactions(t),
                "attachmentsData", obj("attachments", attachmentsOf(t)));
        if (talk != null && talk != s) o.add("talkStageDetailsData", obj("stage", st.stageView(talk, me, false), "childIds", st.ids(st.children(talk))));
        return o;
    }

    // ================================================================= tag listeners

    private static boolean sameTags(List<String> a, List<String> b) {
        return common(a, b).size() == a.size() && common(b, a).size() == b.size();
    }

    private Object addTagListener(Req r) throws ApiError {
        Role me = me(r);
        JsonObject l = child(r.body, "tagListener") != null ? child(r.body, "tagListener") : r.body;
        List<String> tags = strings(l, "tags") != null ? strings(l, "tags") : new ArrayList<String>();
        if (tags.isEmpty()) throw new ApiError(INVALID_TAG_TOO_SHORT, "no tags");
        st.checkTags(tags);
        for (TagListener x : st.tagListeners.values())
            if (x.owner == me && sameTags(x.tags, tags)) throw new ApiError(TAG_LISTENER_ALREADY_EXISTS, "tag listener already exists");
        TagListener t = GSON.fromJson(l, TagListener.class);
        t.id = st.newId();
        t.owner = me;
        t.tags = tags;
        st.tagListeners.put(t.id, t);
        return obj("id", t.id);
    }

    private TagListener ownListener(Role me, String id) throws ApiError {
        TagListener t = id == null ? null : st.tagListeners.get(id);
        if (t == null || t.owner != me) throw ApiError.missing("tag listener " + id);
        return t;
    }

    private Object updateTagListener(Req r) throws ApiError {
        Role me = me(r);
        JsonObject l = child(r.body, "tagListener") != null ? child(r.body, "tagListener") : r.body;
        TagListener t = ownListener(me, str(l, "id"));
        if (strings(l, "tags") != null) { st.checkTags(strings(l, "tags")); t.tags = strings(l, "tags"); }
        if (dbl(l, "radius") != null) t.radius = dbl(l, "radius");
        return ok();
    }

    private Object deleteTagListener(Req r) throws ApiError {
        st.tagListeners.remove(ownListener(me(r), r.q("tagListenerId")).id);
        return ok();
    }

    private Object tagListeners(Req r) throws ApiError {
        Role me = me(r), role = r.q("roleId") == null ? me : st.role(r.q("roleId"));
        JsonArray a = new JsonArray();
        for (TagListener t : st.tagListeners.values()) if (t.owner == role) a.add(GSON.toJsonTree(t));
        return obj("tagListeners", a);
    }

    // ================================================================= talk stage server

    /** The stage, after checking the stage-server session of that type and the caller's access. */
    private Stage stageOf(Req r, String server, String stageId) throws ApiError {
        StageSess ss = st.stageAuth(r.q("sessionKey"), r.q("deviceId"), server);
        Stage s = st.stage(stageId);
        st.checkAccess(s, ss.sess.user, null);
        return s;
    }

    private Role stageRole(Req r, String server) throws ApiError {
        return st.stageAuth(r.q("sessionKey"), r.q("deviceId"), server).sess.user.role;
    }

    private Object readOnly(Req r, String server) throws ApiError {
        stageOf(r, server, str(r.body, "stageId")).readOnly = bool(r.body, "readOnly");
        return ok();
    }

    private Object authOnly(Req r, String server) throws ApiError {
        stageRole(r, server);
        return ok();
    }

    private Object messages(Req r) throws ApiError {
        Stage s = stageOf(r, "talk", r.q("stageId"));
        return st.messages(s, stageRole(r, "talk"), since(r.num("sinceIteration"), r.num("sincePointer")));
    }

    /** Appends the message at the next ring-buffer position and notifies the stage's followers. */
    private Object sendMessage(Req r) throws ApiError {
        Stage s = stageOf(r, "talk", str(r.body, "stageId"));
        Role me = stageRole(r, "talk");
        Msg m = new Msg();
        m.datetime = new Date();
        m.sender = me.id;
        m.message = str(r.body, "message", "text");
        m.messageType = str(r.body, "messageType") != null ? str(r.body, "messageType") : "text";
        m.imageCaption = str(r.body, "imageCaption");
        s.messages.add(m);
        int k = s.messages.size() - 1;
        JsonObject n = note("stageMessage", s, me.id);
        n.addProperty("messageType", m.messageType);
        n.addProperty("itemId", k / ITERATION_SIZE + ";" + k % ITERATION_SIZE);
        if ("image".equals(m.messageType)) {
            n.addProperty("imageUrl", m.message);
            if (m.imageCaption != null) n.addProperty("text", m.imageCaption);
        } else if (m.message != null) {
            n.addProperty("text", m.message);
        }
        n.addProperty("numMessages", 1);
        Set<String> to = new LinkedHashSet<>(s.subscribers.keySet());
        to.add(s.creatorId);
        if (s.otherUserId != null) to.add(s.otherUserId);
        to.add(me.id);
        for (String id : to) st.notifyStage(id, n);
        return Store.positionOf(k);
    }

    /** msgId is the ring-buffer pointer only: the newest message in that slot. */
    private Object messageReaction(Req r) throws ApiError {
        Stage s = stageOf(r, "talk", str(r.body, "stageId"));
        Role me = stageRole(r, "talk");
        Integer pointer = integer(r.body, "msgId");
        int k = pointer == null ? -1 : s.messages.size() - 1;
        while (k >= 0 && k % ITERATION_SIZE != pointer) k--;
        if (k < 0) throw ApiError.missing("message");
        Msg m = s.messages.get(k);
        if (!"like".equals(str(r.body, "reaction"))) {
            m.likes.remove(me.id);
        } else if (m.likes.add(me.id) && !me.id.equals(m.sender)) {
            JsonObject n = note("stageItemReaction", s, me.id);
            n.addProperty("itemId", k / ITERATION_SIZE + ";" + k % ITERATION_SIZE);
            n.addProperty("reaction", "like");
            st.notifyStage(m.sender, n);
        }
        return obj("sumLikes", m.likes.size());
    }

    private Object stageUrl(Req r) throws ApiError {
        Stage s = stageOf(r, "talk", r.q("stageId"));
        s.viewCount++;
        return obj("stageUrl", r.base + "/talk/view?stageId=" + s.stageId, "timestamp", System.currentTimeMillis());
    }

    /** The page behind enterStageData.stageUrl (a web stage): the stage's title and description. */
    private Object stageView(Req r) throws ApiError {
        Stage s = st.stage(r.q("stageId"));
        return "<html><body><h1>" + escape(s.title) + "</h1><p>" + escape(s.description) + "</p></body></html>";
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private JsonArray attachmentsOf(Stage s) {
        JsonArray a = new JsonArray();
        for (Attachment x : st.attachments.values()) if (x.stageId.equals(s.stageId)) a.add(GSON.toJsonTree(x));
        return a;
    }

    private Object createAttachment(Req r) throws ApiError {
        Stage s = stageOf(r, "talk", str(r.body, "stageId"));
        Attachment a = GSON.fromJson(r.body, Attachment.class);
        a.id = st.newId();
        if (a.sequenceNumber == null) a.sequenceNumber = attachmentsOf(s).size() + 1;
        a.creatorId = stageRole(r, "talk").id;
        a.creationDate = new Date();
        st.attachments.put(a.id, a);
        return obj("attachmentId", a.id);
    }

    private Object deleteAttachment(Req r) throws ApiError {
        stageRole(r, "talk");
        if (st.attachments.remove(r.q("attachmentId")) == null) throw ApiError.missing("attachment");
        return ok();
    }

    // ================================================================= gallery stage server

    private GalleryItem item(String id) throws ApiError {
        GalleryItem i = id == null ? null : st.items.get(id);
        if (i == null) throw ApiError.missing("item " + id);
        return i;
    }

    private Object galleryItems(Req r) throws ApiError {
        Stage s = stageOf(r, "gallery", r.q("stageId"));
        Role me = stageRole(r, "gallery");
        JsonArray a = new JsonArray();
        for (GalleryItem i : st.items.values()) {
            if (!i.stageId.equals(s.stageId)) continue;
            JsonObject o = GSON.toJsonTree(i).getAsJsonObject();
            o.addProperty("numReactions", i.likes.size());
            a.add(o);
        }
        return obj("items", a, "readOnly", s.readOnly && !me.id.equals(s.creatorId));
    }

    private Object createGalleryItem(Req r) throws ApiError {
        Stage s = stageOf(r, "gallery", str(r.body, "stageId"));
        GalleryItem i = GSON.fromJson(r.body, GalleryItem.class);
        st.checkTags(i.tags);
        i.id = st.newId();
        i.creatorId = stageRole(r, "gallery").id;
        if (i.tags == null) i.tags = new ArrayList<>();
        if (i.sortOrder == null) i.sortOrder = 1;
        i.creationDate = new Date();
        st.items.put(i.id, i);
        return obj("id", i.id);
    }

    private Object updateGalleryItem(Req r) throws ApiError {
        stageRole(r, "gallery");
        GalleryItem i = item(str(r.body, "itemId", "id"));
        if (str(r.body, "name") != null) i.name = str(r.body, "name");
        if (strings(r.body, "tags") != null) { st.checkTags(strings(r.body, "tags")); i.tags = strings(r.body, "tags"); }
        if (integer(r.body, "sortOrder") != null) i.sortOrder = integer(r.body, "sortOrder");
        return ok();
    }

    private Object deleteGalleryItem(Req r) throws ApiError {
        stageRole(r, "gallery");
        st.items.remove(item(r.q("itemId")).id);
        return ok();
    }

    private Object galleryReaction(Req r) throws ApiError {
        Role me = stageRole(r, "gallery");
        return obj("reaction", item(r.q("itemId")).likes.contains(me.id) ? "like" : "none");
    }

    private Object setGalleryReaction(Req r) throws ApiError {
        Role me = stageRole(r, "gallery");
        GalleryItem i = item(str(r.body, "itemId"));
        if ("like".equals(str(r.body, "reaction"))) i.likes.add(me.id);
        else i.likes.remove(me.id);
        return obj("sumLikes", i.likes.size());
    }

    // ================================================================= media stage server

    /** Keeps the "data" part and answers its URL on this server (it already holds a '?', for &width=). */
    private Object upload(Req r, boolean forStage) throws ApiError {
        stageRole(r, "media");
        if (forStage) st.stage(r.q("stageId"));
        if (r.data == null) throw new ApiError(OBJECT_DOESNT_EXIST, "no file in part 'data'");
        String id = st.newKey();
        st.files.put(id, new MediaFile(r.data, r.dataType != null ? r.dataType : "application/octet-stream"));
        return obj("fileUrl", r.base + "/media/file?id=" + id);
    }

    private Object file(Req r) throws ApiError {
        MediaFile f = st.files.get(r.q("id"));
        if (f == null) throw ApiError.missing("file");
        return f;
    }
}
