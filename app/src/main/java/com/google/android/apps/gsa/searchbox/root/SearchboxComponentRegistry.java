package com.google.android.apps.gsa.searchbox.root;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/**
 * The searchbox worker's components, gathered while it is wired: each component in the order
 * added, and apart from them the log writers that the session's events go to.
 */
public class SearchboxComponentRegistry {
    private final List<Object> components = new ArrayList<>();
    private final List<Object> logWriters = new ArrayList<>();

    public SearchboxComponentRegistry addComponent(Object component) {
        this.components.add(component);
        return this;
    }

    public SearchboxComponentRegistry addLogWriter(Object logWriter) {
        this.logWriters.add(logWriter);
        return this;
    }

    public ImmutableList<Object> getComponents() {
        return ImmutableList.copyOf(this.components);
    }

    public ImmutableList<Object> getLogWriters() {
        return ImmutableList.copyOf(this.logWriters);
    }
}
