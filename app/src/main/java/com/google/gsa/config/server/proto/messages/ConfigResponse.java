/*
 * Top-level config answer holding two optional nested messages: the error-reporting config in
 * field 1 and the dynamic update config in field 2, each present when non-null. Because it extends
 * ExtendableMessageNano, mergeFrom keeps any unrecognized field in unknownFieldData through
 * storeUnknownField, and super.writeTo writes those fields back out. A parse followed by
 * re-serializing therefore keeps fields this class does not name. parseFrom is the entry point
 * from raw bytes.
 */
package com.google.gsa.config.server.proto.messages;

import com.google.proto.gsa.config.reporting.messages.ErrorReportingConfigProto;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The config server's answer that the eligibility listeners receive: each listener reads the
 * config of its own feature from it.
 */
public final class ConfigResponse extends ExtendableMessageNano<ConfigResponse> {
    /** The error-reporting config (field 1). */
    public ErrorReportingConfigProto errorReportingConfig;
    /** The plug-in release and jar changes (field 2). */
    public com.google.dynamicupdate.proto.DynamicUpdateConfig dynamicUpdateConfig;

    public ConfigResponse() {
        clear();
    }

    /**
     * Resets both messages and the saved unknown fields to null and the cached size to -1; the
     * constructor calls it, and it returns this for chaining.
     */
    public ConfigResponse clear() {
        errorReportingConfig = null;
        dynamicUpdateConfig = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (errorReportingConfig != null) {
            output.writeMessage(1, errorReportingConfig);
        }
        if (dynamicUpdateConfig != null) {
            output.writeMessage(2, dynamicUpdateConfig);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // super adds the size of any stored unknown fields, matching what super.writeTo writes
        // last.
        int size = super.computeSerializedSize();
        if (errorReportingConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, errorReportingConfig);
        }
        if (dynamicUpdateConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, dynamicUpdateConfig);
        }
        return size;
    }

    @Override
    public ConfigResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Creating the nested message only when it is null lets repeated field-1 data
                    // merge into one object.
                    if (errorReportingConfig == null) {
                        errorReportingConfig = new ErrorReportingConfigProto();
                    }
                    input.readMessage(errorReportingConfig);
                    break;
                case 18:
                    if (dynamicUpdateConfig == null) {
                        dynamicUpdateConfig = new com.google.dynamicupdate.proto.DynamicUpdateConfig();
                    }
                    input.readMessage(dynamicUpdateConfig);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Merges data into a fresh instance; malformed bytes raise InvalidProtocolBufferNanoException
     * rather than yielding a partial message.
     */
    public static ConfigResponse parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConfigResponse(), data);
    }
}
