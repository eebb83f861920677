package com.google.android.apps.gsa.shared.logger.context;

/**
 * The log context of the task running on this thread: the request it works for. Executors set it
 * around each task they run, and speech sessions around each recognizer callback.
 */
public class TaskLogContext {
    public static final ThreadLocal CURRENT = new ThreadLocal();

    public final String requestId;

    public TaskLogContext() {
        this(null);
    }

    public TaskLogContext(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        return "TaskLogContext{requestId=" + requestId + "}";
    }
}
