/*
 * Holds one candidate's scalar fields and its list of ArgumentConstraint messages, and converts
 * them to and from the wire form. Scalars are written only when they differ from their defaults.
 * Each constraint is written as its own field-5 message, with null slots skipped, and mergeFrom
 * appends one constraint per field-5 occurrence, so wire order becomes array order. Tags it does
 * not know, extensions included, are stored and written back by the superclass, and get reads an
 * extension such as an IntentSpec from them.
 */
package com.google.protos.actions.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One way to carry an action out: its id, its name, its priority among the candidates (lower
 * first), whether it is hidden from the user, and the argument constraints it needs. Details such
 * as its IntentSpec travel as extensions.
 */
public final class ActionCandidate extends ExtendableMessageNano<ActionCandidate> {
    public int id;
    public String name;
    public int priority;
    public boolean hidden;
    /**
     * clear sets an empty array; mergeFrom reads its length without a null check, so it must not
     * be null before parsing.
     */
    public ArgumentConstraint[] requiredArgs;

    public ActionCandidate() {
        clear();
    }

    public ActionCandidate clear() {
        id = 0;
        name = "";
        priority = 0;
        hidden = false;
        requiredArgs = new ArgumentConstraint[0];
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero id, empty name, zero priority and false hidden are not written, so they read back
        // as the same defaults.
        if (id != 0) {
            output.writeInt32(1, id);
        }
        if (!name.equals("")) {
            output.writeString(2, name);
        }
        if (priority != 0) {
            output.writeInt32(3, priority);
        }
        if (hidden) {
            output.writeBool(4, hidden);
        }
        // A null array or null element writes nothing; computeSerializedSize skips the same ones,
        // so the counted size matches the bytes.
        if (requiredArgs != null) {
            for (ArgumentConstraint element : requiredArgs) {
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (id != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, id);
        }
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, name);
        }
        if (priority != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, priority);
        }
        if (hidden) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, hidden);
        }
        if (requiredArgs != null) {
            for (ArgumentConstraint element : requiredArgs) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        return size;
    }

    @Override
    public ActionCandidate mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    id = input.readInt32();
                    break;
                case 18:
                    name = input.readString();
                    break;
                case 24:
                    priority = input.readInt32();
                    break;
                case 32:
                    hidden = input.readBool();
                    break;
                case 42: {
                    // The array grows by one slot per constraint: with two already read, a third
                    // occurrence copies both into a new array of three and parses into slot 2.
                    ArgumentConstraint[] grown = new ArgumentConstraint[requiredArgs.length + 1];
                    System.arraycopy(requiredArgs, 0, grown, 0, requiredArgs.length);
                    // A new ArgumentConstraint is made for each occurrence, so repeated field-5
                    // entries become separate elements rather than being merged.
                    grown[requiredArgs.length] = new ArgumentConstraint();
                    input.readMessage(grown[requiredArgs.length]);
                    requiredArgs = grown;
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /** The candidate's extension under key (such as its IntentSpec), or null. */
    public final <T> T get(com.google.protobuf.nano.Extension<ActionCandidate, T> key) {
        // getExtension looks the key up among the stored extension data and returns null when the
        // candidate has nothing under that key.
        return getExtension(key);
    }

    public static ActionCandidate parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ActionCandidate(), data);
    }
}
