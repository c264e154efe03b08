package com.belsalin.youos.exception;

import android.content.Context;
import android.util.Log;

/**
 * A failed call as the app sees it: a code such as "error.session.invalid" and a message to show.
 * This class holds the wire format of the server's errors: a non-2xx status whose body is
 * {"code":"error.&lt;...&gt;","message":"..."}, with the codes below. "error.network" (no response)
 * and "error.internal" (anything else) are made on the device; background tasks retry only these two.
 */
public class ApplicationError {

    private static final String TAG = "ApplicationError";

    public static final String NETWORK = "error.network";
    public static final String INTERNAL = "error.internal";
    public static final String SESSION_INVALID = "error.session.invalid";
    public static final String WRONG_LOGIN_KEY = "error.wrong.login.key";
    public static final String WRONG_PASSWORD = "error.wrong.password";
    public static final String OBJECT_DOESNT_EXIST = "error.object.doesnt.exist";
    public static final String OBJECT_ALREADY_EXISTS = "error.object.already.exists";
    public static final String WRONG_VERIFICATION_KEY = "error.wrong.verification.key";
    public static final String VERIFICATION_KEY_REQUESTED_TOO_OFTEN = "error.verification.key.requested.too.often";
    public static final String STAGE_PASSWORD_REQUIRED = "error.stage.password.required";
    public static final String WRONG_STAGE_PASSWORD = "error.wrong.stage.password";
    public static final String STAGE_LIMITED_BY_AGE = "error.stage.limited.by.age";
    public static final String STAGE_LIMITED_BY_GENDER = "error.stage.limited.by.gender";
    public static final String BANNED_FROM_STAGE = "error.banned.from.stage";
    public static final String NOT_IN_STAGE = "error.not.in.stage";
    public static final String TAG_LISTENER_ALREADY_EXISTS = "error.tag.listener.already.exists";
    public static final String INVALID_TAG_CHARACTER = "error.invalid.tag.character";
    public static final String INVALID_TAG_TOO_SHORT = "error.invalid.tag.too.short";
    public static final String INVALID_TAG_TOO_LONG = "error.invalid.tag.too.long";
    public static final String PROFILE_CHANGE_TOO_OFTEN = "error.profile.change.too.often";
    public static final String IMAGE_TOO_SMALL = "error.image.too.small";

    /**
     * The JSON body of a failed call, read by Gson.
     */
    static class Body {
        String code;
        String message;
    }

    private final String code;
    private String message;

    public ApplicationError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * A failure without a response from the server. It is logged right away.
     */
    public static ApplicationError network(String message) {
        Log.w(TAG, message);
        return new ApplicationError(NETWORK, message);
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Puts the prefix (for example "Loading failed:\n") in front of the message.
     */
    public void appendMessagePrefix(Context context, String prefix) {
        this.message = prefix + message;
    }
}
