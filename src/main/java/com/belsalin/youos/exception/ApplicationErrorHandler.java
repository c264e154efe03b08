/*
 * Maps any Throwable from an api call to an ApplicationError and answers yes-or-no questions about
 * which server code an error carries. The overloads that take an ApplicationError just compare its
 * code. The overloads that take a Throwable first run it through handleError, so each such check
 * on a network failure logs a warning again through ApplicationError.network. An unreadable body
 * turns into INTERNAL, so every such check then answers false.
 */
package com.belsalin.youos.exception;

import android.content.Context;

import com.belsalin.youos.R;

import retrofit.RetrofitError;

/**
 * Turns a failed call into an ApplicationError and tells the kinds of errors apart by their code
 * (the codes and the body shape are in ApplicationError).
 */
public class ApplicationErrorHandler {

    /**
     * Used only to read the localized network error text.
     */
    private final Context context;

    public ApplicationErrorHandler(Context context) {
        this.context = context;
    }

    /**
     * A RetrofitError without a response is a network error. An HTTP error carries the server's
     * code and message in its body. Everything else, an unreadable body included, is internal.
     */
    public ApplicationError handleError(Throwable throwable) {
        // A throwable that is not a RetrofitError goes straight to the internal fallback below.
        if (throwable instanceof RetrofitError) {
            RetrofitError retrofitError = (RetrofitError) throwable;
            if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                // The message is the app's localized text, not the exception's own message.
                return ApplicationError.network(context.getString(R.string.network_error));
            }
            if (retrofitError.getKind() == RetrofitError.Kind.HTTP) {
                try {
                    // getBodyAs converts the error body with the configured converter. A body that
                    // cannot be converted throws a RuntimeException, which is caught below.
                    ApplicationError.Body body = (ApplicationError.Body) retrofitError.getBodyAs(ApplicationError.Body.class);
                    // A null body or a body without a code falls through to INTERNAL. A body with
                    // a code but no message uses the code as its message:
                    // {"code":"error.wrong.password"} gives message "error.wrong.password".
                    if (body != null && body.code != null) {
                        return new ApplicationError(body.code, body.message != null ? body.message : body.code);
                    }
                } catch (RuntimeException e) {
                    // not the server's JSON error body: an internal error
                }
            }
        }
        // Covers the other Retrofit kinds, HTTP bodies that were not read, and every other
        // throwable. A null message falls back to toString(): new IllegalStateException() gives
        // "java.lang.IllegalStateException".
        String message = throwable.getMessage();
        return new ApplicationError(ApplicationError.INTERNAL, message != null ? message : throwable.toString());
    }

    private boolean hasCode(Throwable throwable, String code) {
        // handleError always gives a non-null code (NETWORK, INTERNAL, or a body code checked for
        // null), so getCode() is never null here.
        return code.equals(handleError(throwable).getCode());
    }

    public boolean isSessionInvalidError(Throwable throwable) {
        return hasCode(throwable, ApplicationError.SESSION_INVALID);
    }

    public boolean isSessionInvalidError(ApplicationError error) {
        // The constant comes first, so an error with a null code gives false instead of a
        // NullPointerException.
        return ApplicationError.SESSION_INVALID.equals(error.getCode());
    }

    public boolean isWrongLoginKeyError(ApplicationError error) {
        return ApplicationError.WRONG_LOGIN_KEY.equals(error.getCode());
    }

    public boolean isWrongPasswordError(ApplicationError error) {
        return ApplicationError.WRONG_PASSWORD.equals(error.getCode());
    }

    public boolean isObjectDoesntExist(ApplicationError error) {
        return ApplicationError.OBJECT_DOESNT_EXIST.equals(error.getCode());
    }

    public boolean isVerificationKeyRequestedTooOften(Throwable throwable) {
        return hasCode(throwable, ApplicationError.VERIFICATION_KEY_REQUESTED_TOO_OFTEN);
    }

    public boolean isPasswordRequiredError(ApplicationError error) {
        return ApplicationError.STAGE_PASSWORD_REQUIRED.equals(error.getCode());
    }

    public boolean isWrongStagePasswordError(ApplicationError error) {
        return ApplicationError.WRONG_STAGE_PASSWORD.equals(error.getCode());
    }

    public boolean isStageLimitedByAgeError(ApplicationError error) {
        return ApplicationError.STAGE_LIMITED_BY_AGE.equals(error.getCode());
    }

    public boolean isStageLimitedByGenderError(ApplicationError error) {
        return ApplicationError.STAGE_LIMITED_BY_GENDER.equals(error.getCode());
    }

    public boolean isBannedFromStage(ApplicationError error) {
        return ApplicationError.BANNED_FROM_STAGE.equals(error.getCode());
    }

    public boolean isNotInStage(ApplicationError error) {
        return ApplicationError.NOT_IN_STAGE.equals(error.getCode());
    }

    public boolean isTagListenerAlreadyExistsError(Throwable throwable) {
        return hasCode(throwable, ApplicationError.TAG_LISTENER_ALREADY_EXISTS);
    }

    public boolean isInvalidTagCharacter(Throwable throwable) {
        return hasCode(throwable, ApplicationError.INVALID_TAG_CHARACTER);
    }

    public boolean isInvalidTagTooShort(Throwable throwable) {
        return hasCode(throwable, ApplicationError.INVALID_TAG_TOO_SHORT);
    }

    public boolean isInvalidTagTooLong(Throwable throwable) {
        return hasCode(throwable, ApplicationError.INVALID_TAG_TOO_LONG);
    }

    public boolean isProfileChangeTooOften(Throwable throwable) {
        return hasCode(throwable, ApplicationError.PROFILE_CHANGE_TOO_OFTEN);
    }

    public boolean isImageTooSmall(Throwable throwable) {
        return hasCode(throwable, ApplicationError.IMAGE_TOO_SMALL);
    }
}
