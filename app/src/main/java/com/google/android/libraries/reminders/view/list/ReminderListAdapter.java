/*
 * Adapts a SectionedItems model to a RecyclerView in which each section gives a title row followed
 * by its reminder rows. Every per-position method first maps the flat adapter position to a
 * section index and an item index through sectionedItems.getPosition, and treats item index -1 as
 * the title row. The model is replaced from outside by assigning sectionedItems and then notifying
 * observers. While it is null the adapter reports no rows. Title rows use view type 0 and
 * SectionTitleViewHolder, and reminder rows use type 1 and ReminderViewHolder, which forwards
 * clicks to the listener passed in.
 */
package com.google.android.libraries.reminders.view.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.reminders.model.Task;
import com.google.android.libraries.reminders.view.R;
import com.google.android.libraries.reminders.view.list.section.ReminderSection;
import com.google.android.libraries.reminders.view.util.TaskViews;

class ReminderListAdapter extends RecyclerView.Adapter {

    private final LayoutInflater mLayoutInflater;
    private final String accountName;
    /**
     * When false, the image view of every reminder row is hidden as the row is created in
     * onCreateViewHolder.
     */
    private final boolean showImages;
    private final PositionClickListener clickListener;
    SectionedItems sectionedItems;

    ReminderListAdapter(
            LayoutInflater layoutInflater,
            String account,
            boolean showImages,
            PositionClickListener listener) {
        this.mLayoutInflater = layoutInflater;
        this.accountName = account;
        this.showImages = showImages;
        this.clickListener = listener;
    }

    /**
     * Returns the task at a flat position, or null for a title row or when no model is set, so
     * callers such as click handling can ignore those rows.
     */
    final Task getTask(int position) {
        Task task = null;
        if (sectionedItems != null) {
            ListPosition listPosition = sectionedItems.getPosition(position);
            if (!listPosition.isSectionHeader()) {
                task = sectionedItems != null ? sectionedItems.sections[listPosition.sectionIndex].getTask(listPosition.itemIndex) : null;
            }
        }
        return task;
    }

    /**
     * Stable ids come from hash codes: the section title for a title row, and the client-assigned
     * task id for a reminder row. The fragment enables stable ids, so RecyclerView uses these
     * values to match rows when the model is replaced.
     */
    public final long getItemId(int position) {
        long itemId;
        if (sectionedItems == null) {
            itemId = 0;
        } else {
            ListPosition listPosition = sectionedItems.getPosition(position);
            ReminderSection section = sectionedItems.sections[listPosition.sectionIndex];
            if (listPosition.isSectionHeader()) {
                itemId = section.title.hashCode();
            } else {
                Object taskId = section.getTask(listPosition.itemIndex).getTaskId().getClientAssignedId();
                itemId = taskId.hashCode();
            }
        }
        return itemId;
    }

    @Override
    public final int getItemCount() {
        int count;
        if (sectionedItems == null) {
            count = 0;
        } else {
            // The last offset is the total row count, titles included; for sections of 3 and 2
            // reminders the offsets are [0, 4, 7], which gives 7 rows.
            count = sectionedItems.sectionOffsets[sectionedItems.sections.length];
        }
        return count;
    }

    public final int getItemViewType(int position) {
        int viewType;
        if (sectionedItems == null) {
            viewType = -1;
        } else {
            ListPosition listPosition = sectionedItems.getPosition(position);
            // Item index -1 marks the title row.
            viewType = listPosition.isSectionHeader() ? 0 : 1;
        }
        return viewType;
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than 0 gets the reminder layout.
        if (viewType == 0) {
            holder = new SectionTitleViewHolder(
                    mLayoutInflater.inflate(R.layout.reminders_list_section_title, parent, false));
        } else {
            View view =
                    mLayoutInflater.inflate(R.layout.reminders_list_reminder, parent, false);
            if (!showImages) {
                view.findViewById(R.id.reminders_list_reminder_image).setVisibility(View.GONE);
            }
            holder = new ReminderViewHolder(view, clickListener);
        }
        return holder;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no model nothing is bound; getItemCount returns 0 then, so RecyclerView has no
        // positions to bind.
        if (sectionedItems != null) {
            ListPosition listPosition = sectionedItems.getPosition(position);
            ReminderSection section = sectionedItems.sections[listPosition.sectionIndex];
            if (listPosition.isSectionHeader()) {
                ((SectionTitleViewHolder) holder).titleView.setText(section.title);
            } else {
                ReminderViewHolder reminderViewHolder = (ReminderViewHolder) holder;
                Context context = mLayoutInflater.getContext();
                Task task = section.getTask(listPosition.itemIndex);
                TaskViews.bindTask(context, task, accountName, reminderViewHolder.titleView,
                        reminderViewHolder.summaryView, reminderViewHolder.actionView,
                        reminderViewHolder.imageView);

                // Show the archive background if the task can be marked as done. Otherwise show
                // the delete background.
                if (TaskViews.isArchived(task)) {
                    reminderViewHolder.archiveBackground.setVisibility(View.INVISIBLE);
                    reminderViewHolder.deleteBackground.setVisibility(View.VISIBLE);
					// activeBackground is pointed at whichever background was just made visible,
					// so the holder records the one in use for this task.
					reminderViewHolder.activeBackground = reminderViewHolder.deleteBackground;
                } else {
                    reminderViewHolder.archiveBackground.setVisibility(View.VISIBLE);
                    reminderViewHolder.deleteBackground.setVisibility(View.INVISIBLE);
					reminderViewHolder.activeBackground = reminderViewHolder.archiveBackground;
                }
            }
        }
    }
}
