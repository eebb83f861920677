package com.google.android.libraries.reminders.view.list;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.reminders.model.Task;
import com.google.android.libraries.reminders.util.ReminderOperations;
import com.google.android.libraries.reminders.view.BaseRemindersFragment;
import com.google.android.libraries.reminders.view.R;
import com.google.android.libraries.reminders.view.toolbar.RemindersViewToolbar;
import com.google.android.libraries.reminders.view.util.Accessibility;
import com.google.android.libraries.reminders.view.util.Analytics;
import com.google.android.libraries.reminders.view.util.TaskViews;

import java.util.ArrayList;

/**
 * Shows the user's reminders in a sectioned RecyclerView and handles opening, swiping and undoing.
 * Data comes from a loader with id 0, which is restarted on each resume and whenever the reminders
 * API reports a change. It passes through onLoadFinished and showReminders to a ReminderLoadTask,
 * which installs the sections in the adapter. onCreateView must run before onStart, because
 * onStart attaches the new adapter to the recycler view found there. Swipes go through an
 * ItemTouchHelper built with SwipeCallback; onTaskSwiped archives or deletes the task and shows an
 * undo bar that hides itself after five seconds.
 */
public class RemindersListFragment extends BaseRemindersFragment implements LoaderManager.LoaderCallbacks,
        PositionClickListener {

    /**
     * Created on the first swipe and reused, so a pending hide can be cancelled by reference when
     * another swipe shows the bar again.
     */
    private Runnable hideUndoRunnable;
    RecyclerView recyclerView;
    public ReminderListAdapter adapter;
    ItemTouchHelper itemTouchHelper;
    private View fab;
    View undoBar;
    /**
     * Application context handed to ReminderLoadTask, which builds the sections off the main
     * thread.
     */
    Context appContext;
    private TextView undoText;
    private View undoButton;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        com.google.android.gms.reminders.RemindersApi.LoadRemindersResult result = (com.google.android.gms.reminders.RemindersApi.LoadRemindersResult) data;
        // On failure the list keeps whatever it showed before; only a successful result is passed
        // on.
        if (!result.getStatus().isSuccess()) {
            Log.e("RemindersListFragment", "Failed to load reminders");
        } else {
            showReminders(result.aBo());
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.reminders_list_fragment, container, false);
        RemindersViewToolbar toolbar = (RemindersViewToolbar) root.findViewById(R.id.reminders_view_toolbar);
		toolbar.setOnNavigationClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					provider.onNavigationClicked();
				}
			});
		
        appContext = getActivity().getApplicationContext();

        recyclerView = (RecyclerView) root.findViewById(R.id.reminders_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Dragging to delete or archive reminders.
        itemTouchHelper = new ItemTouchHelper(new SwipeCallback(this));

        // Attach the touch helper to the list, detaching it from any previous one first.
        ItemTouchHelper helper = itemTouchHelper;
        // Nothing changes when the helper is already attached to this list.
        if (helper.mRecyclerView != recyclerView) {
            // Detaching from an earlier list removes the helper as item decoration, touch listener
            // and child-attach listener. It also drops its recover animations, selection and
            // active pointer and releases the velocity tracker, so no swipe state carries over.
            if (helper.mRecyclerView != null) {
                RecyclerView oldRecyclerView = helper.mRecyclerView;
                if (oldRecyclerView.mLayout != null) {
                    // The layout manager's assertion refuses to remove a decoration during a
                    // layout or scroll.
                    oldRecyclerView.mLayout.assertNotInLayoutOrScroll("Cannot remove item decoration during a scroll  or layout");
                }
                oldRecyclerView.mItemDecorations.remove(helper);
                if (oldRecyclerView.mItemDecorations.isEmpty()) {
                    // Once no decorations are left, drawing is turned off for the old list only if
                    // its overscroll mode is 2, View.OVER_SCROLL_NEVER.
                    oldRecyclerView.setWillNotDraw(ViewCompat.getOverScrollMode(oldRecyclerView) == 2);
                }
                oldRecyclerView.markItemDecorInsetsDirty();
                oldRecyclerView.requestLayout();
                RecyclerView touchRecyclerView = helper.mRecyclerView;
                RecyclerView.OnItemTouchListener touchListener = helper.mOnItemTouchListener;
                touchRecyclerView.mOnItemTouchListeners.remove(touchListener);
                // A listener that was handling the current gesture must also be cleared from the
                // active slot, or the old list would keep routing events to it.
                if (touchRecyclerView.mActiveOnItemTouchListener == touchListener) {
                    touchRecyclerView.mActiveOnItemTouchListener = null;
                }
                RecyclerView attachRecyclerView = helper.mRecyclerView;
                if (attachRecyclerView.mOnChildAttachStateListeners != null) {
                    attachRecyclerView.mOnChildAttachStateListeners.remove(helper);
                }
                for (int i = helper.mRecoverAnimations.size() - 1; i >= 0; i--) {
                    ItemTouchHelper.RecoverAnimation recoverAnimation = helper.mRecoverAnimations.get(0);
                    helper.mCallback.clearView(recoverAnimation.mViewHolder);
                }
                helper.mRecoverAnimations.clear();
                helper.mSelected = null;
                helper.mActivePointerId = -1;
                helper.releaseVelocityTracker();
            }
            // Attaching registers the helper as decoration, as touch listener and as child-attach
            // listener, and reads the touch slop from the new list's context.
            helper.mRecyclerView = recyclerView;
            if (helper.mRecyclerView != null) {
                helper.mSlop = ViewConfiguration.get(helper.mRecyclerView.getContext()).getScaledTouchSlop();
                helper.mRecyclerView.addItemDecoration(helper);
                helper.mRecyclerView.addOnItemTouchListener(helper.mOnItemTouchListener);
                RecyclerView newRecyclerView = helper.mRecyclerView;
                if (newRecyclerView.mOnChildAttachStateListeners == null) {
                    // The child-attach listener list is created lazily, so it may still be null
                    // here.
                    newRecyclerView.mOnChildAttachStateListeners = new ArrayList<>();
                }
                newRecyclerView.mOnChildAttachStateListeners.add(helper);
                // The gesture detector is built once and kept across later attachments.
                if (helper.mGestureDetector == null) {
                    helper.mGestureDetector = new GestureDetectorCompat(helper.mRecyclerView.getContext(), new ItemTouchHelper.ItemTouchHelperGestureListener(helper));
                }
            }
        }

        // When an animation on a reminder row ends, the touch helper is told that the row's view
        // detached, which drops any swipe state it still holds for that view.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
                public void onAnimationFinished(final RecyclerView.ViewHolder viewHolder) {
                    if (viewHolder instanceof ReminderViewHolder) {
                        itemTouchHelper.onChildViewDetachedFromWindow((((ReminderViewHolder) viewHolder).itemView));
                    }
                }
            };
        // Swap in the item animator, ending the animations of the previous one.
        if (recyclerView.mItemAnimator != null) {
            recyclerView.mItemAnimator.endAnimations();
            recyclerView.mItemAnimator.mListener = null;
        }
        recyclerView.mItemAnimator = itemAnimator;
        if (recyclerView.mItemAnimator != null) {
            // Connects the new animator to the list's animator listener so that finished
            // animations are reported back to the recycler view.
            recyclerView.mItemAnimator.mListener = recyclerView.mItemAnimatorListener;
        }

        fab = root.findViewById(R.id.reminders_list_fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                provider.onAddReminderClicked();
            }
        });
        undoBar = root.findViewById(R.id.reminders_list_undo_bar);
        undoText = (TextView) root.findViewById(R.id.reminders_list_undo_bar_text);
        undoButton = root.findViewById(R.id.reminders_list_undo_bar_button);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new adapter is made on every start with the provider's current account and image
        // setting; it has no sections until the next load finishes.
        adapter = new ReminderListAdapter(
                getActivity().getLayoutInflater(), provider.getAccountName(), provider.getListConfig().shouldShowImages(), this);
        // Must be set before setAdapter, because RecyclerView refuses to change stable ids once
        // the adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onConnected(Bundle bundle) {
        super.onConnected(bundle);
        com.google.android.gms.reminders.Reminders.RemindersApi.addListener(apiClient,
                new com.google.android.gms.reminders.RemindersListener() {
                    @Override
                    public final void onRemindersChanged(com.google.android.gms.reminders.model.ReminderEventBuffer buffer) {
                        // The event buffer is only released, never read; any change triggers a
                        // full reload through the loader.
                        buffer.release();
                        getLoaderManager().restartLoader(0, null, RemindersListFragment.this);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting the loader, rather than only initializing it, forces a fresh query every time
        // the fragment resumes.
        getLoaderManager().restartLoader(0, null, this);

        // The add button starts transparent and fades in after 100 ms over 50 ms.
        fab.setAlpha(0);
        fab.animate().alpha(1).setStartDelay(100).setDuration(50);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The id is ignored, because only id 0 is ever requested.
        return new RemindersLoader(getActivity(), apiClient, provider.getListConfig());
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // A null buffer makes ReminderLoadTask return null, which empties the adapter.
        showReminders((com.google.android.gms.common.data.DataBuffer) null);
    }

    /**
     * Builds the sections in the background and hands them to the adapter.
     */
    protected final void showReminders(com.google.android.gms.common.data.DataBuffer remindersBuffer) {
        // Each call starts a new task; the buffer is released inside that task after its tasks are
        // frozen.
        new ReminderLoadTask(this).execute(new com.google.android.gms.common.data.DataBuffer[]{remindersBuffer});
    }

    @Override
    public final void onPositionClicked(int position) {
        // getTask returns null for title rows and when no model is loaded, so such clicks open
        // nothing.
        Task task = adapter.getTask(position);
        if (task != null) {
            provider.openTask(task);
        }
    }

    /**
     * Archives or deletes a swiped task and shows the undo bar.
     */
    final void onTaskSwiped(final Task task) {
        // Determine if this was a delete or archive.
        final int actionMessage;
        // A swipe deletes a task that is already archived and marks any other task done.
        final boolean alreadyArchived = task.getArchived();
        if (alreadyArchived) {
            actionMessage = R.string.reminders_deleted;
        } else {
            actionMessage = R.string.reminders_marked_done;
        }

        // Send an analytics event.
        final boolean isRecurringTasks = TaskViews.isRecurring(task);
        // Archived gives swipe_delete; not archived and recurring gives archive_recurrence;
        // otherwise swipe_archive.
        int eventAction = alreadyArchived ? R.string.ga_action_activity_swipe_delete :
                isRecurringTasks ? R.string.ga_action_activity_swipe_archive_recurrence
                : R.string.ga_action_activity_swipe_archive;
        Analytics.trackEvent(getActivity(), R.string.ga_category_activity, eventAction);

        // Create the updatedTask to be used to update the task. It stays null if the task was
        // deleted.
		final Task updatedTask;
        if (alreadyArchived) {
            ReminderOperations.deleteTask(apiClient, task);
            updatedTask = null;
        } else {
            // The builder starts from the swiped task, so only the pin, snooze, archive flag and
            // archive time differ from the original, which undo writes back.
            Task.Builder fieldSetter = new Task.Builder(task);
            fieldSetter.pinned = false;
            fieldSetter.snoozed = false;
            fieldSetter.archived = true;
            fieldSetter.archivedTimeMs = System.currentTimeMillis();
            updatedTask = fieldSetter.build();
            ReminderOperations.updateTask(apiClient, task, updatedTask);
        }

        // Show the undo bar. Undo is offered only for tasks that were marked done and are not
        // recurring.
        final boolean isDelete = updatedTask == null;
        undoText.setText(actionMessage == R.string.reminders_deleted
                ? getString(actionMessage)
                : getString(actionMessage));
        // Undo writes the captured original task over the archived updatedTask.
        if (!isRecurringTasks && !isDelete) {
            undoButton.setVisibility(View.VISIBLE);
            undoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReminderOperations.updateTask(apiClient, updatedTask, task);
                    undoBar.setVisibility(View.GONE);
                    Accessibility.announce(undoBar, getString(R.string.reminders_marked_not_done));
                }
            });
        } else {
            undoButton.setVisibility(View.INVISIBLE);
        }
        undoBar.setVisibility(View.VISIBLE);
        Accessibility.announce(undoBar, getString(actionMessage));
        // The first swipe creates the hide runnable. Later swipes cancel its pending post first,
        // so the five-second timer restarts from the latest swipe.
        if (hideUndoRunnable == null) {
            hideUndoRunnable = new Runnable() {
                @Override
                public void run() {
                    // The delayed hide may run after the fragment is detached; the view is then
                    // left alone.
                    if (isAdded()) {
                        undoBar.setVisibility(View.GONE);
                    }
                }
            };
        } else {
            undoBar.removeCallbacks(hideUndoRunnable);
        }
        undoBar.postDelayed(hideUndoRunnable, 5000);
    }
}
