package com.google.android.apps.gsa.shared.util;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.base.Predicate;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Helpers for nano messages and for the arrays that hold their repeated fields. */
public final class ArrayUtil {
    private ArrayUtil() {
    }

    // - Messages.

    /** Copies from into to through the wire format and returns to; to keeps fields from lacks. */
    public static <T extends MessageNano> T copyInto(MessageNano from, T to) {
        try {
            return MessageNano.mergeFrom(to, MessageNano.toByteArray(from));
        } catch (InvalidProtocolBufferNanoException e) {
            // A message that was just written always parses.
            throw new IllegalStateException(e);
        }
    }

    public static <T extends MessageNano> T copyProto(MessageNano from, T to) {
        return copyInto(from, to);
    }

    public static <T extends MessageNano> T copyMessage(MessageNano from, T to) {
        return copyInto(from, to);
    }

    /** Copies from into to through the wire format and returns to. */
    public static <T extends MessageNano> T copy(MessageNano from, T to) {
        return copyInto(from, to);
    }

    /** A deep copy of the message, or null for null. */
    @SuppressWarnings("unchecked")
    public static <T extends MessageNano> T copy(T message) {
        if (message == null) {
            return null;
        }
        try {
            return copyInto(message, (T) message.getClass().getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            Logger2.logError("ArrayUtil", e, "Cannot copy %s", message.getClass().getName());
            throw new IllegalStateException(e);
        }
    }

    public static <T> T valueOrDefault(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }

    public static <T> T firstNonNull(T value, T defaultValue) {
        return valueOrDefault(value, defaultValue);
    }

    /** The message itself, or null; for fields that may be unset. */
    public static <T> T nullableValue(T value) {
        return value;
    }

    // - Arrays.

    /** The array with count more (null) slots at its end. */
    public static <T> T[] extend(T[] array, int count) {
        return Arrays.copyOf(array, array.length + count);
    }

    public static <T> T[] grow(T[] array, int count) {
        return extend(array, count);
    }

    /** The array with item added at its end. */
    public static <T> T[] append(T[] array, T item) {
        T[] result = extend(array, 1);
        result[array.length] = item;
        return result;
    }

    /** The items of the array that the predicate accepts, in order. */
    @SuppressWarnings("unchecked")
    public static <T> T[] filter(T[] array, Predicate<? super T> predicate) {
        List<T> kept = new ArrayList<>();
        for (T item : array) {
            if (predicate.apply(item)) {
                kept.add(item);
            }
        }
        return kept.toArray((T[]) Array.newInstance(array.getClass().getComponentType(), kept.size()));
    }

    public static int indexOf(Object item, List<?> list) {
        return list.indexOf(item);
    }
}
