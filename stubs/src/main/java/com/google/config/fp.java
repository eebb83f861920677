// Stand-in for the protobuf lite runtime's Internal.IntList (obfuscated as com.google.config.fp): a list of ints that can be frozen.
package com.google.config;

import java.util.List;

public interface fp extends List<Integer> {
    int getInt(int index);

    /** addInt */
    void ql(int value);

    /** isModifiable */
    boolean aVu();

    /** makeImmutable */
    void aVv();
}
