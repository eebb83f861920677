// Stand-in for protobuf's LazyStringArrayList: strings kept as read, decoded when asked for.
package com.google.protobuf;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class LazyStringArrayList extends AbstractList<String> implements LazyStringList {
    /** The shared empty list, which cannot be changed. */
    public static final LazyStringList EMPTY = new LazyStringArrayList().getUnmodifiableView();

    private final List<Object> list;
    private final boolean modifiable;

    public LazyStringArrayList() {
        this(new ArrayList<>(), true);
    }

    public LazyStringArrayList(LazyStringList from) {
        this(new ArrayList<>(), true);
        for (int i = 0; i < from.size(); i++) {
            list.add(from.getRaw(i));
        }
    }

    private LazyStringArrayList(List<Object> list, boolean modifiable) {
        this.list = list;
        this.modifiable = modifiable;
    }

    private void checkModifiable() {
        if (!modifiable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public String get(int index) {
        Object o = list.get(index);
        if (o instanceof String) {
            return (String) o;
        }
        String s = ((ByteString) o).toStringUtf8();
        // Caches the decoded string only in a modifiable list, and whatever the bytes hold; the
        // library caches it only when the bytes are valid UTF-8, and its unmodifiable view caches
        // through the list it wraps.
        if (modifiable) {
            list.set(index, s);
        }
        return s;
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public String set(int index, String s) {
        checkModifiable();
        Object old = list.set(index, s);
        return old instanceof String ? (String) old : ((ByteString) old).toStringUtf8();
    }

    @Override
    public void add(int index, String element) {
        checkModifiable();
        list.add(index, element);
        modCount++;
    }

    @Override
    public String remove(int index) {
        checkModifiable();
        Object old = list.remove(index);
        modCount++;
        return old instanceof String ? (String) old : ((ByteString) old).toStringUtf8();
    }

    @Override
    public Object getRaw(int index) {
        return list.get(index);
    }

    @Override
    public void add(ByteString element) {
        checkModifiable();
        list.add(element);
        modCount++;
    }

    @Override
    public LazyStringList getUnmodifiableView() {
        return modifiable ? new LazyStringArrayList(list, false) : this;
    }
}
