// Stand-in for protobuf nano's InternalNano: the lock generated messages take to build their shared empty arrays.
package com.google.protobuf.nano;

public final class InternalNano {
    /** The lock around lazy initialisation of generated messages' static fields. */
    public static final Object LAZY_INIT_LOCK = new Object();

    private InternalNano() {
    }
}
