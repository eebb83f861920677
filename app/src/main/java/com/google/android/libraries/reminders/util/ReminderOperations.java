package com.google.android.libraries.reminders.util;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.reminders.model.Task;

/**
 * Changes reminders through Play services.
 */
public final class ReminderOperations {

    private ReminderOperations() {
    }

    /** Replaces the stored reminder {@code from} by {@code to}. */
    public static void updateTask(GoogleApiClient client, Task from, Task to) {
        com.google.android.gms.reminders.Reminders.RemindersApi.updateReminder(client, from.getTaskId(), to);
    }

    public static void deleteTask(GoogleApiClient client, Task task) {
        com.google.android.gms.reminders.Reminders.RemindersApi.deleteReminder(client, task.getTaskId());
    }
}
