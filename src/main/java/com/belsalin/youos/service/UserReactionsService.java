/*
 * Handles the current user's likes and rating points on stages, messages and roles. Likes are
 * passed to StageService and subscribed to without waiting for a result. Ratings pass through
 * prepareRating, which either spends points on the locally stored User or refuses with a toast.
 * The target's counts are then raised before the request is sent, and an observer replaces them
 * with the server's counts when the response arrives. The toast, the own-stage counter and its
 * once-only flag are fields of this singleton, so they persist across calls.
 */
package com.belsalin.youos.service;

import android.support.annotation.Nullable;
import android.widget.Toast;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.TalkMessage;
import com.belsalin.youos.model.User;
import com.belsalin.youos.model.rest.AssignRatingPointsRequest;
import com.belsalin.youos.model.rest.AssignRatingPointsResponse;
import com.belsalin.youos.network.AbstractObserver;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.util.AnalyticsHelper;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.time.DateUtils;

import rx.android.schedulers.AndroidSchedulers;

@Singleton
public class UserReactionsService {


    private YouOSApplication application;
    private final Session session;
    private final Database database;
    private final ApiClient<YouosApi> client;
    private final StageService stageService;
    /**
     * Last toast shown, kept so showMessage can cancel it before showing the next one.
     */
    private Toast toast;
    /**
     * Counts consecutive stage ratings where the stage's creator is the current role; rating any
     * other stage resets it to 0.
     */
    private int likedOwnStage = 0;
    /**
     * Once true, the own-stage hint is never shown again by this instance.
     */
    private boolean likedOwnStageMessageShown = false;


    @Inject
    public UserReactionsService(YouOSApplication application, Session session,
                                Database database, ApiClient<YouosApi> client,
                                StageService stageService) {
        this.application = application;
        this.session = session;
        this.database = database;
        this.client = client;
        this.stageService = stageService;
    }

    /**
     * Returns true as soon as the subscription is made, so the result says nothing about whether
     * the server accepted the like.
     */
    public boolean toggleLike(Stage stage) {
        stageService
                .toggleLike(stage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        AnalyticsHelper.logToggleLike(stage);
        return true;
    }

    /**
     * Likes a message only if it lies past the position stored for the stage; otherwise nothing is
     * sent and false is returned.
     */
    public boolean toggleLike(Stage stage, TalkMessage message) {
        boolean liked = false;
        Integer iteration = database.getMessageIteration(stage.getStageId());
        Integer offset = database.getMessageOffset(stage.getStageId());

        // A stage with no stored position is treated as iteration 0, offset 0.
        if (iteration == null) iteration = 0;
        if (offset == null) offset = 0;

        int messageIteration = message.getIteration();
        int messageOffset = message.getPointer();

        // Accepts any message in the stored iteration or later, or one in the previous iteration
        // whose pointer is past the stored offset: with stored (5, 10), messages (5, 0) and (4,
        // 11) pass, while (4, 10) and (3, 99) are rejected.
        if (messageIteration >= iteration - 1
                && (messageIteration >= iteration || messageOffset > offset)) {
            stageService
                    .toggleLike(stage, message)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();

            database.setMessage(stage.getStageId(), message);

            AnalyticsHelper.logToggleLike(message);
            liked = true;
        }

        return liked;

    }

    @Deprecated
    public boolean assignRating1Positive(Stage stage) {
        return assignRating(stage, 1);
    }

    /**
     * Returns false only when prepareRating refuses. Positive points add to the positive rating;
     * negative points add their magnitude to the negative rating (-2 raises it by 2), and zero
     * changes nothing.
     */
    public boolean assignRating(Stage stage, int pointsCount) {
        boolean assigned = false;
        User user = prepareRating(pointsCount);

        if (user != null) {
            AbstractObserver<AssignRatingPointsResponse> observer = new StageRatingObserver(stage);

            if (pointsCount > 0) {
                stage.setPositiveRating(stage.getPositiveRating() + pointsCount);
            } else {
                stage.setNegativeRating(stage.getNegativeRating() - pointsCount);
            }

            AssignRatingPointsRequest request = new AssignRatingPointsRequest(
                    session.getSessionKey(),
                    session.getDeviceId(),
                    stage.getStageType(),
                    stage.getStageId(),
                    session.getRoleId(),
                    pointsCount
            );

            boolean messageShown = sendAssignRatingRequest(user, observer, request);

            // Tracks a run of ratings on the user's own stages, which drives the hint below.
            if(stage.getCreatorId().equals(session.getRoleId())) {
                likedOwnStage++;
            } else {
                likedOwnStage = 0;
            }

            // The hint appears from the fourth consecutive own-stage rating onward, once only, and
            // is skipped when the low-points toast was just shown, since showing it would cancel
            // that toast.
            if (!messageShown && !likedOwnStageMessageShown && likedOwnStage > 3) {
                likedOwnStageMessageShown = true;
                String text = application.getResources().getString(R.string.liked_own_stage_message);
                showMessage(text);
            }
            assigned = true;
        }
        return assigned;
    }

    /**
     * Unlike the stage variant, refuses outright when the role is the current user's own, and does
     * not touch the own-stage counter.
     */
    @Deprecated
    public boolean assignRating(Role role, int pointsCount) {
        boolean assigned = false;

        if (!role.getId().equals(session.getRoleId())) {
            User user = prepareRating(pointsCount);

            if (user != null) {
                AbstractObserver<AssignRatingPointsResponse> observer = new RoleRatingObserver(role);
                if (pointsCount > 0) {
                    role.setPositiveRating(role.getPositiveRating() + pointsCount);
                } else {
                    role.setNegativeRating(role.getNegativeRating() - pointsCount);
                }
                AssignRatingPointsRequest request = new AssignRatingPointsRequest(
                        session.getSessionKey(),
                        session.getDeviceId(),
                        role.getId(),
                        session.getRoleId(),
                        pointsCount
                );

                sendAssignRatingRequest(user, observer, request);

                assigned = true;
            }
        }

        return assigned;
    }

    @Nullable
    private User prepareRating(int pointsCount) {
        User user = database.getUser(session.getUserId());
        if (user.getRatingPoints() == 0
                && isToday(user.getLastUpdated())) {
            String text = application.getResources().getString(R.string.out_of_rating_points);
            showMessage(text);
            user = null;
        } else {
            user.setRatingPoints(user.getRatingPoints() - Math.abs(pointsCount));
            database.setUser(session.getUserId(), user);
        }
        return user;
    }

    /**
     * Returns whether the low-points toast was shown so callers can avoid stacking another message
     * on it.
     */
    private boolean sendAssignRatingRequest(User user,
                                            AbstractObserver<AssignRatingPointsResponse> observer,
                                            AssignRatingPointsRequest request) {
        boolean messageShown = false;
        YouosApi api = client.getApi();
        api
                .assignRatingPoints(request)
                .doOnNext(response -> {
                    user.setRatingPoints(response.getRemainingRatingPoints());
                    user.setLastUpdated(new Date());
                    database.setUser(session.getUserId(), user);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Checks the locally deducted count right away, not the server's: 10 points minus 2 gives
        // 8, which is below 9, so the toast shows 8.
        if (user.getRatingPoints() < 9) {
            String text = application.getResources().getQuantityString(
                    R.plurals.remaining_rating_points,
                    user.getRatingPoints(),
                    user.getRatingPoints()
            );
            showMessage(text);
            messageShown = true;
        }

        return messageShown;
    }

    private void showMessage(String text) {
        if (toast != null)
            toast.cancel();
        toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * True only if lastUpdated is at most 24 hours ago and shares today's day of month. The
     * 24-hour bound excludes the same day of an earlier month, and 23:00 yesterday versus 01:00
     * today gives false.
     */
    private boolean isToday(Date lastUpdated) {
        boolean isToday = false;
        Date now = new Date();

        if (now.getTime() - lastUpdated.getTime() <= 86400000) { // 24 hrs ago at the most
            Calendar calendar1 = DateUtils.toCalendar(lastUpdated);
            Calendar calendar2 = DateUtils.toCalendar(now);
            if (calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH)) {
                isToday = true;
            }
        }

        return isToday;
    }

    /**
     * Counts are captured in the constructor, which callers run before the optimistic update. A
     * response missing either count therefore restores the pre-rating values.
     */
    private class RoleRatingObserver extends AbstractObserver<AssignRatingPointsResponse> {
        private Role role;
        private int oldPositiveRating;
        private int oldNegativeRating;

        public RoleRatingObserver(Role role) {
            this.role = role;
            this.oldPositiveRating = role.getPositiveRating();
            this.oldNegativeRating = role.getNegativeRating();
        }

        @Override
        public void onNext(AssignRatingPointsResponse response) {
            Integer newPositiveRating = response.getNewPositiveRating();
            Integer newNegativeRating = response.getNewNegativeRating();

            if (newPositiveRating == null || newNegativeRating == null) {
                newPositiveRating = this.oldPositiveRating;
                newNegativeRating = this.oldNegativeRating;
            }

            // Writes only when a value differs, leaving the role untouched if the server agrees
            // with the optimistic counts.
            if (role.getPositiveRating() != newPositiveRating
                    || role.getNegativeRating() != newNegativeRating) {
                role.setPositiveRating(newPositiveRating);
                role.setNegativeRating(newNegativeRating);
            }
        }
    }

    /**
     * Stage counterpart of RoleRatingObserver: it snapshots the counts before the optimistic
     * update and restores them when the response lacks either new count.
     */
    private class StageRatingObserver extends AbstractObserver<AssignRatingPointsResponse> {

        private Stage stage;
        private int oldPositiveRating;
        private int oldNegativeRating;

        public StageRatingObserver(Stage stage) {
            this.stage = stage;
            this.oldPositiveRating = stage.getPositiveRating();
            this.oldNegativeRating = stage.getNegativeRating();
        }

        @Override
        public void onNext(AssignRatingPointsResponse response) {
            Integer newPositiveRating = response.getNewPositiveRating();
            Integer newNegativeRating = response.getNewNegativeRating();

            if (newPositiveRating == null || newNegativeRating == null) {
                newPositiveRating = this.oldPositiveRating;
                newNegativeRating = this.oldNegativeRating;
            }

            if (stage.getPositiveRating() != newPositiveRating
                    || stage.getNegativeRating() != newNegativeRating) {
                stage.setPositiveRating(newPositiveRating);
                stage.setNegativeRating(newNegativeRating);
            }
        }
    }
}
