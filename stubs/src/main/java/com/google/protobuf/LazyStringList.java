// Stand-in for protobuf's LazyStringList: a list of strings whose entries may still be bytes.
package com.google.protobuf;

import java.util.List;

public interface LazyStringList extends List<String> {
    /** The entry as stored, a String or a ByteString. */
    Object getRaw(int index);

    /** add(ByteString) */
    void add(ByteString element);

    LazyStringList getUnmodifiableView();
}
