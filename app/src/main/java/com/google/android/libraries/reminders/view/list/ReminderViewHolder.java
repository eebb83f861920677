/*
 * Holds the views of one reminder row and turns a click on its foreground view into a position
 * click for the listener. The adapter fills the text, image and background views on each bind. The
 * position is read from getAdapterPosition when the click happens rather than stored, so it stays
 * correct after rows move.
 */
package com.google.android.libraries.reminders.view.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.libraries.reminders.view.R;

final class ReminderViewHolder extends RecyclerView.ViewHolder {

    final TextView titleView;

    final TextView summaryView;

    final TextView actionView;

    final ImageView imageView;

    final View foregroundView;

    final View archiveBackground;

    final View deleteBackground;
	
	/**
	 * Not final: onBindViewHolder sets it to whichever of archiveBackground or deleteBackground it
	 * made visible.
	 */
	View activeBackground;

    ReminderViewHolder(View itemView, final PositionClickListener listener) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.reminders_list_reminder_title);
        summaryView = (TextView) itemView.findViewById(R.id.reminders_list_reminder_summary);
        actionView = (TextView) itemView.findViewById(R.id.reminders_list_reminder_action);
        imageView = (ImageView) itemView.findViewById(R.id.reminders_list_reminder_right_image);
        foregroundView = itemView.findViewById(R.id.reminders_list_reminder_foreground);
        archiveBackground = itemView.findViewById(R.id.reminders_list_reminder_background_archive);
        deleteBackground = itemView.findViewById(R.id.reminders_list_reminder_background_delete);
        foregroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();
                // -1 means the holder has no adapter position.
                if (position != -1) {
                    listener.onPositionClicked(position);
                }
            }
        });
    }
}
