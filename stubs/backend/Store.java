/*
 * Replacement of the app's backend for runs and tests here (in memory); not the real server.
 * Store: the data of the super server and of the talk, gallery and media stage servers, and the rules
 * the endpoints share (sessions, stage access, views, notifications, message positions).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;

import static backend.ApiError.*;

final class Store {

    /** Messages per ring-buffer iteration; the client keeps the pointer in a byte. */
    static final int ITERATION_SIZE = 100;
    static final int MIN_TAG = 2, MAX_TAG = 30;
    static final Pattern TAG = Pattern.compile("[\\p{L}\\p{M}\\p{N}_-]+");
    /** At most this many texted codes per number within CODE_WINDOW_MS, else "requested too often". */
    static final int MAX_CODES = 3;
    static final long CODE_WINDOW_MS = 10 * 60 * 1000L;
    /** A set gender or birth year changes at most this many times within PROFILE_CHANGE_WINDOW_MS, else "changed too often". */
    static final int MAX_PROFILE_CHANGES = 2;
    static final long PROFILE_CHANGE_WINDOW_MS = 24 * 60 * 60 * 1000L;

    static final Gson GSON = new GsonBuilder().registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            if (value == null) out.nullValue();
            else out.value(dateFormat().format(value));
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return parseDate(in.nextString());
        }
    }).create();

    static final class Pos {
        Double degreeN, degreeE;
    }

    static final class User {
        String userId, type, email, phoneNumber, firstName, lastName, gender, languageCode;
        Integer birthyear;
        int ratingPoints = 100;
        Date lastUpdated;
        transient List<Long> profileChanges = new ArrayList<>();
        transient String password, loginKey, verificationKey, loginCode, pendingPhone, pendingCode;
        transient Role role;
    }

    static final class Role {
        String id, publicName, picture, aboutMe;
        int positiveRating, negativeRating;
        transient User user;
        transient Pos position;
        transient Map<String, Date> interests = new LinkedHashMap<>();
    }

    static final class Sess {
        String sessionKey, deviceId, deviceName, pushToken;
        User user;
    }

    static final class StageSess {
        String key, type;
        Sess sess;
    }

    static final class Place {
        String id, name, deviceId, listenerGroupId;
        Pos position;
        transient Role owner;
    }

    static final class TagListener {
        String id;
        double radius;
        List<String> tags;
        transient Role owner;
    }

    static final class Stage {
        String stageId, stageType, creatorId, title, description, image, permissionType, authGender, parentStageId,
                otherUserId, positionName;
        Date creationDate, eventDateStart, eventDateEnd;
        int viewCount;
        Pos position;
        Integer authAgeFrom, authAgeTo, sortOrder;
        boolean readOnly;
        List<String> tags = new ArrayList<>();
        transient String password;
        transient Set<String> likes = new HashSet<>(), access = new HashSet<>();
        transient Map<String, Date> subscribers = new LinkedHashMap<>();
        transient Map<String, StageUser> users = new LinkedHashMap<>();
        transient List<Msg> messages = new ArrayList<>();
    }

    static final class StageUser {
        String roleId, stageUserStatus;
        Date datetime;
    }

    static final class Msg {
        Date datetime;
        String sender, message, imageCaption, messageType;
        transient Set<String> likes = new HashSet<>();
    }

    static final class Attachment {
        String id, stageId, url, mimeType, name, creatorId;
        Integer sequenceNumber;
        Date creationDate;
    }

    static final class GalleryItem {
        String id, stageId, creatorId, name, url, mimeType;
        List<String> tags;
        Integer sortOrder;
        Date creationDate;
        transient Set<String> likes = new HashSet<>();
    }

    static final class Invitation {
        String invitationId, stageId, stageType, creatorId, locationId;
        Pos position;
        double radius;
        Date validUntil, creationDate;
        List<String> tags;
    }

    static final class MediaFile {
        final byte[] data;
        final String contentType;

        MediaFile(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    static final class Follow {
        String follower, followed;
        Date datetime;
    }

    /** Notifications waiting for one role, drained by GET /v1.0/notifications. */
    static final class Inbox {
        JsonArray stage = new JsonArray(), tag = new JsonArray(), follow = new JsonArray();
        Map<String, JsonObject> lastByStage = new HashMap<>();
    }

    private final SecureRandom random = new SecureRandom();
    private long lastId = 1000;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Role> roles = new LinkedHashMap<>();
    final Map<String, Sess> sessions = new HashMap<>();
    final Map<String, StageSess> stageSessions = new HashMap<>();
    final Map<String, String> deviceIds = new HashMap<>();
    final Map<String, Place> places = new LinkedHashMap<>();
    final Map<String, TagListener> tagListeners = new LinkedHashMap<>();
    final Map<String, Stage> stages = new LinkedHashMap<>();
    final Map<String, Invitation> invitations = new LinkedHashMap<>();
    final Map<String, Attachment> attachments = new LinkedHashMap<>();
    final Map<String, GalleryItem> items = new LinkedHashMap<>();
    final Map<String, MediaFile> files = new HashMap<>();
    final List<Follow> follows = new ArrayList<>();
    final Map<String, Inbox> inboxes = new HashMap<>();
    final Map<String, String> textedCodes = new HashMap<>();
    final Map<String, List<Long>> codeTimes = new HashMap<>();
    /** The published app versions (YouosBackend.publishAppVersion); null: none published. */
    String recentAppVersion, minimumAppVersion;

    // ------------------------------------------------------------------ ids, keys, codes

    /** Decimal-digit ids: role ids must read as Long as well as String on the client. */
    String newId() {
        return String.valueOf(++lastId);
    }

    String newKey() {
        return new BigInteger(130, random).toString(32);
    }

    /** "Texts" a 6-digit code: logs it and keeps it for lastCode(to). */
    String text(String to, String purpose) throws ApiError {
        long now = System.currentTimeMillis();
        List<Long> times = codeTimes.get(to);
        if (times == null) codeTimes.put(to, times = new ArrayList<>());
        for (Iterator<Long> it = times.iterator(); it.hasNext(); ) if (now - it.next() > CODE_WINDOW_MS) it.remove();
        if (times.size() >= MAX_CODES)
            throw new ApiError(VERIFICATION_KEY_REQUESTED_TOO_OFTEN, "verification key requested too often");
        times.add(now);
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        textedCodes.put(to, code);
        YouosBackend.log("SMS to " + to + ": your " + purpose + " code is " + code);
        return code;
    }

    // ------------------------------------------------------------------ users, sessions

    User newUser(String type, String publicName) {
        User u = new User();
        u.userId = newId();
        u.type = type;
        u.loginKey = newKey();
        u.lastUpdated = new Date();
        Role r = new Role();
        r.id = newId();
        r.user = u;
        r.publicName = publicName != null ? publicName : "Guest " + r.id;
        u.role = r;
        users.put(u.userId, u);
        roles.put(r.id, r);
        return u;
    }

    User findUser(String email, String phone, String loginKey) {
        for (User u : users.values()) {
            if (email != null ? email.equalsIgnoreCase(u.email)
                    : phone != null ? phone.equals(u.phoneNumber) : loginKey != null && loginKey.equals(u.loginKey)) return u;
        }
        return null;
    }

    Sess login(User u, String deviceName) {
        Sess s = new Sess();
        s.user = u;
        s.sessionKey = newKey();
        s.deviceName = deviceName;
        String device = u.userId + "/" + deviceName;
        s.deviceId = deviceIds.get(device);
        if (s.deviceId == null) deviceIds.put(device, s.deviceId = "d" + newId());
        sessions.put(s.sessionKey, s);
        return s;
    }

    void logout(Sess s) {
        sessions.remove(s.sessionKey);
        for (Iterator<StageSess> it = stageSessions.values().iterator(); it.hasNext(); ) if (it.next().sess == s) it.remove();
    }

    Sess auth(String sessionKey, String deviceId) throws ApiError {
        Sess s = sessionKey == null ? null : sessions.get(sessionKey);
        if (s == null || deviceId != null && !deviceId.equals(s.deviceId)) throw new ApiError(SESSION_INVALID, "session invalid");
        return s;
    }

    /** A stage server's session: issued by stage-login for that server's type only. */
    StageSess stageAuth(String key, String deviceId, String type) throws ApiError {
        StageSess s = key == null ? null : stageSessions.get(key);
        if (s == null || !s.type.equals(type) || !sessions.containsKey(s.sess.sessionKey)
                || deviceId != null && !deviceId.equals(s.sess.deviceId)) throw new ApiError(SESSION_INVALID, "stage session invalid");
        return s;
    }

    StageSess stageLogin(Sess s, String type) {
        StageSess ss = new StageSess();
        ss.key = newKey();
        ss.type = type;
        ss.sess = s;
        stageSessions.put(ss.key, ss);
        return ss;
    }

    JsonObject stageAuthView(StageSess ss, String base) {
        return obj("serviceUrl", base + "/" + ss.type, "sessionKey", ss.key);
    }

    // ------------------------------------------------------------------ stages

    Stage stage(String stageId) throws ApiError {
        Stage s = stageId == null ? null : stages.get(stageId);
        if (s == null) throw ApiError.missing("stage " + stageId);
        return s;
    }

    Role role(String roleId) throws ApiError {
        Role r = roleId == null ? null : roles.get(roleId);
        if (r == null) throw ApiError.missing("role " + roleId);
        return r;
    }

    List<Stage> children(Stage s) {
        List<Stage> result = new ArrayList<>();
        for (Stage c : stages.values()) if (s.stageId.equals(c.parentStageId)) result.add(c);
        result.sort((a, b) -> Integer.compare(a.sortOrder == null ? 0 : a.sortOrder, b.sortOrder == null ? 0 : b.sortOrder));
        return result;
    }

    List<String> ids(List<Stage> list) {
        List<String> result = new ArrayList<>();
        for (Stage s : list) result.add(s.stageId);
        return result;
    }

    void delete(Stage s) {
        for (Stage c : children(s)) delete(c);
        stages.remove(s.stageId);
        invitations.values().removeIf(i -> s.stageId.equals(i.stageId));
        attachments.values().removeIf(a -> s.stageId.equals(a.stageId));
        items.values().removeIf(i -> s.stageId.equals(i.stageId));
    }

    boolean isBanned(Stage s, String roleId) {
        for (Stage x = s; x != null; x = x.parentStageId == null ? null : stages.get(x.parentStageId)) {
            StageUser u = x.users.get(roleId);
            if (u != null && "banned".equals(u.stageUserStatus)) return true;
        }
        return false;
    }

    /** The creator, the other one-on-one partner, invitees and roles that gave the password (here or on a parent). */
    boolean hasAccess(Stage s, String roleId) {
        for (Stage x = s; x != null; x = x.parentStageId == null ? null : stages.get(x.parentStageId)) {
            if (roleId.equals(x.creatorId) || roleId.equals(x.otherUserId) || x.access.contains(roleId)) return true;
        }
        return false;
    }

    void checkAccess(Stage s, User u, String password) throws ApiError {
        String roleId = u.role.id;
        if (isBanned(s, roleId)) throw new ApiError(BANNED_FROM_STAGE, "banned from stage");
        if (hasAccess(s, roleId)) return;
        if ("private".equals(s.permissionType)) throw ApiError.missing("stage " + s.stageId);
        if ("password".equals(s.permissionType) && s.password != null) {
            if (password == null) throw new ApiError(STAGE_PASSWORD_REQUIRED, "stage password required");
            if (!password.equals(s.password)) throw new ApiError(WRONG_STAGE_PASSWORD, "wrong stage password");
            s.access.add(roleId);
        }
        if ("limited".equals(s.permissionType)) {
            if (s.authAgeFrom != null || s.authAgeTo != null) {
                Integer age = u.birthyear == null ? null : Calendar.getInstance().get(Calendar.YEAR) - u.birthyear;
                if (age == null || s.authAgeFrom != null && age < s.authAgeFrom || s.authAgeTo != null && age > s.authAgeTo)
                    throw new ApiError(STAGE_LIMITED_BY_AGE, "stage limited by age");
            }
            if (s.authGender != null && !s.authGender.isEmpty() && !"all".equalsIgnoreCase(s.authGender)
                    && !s.authGender.equalsIgnoreCase(u.gender)) throw new ApiError(STAGE_LIMITED_BY_GENDER, "stage limited by gender");
        }
    }

    /** Stage JSON for one viewer: the stored fields plus counts, likedByUser, common interests and score. */
    JsonObject stageView(Stage s, Role viewer, boolean withLastNotification) {
        JsonObject o = GSON.toJsonTree(s).getAsJsonObject();
        o.addProperty("numSubscribedUsers", s.subscribers.size());
        o.addProperty("followers", s.subscribers.size());
        o.addProperty("positiveRating", s.likes.size());
        o.addProperty("negativeRating", 0);
        o.addProperty("messageCount", s.messages.size());
        o.addProperty("likedByUser", viewer != null && s.likes.contains(viewer.id));
        int common = viewer == null ? 0 : common(viewer.interests.keySet(), s.tags).size();
        o.addProperty("numCommonInterests", common);
        o.addProperty("score", (float) common + s.likes.size() / 10f);
        if (withLastNotification && viewer != null) {
            JsonObject last = inbox(viewer.id).lastByStage.get(s.stageId);
            if (last != null) o.add("lastNotification", last);
        }
        return o;
    }

    JsonObject roleView(Role r, Role viewer) {
        JsonObject o = GSON.toJsonTree(r).getAsJsonObject();
        if (viewer != null && viewer != r) {
            List<String> common = common(viewer.interests.keySet(), r.interests.keySet());
            o.add("commonInterests", GSON.toJsonTree(common));
            o.addProperty("numCommonInterests", common.size());
            o.addProperty("score", (float) common.size());
        }
        return o;
    }

    /** Own places' positions first, else the role's last device position. */
    Pos position(String placeId, Role r) {
        Place p = placeId == null ? null : places.get(placeId);
        return p != null && p.position != null ? p.position : r.position;
    }

    // ------------------------------------------------------------------ talk messages

    /**
     * GetMessagesResponse: messages with index k > since, at most the newest ITERATION_SIZE, oldest first;
     * iteration/pointer = position of the newest message (0/-1 for an empty stage).
     */
    JsonObject messages(Stage s, Role viewer, int since) {
        int n = s.messages.size();
        JsonArray messages = new JsonArray(), numReactions = new JsonArray();
        for (int k = Math.max(since + 1, Math.max(0, n - ITERATION_SIZE)); k < n; k++) {
            Msg m = s.messages.get(k);
            JsonObject o = GSON.toJsonTree(m).getAsJsonObject();
            o.addProperty("numReactions", m.likes.size());
            o.addProperty("liked", viewer != null && m.likes.contains(viewer.id));
            messages.add(o);
            numReactions.add(m.likes.size());
        }
        JsonObject o = positionOf(n - 1);
        o.addProperty("viewCount", s.viewCount);
        o.add("numReactions", numReactions);
        o.addProperty("iterationSize", ITERATION_SIZE);
        o.add("messages", messages);
        o.addProperty("readOnly", s.readOnly && (viewer == null || !viewer.id.equals(s.creatorId)));
        return o;
    }

    /** GetMessageReactionsResponse: like counts of the last min(N, S) messages, oldest first. */
    JsonObject messageReactions(Stage s) {
        int n = s.messages.size();
        JsonArray numReactions = new JsonArray();
        for (int k = Math.max(0, n - ITERATION_SIZE); k < n; k++) numReactions.add(s.messages.get(k).likes.size());
        JsonObject o = positionOf(n - 1);
        o.addProperty("viewCount", s.viewCount);
        o.add("numReactions", numReactions);
        o.addProperty("iterationSize", ITERATION_SIZE);
        return o;
    }

    static JsonObject positionOf(int k) {
        return obj("iteration", k < 0 ? 0 : k / ITERATION_SIZE, "pointer", k < 0 ? -1 : k % ITERATION_SIZE);
    }

    static int since(Integer iteration, Integer pointer) {
        return iteration == null || pointer == null || iteration < 0 || pointer < 0 ? -1 : iteration * ITERATION_SIZE + pointer;
    }

    // ------------------------------------------------------------------ notifications

    Inbox inbox(String roleId) {
        Inbox in = inboxes.get(roleId);
        if (in == null) inboxes.put(roleId, in = new Inbox());
        return in;
    }

    static JsonObject note(String type, Stage s, String senderId) {
        JsonObject o = obj("notificationType", type, "datetime", new Date(), "stageId", s.stageId, "senderId", senderId);
        if (s.parentStageId != null) o.addProperty("parentStageId", s.parentStageId);
        return o;
    }

    /**
     * Queues a stage notification for the role, never for its own sender. A stageMessage is also kept (for
     * sender and recipients) as the stage's lastNotification, the chat-list preview.
     */
    void notifyStage(String roleId, JsonObject n) {
        if (roleId == null || !roles.containsKey(roleId)) return;
        Inbox in = inbox(roleId);
        if ("stageMessage".equals(n.get("notificationType").getAsString())) in.lastByStage.put(n.get("stageId").getAsString(), n);
        if (!roleId.equals(n.get("senderId").getAsString())) in.stage.add(n);
    }

    void notifyFollow(String roleId, JsonObject n) {
        if (roleId != null && roles.containsKey(roleId)) inbox(roleId).follow.add(n);
    }

    // ------------------------------------------------------------------ tags

    void checkTags(Collection<String> tags) throws ApiError {
        if (tags == null) return;
        for (String t : tags) {
            if (t == null || t.length() < MIN_TAG) throw new ApiError(INVALID_TAG_TOO_SHORT, "tag too short: " + t);
            if (t.length() > MAX_TAG) throw new ApiError(INVALID_TAG_TOO_LONG, "tag too long: " + t);
            if (!TAG.matcher(t).matches()) throw new ApiError(INVALID_TAG_CHARACTER, "invalid tag character: " + t);
        }
    }

    /** The items of b that are also in a, ignoring case. */
    static List<String> common(Collection<String> a, Collection<String> b) {
        Set<String> lower = new HashSet<>();
        for (String s : a) lower.add(s.toLowerCase(Locale.ROOT));
        List<String> result = new ArrayList<>();
        if (b != null) for (String s : b) if (s != null && lower.contains(s.toLowerCase(Locale.ROOT)) && !result.contains(s)) result.add(s);
        return result;
    }

    static boolean matches(String search, String... texts) {
        if (search == null || search.trim().isEmpty()) return true;
        String q = search.trim().toLowerCase(Locale.ROOT);
        if (q.startsWith("#")) q = q.substring(1);
        for (String t : texts) if (t != null && t.toLowerCase(Locale.ROOT).contains(q)) return true;
        return false;
    }

    /** Metres between two positions; unknown positions count as near (0). */
    static double distance(Pos a, Pos b) {
        if (a == null || b == null || a.degreeN == null || a.degreeE == null || b.degreeN == null || b.degreeE == null) return 0;
        double dLat = Math.toRadians(b.degreeN - a.degreeN), dLon = Math.toRadians(b.degreeE - a.degreeE);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.degreeN)) * Math.cos(Math.toRadians(b.degreeN)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    // ------------------------------------------------------------------ JSON helpers

    static SimpleDateFormat dateFormat() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    static Date parseDate(String s) {
        try {
            return s == null ? null : dateFormat().parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Compares dotted version names part by part as numbers ("1.10" > "1.9"); a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(versionPart(x, i), versionPart(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** A JSON object of key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonElement get(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e;
    }

    /** The first of the names that holds a value, as a string. */
    static String str(JsonObject o, String... names) {
        for (String n : names) {
            JsonElement e = get(o, n);
            if (e != null) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }

    static Integer integer(JsonObject o, String name) {
        JsonElement e = get(o, name);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsInt();
    }

    static Double dbl(JsonObject o, String name) {
        JsonElement e = get(o, name);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsDouble();
    }

    static boolean bool(JsonObject o, String name) {
        JsonElement e = get(o, name);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    static JsonObject child(JsonObject o, String name) {
        JsonElement e = get(o, name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static List<String> strings(JsonObject o, String name) {
        JsonElement e = get(o, name);
        if (e == null || !e.isJsonArray()) return null;
        List<String> result = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) result.add(x.getAsString());
        return result;
    }

    static Pos pos(JsonObject o, String name) {
        JsonObject p = child(o, name);
        if (p == null || dbl(p, "degreeN") == null) return null;
        Pos pos = new Pos();
        pos.degreeN = dbl(p, "degreeN");
        pos.degreeE = dbl(p, "degreeE");
        return pos;
    }

    static Date date(JsonObject o, String name) {
        JsonElement e = get(o, name);
        if (e == null || !e.isJsonPrimitive()) return null;
        return e.getAsJsonPrimitive().isNumber() ? new Date(e.getAsLong()) : parseDate(e.getAsString());
    }
}
