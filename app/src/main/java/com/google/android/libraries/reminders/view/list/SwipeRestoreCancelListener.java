/*
 * When the dialog is cancelled, tells the fragment's touch helper that the row's view detached, so
 * the helper drops the swipe state it holds for that row.
 */
package com.google.android.libraries.reminders.view.list;

import android.content.DialogInterface;

class SwipeRestoreCancelListener implements DialogInterface.OnCancelListener {

    final RemindersListFragment fragment;

    final ReminderViewHolder holder;

    SwipeRestoreCancelListener(RemindersListFragment fragment, ReminderViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.itemTouchHelper.onChildViewDetachedFromWindow(holder.itemView);
    }
}
