package com.google.android.apps.gsa.searchplate.impl;

/**
 * One batch edit of the keyboard, from its outermost begin to its end: how deep it is nested, the
 * kind of edit made in it and the text it committed.
 */
public class BatchEditState {
    public boolean startedWithSelection;
    public int openDepth;
    public EditType editType;
    public CharSequence committedText;
    public boolean corrected;

    /** Complete once the batch has made an edit of a known kind. */
    public boolean isComplete() {
        return editType != null && committedText != null;
    }

    /** An edit that began over a selection replaced that selection. */
    public CommitReason getCommitDetail() {
        return startedWithSelection ? CommitReason.REPLACEMENT : CommitReason.NONE;
    }
}
