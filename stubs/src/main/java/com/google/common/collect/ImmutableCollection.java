// Stand-in for Guava's com.google.common.collect.ImmutableCollection: a collection that refuses changes.
package com.google.common.collect;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.function.Predicate;

public abstract class ImmutableCollection<E> extends AbstractCollection<E> implements Serializable {
    ImmutableCollection() {}

    @Override
    public abstract Iterator<E> iterator();

    @Deprecated @Override public final boolean add(E e) { throw new UnsupportedOperationException(); }
    @Deprecated @Override public final boolean remove(Object object) { throw new UnsupportedOperationException(); }
    @Deprecated @Override public final boolean addAll(Collection<? extends E> newElements) { throw new UnsupportedOperationException(); }
    @Deprecated @Override public final boolean removeAll(Collection<?> oldElements) { throw new UnsupportedOperationException(); }
    @Deprecated @Override public final boolean removeIf(Predicate<? super E> filter) { throw new UnsupportedOperationException(); }
    @Deprecated @Override public final boolean retainAll(Collection<?> elementsToKeep) { throw new UnsupportedOperationException(); }
    @Deprecated @Override public final void clear() { throw new UnsupportedOperationException(); }

    /** An iterator that refuses remove(). */
    static <E> Iterator<E> readOnly(final Iterator<E> delegate) {
        return new Iterator<E>() {
            @Override public boolean hasNext() { return delegate.hasNext(); }
            @Override public E next() { return delegate.next(); }
        };
    }

    /** Collects elements for an immutable collection. */
    public abstract static class Builder<E> {
        Builder() {}

        public abstract Builder<E> add(E element);

        @SuppressWarnings("unchecked")
        public Builder<E> add(E... elements) {
            for (E element : elements) add(element);
            return this;
        }

        public Builder<E> addAll(Iterable<? extends E> elements) {
            for (E element : elements) add(element);
            return this;
        }

        public Builder<E> addAll(Iterator<? extends E> elements) {
            while (elements.hasNext()) add(elements.next());
            return this;
        }

        public abstract ImmutableCollection<E> build();
    }
}
