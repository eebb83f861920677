// Stand-in for Play services' client library (com.google.android.gms.reminders.RemindersApi): the
// reminders service of Play services does not run here, so the reminders live in this process,
// keyed by their client-assigned id. Loads list them; updates and deletes change them and tell
// the registered listeners.
package com.google.android.gms.reminders;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.reminders.model.Task;
import com.google.android.gms.reminders.model.TaskId;
import com.google.android.gms.reminders.model.ReminderEventBuffer;
import com.google.android.gms.reminders.model.TaskBuffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RemindersApi {
    private final List<RemindersListener> listeners = new ArrayList<>();
    private final Map<String, Task> tasks = new LinkedHashMap<>();

    RemindersApi() {
    }

    /** Loads the reminders the options select. */
    public final PendingResult loadReminders(GoogleApiClient client, LoadRemindersOptions options) {
        final Status status = new Status(0);
        final TaskBuffer tasks;
        synchronized (this) {
            tasks = new TaskBuffer(new ArrayList<>(this.tasks.values()));
        }
        return PendingResult.of(new LoadRemindersResult() {
            @Override
            public TaskBuffer aBo() {
                return tasks;
            }

            @Override
            public Status getStatus() {
                return status;
            }
        });
    }

    /** Registers a listener for changes. */
    public final synchronized PendingResult addListener(GoogleApiClient client, RemindersListener listener) {
        this.listeners.add(listener);
        return PendingResult.of(new Status(0));
    }

    /** Stores the task under the id of the reminder it replaces. */
    public final PendingResult updateReminder(GoogleApiClient client, TaskId replaced, Task task) {
        synchronized (this) {
            this.tasks.remove(replaced.getClientAssignedId());
            this.tasks.put(task.getTaskId().getClientAssignedId(), task);
        }
        notifyChanged(task);
        return PendingResult.of(new Status(0));
    }

    /** Deletes the reminder with this id. */
    public final PendingResult deleteReminder(GoogleApiClient client, TaskId taskId) {
        Task removed;
        synchronized (this) {
            removed = this.tasks.remove(taskId.getClientAssignedId());
        }
        if (removed != null) {
            notifyChanged(removed);
        }
        return PendingResult.of(new Status(0));
    }

    private void notifyChanged(Task task) {
        List<RemindersListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(this.listeners);
        }
        for (RemindersListener listener : listeners) {
            listener.onRemindersChanged(new ReminderEventBuffer(Collections.singletonList(task)));
        }
    }

    public interface LoadRemindersResult extends Result {
        /** The reminders. */
        TaskBuffer aBo();
    }
}
