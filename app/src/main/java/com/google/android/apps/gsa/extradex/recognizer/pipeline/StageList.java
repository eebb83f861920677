package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import java.util.LinkedList;
import java.util.List;

/**
 * The endpointer types whose signals a session listens to, the primary first. Signals of any
 * other type are dropped.
 */
public class StageList {
    private final List<Integer> types;

    public StageList(LinkedList<Integer> types) {
        this.types = types;
    }

    public synchronized boolean accepts(int type) {
        return types.contains(type);
    }

    public synchronized boolean isPrimary(int type) {
        return !types.isEmpty() && types.get(0) == type;
    }
}
