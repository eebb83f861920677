/*
 * Drives a RemindersListFragment hosted in a test activity over two seeded tasks: one due in an
 * hour and one with no due time. The fragment loads them into sections of a header followed by its
 * tasks. A click opens a task through the host, a swipe marks it done with an undo bar, undo
 * restores it, and a swipe on a done task deletes it with the undo button hidden. AsyncTask work
 * runs inline, and settle runs what it posts back to the main thread after each step.
 */
package com.google.android.libraries.reminders.view.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.reminders.LoadRemindersOptions;
import com.google.android.gms.reminders.model.Task;
import com.google.android.gms.reminders.model.TaskId;
import com.google.android.libraries.reminders.view.BaseRemindersFragment;
import com.google.android.libraries.reminders.view.R;
import com.google.android.libraries.reminders.view.RemindersListConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The reminders list: loading into sections, swiping a task done and undoing it. */
@RunWith(RobolectricTestRunner.class)
public class RemindersListFragmentTest {

    /** Hosts the list, as an app's reminders activity does. */
    public static class HostActivity extends Activity implements BaseRemindersFragment.Provider {
        /**
         * Tasks the fragment asks the host to open, in order.
         */
        final List<Task> opened = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The container carries the id the test later adds the fragment to.
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.reminders_fragment_container);
            setContentView(container);
        }

        @Override
        public String getAccountName() {
            return "someone@example.com";
        }

        @Override
        public RemindersListConfig getListConfig() {
            // The list config wraps default load options and false.
            return new RemindersListConfig(new LoadRemindersOptions(), false);
        }

        @Override
        public void openTask(Task task) {
            opened.add(task);
        }

        @Override
        public void onAddReminderClicked() {
        }

        @Override
        public void onNavigationClicked() {
        }
    }

    /**
     * Builds a task from an id, title, due time, recurring flag and archived flag, and passes null
     * or false for the remaining constructor arguments.
     */
    private static Task task(String id, String title, Long due, boolean recurring, boolean archived) {
        return new Task(new TaskId(id), title, due, null, recurring, false, false, archived, null);
    }

    /** Runs what is posted to the main thread, and AsyncTask work at once. */
    private static void settle() {
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void runAsyncTasksInline() {
        // AsyncTask background work then runs on the calling thread, so only its results posted to
        // the main looper are left for settle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void swipedTaskIsMarkedDoneAndUndoBringsItBack() {
        // One hour in milliseconds: 3,600,000.
        long hour = 3600_000L;
        Task upcoming = task("a", "Call mum", System.currentTimeMillis() + hour, false, false);
        Task someday = task("b", "Read a book", null, false, false);
        // Both tasks are stored through updateReminder before the fragment exists, so its first
        // load finds them.
        com.google.android.gms.reminders.Reminders.RemindersApi.updateReminder(null, upcoming.getTaskId(), upcoming);
        com.google.android.gms.reminders.Reminders.RemindersApi.updateReminder(null, someday.getTaskId(), someday);

        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        RemindersListFragment fragment = new RemindersListFragment();
        // commitNow attaches the fragment at once, so its load starts before settle runs.
        activity.getFragmentManager().beginTransaction()
                .add(R.id.reminders_fragment_container, fragment).commitNow();
        settle();

        // "At a time" comes before "Someday": header, task, header, task.
        ReminderListAdapter adapter = fragment.adapter;
        // Four items: a header at 0, "Call mum" at 1, the "Someday" header at 2 and "Read a book"
        // at 3, where getTask gives null for a header.
        assertEquals(4, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals("Call mum", adapter.getTask(1).getTitle());
        assertNull(adapter.getTask(2));
        assertEquals("Read a book", adapter.getTask(3).getTitle());
        // A click on position 1 hands the host the very Task instance that was stored.
        fragment.onPositionClicked(1);
        assertSame(upcoming, activity.opened.get(0));

        // Swiping a task that is not done archives it and shows the undo bar.
        fragment.onTaskSwiped(upcoming);
        settle();
        assertEquals(View.VISIBLE, fragment.undoBar.getVisibility());
        assertEquals("Reminder marked as done",
                ((TextView) fragment.undoBar.findViewById(R.id.reminders_list_undo_bar_text)).getText().toString());
        // The done task moves to the last section, "Done".
        assertEquals(4, adapter.getItemCount());
        assertTrue(adapter.getTask(3).getArchived());
        assertEquals("Call mum", adapter.getTask(3).getTitle());

        // Undo hides the bar and brings the task back as not archived at position 1.
        fragment.undoBar.findViewById(R.id.reminders_list_undo_bar_button).performClick();
        settle();
        assertEquals(View.GONE, fragment.undoBar.getVisibility());
        assertFalse(adapter.getTask(1).getArchived());
        assertEquals("Call mum", adapter.getTask(1).getTitle());

        // Swiping a done task deletes it, with no undo.
        fragment.onTaskSwiped(adapter.getTask(1));
        settle();
        // A second swipe marks it done again, and it moves to position 3 in the "Done" section.
        Task done = adapter.getTask(3);
        assertTrue(done.getArchived());
        fragment.onTaskSwiped(done);
        settle();
        assertEquals(View.INVISIBLE, fragment.undoBar.findViewById(R.id.reminders_list_undo_bar_button).getVisibility());
        // The deleted task and its "Done" header are gone, leaving one header and "Read a book".
        assertEquals(2, adapter.getItemCount());
        assertEquals("Read a book", adapter.getTask(1).getTitle());
    }
}
