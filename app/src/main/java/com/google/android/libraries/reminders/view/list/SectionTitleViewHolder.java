/*
 * Holds the header row of a reminders list section and looks up its title text view once, when the
 * holder is built.
 */
package com.google.android.libraries.reminders.view.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.libraries.reminders.view.R;

/**
 * The header row of a section.
 */
final class SectionTitleViewHolder extends RecyclerView.ViewHolder {

    final TextView titleView;

    SectionTitleViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.reminders_list_section_title);
    }
}
