/*
 * Holds an action name (field 1), a float score (field 2) and a repeated SlotValue list (field 3),
 * and converts them to and from the nano wire format. presenceBits lets a value equal to its
 * default still be written. writeTo and computeSerializedSize use the same tests, so the size
 * matches the bytes. Slots read are appended after those already held, and unknown fields are kept
 * and written back last.
 */
package com.google.speech.grammar.pumpkin.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * One parse of a query as an action: the action's name, its score and its slots. presenceBits
 * marks the fields that were set: 1 the name, 2 the score.
 */
public final class ActionParse extends ExtendableMessageNano<ActionParse> {
    private static volatile ActionParse[] emptyArrayCache;
    public int presenceBits;
    public String actionName;
    public float score;
    public SlotValue[] slots;

    public ActionParse() {
        clear();
    }

    /**
     * Returns one shared zero-length array. The volatile field and the second null check under the
     * lock give every caller the same instance.
     */
    public static ActionParse[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ActionParse[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets every field, presenceBits included, so a cleared message writes nothing.
     */
    public ActionParse clear() {
        presenceBits = 0;
        actionName = "";
        score = 0f;
        slots = SlotValue.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The name is written when bit 1 is set or when the name is non-empty. So an empty name
        // with bit 1 on is still written as an empty string.
        if ((presenceBits & 1) != 0 || !actionName.equals("")) {
            output.writeString(1, actionName);
        }
        // The score depends only on bit 2. A score of 0.0 is written when the bit is set, and any
        // score is left out when it is not.
        if ((presenceBits & 2) != 0) {
            output.writeFloat(2, score);
        }
        for (SlotValue slot : slots) {
            if (slot != null) {
                output.writeMessage(3, slot);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((presenceBits & 1) != 0 || !actionName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, actionName);
        }
        if ((presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeFloatSize(2, score);
        }
        for (SlotValue slot : slots) {
            if (slot != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, slot);
            }
        }
        return size;
    }

    @Override
    public ActionParse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    actionName = input.readString();
                    presenceBits |= 1;
                    break;
                // Tag 21 is field 2 as fixed32.
                case 21:
                    score = input.readFloat();
                    presenceBits |= 2;
                    break;
                // Tag 26 is field 3 as a nested message. The slot is parsed in full before
                // Arrays.copyOf makes a copy one longer with the new slot last. For example, two
                // slots read onto three already held give a length of 5.
                case 26: {
                    SlotValue slot = new SlotValue();
                    input.readMessage(slot);
                    slots = Arrays.copyOf(slots, slots.length + 1);
                    slots[slots.length - 1] = slot;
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
}
