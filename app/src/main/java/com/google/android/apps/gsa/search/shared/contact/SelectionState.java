package com.google.android.apps.gsa.search.shared.contact;

/**
 * The contact chosen in the second step of a disambiguation, and whether the user's choice is
 * still to be recorded so that later disambiguations of the same person can prefer it.
 */
public final class SelectionState {
    public Contact contactMethod;
    private boolean byUser;
    private boolean recorded;

    void select(Contact contact, boolean byUser) {
        this.contactMethod = contact;
        this.byUser = byUser;
        this.recorded = false;
    }

    /** A contact the user picked that has not been recorded yet. */
    public boolean shouldRecord() {
        return this.byUser && this.contactMethod != null && !this.recorded;
    }

    public void markRecorded() {
        this.recorded = true;
    }
}
