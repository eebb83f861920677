// Stand-in for the protobuf lite runtime's GeneratedMessageLite (obfuscated as com.google.config.fa): a lite message that does its work through the dynamic method a(fj, ..).
package com.google.config;

import com.google.m.n;
import com.google.m.p;

public abstract class fa implements gi {
    /** The fields this message does not know. */
    protected ia jIo = ia.jKs;
    /** memoizedSerializedSize: -1 until computed. */
    protected int jIp = -1;

    /** dynamicMethod */
    protected abstract Object a(fj method, Object arg0, Object arg1);

    /**
     * dynamicMethod, as code outside the runtime calls it (with no second argument): the same
     * operation.
     */
    public final Object a(fj method, Object arg0, Void arg1) {
        return a(method, arg0, (Object) arg1);
    }

    /** writeTo */
    public abstract void a(p output);

    public abstract int getSerializedSize();

    /** makeImmutable: freezes the message's lists and its unknown fields. */
    public final void aVv() {
        a(fj.MAKE_IMMUTABLE, null, null);
        jIo.aVv();
    }

    public final boolean isInitialized() {
        return a(fj.IS_INITIALIZED, Boolean.TRUE, null) != null;
    }

    public final byte[] toByteArray() {
        byte[] result = new byte[getSerializedSize()];
        a(new p(result, 0, result.length));
        return result;
    }

    /** getParserForType */
    public final gv aWa() {
        return (gv) a(fj.GET_PARSER, null, null);
    }

    /** newBuilderForType */
    public final fb aWd() {
        return (fb) a(fj.NEW_BUILDER, null, null);
    }

    /** parseFrom: a frozen message of defaultInstance's type read from data. */
    @SuppressWarnings("unchecked")
    public static <T extends fa> T a(T defaultInstance, byte[] data) throws fr {
        return (T) defaultInstance.aWa().d(new n(data, 0, data.length));
    }
}
