package com.google.android.apps.gsa.extradex.actions.carddecision;

/**
 * The text entries of a prompt, grouped by attempt in ascending order: entries for one attempt are
 * contiguous.
 */
public final class PromptSet {
    final PromptEntry[] entries;

    PromptSet(PromptEntry[] entries) {
        this.entries = entries;
    }

    /** The highest attempt that has an entry; later attempts reuse it. */
    final int getAttemptCount() {
        int max = 0;
        for (PromptEntry entry : entries) {
            max = Math.max(max, entry.attempt);
        }
        return max;
    }
}
