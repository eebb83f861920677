package com.google.android.apps.gsa.shared.ui;

/** A UI change made in steps, one step per frame, until it is committed. */
public abstract class SteppedTransaction {
}
