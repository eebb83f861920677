package com.google.android.apps.gsa.shared.util.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Conversions between int arrays and lists of Integer. */
public final class IntArrays {
    private IntArrays() {
    }

    /** The values in the collection's order; a null element throws NullPointerException. */
    public static int[] toArray(Collection values) {
        int[] array = new int[values.size()];
        int i = 0;
        for (Object value : values) {
            array[i++] = ((Number) value).intValue();
        }
        return array;
    }

    /** A new list of the array's values, or an empty list for null. */
    public static List<Integer> toList(int[] values) {
        List<Integer> list = new ArrayList<>();
        if (values != null) {
            for (int value : values) {
                list.add(value);
            }
        }
        return list;
    }
}
