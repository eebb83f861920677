/*
 * Dialog click listener that applies the swipe action to its task through fragment.onTaskSwiped,
 * whichever dialog button was pressed.
 */
package com.google.android.libraries.reminders.view.list;

import android.content.DialogInterface;

import com.google.android.gms.reminders.model.Task;

class SwipeConfirmClickListener implements DialogInterface.OnClickListener {

    final RemindersListFragment fragment;

    final Task task;

    SwipeConfirmClickListener(RemindersListFragment fragment, Task task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onTaskSwiped(task);
    }
}
