/*
 * Holds one action choice and converts it to and from the protobuf wire format. The choice is made
 * of a label string, nested messages for the description, icon and action selector, a removesCard
 * flag and a training question message. writeTo and computeSerializedSize walk fields 1 to 6 in
 * order under the same checks. They skip an empty label, null messages and a false flag, so
 * defaults are never written and parse back as the same defaults. mergeFrom reads tags until the
 * end of input, merges nested messages into existing instances and keeps unmatched fields as
 * unknown data.
 */
package com.google.protos.now.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.training.TrainingQuestionProto;

import java.io.IOException;

/**
 * One choice of a card's action dialog: its label, description and icon, the entry action it
 * selects, whether it removes the card, and a training question that it answers.
 */
public final class ActionOption extends ExtendableMessageNano<ActionOption> {
    /**
     * Shared zero-length array that emptyArray hands out, created once under the nano lazy-init
     * lock.
     */
    private static volatile ActionOption[] emptyArrayCache;
    public String label;
    public FormattedText contentDescription;
    public ActionIcon icon;
    public ActionSelector actionSelector;
    public boolean removesCard;
    public TrainingQuestionProto trainingQuestion;

    public ActionOption() {
        clear();
    }

    public static ActionOption[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ActionOption[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final ActionOption clear() {
        // label must be non-null when serializing, because writeTo and computeSerializedSize call
        // isEmpty on it; clear sets it to the empty string.
        this.label = "";
        this.contentDescription = null;
        this.icon = null;
        this.actionSelector = null;
        this.removesCard = false;
        this.trainingQuestion = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.label.isEmpty()) {
            output.writeString(1, this.label);
        }
        if (this.contentDescription != null) {
            output.writeMessage(2, this.contentDescription);
        }
        if (this.icon != null) {
            output.writeMessage(3, this.icon);
        }
        if (this.actionSelector != null) {
            output.writeMessage(4, this.actionSelector);
        }
        // false is the default and is not written; true takes two bytes, tag 40 and the value 1.
        if (this.removesCard) {
            output.writeBool(5, this.removesCard);
        }
        if (this.trainingQuestion != null) {
            output.writeMessage(6, this.trainingQuestion);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Must mirror writeTo field by field, or the reserved size will not match the bytes
        // written.
        int size = super.computeSerializedSize();
        if (!this.label.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.label);
        }
        if (this.contentDescription != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.contentDescription);
        }
        if (this.icon != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.icon);
        }
        if (this.actionSelector != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.actionSelector);
        }
        if (this.removesCard) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.removesCard);
        }
        if (this.trainingQuestion != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.trainingQuestion);
        }
        return size;
    }

    @Override
    public final ActionOption mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A tag is the field number shifted left by 3 plus the wire type: 10, 18, 26, 34
                // and 50 are fields 1, 2, 3, 4 and 6, length-delimited, and 40 is field 5 as a
                // varint.
                case 10:
                    this.label = input.readString();
                    break;
                case 18:
                    // Reusing an existing instance makes a repeated field 2 merge into the earlier
                    // description instead of replacing it; the icon, selector and training
                    // question cases below work the same way.
                    if (this.contentDescription == null) {
                        this.contentDescription = new FormattedText();
                    }
                    input.readMessage(this.contentDescription);
                    break;
                case 26:
                    if (this.icon == null) {
                        this.icon = new ActionIcon();
                    }
                    input.readMessage(this.icon);
                    break;
                case 34:
                    if (this.actionSelector == null) {
                        this.actionSelector = new ActionSelector();
                    }
                    input.readMessage(this.actionSelector);
                    break;
                case 40:
                    this.removesCard = input.readBool();
                    break;
                case 50:
                    if (this.trainingQuestion == null) {
                        this.trainingQuestion = new TrainingQuestionProto();
                    }
                    input.readMessage(this.trainingQuestion);
                    break;
                default:
                    // Keeps unmatched fields so that writeTo's super call writes them back; a
                    // false return ends the parse early.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ActionOption parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ActionOption(), data);
    }
}
