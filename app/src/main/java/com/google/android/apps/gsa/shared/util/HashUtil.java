package com.google.android.apps.gsa.shared.util;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.util.Arrays;
import java.util.Collection;

/** Helpers for nano messages: hashing, comparing, encoding and passing them in intents and bundles. */
public final class HashUtil {
    /** Base64 for URLs: URL_SAFE | NO_WRAP | NO_PADDING. */
    static final int URL_SAFE_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private HashUtil() {
    }

    /** A 64-bit FNV-1a hash of the message's wire form; equal messages hash alike. */
    public static long hash(MessageNano message) {
        if (message == null) {
            return 0;
        }
        long h = 0xcbf29ce484222325L;
        for (byte b : MessageNano.toByteArray(message)) {
            h ^= (b & 0xff);
            h *= 0x100000001b3L;
        }
        return h;
    }

    /** The bytes as URL-safe base64 text, in ASCII bytes: the form request headers carry. */
    public static byte[] hash(byte[] data) {
        return encodeBytes(data).getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** True where both are null, or both are of one class with the same wire form. */
    public static boolean messageNanoEquals(MessageNano a, MessageNano b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.getClass() != b.getClass()) {
            return false;
        }
        return Arrays.equals(MessageNano.toByteArray(a), MessageNano.toByteArray(b));
    }

    /** True for null or for a message with no field set. */
    public static boolean isEmpty(MessageNano message) {
        return message == null || message.getSerializedSize() == 0;
    }

    public static boolean isEmptyProto(MessageNano message) {
        return isEmpty(message);
    }

    /** Merges the fields that src sets into dst. */
    public static <T extends MessageNano> T merge(T dst, MessageNano src) {
        return ArrayUtil.copyInto(src, dst);
    }

    /** Merges data into message; null where data is null or does not parse. */
    public static <T extends MessageNano> T mergeFrom(T message, byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return MessageNano.mergeFrom(message, data);
        } catch (InvalidProtocolBufferNanoException e) {
            Logger2.logError("HashUtil", e, "Cannot parse %s", message.getClass().getSimpleName());
            return null;
        }
    }

    public static <T extends MessageNano> T parseFrom(T message, byte[] data) {
        return mergeFrom(message, data);
    }

    /** A null message puts nothing. */
    public static void putProto(Intent intent, String key, MessageNano message) {
        if (message != null) {
            intent.putExtra(key, MessageNano.toByteArray(message));
        }
    }

    public static void putMessageExtra(Intent intent, String key, MessageNano message) {
        putProto(intent, key, message);
    }

    /** The message of the given class stored under key, or null. */
    public static <T extends MessageNano> T readProto(Bundle bundle, String key, Class<T> type) {
        byte[] data = bundle == null ? null : bundle.getByteArray(key);
        if (data == null) {
            return null;
        }
        try {
            return mergeFrom(type.getDeclaredConstructor().newInstance(), data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }

    public static String encodeBytes(byte[] data) {
        return Base64.encodeToString(data, URL_SAFE_FLAGS);
    }

    /** Base64 of the message's wire bytes with the given android.util.Base64 flags. */
    public static String encodeProto(MessageNano message, long flags) {
        return encodeProto(MessageNano.toByteArray(message), flags);
    }

    /** Base64 of the data with the given android.util.Base64 flags. */
    public static String encodeProto(byte[] data, long flags) {
        return Base64.encodeToString(data, (int) flags);
    }

    // - Arrays.

    public static <T> T[] concat(T[] a, T[] b) {
        T[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    /** The array followed by the collection's items, in their order. */
    public static <T> T[] concat(T[] a, Collection<? extends T> b) {
        return appendAll(a, b);
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] appendAll(T[] array, Collection<? extends T> items) {
        T[] result = Arrays.copyOf(array, array.length + items.size());
        int i = array.length;
        for (T item : items) {
            result[i++] = item;
        }
        return result;
    }

    public static <T> T[] addAll(T[] array, Collection<? extends T> items) {
        return appendAll(array, items);
    }

    public static long[] toLongArray(Collection<? extends Number> values) {
        long[] result = new long[values.size()];
        int i = 0;
        for (Number v : values) {
            result[i++] = v.longValue();
        }
        return result;
    }
}
