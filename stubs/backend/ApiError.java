/*
 * Replacement of the app's backend for runs and tests here (in memory); not the real server.
 * ApiError: every error code the replacement sends, in one place.
 */
package backend;

/**
 * An error answer: a non-2xx status with the body {"code":"error.<...>","message":"..."}.
 */
final class ApiError extends Exception {

    static final String SESSION_INVALID = "error.session.invalid";
    static final String WRONG_LOGIN_KEY = "error.wrong.login.key";
    static final String WRONG_PASSWORD = "error.wrong.password";
    static final String OBJECT_DOESNT_EXIST = "error.object.doesnt.exist";
    static final String OBJECT_ALREADY_EXISTS = "error.object.already.exists";
    static final String WRONG_VERIFICATION_KEY = "error.wrong.verification.key";
    static final String VERIFICATION_KEY_REQUESTED_TOO_OFTEN = "error.verification.key.requested.too.often";
    static final String STAGE_PASSWORD_REQUIRED = "error.stage.password.required";
    static final String WRONG_STAGE_PASSWORD = "error.wrong.stage.password";
    static final String STAGE_LIMITED_BY_AGE = "error.stage.limited.by.age";
    static final String STAGE_LIMITED_BY_GENDER = "error.stage.limited.by.gender";
    static final String BANNED_FROM_STAGE = "error.banned.from.stage";
    static final String TAG_LISTENER_ALREADY_EXISTS = "error.tag.listener.already.exists";
    static final String INVALID_TAG_CHARACTER = "error.invalid.tag.character";
    static final String INVALID_TAG_TOO_SHORT = "error.invalid.tag.too.short";
    static final String INVALID_TAG_TOO_LONG = "error.invalid.tag.too.long";
    static final String PROFILE_CHANGE_TOO_OFTEN = "error.profile.change.too.often";
    static final String INTERNAL = "error.internal";

    final String code;
    final int status;

    ApiError(String code, String message) {
        super(message);
        this.code = code;
        this.status = status(code);
    }

    static ApiError missing(String what) {
        return new ApiError(OBJECT_DOESNT_EXIST, what + " doesn't exist");
    }

    static int status(String code) {
        switch (code) {
            case SESSION_INVALID:
            case WRONG_LOGIN_KEY:
            case WRONG_PASSWORD:
                return 401;
            case OBJECT_DOESNT_EXIST:
                return 404;
            case OBJECT_ALREADY_EXISTS:
            case TAG_LISTENER_ALREADY_EXISTS:
                return 409;
            case WRONG_VERIFICATION_KEY:
            case INVALID_TAG_CHARACTER:
            case INVALID_TAG_TOO_SHORT:
            case INVALID_TAG_TOO_LONG:
                return 400;
            case VERIFICATION_KEY_REQUESTED_TOO_OFTEN:
            case PROFILE_CHANGE_TOO_OFTEN:
                return 429;
            case STAGE_PASSWORD_REQUIRED:
            case WRONG_STAGE_PASSWORD:
            case STAGE_LIMITED_BY_AGE:
            case STAGE_LIMITED_BY_GENDER:
            case BANNED_FROM_STAGE:
                return 403;
            default:
                return 500;
        }
    }
}
