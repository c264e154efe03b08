package com.belsalin.youos.ui.common.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import com.belsalin.youos.R;

/**
 * A notification bar.
 *
 * Once shown, it is automatically hidden after a delay of HIDE_DELAY_MS ms.
 */
public class NotificationBar {
    public interface OnNotificationClickListener {
        void onNotificationBarClicked();
    }

    /**
     * 10 seconds.
     */
    private static final int HIDE_DELAY_MS = 10 * 1000;

    private OnNotificationClickListener notificationClickListener;

    private CharSequence message;

    private TextView messageView;

    private View notificationBarView;
    private ViewPropertyAnimator notificationBarAnimator;

    /**
     * Handler() binds to the looper of the thread that builds this object, so the hide runs on
     * that thread.
     */
    private Handler hideHandler = new Handler();
    private Runnable hideRunnable = () -> hideNotificationBar(false);

    public NotificationBar(View notificationBarView, OnNotificationClickListener notificationClickListener) {
        this.notificationBarView = notificationBarView;
        // One animator is reused for both directions, which is why each change cancels it first.
        this.notificationBarAnimator = this.notificationBarView.animate();
        this.notificationClickListener = notificationClickListener;

        messageView = (TextView) this.notificationBarView.findViewById(R.id.notification_message);

        this.notificationBarView.setOnClickListener((view) -> {
            hideNotificationBar(false);

            // The listener must be non-null. It is called after the hide animation has started.
            this.notificationClickListener.onNotificationBarClicked();
        });

        // Starts hidden
        hideNotificationBar(true);
    }

    /**
     * Shows the notification bar displaying a message (which can be null) for HIDE_DELAY_MS
     * milliseconds, after which it will get hidden automatically (animated).
     * Touching the bar hides it (animated) and notifies the click listener.
     */
    public void showNotificationBar(boolean immediate, CharSequence message) {
        this.message = message;
        messageView.setText(this.message);

        // Remove any scheduled hide
        hideHandler.removeCallbacks(hideRunnable);
        // Schedule the notification bar to hide in HIDE_DELAY_MS milliseconds
        hideHandler.postDelayed(hideRunnable, HIDE_DELAY_MS);

        notificationBarAnimator.setListener(null).cancel();
        notificationBarView.setVisibility(View.VISIBLE);

        if (immediate) {
            notificationBarView.setAlpha(1f);
        } else {
            // setListener(null) also drops a pending hide's end listener. Otherwise that listener
            // would set GONE and clear the message after this show.
            notificationBarAnimator
                    .cancel();
            notificationBarAnimator.alpha(1f)
                    .setDuration(notificationBarView.getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setListener(null);
        }
    }

    /**
     * Hides the notification bar.
     * @param immediate whether hiding must be animated (false) or not (true).
     */
    public void hideNotificationBar(boolean immediate) {
        // Remove any scheduled hide
        hideHandler.removeCallbacks(hideRunnable);

        if (immediate) {
            notificationBarView.setVisibility(View.GONE);
            notificationBarView.setAlpha(0f);
            message = null;
        } else {
            notificationBarAnimator
                    .cancel();
            notificationBarAnimator.alpha(0f)
                    .setDuration(notificationBarView.getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            notificationBarView.setVisibility(View.GONE);
                            message = null;
                        }
                    });
        }
    }
}
