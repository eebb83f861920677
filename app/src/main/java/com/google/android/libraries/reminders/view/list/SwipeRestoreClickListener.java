/*
 * On any button of the dialog, tells the fragment's touch helper that the row's view detached, so
 * the helper drops the swipe state it holds for that row.
 */
package com.google.android.libraries.reminders.view.list;

import android.content.DialogInterface;

class SwipeRestoreClickListener implements DialogInterface.OnClickListener {

    final RemindersListFragment fragment;

    final ReminderViewHolder holder;

    SwipeRestoreClickListener(RemindersListFragment fragment, ReminderViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.itemTouchHelper.onChildViewDetachedFromWindow(holder.itemView);
    }
}
