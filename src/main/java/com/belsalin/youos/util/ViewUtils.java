/*
 * Static helpers that bind view state to text input, toggle the soft keyboard, run layout
 * callbacks and build the short display strings used on discover cards, such as scores, reaction
 * counts, dates and distances. The subtitle builders form a chain: formatStageDiscoverSubtitle
 * picks a builder by the stage type, and each builder collects pieces from the distance, time and
 * interest helpers and passes them to joinStageSubtitles. No state is kept between calls, apart
 * from the text and layout listeners these helpers attach to the views passed in.
 */
package com.belsalin.youos.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.belsalin.youos.R;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.TalkMessage;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.ui.common.components.ItemStateButton;

import java.util.Date;

public class ViewUtils {

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, built from long literals so the product is computed as
     * a long.
     */
    public static final long ONE_DAY_IN_MILLISECONDS = 1000L * 60L * 60L * 24L;
    private static final float ENABLED_ALPHA_VALUE = 1f;
    /**
     * Space, middle dot, space; placed between subtitle pieces, so two pieces give "a · b".
     */
    private static final String DISCOVER_SUBTITLE_SEPERATOR = " \u00b7 ";

    public static void disableViewOnEmptyText(@NonNull TextView textView, @NonNull final View view) {
        // The disabled alpha passed on here equals the enabled alpha, so the view is disabled but
        // never dimmed.
        disableViewOnEmptyText(textView, view, ENABLED_ALPHA_VALUE);
    }

    public static void disableViewOnEmptyText(@NonNull TextView textView, @NonNull final View view, float disabledAlpha) {
        disableViewOnTextCondition(textView, view, text -> text.length() > 0, disabledAlpha);
    }

    public static void disableViewOnTextCondition(@NonNull final TextView textView, @NonNull final View view, @NonNull final Function<TextView, Boolean> condition, final float disabledAlpha) {
        // Evaluated once right away so the view starts in the correct state before any edit
        // happens.
        view.setEnabled(condition.apply(textView));
        view.setAlpha(view.isEnabled() ? ENABLED_ALPHA_VALUE : disabledAlpha);
        // Each call adds a new watcher and none is removed, so calling this twice on the same
        // TextView re-evaluates twice per edit.
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-runs the condition on the whole TextView after every edit, then derives alpha
                // from the resulting enabled flag.
                view.setEnabled(condition.apply(textView));
                view.setAlpha(view.isEnabled() ? ENABLED_ALPHA_VALUE : disabledAlpha);
            }
        });
    }

    public static void doOnLayout(@NonNull final View view, @NonNull final ViewTreeObserver.OnGlobalLayoutListener action, final boolean once) {
        // Without once, the listener fires on every global layout pass for as long as the view
        // tree lives.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The action runs before removal, so it still runs on the pass that removes the
                // listener.
                action.onGlobalLayout();
                if (once) {
                    // The observer is fetched again at callback time instead of reusing the one
                    // captured at registration, since a view's observer can change once it is
                    // attached.
                    ViewTreeObserver obs = view.getViewTreeObserver();
                    obs.removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    public static void formatUserReactions(@NonNull final ViewGroup reactionsContainer, final Stage stage) {
        // The two ratings are summed and the absolute value is taken, so ratings of 5 and -2 show
        // 3.
        formatUserReactions(reactionsContainer, Math.abs(stage.getPositiveRating() + stage.getNegativeRating()), stage.isLikedByUser(), false);
    }

    public static void formatUserReactions(@NonNull final ViewGroup reactionsContainer, final TalkMessage talkMessage) {
        formatUserReactions(reactionsContainer, talkMessage.getNumReactions(), talkMessage.isLiked(), true);
    }

    public static void formatUserReactions(@NonNull final ViewGroup reactionsContainer, final int numLikes, final boolean likedByUser, final boolean small) {
        // Any container that is not an ItemStateButton is left unchanged.
        if (reactionsContainer instanceof ItemStateButton) {
            ItemStateButton itemStateButton = (ItemStateButton) reactionsContainer;
            // Only the label for the current state is updated, so the other label keeps whatever
            // count it last held.
            if (likedByUser) {
                itemStateButton.setTextOn(Utilities.formatRating(numLikes));
            } else {
                itemStateButton.setTextOff(Utilities.formatRating(numLikes));
            }
            itemStateButton.setState(likedByUser);
        }
    }

    public static void showKeyboard(final Context context, final View view) {
        // Clearing focus first makes the following requestFocus take effect even if the view
        // already had focus.
        view.clearFocus();
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(@NonNull final Context context, @NonNull final View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window for the keyboard
        // to close.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static String formatScore(final float score) {
        // Scores of 1 or more show "10"; otherwise the value is scaled to a 0–10 range and
        // truncated to one decimal, e.g. 0.857 → 85 → 8.5 → "8.5".
        return score >= 1.0f ? "10" : Float.toString((int) (100.0f * score) / 10.0f);
    }

    public static String formatEventDateTime(final Date eventDate, @NonNull final Context context) {
        // Only events more than one day in the future get the weekday-plus-clock-time form; past
        // events and events within the next day use the abbreviated relative text alone.
        if ((eventDate.getTime() - System.currentTimeMillis()) > ONE_DAY_IN_MILLISECONDS) {
            return DateUtils.getRelativeTimeSpanString(eventDate.getTime(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_WEEKDAY).toString() + ", " +
                    DateFormat.getTimeFormat(context).format(eventDate);
        } else {
            return DateUtils.getRelativeTimeSpanString(eventDate.getTime(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
        }
    }

    public static boolean isValidFragment(final Fragment fragment) {
        // A null, detached or removing fragment counts as invalid.
        return fragment != null && !fragment.isDetached() && !fragment.isRemoving();
    }

    @NonNull
    public static String formatStageDiscoverSubtitle(final Stage stage, final Position userPosition, @NonNull final Context context) {
        if (StageType.CONTENT_POST.getStageType().equals(stage.getStageType())) {
            return formatMomentSubtitle(stage, userPosition, context);
        }
        else if (StageType.CONTENT_GROUP.getStageType().equals(stage.getStageType())) {
            return formatGroupSubtitle(stage, userPosition, context);
        }
        else if (StageType.CONTENT_EVENT.getStageType().equals(stage.getStageType())) {
            return formatEventSubtitle(stage, userPosition, context);
        }
        else {
            // Stage types not listed here get an empty subtitle rather than null.
            return "";
        }
    }

    @NonNull
    public static String formatEventSubtitle(final Stage stage, final Position userPosition, @NonNull final Context context) {
        int commonInterests = stage.getNumCommonInterests();
        String[] subtitles = {getExactDistance(stage.getPosition(), userPosition, context),
                getCommonInterests(commonInterests, context)};
        return joinStageSubtitles(subtitles);
    }

    public static String joinStageSubtitles(String[] subtitles) {
        return TextUtils.join(DISCOVER_SUBTITLE_SEPERATOR, subtitles);
    }

    @NonNull
    public static String formatMomentSubtitle(final Stage stage, final Position userPosition, @NonNull final Context context) {
        String[] subtitles = {getRelativeTime(stage.getCreationDate().getTime(), context),
                getApproximateDistance(stage.getPosition(), userPosition, context)};
        return joinStageSubtitles(subtitles);
    }

    @NonNull
    public static String getApproximateDistance(final Position position1, final Position position2, @NonNull final Context context) {
        double distance = Utilities.computeDistance(position1, position2);
        // Randomly offset the distance before bucketing it
        distance = distance + Math.min(Math.max(distance * 0.15, 100), 1000) * (Math.random() * 2 - 1);
        String distanceMessage;
        if (distance < 1000) {
            distanceMessage = context.getString(R.string.distance_around_corner);
        }
        else if (distance <= 3000) {
            distanceMessage = context.getString(R.string.distance_close);
        }
        else if (distance <= 5000) {
            distanceMessage = context.getString(R.string.distance_vicinity);
        }
        else {
            // Beyond 5000 the count is rounded to whole thousands, e.g. 7400 → 7.4 → 7.
            distanceMessage = context.getString(R.string.distance_estimate, Math.round(distance/1000));
        }
        return distanceMessage;
    }

    @NonNull
    public static String formatRoleSubtitle(Role role, @NonNull final Context context) {
        // Uses the fixed vicinity text rather than a computed distance, since no position is
        // involved.
        String[] subtitles = {context.getString(R.string.distance_vicinity), getCommonInterests(role.getNumCommonInterests(), context)};
        return joinStageSubtitles(subtitles);
    }

    @NonNull
    public static String formatGroupSubtitle(final Stage stage, final Position userPosition, @NonNull final Context context) {
        String subtitle;
        int commonInterests = stage.getNumCommonInterests();
        // With zero common interests the whole subtitle is replaced by one message and distance is
        // not shown.
        if (commonInterests > 0) {
            String[] subtitles = {getApproximateDistance(stage.getPosition(), userPosition, context),
                    getCommonInterests(commonInterests, context)};
            subtitle = joinStageSubtitles(subtitles);
        } else {
            subtitle = context.getString(R.string.discover_no_common_interests);
        }
        return subtitle;
    }

    @NonNull
    public static String getCommonInterests(int commonInterests, @NonNull Context context) {
        // The count picks the plural form and is also passed as the format argument.
        return context.getResources().getQuantityString(R.plurals.common_interests, commonInterests, commonInterests);
    }

    public static String getExactDistance(final Position position1, final Position position2, @NonNull final Context context) {
        // String.format here uses the default locale, so the decimal separator follows the device
        // settings.
        final String FORMAT = "%.1f";
        double distance = Utilities.computeDistance(position1, position2);
        // Exactly 1000 still takes the whole-unit branch; e.g. 2360 gives "2.4" in the kilo form
        // and 999.6 rounds to 1000 in the unit form.
        return  distance > 1000 ?
                    context.getString(R.string.distance_km, String.format(FORMAT, distance / 1000)) :
                    context.getString(R.string.distance_m, Math.round(distance));
    }

    @NonNull
    public static String getRelativeTime(final long timeOfCreation, @NonNull final Context context) {
        long nowTime = System.currentTimeMillis();
        // Anything under 180,000 ms (three minutes) shows "just now", including creation times in
        // the future, where the difference is negative.
        if (nowTime - timeOfCreation < 1000 * 60 * 3) {
            return context.getString(R.string.just_now);
        } else {
            return DateUtils.getRelativeTimeSpanString(timeOfCreation, nowTime, DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL).toString();
        }
    }
}
