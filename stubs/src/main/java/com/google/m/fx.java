// Stand-in for full protobuf's LazyStringList (obfuscated as com.google.m.fx): a list of strings whose entries may still be bytes.
package com.google.m;

import java.util.List;

public interface fx extends List<String> {
    /** getRaw: the entry as stored, a String or an h_2. */
    Object qo(int index);

    /** add(ByteString) */
    void c(h_2 element);

    /** getUnmodifiableView */
    fx aYJ();
}
