// Stand-in for Play services' client library (com.google.android.gms.reminders.RemindersApi): the
// reminders service of Play services does not run here, so the reminders live in this process,
// keyed by their client-assigned id. Loads list them; updates and deletes change them and tell
// the registered listeners.
package com.google.android.gms.reminders;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.reminders.model.Task;
import com.google.android.gms.reminders.model.TaskId;
import com.google.android.gms.reminders.model.o;
import com.google.android.gms.reminders.model.p;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RemindersApi {
    private final List<g> listeners = new ArrayList<>();
    private final Map<String, Task> tasks = new LinkedHashMap<>();

    RemindersApi() {
    }

    /** Loads the reminders the options select. */
    public final PendingResult a(GoogleApiClient client, LoadRemindersOptions options) {
        final Status status = new Status(0);
        final p tasks;
        synchronized (this) {
            tasks = new p(new ArrayList<>(this.tasks.values()));
        }
        return PendingResult.of(new e_2() {
            @Override
            public p aBo() {
                return tasks;
            }

            @Override
            public Status getStatus() {
                return status;
            }
        });
    }

    /** Registers a listener for changes. */
    public final synchronized PendingResult a(GoogleApiClient client, g listener) {
        this.listeners.add(listener);
        return PendingResult.of(new Status(0));
    }

    /** Stores the task under the id of the reminder it replaces. */
    public final PendingResult updateReminder(GoogleApiClient client, TaskId replaced, Task task) {
        synchronized (this) {
            this.tasks.remove(replaced.aDa());
            this.tasks.put(task.aDc().aDa(), task);
        }
        notifyChanged(task);
        return PendingResult.of(new Status(0));
    }

    /** Deletes the reminder with this id. */
    public final PendingResult deleteReminder(GoogleApiClient client, TaskId taskId) {
        Task removed;
        synchronized (this) {
            removed = this.tasks.remove(taskId.aDa());
        }
        if (removed != null) {
            notifyChanged(removed);
        }
        return PendingResult.of(new Status(0));
    }

    private void notifyChanged(Task task) {
        List<g> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(this.listeners);
        }
        for (g listener : listeners) {
            listener.a(new o(Collections.singletonList(task)));
        }
    }
}
