package com.google.android.apps.gsa.shared.util.collections;

import java.util.List;

/** Helpers for lists. */
public final class ListUtils {
    private ListUtils() {}

    /** The list's values in an int array, in order. */
    public static int[] toIntArray(List<Integer> list) {
        int[] values = new int[list.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = list.get(i);
        }
        return values;
    }
}
