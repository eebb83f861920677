package com.google.android.apps.gsa.search.core.appsearch.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** The corpora that Icing searches for the searchbox, in the order they are registered. */
public class AppRegistry {
    private final List<AppRegistryEntry> entries;

    public AppRegistry(Collection<AppRegistryEntry> entries) {
        this.entries = Collections.unmodifiableList(new ArrayList<>(entries));
    }

    public Collection<AppRegistryEntry> getEntries() {
        return this.entries;
    }
}
