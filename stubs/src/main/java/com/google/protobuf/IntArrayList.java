// Stand-in for the protobuf lite runtime's IntArrayList: an int list on an array, frozen by makeImmutable().
package com.google.protobuf;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.RandomAccess;

/**
 * An int list on a growable array, starting with room for ten; once makeImmutable is called, any
 * add, set or remove throws UnsupportedOperationException, and EMPTY_LIST is frozen from the
 * start.
 */
public final class IntArrayList extends AbstractList<Integer> implements Internal.IntList, RandomAccess {
    /** The shared empty list, already frozen. */
    public static final IntArrayList EMPTY_LIST = new IntArrayList();

    static {
        EMPTY_LIST.makeImmutable();
    }

    private int[] values;
    private int size;
    private boolean modifiable = true;

    public IntArrayList() {
        values = new int[10];
    }

    /** A modifiable copy of other. */
    public IntArrayList(Internal.IntList other) {
        values = new int[Math.max(10, other.size())];
        for (int i = 0; i < other.size(); i++) {
            values[size++] = other.getInt(i);
        }
    }

    @Override
    public int getInt(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
        return values[index];
    }

    @Override
    public Integer get(int index) {
        return getInt(index);
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public void addInt(int value) {
        add(size, value);
    }

    @Override
    public void add(int index, Integer value) {
        checkModifiable();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 3 / 2 + 1);
        }
        System.arraycopy(values, index, values, index + 1, size - index);
        values[index] = value;
        size++;
        modCount++;
    }

    @Override
    public Integer set(int index, Integer value) {
        checkModifiable();
        int old = getInt(index);
        values[index] = value;
        return old;
    }

    @Override
    public Integer remove(int index) {
        checkModifiable();
        int old = getInt(index);
        System.arraycopy(values, index + 1, values, index, size - index - 1);
        size--;
        modCount++;
        return old;
    }

    @Override
    public boolean isModifiable() {
        return modifiable;
    }

    @Override
    public void makeImmutable() {
        modifiable = false;
    }

    private void checkModifiable() {
        if (!modifiable) {
            throw new UnsupportedOperationException();
        }
    }
}
