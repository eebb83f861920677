package com.google.android.apps.gsa.search.shared.ui.actions;

/**
 * What the action cards show as a whole: whether they are shown, the decision text they show it
 * for, and whether that text's query is the current one. changed marks that the cards are to be
 * updated, forced that all of them are.
 */
public class CardStateTracker {
    public boolean shown;
    public String decisionText;
    public boolean lastQueryMatched;
    public boolean changed;
    public boolean forced;

    /** Sets whether the cards are shown; returns whether that changed. */
    public boolean update(boolean shown) {
        if (this.shown == shown) {
            return false;
        }
        this.shown = shown;
        this.changed = true;
        return true;
    }
}
