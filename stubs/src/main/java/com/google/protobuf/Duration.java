// Stand-in for protobuf's well-known type Duration (google.protobuf.Duration): a span of time in seconds and nanoseconds.
package com.google.protobuf;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class Duration extends GeneratedMessageLite {
    /** The default instance: zero seconds and zero nanoseconds. */
    public static final Duration DEFAULT_INSTANCE = new Duration();

    /** seconds, field 1 */
    public long seconds_;
    /** nanos, field 2 */
    public int nanos_;

    /**
     * Public here, as are seconds_ and nanos_; the library's Duration keeps its constructor and
     * fields private and exposes the values through getSeconds() and getNanos().
     */
    public Duration() {
    }

    @Override
    public void writeTo(CodedOutputStream output) {
        if (seconds_ != 0) {
            output.writeInt64(1, seconds_);
        }
        if (nanos_ != 0) {
            output.writeInt32(2, nanos_);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // Recomputed on every call here; the library stores the result in memoizedSerializedSize.
        int size = 0;
        if (seconds_ != 0) {
            size += CodedOutputStream.computeInt64Size(1, seconds_);
        }
        if (nanos_ != 0) {
            size += CodedOutputStream.computeInt32Size(2, nanos_);
        }
        return size + unknownFields.getSerializedSize();
    }

    /** Reads the fields of a Duration from input up to its end or limit. */
    public void mergeFrom(CodedInputStream input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return;
                case 8:
                    seconds_ = input.readInt64();
                    break;
                case 16:
                    nanos_ = input.readInt32();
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
                return new Duration();
            case IS_INITIALIZED:
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder(DEFAULT_INSTANCE) {
                };
            case MERGE_FROM_INSTANCE: {
                Duration other = (Duration) arg0;
                if (other.seconds_ != 0) {
                    seconds_ = other.seconds_;
                }
                if (other.nanos_ != 0) {
                    nanos_ = other.nanos_;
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
                return new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
        }
    }
}
