/*
 * Plays a second person by creating an account on the YouosBackend and then using it only over
 * HTTP, through AppTestCase.backendCall. The constructor logs in and keeps the session key, device
 * id and role id. call adds the session to each JSON body, get appends it to the query, and talk
 * first logs into the talk stage server to get a session key and a service URL. Answers that are
 * not JSON objects become empty objects, so callers use has() before reading members.
 */
package com.belsalin.youos.stages;

import com.belsalin.youos.AppTestCase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;

import backend.YouosBackend;

/**
 * Another person on another device: an account of the replacement backend that acts through the
 * backend's HTTP interface, as that person's app would.
 */
final class Peer {

    /**
     * name and roleId are read by tests, for example to check whose followers a list shows.
     */
    final String name;
    final String roleId;
    /**
     * Every call path is prefixed with this backend URL; talk uses the service URL that the stage
     * login returns instead.
     */
    private final String base;
    private final String sessionKey;
    private final String deviceId;

    /**
     * Order matters: sessionKey is still null during the login call, so call sends no session yet.
     * The phone is URL-encoded because its leading "+" would otherwise be read as a space in the
     * query.
     */
    Peer(YouosBackend backend, String phone, String name) {
        this.name = name;
        base = backend.baseUrl();
        backend.createAccount(phone, null, "secret12", name);
        JsonObject login = call("GET", "/v1.0/login?phone=" + enc(phone) + "&password=secret12&deviceName=peer", null);
        sessionKey = login.get("sessionKey").getAsString();
        deviceId = login.get("deviceId").getAsString();
        roleId = login.get("roleId").getAsString();
    }

    /** A stage near the app's default position; privacy as the app sends it (may be null). */
    String createStage(String type, String title, String permission, JsonObject privacy, String parentId) {
        // The description is always "About " plus the title, and every stage gets the single tag
        // "running"; tests search for both.
        JsonObject b = new JsonObject();
        b.addProperty("title", title);
        b.addProperty("description", "About " + title);
        b.addProperty("stageType", type);
        b.addProperty("permissionType", permission);
        JsonObject position = new JsonObject();
        // These coordinates lie within 0.0001 degrees of the last known location that logIn gives
        // the device.
        position.addProperty("degreeN", 50.0817);
        position.addProperty("degreeE", 8.2409);
        b.add("position", position);
        JsonArray tags = new JsonArray();
        tags.add("running");
        b.add("tags", tags);
        // A null privacy object or a null parent is left out of the body rather than sent as a
        // JSON null.
        if (privacy != null) {
            b.add("privacySettings", privacy);
        }
        if (parentId != null) {
            b.addProperty("parentStageId", parentId);
        }
        b.addProperty("roleId", roleId);
        // The creator follows each new stage right away, so Bob counts among its followers.
        String id = call("POST", "/v1.0/stage", b).get("id").getAsString();
        follow(id);
        return id;
    }

    void follow(String stageId) {
        JsonObject follow = new JsonObject();
        follow.addProperty("stageId", stageId);
        follow.addProperty("roleId", roleId);
        call("POST", "/v1.0/user-stage", follow);
    }

    void deleteStage(String stageId) {
        // A DELETE carries no body, so the session goes into the query.
        call("DELETE", "/v1.0/stage?stageId=" + stageId + "&" + auth(), null);
    }

    void followRole(String followedRoleId) {
        JsonObject follow = new JsonObject();
        follow.addProperty("followedRoleId", followedRoleId);
        call("POST", "/v1.0/follow-role", follow);
    }

    /** Sends a text message to a talk stage through the talk stage server. */
    void say(String stageId, String text) {
        // talk fills in the session fields, so only the message fields are set here.
        JsonObject b = new JsonObject();
        b.addProperty("stageId", stageId);
        b.addProperty("message", text);
        b.addProperty("messageType", "text");
        talk("POST", "/message", b);
    }

    /** The messages of a talk stage, as the talk stage server gives them to this person. */
    JsonObject messages(String stageId) {
        return talk("GET", "/message?stageId=" + stageId, null);
    }

    private JsonObject talk(String method, String path, JsonObject body) {
        // Each talk call does a fresh stage login, so no talk key is kept. A GET such as
        // "/message?stageId=7" gets "&sessionKey=…&deviceId=…" appended, while a POST gets both as
        // body fields.
        JsonObject login = call("GET", "/v1.0/stage-login?stageType=talk&" + auth(), null);
        String key = login.get("sessionKey").getAsString();
        String url = login.get("serviceUrl").getAsString() + path;
        if (body == null) {
            url += (url.contains("?") ? "&" : "?") + "sessionKey=" + key + "&deviceId=" + deviceId;
        } else {
            body.addProperty("sessionKey", key);
            body.addProperty("deviceId", deviceId);
        }
        return request(method, url, body);
    }

    JsonObject get(String pathAndQuery) {
        // The query separator is chosen per path: "/v1.0/stage?stageId=7" gets "&", and a path
        // without a query gets "?".
        return call("GET", pathAndQuery + (pathAndQuery.contains("?") ? "&" : "?") + auth(), null);
    }

    private String auth() {
        return "sessionKey=" + sessionKey + "&deviceId=" + deviceId;
    }

    private JsonObject call(String method, String path, JsonObject body) {
        // The check on sessionKey lets the constructor's own login pass without a session.
        if (body != null && sessionKey != null) {
            body.addProperty("sessionKey", sessionKey);
            body.addProperty("deviceId", deviceId);
        }
        return request(method, base + path, body);
    }

    private static JsonObject request(String method, String url, JsonObject body) {
        JsonElement json = AppTestCase.backendCall(method, url, body == null ? null : body.toString());
        // Arrays, nulls and primitives all come back as an empty object, so reads on them find
        // nothing.
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private static String enc(String s) {
        try {
            // The UnsupportedEncodingException that encode declares is an IOException, and UTF-8
            // is always supported, so this catch only turns the checked exception into a test
            // failure.
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
