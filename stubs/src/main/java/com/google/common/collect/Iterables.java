// Stand-in for Guava's com.google.common.collect.Iterables.
package com.google.common.collect;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class Iterables {
    private Iterables() {}

    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(Iterable<? extends T> iterable, Class<T> type) {
        Collection<? extends T> collection = toCollection(iterable);
        return collection.toArray((T[]) Array.newInstance(type, collection.size()));
    }

    public static <T> boolean addAll(Collection<T> addTo, Iterable<? extends T> elementsToAdd) {
        if (elementsToAdd instanceof Collection) return addTo.addAll((Collection<? extends T>) elementsToAdd);
        boolean changed = false;
        for (T element : elementsToAdd) changed |= addTo.add(element);
        return changed;
    }

    /** A live view of the elements of unfiltered that retainIfTrue accepts. */
    public static <T> Iterable<T> filter(final Iterable<T> unfiltered, final Predicate<? super T> retainIfTrue) {
        Preconditions.checkNotNull(unfiltered);
        Preconditions.checkNotNull(retainIfTrue);
        // This view keeps Object's toString, where Guava's filtered iterable prints its elements
        // as a list, as in [a, b].
        return new Iterable<T>() {
            @Override
            public Iterator<T> iterator() {
                final Iterator<T> all = unfiltered.iterator();
                return new Iterator<T>() {
                    private T next;
                    private boolean ready;

                    @Override
                    public boolean hasNext() {
                        while (!ready && all.hasNext()) {
                            T candidate = all.next();
                            if (retainIfTrue.apply(candidate)) {
                                next = candidate;
                                ready = true;
                            }
                        }
                        return ready;
                    }

                    @Override
                    public T next() {
                        if (!hasNext()) throw new NoSuchElementException();
                        ready = false;
                        return next;
                    }
                };
            }
        };
    }

    /** A live view of fromIterable with function applied to each element as it is read. */
    public static <F, T> Iterable<T> transform(final Iterable<F> fromIterable, final Function<? super F, ? extends T> function) {
        Preconditions.checkNotNull(fromIterable);
        Preconditions.checkNotNull(function);
        // Like filter's, this view keeps Object's toString instead of listing its elements as
        // Guava's does.
        return new Iterable<T>() {
            @Override
            public Iterator<T> iterator() {
                final Iterator<F> all = fromIterable.iterator();
                return new Iterator<T>() {
                    @Override public boolean hasNext() { return all.hasNext(); }
                    @Override public T next() { return function.apply(all.next()); }
                    @Override public void remove() { all.remove(); }
                };
            }
        };
    }

    private static <E> Collection<E> toCollection(Iterable<E> iterable) {
        if (iterable instanceof Collection) return (Collection<E>) iterable;
        ArrayList<E> list = new ArrayList<E>();
        for (E e : iterable) list.add(e);
        return list;
    }
}
