package com.google.protos.search.components.data;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSetLite;
import com.google.m.h_2;
import com.google.m.n;
import com.google.m.p;

import java.io.IOException;

/**
 * The data of a search component, as its view reads it (a lite message): data is the component's
 * serialized content; bitField0 bit 2 marks it set.
 */
public final class ComponentPayload extends GeneratedMessageLite {
    public static final ComponentPayload defaultInstance = new ComponentPayload();

    public int bitField0;
    public h_2 data = h_2.EMPTY;

    public ComponentPayload() {
    }

    @Override
    public void writeTo(p output) {
        if ((bitField0 & 2) != 0) {
            output.a(2, data);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if ((bitField0 & 2) != 0) {
            size += p.c(2, data);
        }
        return size + unknownFields.getSerializedSize();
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
                    if (unknownFields == UnknownFieldSetLite.DEFAULT_INSTANCE) {
                        unknownFields = new UnknownFieldSetLite();
                    }
                    if ((tag & 7) == 4 || !unknownFields.mergeFieldFrom(tag, input)) {
                        return;
                    }
                    break;
            }
        }
    }

    @Override
    protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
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
                unknownFields = UnknownFieldSetLite.mutableCopyOf(unknownFields, other.unknownFields);
                return this;
            }
            case MERGE_FROM_STREAM:
                try {
                    mergeFrom((n) arg0);
                } catch (IOException e) {
                    throw new RuntimeException(e instanceof InvalidProtocolBufferException ? e : new InvalidProtocolBufferException(e.getMessage()));
                }
                return this;
            default:
                return new GeneratedMessageLite.DefaultInstanceBasedParser(defaultInstance);
        }
    }
}
