package com.google.android.apps.gsa.sidekick.shared.util;

import com.google.protobuf.nano.MessageNano;

import java.util.Arrays;

/**
 * Holds a protocol message (or null) so that it can serve as part of a key: two wrappers are equal
 * when their messages are of one class and encode to the same bytes.
 */
public final class ProtoWrapper {
    public final MessageNano proto;
    private final byte[] bytes;

    public ProtoWrapper(MessageNano proto) {
        this.proto = proto;
        this.bytes = proto == null ? null : MessageNano.toByteArray(proto);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ProtoWrapper)) {
            return false;
        }
        ProtoWrapper that = (ProtoWrapper) other;
        if (this.proto == null || that.proto == null) {
            return this.proto == that.proto;
        }
        return this.proto.getClass() == that.proto.getClass() && Arrays.equals(this.bytes, that.bytes);
    }

    @Override
    public int hashCode() {
        return this.proto == null ? 0 : 31 * this.proto.getClass().hashCode() + Arrays.hashCode(this.bytes);
    }
}
