// Stand-in for Guava's com.google.common.collect.ImmutableList: a list fixed at creation, nulls refused.
package com.google.common.collect;

import com.google.common.base.Preconditions;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * List's default sort and replaceAll are not overridden, so on an empty list they return quietly,
 * and on a non-empty one replaceAll runs its operator before set throws; Guava's versions throw
 * UnsupportedOperationException at once.
 */
public abstract class ImmutableList<E> extends ImmutableCollection<E> implements List<E>, RandomAccess {
    private static final ImmutableList<Object> EMPTY = new Regular<Object>(new Object[0]);

    ImmutableList() {}

    @SuppressWarnings("unchecked")
    public static <E> Builder<E> builder() {
        return new Builder<E>();
    }

    public static <E> ImmutableList<E> of() {
        return (ImmutableList<E>) EMPTY;
    }

    public static <E> ImmutableList<E> of(E e1) { return construct(e1); }
    public static <E> ImmutableList<E> of(E e1, E e2) { return construct(e1, e2); }
    public static <E> ImmutableList<E> of(E e1, E e2, E e3) { return construct(e1, e2, e3); }
    public static <E> ImmutableList<E> of(E e1, E e2, E e3, E e4) { return construct(e1, e2, e3, e4); }

    @SuppressWarnings("unchecked")
    public static <E> ImmutableList<E> copyOf(Iterable<? extends E> elements) {
        if (elements instanceof ImmutableList) return (ImmutableList<E>) elements;
        if (elements instanceof Collection) return construct(((Collection<?>) elements).toArray());
        return copyOf(elements.iterator());
    }

    @SuppressWarnings("unchecked")
    public static <E> ImmutableList<E> copyOf(Collection<? extends E> elements) {
        if (elements instanceof ImmutableList) return (ImmutableList<E>) elements;
        return construct(elements.toArray());
    }

    public static <E> ImmutableList<E> copyOf(Iterator<? extends E> elements) {
        Builder<E> builder = new Builder<E>();
        while (elements.hasNext()) builder.add(elements.next());
        return builder.build();
    }

    public static <E> ImmutableList<E> copyOf(E[] elements) {
        return construct(elements.clone());
    }

    private static <E> ImmutableList<E> construct(Object... elements) {
        for (int i = 0; i < elements.length; i++) {
            if (elements[i] == null) throw new NullPointerException("at index " + i);
        }
        return elements.length == 0 ? ImmutableList.<E>of() : new Regular<E>(elements);
    }

    @Override public Iterator<E> iterator() { return listIterator(); }
    @Override public ListIterator<E> listIterator() { return listIterator(0); }

    @Override
    public ListIterator<E> listIterator(int index) {
        final ListIterator<E> delegate = Arrays.asList(toTypedArray()).listIterator(index);
        return new ListIterator<E>() {
            @Override public boolean hasNext() { return delegate.hasNext(); }
            @Override public E next() { return delegate.next(); }
            @Override public boolean hasPrevious() { return delegate.hasPrevious(); }
            @Override public E previous() { return delegate.previous(); }
            @Override public int nextIndex() { return delegate.nextIndex(); }
            @Override public int previousIndex() { return delegate.previousIndex(); }
            @Override public void remove() { throw new UnsupportedOperationException(); }
            @Override public void set(E e) { throw new UnsupportedOperationException(); }
            @Override public void add(E e) { throw new UnsupportedOperationException(); }
        };
    }

    abstract E[] toTypedArray();

    @Override public int indexOf(Object object) { return object == null ? -1 : Arrays.asList(toTypedArray()).indexOf(object); }
    @Override public int lastIndexOf(Object object) { return object == null ? -1 : Arrays.asList(toTypedArray()).lastIndexOf(object); }
    @Override public boolean contains(Object object) { return indexOf(object) >= 0; }

    @Override
    public ImmutableList<E> subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndex(toIndex, size());
        if (fromIndex < 0 || fromIndex > toIndex) throw new IndexOutOfBoundsException();
        return construct(Arrays.copyOfRange(toTypedArray(), fromIndex, toIndex, Object[].class));
    }

    @Deprecated @Override public final boolean addAll(int index, Collection<? extends E> newElements) { throw new UnsupportedOperationException(); }
    @Deprecated @Override public final E set(int index, E element) { throw new UnsupportedOperationException(); }
    @Deprecated @Override public final void add(int index, E element) { throw new UnsupportedOperationException(); }
    @Deprecated @Override public final E remove(int index) { throw new UnsupportedOperationException(); }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof List)) return false;
        List<?> other = (List<?>) object;
        if (other.size() != size()) return false;
        Iterator<?> it = other.iterator();
        for (E e : toTypedArray()) {
            if (!e.equals(it.next())) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.asList(toTypedArray()).hashCode();
    }

    /** The one kind of ImmutableList: an array that nobody else holds. */
    private static final class Regular<E> extends ImmutableList<E> {
        private final Object[] elements;

        Regular(Object[] elements) {
            this.elements = elements;
        }

        @SuppressWarnings("unchecked")
        @Override public E get(int index) {
            Preconditions.checkElementIndex(index, elements.length);
            return (E) elements[index];
        }

        @Override public int size() { return elements.length; }

        @SuppressWarnings("unchecked")
        @Override E[] toTypedArray() { return (E[]) elements; }
    }

    /** Collects elements in order, then makes an ImmutableList of them. */
    public static final class Builder<E> extends ImmutableCollection.Builder<E> {
        private final java.util.ArrayList<E> contents = new java.util.ArrayList<E>();

        public Builder() {}

        @Override
        public Builder<E> add(E element) {
            contents.add(Preconditions.checkNotNull(element));
            return this;
        }

        @SafeVarargs
        @Override
        public final Builder<E> add(E... elements) {
            for (E element : elements) add(element);
            return this;
        }

        @Override
        public Builder<E> addAll(Iterable<? extends E> elements) {
            for (E element : elements) add(element);
            return this;
        }

        @Override
        public Builder<E> addAll(Iterator<? extends E> elements) {
            while (elements.hasNext()) add(elements.next());
            return this;
        }

        @Override
        public ImmutableList<E> build() {
            return construct(contents.toArray());
        }
    }
}
