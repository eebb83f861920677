package com.google.android.apps.gsa.shared.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A set of bit flags with change notification. The changing methods take the bits to clear, then
 * the bits to set, and return whether the flags changed; onChanged runs after every change, so a
 * subclass can check its invariants there. The owner class's static final long or int constants
 * name the bits in toDebugString.
 */
public class BitFlags {
    private final Class<?> owner;
    /** Only the owner's constants whose names start with this prefix name bits ("" for all). */
    private final String prefix;
    public long bits;

    public BitFlags(Class<?> owner) {
        this(owner, 0L);
    }

    public BitFlags(Class<?> owner, long bits) {
        this(owner, "", bits);
    }

    public BitFlags(Class<?> owner, String prefix, long bits) {
        this.owner = owner;
        this.prefix = prefix == null ? "" : prefix;
        this.bits = bits;
    }

    /** Called after the flags changed. */
    protected void onChanged() {
    }

    /** Clears the bits of clear, then sets those of set; true where that changed the flags. */
    public boolean clearAndSet(long clear, long set) {
        long old = bits;
        bits = (bits & ~clear) | set;
        if (bits != old) {
            onChanged();
            return true;
        }
        return false;
    }

    public boolean change(long clear, long set) {
        return clearAndSet(clear, set);
    }

    public boolean update(long clear, long set) {
        return clearAndSet(clear, set);
    }

    public boolean updateFlags(long clear, long set) {
        return clearAndSet(clear, set);
    }

    /** Sets or clears the given bits. */
    public boolean setFlag(long flag, boolean on) {
        return on ? clearAndSet(0, flag) : clearAndSet(flag, 0);
    }

    public boolean set(long flag, boolean on) {
        return setFlag(flag, on);
    }

    public boolean reset() {
        return clearAndSet(bits, 0);
    }

    /** Sets the bits that other has set. */
    public boolean merge(BitFlags other) {
        return clearAndSet(0, other.bits);
    }

    /** True where all the given bits are set. */
    /** Whether the bits hold every one of the flags, as isSet does for a BitFlags. */
    public static boolean isSet(long bits, long flags) {
        return (bits & flags) == flags;
    }

    public boolean isSet(long flags) {
        return (bits & flags) == flags;
    }

    public boolean contains(long flags) {
        return isSet(flags);
    }

    /** Whether every bit of flags is set in bits. */
    public static boolean contains(long bits, long flags) {
        return (bits & flags) == flags;
    }

    public boolean hasFlag(long flags) {
        return isSet(flags);
    }

    /** Whether the bits hold every one of the flags (the static form of hasFlag). */
    public static boolean hasFlag(long bits, long flags) {
        return (bits & flags) == flags;
    }

    public boolean isFlagSet(long flags) {
        return isSet(flags);
    }

    public boolean has(long flags) {
        return isSet(flags);
    }

    public boolean hasAll(long flags) {
        return isSet(flags);
    }

    /** True where any of the given bits is set. */
    public boolean isAnySet(long flags) {
        return (bits & flags) != 0;
    }

    public boolean hasAny(long flags) {
        return isAnySet(flags);
    }

    public boolean hasAnyOf(long flags) {
        return isAnySet(flags);
    }

    public boolean hasAnyFlag(long flags) {
        return isAnySet(flags);
    }

    /** True where all the bits of set are set and all those of clear are clear. */
    public boolean hasFlags(long set, long clear) {
        return (bits & set) == set && (bits & clear) == 0;
    }

    /** The set bits, named by the owner class's constants where one has that value. */
    public String toDebugString() {
        StringBuilder out = new StringBuilder();
        long rest = bits;
        for (int i = 0; i < 64 && rest != 0; i++) {
            long bit = 1L << i;
            if ((rest & bit) == 0) {
                continue;
            }
            rest &= ~bit;
            if (out.length() > 0) {
                out.append('|');
            }
            String name = nameOf(bit);
            out.append(name != null ? name : "0x" + Long.toHexString(bit));
        }
        return out.length() == 0 ? "0" : out.toString();
    }

    public String describe() {
        return toDebugString();
    }

    public String flagsToString() {
        return toDebugString();
    }

    private String nameOf(long bit) {
        if (owner == null) {
            return null;
        }
        for (Field f : owner.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) || !Modifier.isFinal(m) || !f.getName().startsWith(prefix)) {
                continue;
            }
            try {
                f.setAccessible(true);
                if ((f.getType() == long.class && f.getLong(null) == bit)
                        || (f.getType() == int.class && f.getInt(null) == bit)) {
                    return f.getName();
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // An unreadable field names nothing.
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return toDebugString();
    }
}
