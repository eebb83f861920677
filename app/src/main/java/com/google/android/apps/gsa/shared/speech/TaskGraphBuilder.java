package com.google.android.apps.gsa.shared.speech;

/** Collects the values of a TaskGraph speech event; build() makes the event. */
public class TaskGraphBuilder {
    public long timeMs;
    public int engineId;
    public byte[] audio;
    public boolean endpointing;
    public boolean isFinal;

    public TaskGraph build() {
        return new TaskGraph(this);
    }
}
