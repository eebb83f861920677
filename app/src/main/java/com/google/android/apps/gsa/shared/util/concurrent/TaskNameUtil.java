package com.google.android.apps.gsa.shared.util.concurrent;

/** Builds the names under which tasks show in logs and dumps. */
public final class TaskNameUtil {
    private TaskNameUtil() {
    }

    /** "Class[callerTag/taskName]", naming the task's class and what the caller called it. */
    public static String buildName(Class<?> taskClass, String callerTag, String taskName) {
        return taskClass.getSimpleName() + "[" + callerTag + "/" + taskName + "]";
    }
}
