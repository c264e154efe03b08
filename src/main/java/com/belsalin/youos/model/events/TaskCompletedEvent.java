package com.belsalin.youos.model.events;

/**
 * Indicates that a background task with a given type has been completed. The id is only used to
 * identify different tasks of the same type and has no further meaning.
 */
public class TaskCompletedEvent {
    private long taskId;
    private String taskType;
    /**
     * Null means the task ended without error. The two-argument constructor always leaves it null.
     */
    private Throwable error;

    public TaskCompletedEvent(String taskType, long taskId) {
        this(taskType, taskId, null);
    }
    /**
     * Only taskType and taskId together tell tasks apart. The same taskId may appear under another
     * type.
     */
    public TaskCompletedEvent(String taskType, long taskId, Throwable error) {
        this.taskId = taskId;
        this.taskType = taskType;
        this.error = error;
    }

    public String getTaskType() {
        return taskType;
    }

    public long getTaskId() {
        return taskId;
    }

    public Throwable getError() {
        return error;
    }
}
