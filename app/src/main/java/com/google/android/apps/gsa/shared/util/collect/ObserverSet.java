package com.google.android.apps.gsa.shared.util.collect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The observers of a bus, each once, in the order they were added. Iteration walks a copy, so an
 * observer may add or remove observers while it is being called; one removed during the walk is
 * skipped, and one added is not reached.
 */
public class ObserverSet implements Iterable {
    public final Set members = new LinkedHashSet();

    public final boolean add(Object observer) {
        return this.members.add(observer);
    }

    public final boolean remove(Object observer) {
        return this.members.remove(observer);
    }

    @Override
    public final Iterator iterator() {
        return new ArrayList<Object>(this.members).stream().filter(this.members::contains).iterator();
    }
}
