// Stand-in for the Google API common protos' RetryInfo (google.rpc.RetryInfo, obfuscated as com.google.q.c_2): how long a client waits before it retries a failed request.
package com.google.q;

import com.google.protobuf.Duration;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSetLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class c_2 extends GeneratedMessageLite {
    /** The default instance, without a delay. */
    public static final c_2 kbk = new c_2();

    /** retry_delay, field 1; null when the message has none. */
    public Duration kbj;

    public c_2() {
    }

    @Override
    public void writeTo(CodedOutputStream output) {
        if (kbj != null) {
            output.writeRawVarint32(10);
            output.writeRawVarint32(kbj.getSerializedSize());
            kbj.writeTo(output);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (kbj != null) {
            int length = kbj.getSerializedSize();
            size += 1 + CodedOutputStream.computeInt32SizeNoTag(length) + length;
        }
        return size + unknownFields.getSerializedSize();
    }

    private void mergeFrom(CodedInputStream input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return;
                case 10: {
                    int oldLimit = input.pushLimit(input.readInt32());
                    if (kbj == null) {
                        kbj = new Duration();
                    }
                    kbj.mergeFrom(input);
                    input.popLimit(oldLimit);
                    break;
                }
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
                return new c_2();
            case IS_INITIALIZED:
            case GET_DEFAULT_INSTANCE:
                return kbk;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new GeneratedMessageLite.Builder(kbk) {
                };
            case MERGE_FROM_INSTANCE: {
                c_2 other = (c_2) arg0;
                if (other.kbj != null) {
                    kbj = other.kbj;
                }
                unknownFields = UnknownFieldSetLite.mutableCopyOf(unknownFields, other.unknownFields);
                return this;
            }
            case MERGE_FROM_STREAM:
                try {
                    mergeFrom((CodedInputStream) arg0);
                } catch (IOException e) {
                    throw new RuntimeException(e instanceof InvalidProtocolBufferException ? e : new InvalidProtocolBufferException(e.getMessage()));
                }
                return this;
            default:
                return new GeneratedMessageLite.DefaultInstanceBasedParser(kbk);
        }
    }
}
