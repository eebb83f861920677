// Stand-in for full protobuf's UnknownFieldSet (obfuscated as com.google.m.hv): the fields a message read but does not know, by number.
package com.google.m;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public final class hv {
    private static final hv DEFAULT = new hv(new TreeMap<>());

    /** The fields in ascending number. */
    public final Map jKh;

    hv(TreeMap<Integer, hx> fields) {
        this.jKh = Collections.unmodifiableMap(fields);
    }

    public static hv getDefaultInstance() {
        return DEFAULT;
    }

    /** newBuilder */
    public static hw aZh() {
        return new hw();
    }

    @SuppressWarnings("unchecked")
    Map<Integer, hx> fields() {
        return jKh;
    }

    public int getSerializedSize() {
        int size = 0;
        for (Map.Entry<Integer, hx> e : fields().entrySet()) {
            size += e.getValue().getSerializedSize(e.getKey());
        }
        return size;
    }

    public void writeTo(p output) {
        for (Map.Entry<Integer, hx> e : fields().entrySet()) {
            e.getValue().writeTo(e.getKey(), output);
        }
    }
}
