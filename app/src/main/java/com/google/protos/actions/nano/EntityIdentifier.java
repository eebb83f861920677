/*
 * Carries an entity id as a nano protobuf message that travels on an ActionEntry through
 * EXTENSION. The id is a plain string whose default is the empty string: writeTo and
 * computeSerializedSize skip it when empty, and mergeFrom keeps the last field-1 value read.
 * Fields this class does not know are kept by the base class and written back out.
 */
package com.google.protos.actions.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.actions.data.ActionEntry;

import java.io.IOException;

/**
 * Extension of an ActionEntry naming the entity it stands for (entityId). What the user chose
 * for that entity travels as its UserChoice extension.
 */
public final class EntityIdentifier extends ExtendableMessageNano<EntityIdentifier> {
    /** The ActionEntry extension field 1002 holding this message. */
    public static final com.google.protobuf.nano.Extension<ActionEntry, EntityIdentifier> EXTENSION =
            com.google.protobuf.nano.Extension.createMessageTyped(11, EntityIdentifier.class, 8018L);

    /**
     * Not null after clear; writeTo and computeSerializedSize call equals on it, so a null id
     * makes serialization throw a NullPointerException.
     */
    public String entityId;

    public EntityIdentifier() {
        clear();
    }

    public EntityIdentifier clear() {
        entityId = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The empty id is the default and stays off the wire, so an empty id and an unset one read
        // back the same.
        if (!entityId.equals("")) {
            output.writeString(1, entityId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!entityId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, entityId);
        }
        return size;
    }

    @Override
    public EntityIdentifier mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; a later entry overwrites an earlier one
                // rather than merging with it.
                case 10:
                    entityId = input.readString();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EntityIdentifier parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EntityIdentifier(), data);
    }
}
