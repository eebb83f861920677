// Stand-in for Guava's com.google.common.collect.Sets.
package com.google.common.collect;

import com.google.common.base.Preconditions;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class Sets {
    private Sets() {}

    public static <E> HashSet<E> newHashSet() {
        return new HashSet<E>();
    }

    @SafeVarargs
    public static <E> HashSet<E> newHashSet(E... elements) {
        HashSet<E> set = newHashSetWithExpectedSize(elements.length);
        Collections.addAll(set, elements);
        return set;
    }

    public static <E> HashSet<E> newHashSet(Iterable<? extends E> elements) {
        if (elements instanceof Collection) return new HashSet<E>((Collection<? extends E>) elements);
        return newHashSet(elements.iterator());
    }

    public static <E> HashSet<E> newHashSet(Iterator<? extends E> elements) {
        HashSet<E> set = new HashSet<E>();
        while (elements.hasNext()) set.add(elements.next());
        return set;
    }

    public static <E> HashSet<E> newHashSetWithExpectedSize(int expectedSize) {
        return new HashSet<E>(Maps.capacity(expectedSize));
    }

    /** A live, unmodifiable view of the elements that either set holds: set1's, then set2's others. */
    public static <E> SetView<E> union(final Set<? extends E> set1, final Set<? extends E> set2) {
        Preconditions.checkNotNull(set1, "set1");
        Preconditions.checkNotNull(set2, "set2");
        return new SetView<E>() {
            @Override
            public Iterator<E> iterator() {
                // Unlike Guava's lazy iterator, which walks set1 and then those of set2's elements
                // that set1.contains rejects, this one copies both sets into a LinkedHashSet on
                // each call. It therefore iterates a snapshot and drops duplicates by equals and
                // hashCode, which can disagree with size() for sets that compare otherwise.
                LinkedHashSet<E> all = new LinkedHashSet<E>(set1);
                all.addAll(set2);
                return ImmutableCollection.readOnly(all.iterator());
            }

            @Override
            public int size() {
                int size = set1.size();
                for (E e : set2) {
                    if (!set1.contains(e)) size++;
                }
                return size;
            }

            @Override
            public boolean contains(Object object) {
                return set1.contains(object) || set2.contains(object);
            }
        };
    }

    /** An unmodifiable view of a set computed from others. */
    public abstract static class SetView<E> extends AbstractSet<E> {
        SetView() {}

        @Deprecated @Override public final boolean add(E e) { throw new UnsupportedOperationException(); }
        @Deprecated @Override public final boolean remove(Object object) { throw new UnsupportedOperationException(); }
        @Deprecated @Override public final boolean addAll(Collection<? extends E> newElements) { throw new UnsupportedOperationException(); }
        @Deprecated @Override public final boolean removeAll(Collection<?> oldElements) { throw new UnsupportedOperationException(); }
        @Deprecated @Override public final boolean retainAll(Collection<?> elementsToKeep) { throw new UnsupportedOperationException(); }
        @Deprecated @Override public final void clear() { throw new UnsupportedOperationException(); }
    }
}
