/*
 * Describes a unit of background work that is saved in a Database and later run by
 * YouosTaskHandlerService, which finds it by id. run and the pendingIntent variants first store
 * the task, then build an intent that carries only the task id and a requested status. On the
 * service side, popTaskFromIntent reads the id back, fetches the task from the database and
 * applies that status. The id counter is shared by all tasks in the process. The base fields use
 * Kryo tags 901 to 905, and subclasses add their own tagged fields.
 */
package com.belsalin.youos.service.tasks;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.exception.InvalidTaskIdException;
import com.belsalin.youos.service.YouosTaskHandlerService;
import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag;

import java.io.Serializable;

public abstract class AbstractYouosTask implements Serializable {

	/**
	 * run and pendingIntent request STATUS_DEFAULT, retryPendingIntent requests STATUS_RETRY,
	 * cancelPendingIntent requests STATUS_DELETE, and continueInPause sets STATUS_PAUSED.
	 */
	public final static int STATUS_DEFAULT = 0;
	public final static int STATUS_PAUSED = 1;
	public final static int STATUS_DELETE = 2;
	public final static int STATUS_RETRY = 3;

    /**
     * Lower bound for backoffTime: setBackoffTime clamps up to it and continueWithStep can reset
     * to it.
     */
    private final static int DEFAULT_BACKOFF_TIME = 500;

    /**
     * Shared by every task in the process and only changed inside the synchronized nextTaskId.
     */
    private static long lastTaskId;

    private static synchronized long nextTaskId() {
        // Example: if the last id was 1000 and the clock still reads 1000, the next id is 1001; if
        // the clock reads 1500, it is 1500.
        lastTaskId = Math.max(System.currentTimeMillis(), lastTaskId + 1);
        return lastTaskId;
    }

	/**
	 * The base tags sit in the 900 range, apart from the subclass tags here, which start at 0;
	 * changing a tag number stops stored tasks from reading back.
	 */
	@Tag(901)
	private int status;

	@Tag(902)
	private int step;

	@Tag(903)
    private int backoffTime;

    @Tag(904)
    private long taskId;

    @Tag(905)
    private String userId;

	/******************************************************************************************************
	 * PUBLIC SCOPE
	 * 
	 * The following section describes all public methods, as there are: - Empty Constructor and Constructors - Methods
	 * for status control - Getter and Setter - Methods for Execution
	 * 
	 */

	public AbstractYouosTask() {
		// Leaves every field at its default (taskId 0, backoffTime 0, step 0), so the values must
		// come from deserialization or setters.
		super();
	}

	/**
	 * Constructor - needed to specify status and step at the instantiation point
	 * 
	 * @param userId
	 */
	public AbstractYouosTask(final String userId) {
		super();
        this.backoffTime = DEFAULT_BACKOFF_TIME;
		this.step = 0;
		this.status = STATUS_DEFAULT;
        // The id is the creation time in milliseconds, moved past the last id handed out so
        // two tasks created in the same millisecond get different ids.
        this.taskId = nextTaskId();
        this.userId = userId;
	}

	/**
	 * Hands back the current step and leaves -1 in its place, so a second call returns -1.
	 */
	public int dropStep() {
		final int step = this.step;
		this.step = -1;
		return step;
	}

    public void continueWithStep(final int step, final boolean resetBackoffTime) {
        this.step = step;
        // reset the backoff time if specified
        if (resetBackoffTime)
            this.backoffTime = DEFAULT_BACKOFF_TIME;
    }
    /**
     * Storing before starting the service matters because the intent carries only the id, and the
     * service looks the task up in the database.
     */
    public void run(final Context context, final Database database) {
        final Intent taskIntent = createIntent(context, STATUS_DEFAULT);
        storeTask(database);
        context.startService(taskIntent);
    }

    @NonNull
    private Intent createIntent(Context context, final int status) {
        // Only the id and the requested status travel in the intent; the task's own fields stay in
        // the database.
        final Intent taskIntent = YouosTaskHandlerService.newIntent(context);
        taskIntent.putExtra(EXTRA_TASK_ID, this.taskId);
        taskIntent.putExtra(EXTRA_TASK_NEW_STATUS, status);
        return taskIntent;
    }

    public PendingIntent pendingIntent(final Context context, final Database database) {
        // A null database skips storing, so the caller must already have saved this task for the
        // intent to resolve.
        if (database != null)
            storeTask(database);
        final Intent taskIntent = createIntent(context, STATUS_DEFAULT);
        // Every task uses request code 0 for this intent. The task id in the data keeps each
        // task's PendingIntent apart, so FLAG_UPDATE_CURRENT only replaces extras of the same task.
        taskIntent.setData(Uri.parse("task:" + this.taskId));
        return PendingIntent.getService(context, 0, taskIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public PendingIntent retryPendingIntent(final Context context, final Database database) {
        if (database != null)
            storeTask(database);
        final Intent taskIntent = createIntent(context, STATUS_RETRY);
        // Retry uses the negated id and cancel uses the plain id, so the two PendingIntents of one
        // task differ; for example, taskId 1 gives request codes -1 and 1, and the cast keeps only
        // the id's low 32 bits.
        return PendingIntent.getService(context, -(int)this.taskId, taskIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public PendingIntent cancelPendingIntent(final Context context, final Database database) {
        if (database != null)
            storeTask(database);
        final Intent taskIntent = createIntent(context, STATUS_DELETE);
        return PendingIntent.getService(context, (int)this.taskId, taskIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

	public void continueInPause(final Database database) {
		// Marks the task paused and saves it without starting the service.
		this.status = STATUS_PAUSED;
		storeTask(database);
	}

	@NonNull
	public String getTaskType() {
		// Returns the runtime class name, for example "CreateStageTask", not "AbstractYouosTask".
		return this.getClass().getSimpleName();
	}

    private static final String EXTRA_TASK_ID = "taskId";
    private static final String EXTRA_TASK_NEW_STATUS = "taskNewStatus";

    /** Static method for extracting task id from intent */
    public static long getTaskIdFromIntent(final Intent intent) {
        // Gives -1 when the extra is absent, which popTaskFromIntent treats as "no task".
        return intent.getLongExtra(EXTRA_TASK_ID, -1);
    }

    public static final int getNewStatusFromIntent(final Intent intent) {
        // A missing status extra falls back to STATUS_DEFAULT.
        return intent.getIntExtra(EXTRA_TASK_NEW_STATUS, STATUS_DEFAULT);
    }

    public static AbstractYouosTask popTaskFromIntent(final Intent intent, final Database database) throws InvalidTaskIdException {
        // A negative id returns null without touching the database; an unknown id throws
        // InvalidTaskIdException; otherwise the task comes back with the status from the intent
        // applied.
        final long taskId = getTaskIdFromIntent(intent);
        AbstractYouosTask task = null;
        if (taskId < 0)
            return null;

        task = database.popTask(taskId);
        if (task == null)
            throw new InvalidTaskIdException();
        task.setStatus(getNewStatusFromIntent(intent));
        return task;
    }


    public long getTaskId() {
        return taskId;
    }

    public String getUserId() {
        return userId;
    }

    protected void storeTask(final Database database) {
        // Every store path goes through here, so a subclass can override it.
        database.putTask(this);
    }

    public int getStatus() {
		return status;
	}

	public void setStatus(final int status) {
		this.status = status;
	}

    public int getBackoffTime() {
        return backoffTime;
    }

    public void setBackoffTime(final int backoffTime) {
        // Never goes below the default: for example, 200 becomes 500 while 800 stays 800.
        this.backoffTime = Math.max(DEFAULT_BACKOFF_TIME, backoffTime);
    }

    protected void setTaskId(long taskId) {
        // Protected so a subclass can replace the time-based id with a fixed one.
        this.taskId = taskId;
    }

    @Override
    public String toString() {
        // Produces, for example, "CreateStageTask(step 2)".
        return getTaskType() + "(step " + step + ")";
    }

    /**
     * A subclass may return null here.
     */
    public abstract CharSequence getErrorMessage(final Resources resources);

}
