package com.google.android.apps.gsa.extradex.actions.carddecision;

/**
 * How often a prompt was asked in this conversation: the attempts made so far, how many remain,
 * and whether the last ask went unanswered (timed out).
 */
public final class AttemptState {
    private final int totalAttempts;
    private final int remainingAttempts;
    private final boolean timedOut;

    public AttemptState(int totalAttempts, int remainingAttempts, boolean timedOut) {
        this.totalAttempts = totalAttempts;
        this.remainingAttempts = remainingAttempts;
        this.timedOut = timedOut;
    }

    public final int getTotalAttempts() {
        return totalAttempts;
    }

    public final int getRemainingAttempts() {
        return remainingAttempts;
    }

    public final boolean hasTimedOut() {
        return timedOut;
    }

    public final boolean isFirstAttempt() {
        return totalAttempts == 0;
    }
}
