// Stand-in for the Google API common protos' RetryInfo (google.rpc.RetryInfo): how long a client waits before it retries a failed request.
package com.google.rpc;

import com.google.protobuf.Duration;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSetLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class RetryInfo extends GeneratedMessageLite {
    /** The default instance, without a delay. */
    public static final RetryInfo DEFAULT_INSTANCE = new RetryInfo();

    /** retry_delay, field 1; null when the message has none. */
    public Duration retryDelay_;

    public RetryInfo() {
    }

    @Override
    public void writeTo(CodedOutputStream output) {
        if (retryDelay_ != null) {
            output.writeRawVarint32(10);
            output.writeRawVarint32(retryDelay_.getSerializedSize());
            retryDelay_.writeTo(output);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // This is recomputed on each call, whereas the library's generated lite code memoizes the
        // size after the first call.
        int size = 0;
        if (retryDelay_ != null) {
            int length = retryDelay_.getSerializedSize();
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
                    if (retryDelay_ == null) {
                        retryDelay_ = new Duration();
                    }
                    retryDelay_.mergeFrom(input);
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
                return new RetryInfo();
            case IS_INITIALIZED:
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new GeneratedMessageLite.Builder(DEFAULT_INSTANCE) {
                };
            case MERGE_FROM_INSTANCE: {
                RetryInfo other = (RetryInfo) arg0;
                // The library merges a set retry_delay into this one field by field; this stub
                // takes other's Duration object itself, so both messages share it.
                if (other.retryDelay_ != null) {
                    retryDelay_ = other.retryDelay_;
                }
                unknownFields = UnknownFieldSetLite.mutableCopyOf(unknownFields, other.unknownFields);
                return this;
            }
            case MERGE_FROM_STREAM:
                try {
                    mergeFrom((CodedInputStream) arg0);
                } catch (IOException e) {
                    // The library also attaches this partly read message to the exception as its
                    // unfinished message; this stub does not.
                    throw new RuntimeException(e instanceof InvalidProtocolBufferException ? e : new InvalidProtocolBufferException(e.getMessage()));
                }
                return this;
            default:
                return new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
        }
    }
}
