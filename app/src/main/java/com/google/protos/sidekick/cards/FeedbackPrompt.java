/*
 * Holds one feedback prompt, an int and five strings, and converts it to and from protobuf nano
 * wire format. The constructor calls clear to set each field to its default. writeTo and
 * computeSerializedSize emit or count a field only when it differs from that default. mergeFrom
 * fills fields from tagged input and leaves unknown tags to the extendable base class. A value
 * equal to its default is therefore never sent, and a receiver cannot tell it from an absent one.
 */
package com.google.protos.sidekick.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A feedback question that a notification asks (type 1 is a yes/no question): the question, the labels of its two answers and what each answer sends.
 */
public final class FeedbackPrompt extends ExtendableMessageNano<FeedbackPrompt> {
    /**
     * Shared zero-length array, created on the first emptyArray call; volatile so other threads
     * see the finished reference.
     */
    private static volatile FeedbackPrompt[] emptyArrayCache;
    public int type;
    public String question;
    public String positiveLabel;
    public String negativeLabel;
    public String positiveResponse;
    public String negativeResponse;

    public FeedbackPrompt() {
        clear();
    }

    /**
     * Double-checked locking on the library's shared lock stops two threads from each creating an
     * array; once the cache is set, the lock is not taken again.
     */
    public static FeedbackPrompt[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new FeedbackPrompt[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final FeedbackPrompt clear() {
        this.type = 0;
        this.question = "";
        this.positiveLabel = "";
        this.negativeLabel = "";
        this.positiveResponse = "";
        this.negativeResponse = "";
        // Dropping unknownFieldData discards fields kept from earlier parsing, and cachedSize -1
        // marks the size as not yet computed so the next size query recomputes it.
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        // Comparing with "" is the presence test, so a question set to "" is skipped exactly like
        // an unset one.
        if (!this.question.equals("")) {
            output.writeString(2, this.question);
        }
        if (!this.positiveLabel.equals("")) {
            output.writeString(3, this.positiveLabel);
        }
        if (!this.negativeLabel.equals("")) {
            output.writeString(4, this.negativeLabel);
        }
        if (!this.positiveResponse.equals("")) {
            output.writeString(5, this.positiveResponse);
        }
        if (!this.negativeResponse.equals("")) {
            output.writeString(6, this.negativeResponse);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Starts from the base-class size so kept unknown fields are counted; the checks below
        // must match writeTo, or the declared size and the written bytes disagree.
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (!this.question.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.question);
        }
        if (!this.positiveLabel.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.positiveLabel);
        }
        if (!this.negativeLabel.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.negativeLabel);
        }
        if (!this.positiveResponse.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.positiveResponse);
        }
        if (!this.negativeResponse.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.negativeResponse);
        }
        return size;
    }

    @Override
    public final FeedbackPrompt mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left by three plus the wire type: 8 is field 1 as
            // a varint, 18 is field 2 (2*8+2) as a length-delimited string. Tag 0 means the input
            // is exhausted.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.readInt32();
                    break;
                case 18:
                    this.question = input.readString();
                    break;
                case 26:
                    this.positiveLabel = input.readString();
                    break;
                case 34:
                    this.negativeLabel = input.readString();
                    break;
                case 42:
                    this.positiveResponse = input.readString();
                    break;
                case 50:
                    this.negativeResponse = input.readString();
                    break;
                default:
                    // Any other tag is kept for re-serialising; false, as at an end-group tag,
                    // ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Fills a fresh instance from the whole array; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static FeedbackPrompt parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FeedbackPrompt(), data);
    }
}
