/*
 * Turns a reminders DataBuffer into the section array that the list adapter shows. The copying and
 * grouping run on a background thread, and the result is installed in the adapter on the main
 * thread. When no buffer is given, doInBackground returns null and onPostExecute then clears the
 * adapter's model.
 */
package com.google.android.libraries.reminders.view.list;

import android.os.AsyncTask;

import com.google.android.gms.reminders.model.Task;
import com.google.android.libraries.reminders.view.list.section.ReminderSection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ReminderLoadTask extends AsyncTask {

    final RemindersListFragment fragment;

    ReminderLoadTask(RemindersListFragment frag) {
        this.fragment = frag;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        com.google.android.gms.common.data.DataBuffer[] args = (com.google.android.gms.common.data.DataBuffer[]) params;
        ReminderSection[] sections = null;
        if (!(args == null || args.length == 0 || args[0] == null)) {
            com.google.android.gms.common.data.DataBuffer buffer = args[0];

            // Copy the reminders out of the buffer and release it.
            ArrayList<Task> tasks = new ArrayList<>();
            // Each task is frozen before the buffer is released below, so the sections hold the
            // frozen objects rather than entries of the released buffer.
            for (Iterator iterator = buffer.iterator(); iterator.hasNext();) {
                Task task = (Task) iterator.next();
                tasks.add(task.freeze());
            }
            buffer.release();

            fragment.provider.getListConfig();

            // Determine sections.
            final int[] sectionTypes = new int[] {2, 1, 4, 6, 3};
            List<ReminderSection> newSections = new ArrayList<>();
            // One ReminderSection is built per type in this fixed order, and sections with no
            // tasks are dropped, so the list never shows an empty title.
            for (int i : sectionTypes) {
                ReminderSection newSection = new ReminderSection(fragment.appContext, tasks, i);
                if (newSection.getSize() > 0) {
                    newSections.add(newSection);
                }
            }
            sections = newSections.toArray(new ReminderSection[newSections.size()]);
        }
        return sections;
    }

    @Override
    protected void onPostExecute(Object result) {
        ReminderSection[] sections = (ReminderSection[]) result;
        // The fragment may have been detached while the task ran; in that case its adapter is left
        // alone.
        if (fragment.isAdded()) {
            final ReminderListAdapter adapter = fragment.adapter;
            adapter.sectionedItems = sections == null ? null : new SectionedItems(sections);
            // Signals a full data-set change to all observers registered on the adapter's
            // observable.
            adapter.mObservable.notifyChanged();
        }
    }
}
