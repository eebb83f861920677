/*
 * Gathers the allowed moves and the settings of a StateMachine; build copies the pairs, so a later
 * addTransition does not change a machine already built.
 */
package com.google.android.apps.gsa.shared.util;

import java.util.HashSet;
import java.util.Set;

/** Collects the allowed transitions of a StateMachine. */
public class StateMachineBuilder {
    private final String name;
    private final String[] stateNames;
    private final int initialState;
    private final Set<Long> transitions = new HashSet<>();
    public boolean logTransitions;
    public boolean verbose;
    /**
     * A builder left as is makes a machine that throws on a disallowed move.
     */
    public boolean strictMode = true;

    StateMachineBuilder(String name, String[] stateNames, int initialState) {
        this.name = name;
        this.stateNames = stateNames;
        this.initialState = initialState;
    }

    public StateMachineBuilder addTransition(int from, int to) {
        // Adding the same pair twice keeps one entry.
        this.transitions.add(StateMachine.key(from, to));
        return this;
    }

    public StateMachine build() {
        return new StateMachine(this.name, this.stateNames, this.initialState, new HashSet<>(this.transitions),
                this.logTransitions, this.verbose, this.strictMode);
    }
}
