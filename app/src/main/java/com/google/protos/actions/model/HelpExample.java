/*
 * Holds the seven text fields of one help-card example and converts them to and from the protocol
 * buffer wire form. writeTo and computeSerializedSize walk the same fields in the same order under
 * the same non-empty tests, and they must stay in step because the size frames the message when it
 * is written inside another one. mergeFrom reads the fields back by tag, and parseFrom wraps it
 * for a whole byte array. Fields not listed in mergeFrom are skipped rather than kept, so a round
 * trip through this class drops them.
 */
package com.google.protos.actions.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * One example of the help card: the action it shows (actionName), the query to say, a subtitle,
 * the text around the query when the query is shown inside a sentence (textPrefix, textSuffix),
 * and a detail line with a query of its own. Empty strings are fields that are not set.
 */
public final class HelpExample extends MessageNano {
    /**
     * Zero-length array returned by emptyArray; having no elements, it can be handed to every
     * caller without copying.
     */
    private static final HelpExample[] EMPTY_ARRAY = new HelpExample[0];

    public String actionName;
    public String query;
    public String subtitle;
    public String textPrefix;
    public String textSuffix;
    public String detailLabel;
    public String detailQuery;

    public HelpExample() {
        clear();
    }

    public static HelpExample[] emptyArray() {
        return EMPTY_ARRAY;
    }

    /**
     * Resets every string to empty rather than null, which writeTo and computeSerializedSize rely
     * on when they call isEmpty without a null check.
     */
    public HelpExample clear() {
        actionName = "";
        query = "";
        subtitle = "";
        textPrefix = "";
        textSuffix = "";
        detailLabel = "";
        detailQuery = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty string is treated as unset and not written, so a field set to "" still reads
        // back as "".
        if (!actionName.isEmpty()) {
            output.writeString(1, actionName);
        }
        if (!query.isEmpty()) {
            output.writeString(2, query);
        }
        if (!subtitle.isEmpty()) {
            output.writeString(3, subtitle);
        }
        if (!textPrefix.isEmpty()) {
            output.writeString(4, textPrefix);
        }
        if (!textSuffix.isEmpty()) {
            output.writeString(5, textSuffix);
        }
        if (!detailLabel.isEmpty()) {
            output.writeString(6, detailLabel);
        }
        if (!detailQuery.isEmpty()) {
            output.writeString(7, detailQuery);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!actionName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, actionName);
        }
        if (!query.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, query);
        }
        if (!subtitle.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(3, subtitle);
        }
        if (!textPrefix.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(4, textPrefix);
        }
        if (!textSuffix.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(5, textSuffix);
        }
        if (!detailLabel.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(6, detailLabel);
        }
        if (!detailQuery.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(7, detailQuery);
        }
        return size;
    }

    @Override
    public HelpExample mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each tag is the field number shifted left three bits plus wire type 2 for
                // length-delimited data: field 1 gives 10 and field 7 gives 58. A field seen twice
                // keeps its last value.
                case 10:
                    actionName = input.readString();
                    break;
                case 18:
                    query = input.readString();
                    break;
                case 26:
                    subtitle = input.readString();
                    break;
                case 34:
                    textPrefix = input.readString();
                    break;
                case 42:
                    textSuffix = input.readString();
                    break;
                case 50:
                    detailLabel = input.readString();
                    break;
                case 58:
                    detailQuery = input.readString();
                    break;
                default:
                    // skipField returns false on an end-group tag, which ends this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
     */
    public static HelpExample parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HelpExample(), data);
    }
}
