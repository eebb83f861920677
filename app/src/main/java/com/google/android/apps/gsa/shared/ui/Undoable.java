package com.google.android.apps.gsa.shared.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A removal that the user can still take back, such as a dismissed card behind an undo bar.
 * restore() takes it back (restoreCard, then each listener's onUndo); commit() makes it final
 * (onRemovalStarted, then each listener's onDismiss). Only the first of the two has an effect.
 */
public abstract class Undoable {
    /** The views that the removal concerns. */
    public final Views views = new Views();
    /** Set when the user marked the removed card as a bad card. */
    public boolean badCard;

    private final List<UndoableListener> listeners = new ArrayList<>();
    private boolean done;

    protected Undoable(View view) {
        views.add(view);
    }

    public void addListener(UndoableListener listener) {
        listeners.add(listener);
    }

    public final void commit() {
        if (finish()) {
            onRemovalStarted();
            for (UndoableListener listener : new ArrayList<>(listeners)) {
                listener.onDismiss(this);
            }
        }
    }

    public final void restore() {
        if (finish()) {
            restoreCard();
            for (UndoableListener listener : new ArrayList<>(listeners)) {
                listener.onUndo(this);
            }
        }
    }

    private synchronized boolean finish() {
        boolean first = !done;
        done = true;
        return first;
    }

    /** The removal becomes final. */
    protected abstract void onRemovalStarted();

    /** Puts back what was removed. */
    protected abstract void restoreCard();

    /** The views of an Undoable. */
    public static final class Views {
        private final List<View> list = new ArrayList<>();

        void add(View view) {
            list.add(view);
        }

        public Iterator<View> viewIterator() {
            return list.iterator();
        }

        public int size() {
            return list.size();
        }
    }
}
