/*
 * Holds one context entry as a nano protobuf message whose scalar fields are tracked by presence
 * bits. setType and setName store a value and set bit 1 or bit 2, and writeTo and
 * computeSerializedSize emit each scalar only when its bit is set, so an explicit 0 or empty name
 * is still written. The nested selection and model set are written whenever they are non-null.
 * mergeFrom goes through the setters, so parsed scalars count as present, and it skips unknown
 * tags so they are lost.
 */
package com.google.speech.recognizer.context.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * One piece of speech context: its type (field 1; 3 biases with a language model set, 5 with the
 * text around a selection), its name (2), the selection (3) and the model set (4).
 */
public final class ContextEntry extends MessageNano {
    /**
     * Bit 1 marks type as set and bit 2 marks name; neither bit is ever cleared in this class.
     */
    private int presenceBits;
    private int type;
    private String name = "";
    public SelectionContext selectionContext;
    public LanguageModelSet modelSet;

    public ContextEntry setType(int value) {
        type = value;
        presenceBits |= 1;
        return this;
    }

    public int getType() {
        return type;
    }

    /**
     * Null is rejected before any state changes, so the name keeps its old value and bit 2 stays
     * as it was.
     */
    public ContextEntry setName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        name = value;
        presenceBits |= 2;
        return this;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((presenceBits & 1) != 0) {
            output.writeInt32(1, type);
        }
        if ((presenceBits & 2) != 0) {
            output.writeString(2, name);
        }
        if (selectionContext != null) {
            output.writeMessage(3, selectionContext);
        }
        if (modelSet != null) {
            output.writeMessage(4, modelSet);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if ((presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if ((presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, name);
        }
        if (selectionContext != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, selectionContext);
        }
        if (modelSet != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, modelSet);
        }
        return size;
    }

    @Override
    public ContextEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    setType(input.readInt32());
                    break;
                case 18:
                    // Tag 18 is field 2, length-delimited; routing it through setName sets bit 2.
                    setName(input.readString());
                    break;
                case 26:
                    // A repeated field 3 merges into the existing SelectionContext rather than
                    // replacing it.
                    if (selectionContext == null) {
                        selectionContext = new SelectionContext();
                    }
                    input.readMessage(selectionContext);
                    break;
                case 34:
                    if (modelSet == null) {
                        modelSet = new LanguageModelSet();
                    }
                    input.readMessage(modelSet);
                    break;
                default:
                    // skipField discards the unknown field, so it is not written back; reading
                    // stops when skipField returns false.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
