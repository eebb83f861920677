// Stand-in for the protobuf runtime's Internal: the interfaces of enum values, enum maps and int lists.
package com.google.protobuf;

import java.util.List;

public final class Internal {
    private Internal() {
    }

    /** An enum value with its wire number. */
    public interface EnumLite {
        int getNumber();
    }

    /** Finds an enum value by its number. */
    public interface EnumLiteMap {
        /** Null for a number the enum does not know. */
        EnumLite findValueByNumber(int number);
    }

    /** A list of ints that can be frozen. */
    public interface IntList extends List<Integer> {
        int getInt(int index);

        void addInt(int value);

        boolean isModifiable();

        void makeImmutable();
    }
}
