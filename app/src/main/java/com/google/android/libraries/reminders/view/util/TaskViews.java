package com.google.android.libraries.reminders.view.util;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.reminders.model.Task;

/**
 * Shows a task in a reminder row and answers what the row needs to know of it.
 */
public final class TaskViews {

    private TaskViews() {
    }

    public static boolean isArchived(Task task) {
        return task.getArchived();
    }

    public static boolean isRecurring(Task task) {
        return task.isRecurring();
    }

    /**
     * Puts the title in the title view and when or where the task is due in the summary view.
     * Tasks carry no link or image, so the action and image views are hidden.
     */
    public static void bindTask(Context context, Task task, String accountName, TextView titleView,
            TextView summaryView, TextView actionView, ImageView imageView) {
        titleView.setText(task.getTitle());
        CharSequence summary = null;
        if (task.getDueTimeMs() != null) {
            summary = DateUtils.formatDateTime(context, task.getDueTimeMs(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
        } else if (task.getLocation() != null) {
            summary = task.getLocation();
        }
        summaryView.setText(summary);
        summaryView.setVisibility(summary == null ? View.GONE : View.VISIBLE);
        actionView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
    }
}
