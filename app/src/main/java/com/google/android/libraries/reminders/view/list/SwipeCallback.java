/*
 * Finishes a swipe on a reminder row by looking up the row's task in the fragment's adapter. A
 * recurring task that is not yet archived gets a confirm dialog first; any other task goes
 * straight to the fragment's onTaskSwiped. The fragment's adapter and itemTouchHelper are the
 * shared state read here.
 */
package com.google.android.libraries.reminders.view.list;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.google.android.gms.reminders.model.Task;
import com.google.android.libraries.reminders.view.R;
import com.google.android.libraries.reminders.view.util.TaskViews;

/**
 * A swiped reminder row archives or deletes its task. Marking a repeating task done asks first;
 * if the dialog is declined or cancelled, the row is put back.
 */
final class SwipeCallback extends ItemTouchHelper.Callback {

    private final RemindersListFragment fragment;

    SwipeCallback(RemindersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        // Only a ReminderViewHolder carries a task, so a swipe on any other holder type is
        // ignored.
        if (!(holder instanceof ReminderViewHolder)) {
            return;
        }
        ReminderViewHolder reminderHolder = (ReminderViewHolder) holder;
        // The adapter position is read when the swipe ends, so it matches the row's current place
        // in the adapter.
        Task task = fragment.adapter.getTask(holder.getAdapterPosition());
        if (task == null) {
            // With no task at that position nothing is archived or deleted, and the row's view is
            // handed back to the touch helper.
            fragment.itemTouchHelper.onChildViewDetachedFromWindow(reminderHolder.itemView);
        } else if (TaskViews.isRecurring(task) && !TaskViews.isArchived(task)) {
            // The confirm listener gets the task to act on, while the decline and cancel listeners
            // get the holder, which they need to put the row back.
            new AlertDialog.Builder(fragment.getActivity())
                    .setTitle(R.string.reminders_repeating_done_dialog_title)
                    .setMessage(R.string.reminders_repeating_done_dialog_text)
                    .setPositiveButton(R.string.reminders_done, new SwipeConfirmClickListener(fragment, task))
                    .setNegativeButton(android.R.string.cancel, new SwipeRestoreClickListener(fragment, reminderHolder))
                    .setOnCancelListener(new SwipeRestoreCancelListener(fragment, reminderHolder))
                    .show();
        } else {
            fragment.onTaskSwiped(task);
        }
    }
}
