package com.google.protos.search.components.data;

import com.google.config.fa;
import com.google.config.fc;
import com.google.config.fj;
import com.google.config.fr;
import com.google.config.ia;
import com.google.m.h_2;
import com.google.m.n;
import com.google.m.p;

import java.io.IOException;

/**
 * The data of a search component, as its view reads it (a lite message): data is the component's
 * serialized content; bitField0 bit 2 marks it set.
 */
public final class ComponentPayload extends fa {
    public static final ComponentPayload defaultInstance = new ComponentPayload();

    public int bitField0;
    public h_2 data = h_2.EMPTY;

    public ComponentPayload() {
    }

    @Override
    public void a(p output) {
        if ((bitField0 & 2) != 0) {
            output.a(2, data);
        }
        jIo.a(output);
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if ((bitField0 & 2) != 0) {
            size += p.c(2, data);
        }
        return size + jIo.getSerializedSize();
    }

    private void mergeFrom(n input) throws IOException {
        while (true) {
            int tag = input.aVD();
            switch (tag) {
                case 0:
                    return;
                case 18:
                    data = input.aVF();
                    bitField0 |= 2;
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
                return new ComponentPayload();
            case IS_INITIALIZED:
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new ComponentPayloadBuilder();
            case MERGE_FROM_INSTANCE: {
                ComponentPayload other = (ComponentPayload) arg0;
                if ((other.bitField0 & 2) != 0) {
                    data = other.data;
                    bitField0 |= 2;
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
                return new fc(defaultInstance);
        }
    }
}
