/*
 * Groups tasks into titled sections by kind. typeOf classifies each task against one instant, the
 * constructor keeps the matching tasks and sorts them, and titleOf picks the title string. Callers
 * then read the tasks by index through getSize and getTask.
 */
package com.google.android.libraries.reminders.view.list.section;

import android.content.Context;

import com.google.android.gms.reminders.model.Task;
import com.google.android.libraries.reminders.view.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The tasks of one kind, under a title: timed tasks still ahead, timed tasks whose time has come,
 * done tasks, tasks tied to a place, and tasks with neither time nor place.
 */
public final class ReminderSection {

    public static final int UPCOMING = 1;

    public static final int ONGOING = 2;

    public static final int DONE = 3;

    public static final int AT_A_PLACE = 4;

    public static final int SOMEDAY = 6;

    public final String title;

    private final List<Task> tasks = new ArrayList<>();

    /** Takes the tasks of the type out of {@code allTasks}, soonest first (done: latest first). */
    public ReminderSection(Context context, List<Task> allTasks, int type) {
        // The time is read once, so every task in this pass is compared against the same instant.
        long now = System.currentTimeMillis();
        for (Task task : allTasks) {
            if (typeOf(task, now) == type) {
                tasks.add(task);
            }
        }
        // Collections.sort is stable, so AT_A_PLACE and SOMEDAY tasks, which are not sorted, keep
        // their order from allTasks.
        if (type == DONE) {
            Collections.sort(tasks, new Comparator<Task>() {
                @Override
                public int compare(Task a, Task b) {
                    // Sorts by archive time, latest first, and a null time counts as 0. For
                    // example, archive times 200, null and 500 sort as 500, 200, null.
                    return Long.compare(valueOf(b.getArchivedTimeMs()), valueOf(a.getArchivedTimeMs()));
                }
            });
        } else if (type == UPCOMING || type == ONGOING) {
            Collections.sort(tasks, new Comparator<Task>() {
                @Override
                public int compare(Task a, Task b) {
                    // Unboxing is safe here because typeOf gives these two types only to tasks
                    // with a due time.
                    return Long.compare(a.getDueTimeMs(), b.getDueTimeMs());
                }
            });
        }
        this.title = context.getString(titleOf(type));
    }

    /**
     * The checks run in priority order: an archived task is DONE even when it has a due time, and
     * a due time outranks a location.
     */
    static int typeOf(Task task, long now) {
        if (task.getArchived()) {
            return DONE;
        }
        if (task.getDueTimeMs() != null) {
            // With now = 1000, a task due at 1000 is ONGOING and one due at 1001 is UPCOMING.
            return task.getDueTimeMs() <= now ? ONGOING : UPCOMING;
        }
        return task.getLocation() != null ? AT_A_PLACE : SOMEDAY;
    }

    private static int titleOf(int type) {
        switch (type) {
            case UPCOMING:
                return R.string.reminders_atatime;
            case ONGOING:
                return R.string.reminders_ongoing;
            case DONE:
                return R.string.reminders_done;
            case AT_A_PLACE:
                return R.string.reminders_ataplace;
            case SOMEDAY:
                return R.string.reminders_someday;
            default:
                // Any type other than the five constants reaches this line, so the constructor
                // throws only after it has already collected the tasks.
                throw new IllegalArgumentException("Unknown section type " + type);
        }
    }

    private static long valueOf(Long time) {
        return time == null ? 0 : time;
    }

    public int getSize() {
        return tasks.size();
    }

    public Task getTask(int index) {
        return tasks.get(index);
    }
}
