/*
 * Keeps a numbered state that moves only along (from, to) pairs fixed at build time.
 * StateMachineBuilder gathers the pairs, each packed into one long by key, and build passes a copy
 * of them to the constructor. setState and canTransition look up the pair made of the current
 * state and the target. The state methods are synchronized on the machine.
 */
package com.google.android.apps.gsa.shared.util;

import android.util.Log;

import java.util.Set;

/**
 * A state, numbered from 0, that only moves along the transitions its builder allowed; any other
 * move throws IllegalStateException. Moves can be logged.
 */
public class StateMachine {
    private final String name;
    private final String[] stateNames;
    private final Set<Long> transitions;
    private final boolean logTransitions;
    private final boolean verbose;
    /** Off: a move that the builder did not allow is logged and made anyway, instead of thrown. */
    private final boolean strictMode;
    /**
     * Assigning this field directly skips both the lock and the transition check that setState
     * makes.
     */
    public int state;

    StateMachine(String name, String[] stateNames, int initialState, Set<Long> transitions,
            boolean logTransitions, boolean verbose) {
        // A machine made this way is strict, so a disallowed move throws.
        this(name, stateNames, initialState, transitions, logTransitions, verbose, true);
    }

    StateMachine(String name, String[] stateNames, int initialState, Set<Long> transitions,
            boolean logTransitions, boolean verbose, boolean strictMode) {
        this.strictMode = strictMode;
        this.name = name;
        this.stateNames = stateNames;
        this.state = initialState;
        this.transitions = transitions;
        this.logTransitions = logTransitions;
        this.verbose = verbose;
    }

    public static StateMachineBuilder create(String name, String[] stateNames, int initialState) {
        return new StateMachineBuilder(name, stateNames, initialState);
    }

    /**
     * From fills the high 32 bits and to fills the low 32; the mask stops a negative to from
     * spreading into the high bits, so key(0, -1) is 4294967295, not -1.
     */
    static long key(int from, int to) {
        return ((long) from << 32) | (to & 0xffffffffL);
    }

    private String nameOf(int s) {
        // A state outside the names prints as its number, e.g. 7 when there are three names.
        return s >= 0 && s < this.stateNames.length ? this.stateNames[s] : String.valueOf(s);
    }

    public synchronized boolean isInState(int s) {
        return this.state == s;
    }

    public synchronized boolean matchesState(int s) {
        return this.state == s;
    }

    /** Whether the machine is in s, the state that the caller is about to leave. */
    public synchronized boolean exitState(int s) {
        return this.state == s;
    }

    public synchronized boolean canTransition(int to) {
        return this.transitions.contains(key(this.state, to));
    }

    public synchronized void assertState(int s) {
        if (this.state != s) {
            throw new IllegalStateException(this.name + ": in state " + nameOf(this.state) + ", expected " + nameOf(s));
        }
    }

    public synchronized void setState(int to) {
        // Staying in the same state also needs its own pair, e.g. addTransition(2, 2).
        if (!this.transitions.contains(key(this.state, to))) {
            String message = this.name + ": no transition from " + nameOf(this.state) + " to " + nameOf(to);
            if (this.strictMode) {
                throw new IllegalStateException(message);
            }
            Log.e(this.name, message);
        }
        // Logged at INFO under the machine's name, before the assignment, so the message still
        // shows the old state.
        if (this.logTransitions && (this.verbose || Log.isLoggable(this.name, Log.DEBUG))) {
            Log.i(this.name, nameOf(this.state) + " -> " + nameOf(to));
        }
        this.state = to;
    }

    public void moveToState(int to) {
        setState(to);
    }
}
