// Stand-in for Guava's com.google.common.collect.ImmutableSet: a set fixed at creation, in insertion order, nulls refused.
package com.google.common.collect;

import com.google.common.base.Preconditions;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class ImmutableSet<E> extends ImmutableCollection<E> implements Set<E> {
    ImmutableSet() {}

    public static <E> ImmutableSet<E> of() { return construct(); }
    public static <E> ImmutableSet<E> of(E e1) { return construct(e1); }
    public static <E> ImmutableSet<E> of(E e1, E e2) { return construct(e1, e2); }
    public static <E> ImmutableSet<E> of(E e1, E e2, E e3) { return construct(e1, e2, e3); }
    public static <E> ImmutableSet<E> of(E e1, E e2, E e3, E e4) { return construct(e1, e2, e3, e4); }
    public static <E> ImmutableSet<E> of(E e1, E e2, E e3, E e4, E e5) { return construct(e1, e2, e3, e4, e5); }

    @SafeVarargs
    public static <E> ImmutableSet<E> of(E e1, E e2, E e3, E e4, E e5, E e6, E... others) {
        Object[] all = new Object[6 + others.length];
        Object[] first = {e1, e2, e3, e4, e5, e6};
        System.arraycopy(first, 0, all, 0, 6);
        System.arraycopy(others, 0, all, 6, others.length);
        return construct(all);
    }

    @SuppressWarnings("unchecked")
    public static <E> ImmutableSet<E> copyOf(Collection<? extends E> elements) {
        if (elements instanceof ImmutableSet) return (ImmutableSet<E>) elements;
        return construct(elements.toArray());
    }

    public static <E> ImmutableSet<E> copyOf(Iterable<? extends E> elements) {
        return elements instanceof Collection ? copyOf((Collection<? extends E>) elements) : copyOf(elements.iterator());
    }

    public static <E> ImmutableSet<E> copyOf(Iterator<? extends E> elements) {
        Builder<E> builder = new Builder<E>();
        while (elements.hasNext()) builder.add(elements.next());
        return builder.build();
    }

    public static <E> ImmutableSet<E> copyOf(E[] elements) {
        return construct(elements.clone());
    }

    static <E> ImmutableSet<E> construct(Object... elements) {
        LinkedHashSet<Object> set = new LinkedHashSet<Object>();
        for (int i = 0; i < elements.length; i++) {
            if (elements[i] == null) throw new NullPointerException("at index " + i);
            set.add(elements[i]);
        }
        return new Regular<E>(set);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof Set)) return false;
        Set<?> other = (Set<?>) object;
        return other.size() == size() && containsAll(other);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (E e : this) hash += e.hashCode();
        return hash;
    }

    /** The one kind of ImmutableSet: a linked hash set that nobody else holds. */
    private static final class Regular<E> extends ImmutableSet<E> {
        private final Set<Object> elements;

        Regular(LinkedHashSet<Object> elements) {
            this.elements = Collections.unmodifiableSet(elements);
        }

        @SuppressWarnings("unchecked")
        @Override public Iterator<E> iterator() { return (Iterator<E>) elements.iterator(); }
        @Override public int size() { return elements.size(); }
        @Override public boolean contains(Object object) { return object != null && elements.contains(object); }
    }

    /** Collects elements, duplicates dropped, then makes an ImmutableSet of them. */
    public static class Builder<E> extends ImmutableCollection.Builder<E> {
        private final java.util.ArrayList<Object> contents = new java.util.ArrayList<Object>();

        public Builder() {}

        @Override
        public Builder<E> add(E element) {
            contents.add(Preconditions.checkNotNull(element));
            return this;
        }

        @SafeVarargs
        @Override
        public final Builder<E> add(E... elements) {
            // Elements go in unchecked, so a null given here fails only at build(), with an index
            // into all collected elements; Guava's builder refuses it on add.
            contents.addAll(Arrays.asList((Object[]) elements));
            return this;
        }

        @Override
        public Builder<E> addAll(Iterable<? extends E> elements) {
            for (E element : elements) add(element);
            return this;
        }

        @Override
        public ImmutableSet<E> build() {
            return construct(contents.toArray());
        }
    }
}
