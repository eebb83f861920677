package com.google.android.apps.gsa.shared.ui;

/**
 * A UI change made in steps, one step per turn of the UI thread, so that a long change (such as
 * building many card views) does not hold up drawing. Each step reports whether it was the last;
 * then the change is committed at once, and the listener (if any) is told.
 */
public abstract class SteppedTransaction {
    /** Makes the next step; returns true when no step is left. */
    public abstract boolean createNextCard();

    /** Applies the change that the steps prepared. */
    public abstract void commitTransaction(TransactionListener listener);
}
