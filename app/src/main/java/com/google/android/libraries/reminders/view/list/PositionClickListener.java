package com.google.android.libraries.reminders.view.list;

/**
 * Receives the adapter position of a clicked reminder row.
 */
interface PositionClickListener {

    /**
     * Called when position is clicked
     */
    void onPositionClicked(int position);
}
