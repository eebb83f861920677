// Stand-in for Guava's com.google.common.collect.Lists.
package com.google.common.collect;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class Lists {
    private Lists() {}

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<E>();
    }

    @SafeVarargs
    public static <E> ArrayList<E> newArrayList(E... elements) {
        // Guava saturates this capacity at Integer.MAX_VALUE, while this int sum overflows for
        // arrays longer than about 1.95 billion elements.
        ArrayList<E> list = new ArrayList<E>(elements.length + 5 + elements.length / 10);
        Collections.addAll(list, elements);
        return list;
    }

    public static <E> ArrayList<E> newArrayList(Iterable<? extends E> elements) {
        if (elements instanceof Collection) return new ArrayList<E>((Collection<? extends E>) elements);
        return newArrayList(elements.iterator());
    }

    public static <E> ArrayList<E> newArrayList(Iterator<? extends E> elements) {
        ArrayList<E> list = new ArrayList<E>();
        while (elements.hasNext()) list.add(elements.next());
        return list;
    }

    public static <E> ArrayList<E> newArrayListWithCapacity(int initialArraySize) {
        if (initialArraySize < 0) throw new IllegalArgumentException("initialArraySize cannot be negative but was: " + initialArraySize);
        return new ArrayList<E>(initialArraySize);
    }

    public static <E> ArrayList<E> newArrayListWithExpectedSize(int estimatedSize) {
        if (estimatedSize < 0) throw new IllegalArgumentException("estimatedSize cannot be negative but was: " + estimatedSize);
        return new ArrayList<E>((int) Math.min(Integer.MAX_VALUE, 5L + estimatedSize + estimatedSize / 10));
    }

    /** A live view of fromList with function applied to each element as it is read. */
    public static <F, T> List<T> transform(final List<F> fromList, final Function<? super F, ? extends T> function) {
        Preconditions.checkNotNull(fromList);
        Preconditions.checkNotNull(function);
        // Unlike Guava, which gives a RandomAccess view when fromList is RandomAccess, this view
        // never implements RandomAccess.
        return new AbstractList<T>() {
            @Override public T get(int index) { return function.apply(fromList.get(index)); }
            @Override public int size() { return fromList.size(); }
            @Override public T remove(int index) { return function.apply(fromList.remove(index)); }
        };
    }

}
