// Stand-in for protobuf's well-known type Duration (google.protobuf.Duration, obfuscated as com.google.config.ds): a span of time in seconds and nanoseconds.
package com.google.config;

import com.google.m.n;
import com.google.m.p;

import java.io.IOException;

public final class ds extends fa {
    /** The default instance: zero seconds and zero nanoseconds. */
    public static final ds jGT = new ds();

    /** seconds, field 1 */
    public long iJj;
    /** nanos, field 2 */
    public int jGS;

    public ds() {
    }

    @Override
    public void a(p output) {
        if (iJj != 0) {
            output.l(1, iJj);
        }
        if (jGS != 0) {
            output.bC(2, jGS);
        }
        jIo.a(output);
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (iJj != 0) {
            size += p.o(1, iJj);
        }
        if (jGS != 0) {
            size += p.bH(2, jGS);
        }
        return size + jIo.getSerializedSize();
    }

    /** Reads the fields of a Duration from input up to its end or limit. */
    public void mergeFrom(n input) throws IOException {
        while (true) {
            int tag = input.aVD();
            switch (tag) {
                case 0:
                    return;
                case 8:
                    iJj = input.aVI();
                    break;
                case 16:
                    jGS = input.aVH();
                    break;
                default:
                    if (jIo == ia.jKs) {
                        jIo = new ia();
                    }
                    if ((tag & 7) == 4 || !jIo.a(tag, input)) {
                        return;
                    }
                    break;
            }
        }
    }

    @Override
    protected Object a(fj method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ds();
            case IS_INITIALIZED:
            case GET_DEFAULT_INSTANCE:
                return jGT;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new fb(jGT) {
                };
            case MERGE_FROM_INSTANCE: {
                ds other = (ds) arg0;
                if (other.iJj != 0) {
                    iJj = other.iJj;
                }
                if (other.jGS != 0) {
                    jGS = other.jGS;
                }
                jIo = ia.a(jIo, other.jIo);
                return this;
            }
            case MERGE_FROM_STREAM:
                try {
                    mergeFrom((n) arg0);
                } catch (IOException e) {
                    throw new RuntimeException(e instanceof fr ? e : new fr(e.getMessage()));
                }
                return this;
            default:
                return new fc(jGT);
        }
    }
}
