/*
 * Holds one logged action as a protobuf nano message and converts it to and from wire bytes, with
 * a nested Element type for the repeated visual-element entries. The setters store a value and its
 * presence bit together, and mergeFrom routes the scalar fields through them, so parsed and
 * assigned values look alike to writeTo. writeTo and computeSerializedSize walk the same fields in
 * the same order under the same conditions, so the size the library caches matches the bytes
 * written. Fields the parser does not know are kept by the extendable base class and written back
 * after the known ones.
 */
package com.google.protos.logging.actions;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protos.common.logging.visual.element.ref.ParentElementRef;

import java.io.IOException;

/**
 * One logged user action: its id, time, the event it hangs under, the visual elements it shows
 * and which element of the parent it came from. Bits of bitField0: 1 eventId, 2 timestamp, 4
 * parentEventId.
 */
public final class ActionEvent extends ExtendableMessageNano {
    /**
     * Shared zero-length array handed out by emptyArray; volatile, so a thread that sees it
     * non-null also sees the finished array.
     */
    private static volatile ActionEvent[] emptyArrayCache;
    public int bitField0;
    public long eventId;
    public long timestamp;
    public long parentEventId;
    public Element[] elements;
    public ParentElementRef parentRef;

    public ActionEvent() {
        clear();
    }

    /**
     * Creates the cached array at most once: the second null check inside the lock stops two
     * threads that both passed the first check from each building one.
     */
    public static ActionEvent[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ActionEvent[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets every field, drops retained unknown fields and marks the cached size as not computed
     * (-1); returns this for chaining.
     */
    public final ActionEvent clear() {
        this.bitField0 = 0;
        this.eventId = 0L;
        this.timestamp = 0L;
        this.parentEventId = 0L;
        // An empty array rather than null, so the append path in mergeFrom starts at length 0.
        this.elements = Element.emptyArray();
        this.parentRef = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final ActionEvent setEventId(long eventId) {
        this.eventId = eventId;
        this.bitField0 |= 1;
        return this;
    }

    public final ActionEvent setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        this.bitField0 |= 2;
        return this;
    }

    public final ActionEvent setParentEventId(long parentEventId) {
        this.parentEventId = parentEventId;
        this.bitField0 |= 4;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Scalars are written only when their presence bit is set, so a field set to 0 through its
        // setter is still sent, while one never set is omitted.
        if ((this.bitField0 & 1) != 0) {
            output.writeInt64(1, this.eventId);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeInt64(2, this.timestamp);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeInt64(3, this.parentEventId);
        }
        // Each non-null element goes out as its own field-4 entry; null slots are skipped here and
        // are left out of the size as well.
        if (this.elements != null) {
            for (Element element : this.elements) {
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        if (this.parentRef != null) {
            output.writeMessage(5, this.parentRef);
        }
        // Appends the unknown fields kept from parsing after the known ones.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Must mirror writeTo exactly. Example: eventId 300 with bit 1 set adds one tag byte plus
        // a two-byte varint, 3 bytes.
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.eventId);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.parentEventId);
        }
        if (this.elements != null) {
            for (Element element : this.elements) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        if (this.parentRef != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.parentRef);
        }
        return size;
    }

    @Override
    public final ActionEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number times 8 plus the wire type: 8, 16 and 24 are fields 1 to 3
            // as varints, and 34 and 42 are fields 4 and 5 as length-delimited messages; 0 means
            // the input is exhausted.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    setEventId(input.readInt64());
                    break;
                case 16:
                    setTimestamp(input.readInt64());
                    break;
                case 24:
                    setParentEventId(input.readInt64());
                    break;
                case 34: {
                    // Counts this entry and each directly following one with the same tag, so the
                    // array grows once per run instead of once per element.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    // Parsed elements are appended after any already present, so merging twice
                    // concatenates the lists.
                    int i = this.elements == null ? 0 : this.elements.length;
                    Element[] grown = new Element[i + count];
                    if (i != 0) {
                        System.arraycopy(this.elements, 0, grown, 0, i);
                    }
                    // Each element but the last is followed by reading the next tag, which is
                    // known to be 34 and is consumed here; the last is not, leaving the following
                    // tag for the outer loop. Example: 2 existing and 3 incoming give length 5,
                    // with indices 2 and 3 read in the loop and index 4 after it.
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new Element();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new Element();
                    input.readMessage(grown[i]);
                    this.elements = grown;
                    break;
                }
                case 42:
                    // An existing parentRef is reused, so a repeated field 5 merges into it rather
                    // than replacing it.
                    if (this.parentRef == null) {
                        this.parentRef = new ParentElementRef();
                    }
                    input.readMessage(this.parentRef);
                    break;
                default:
                    // Unknown tags are stored for re-serialization; a false result ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /** One visual element shown by the action, identified by its type. */
    public static final class Element extends ExtendableMessageNano {
        private static volatile Element[] emptyArrayCache;
        /**
         * A zero type counts as unset: writeTo omits it, and parsing a message without field 1
         * leaves it 0.
         */
        public int veType;

        public Element() {
            this.veType = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

        public static Element[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new Element[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.veType != 0) {
                output.writeInt32(1, this.veType);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.veType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.veType);
            }
            return size;
        }

        @Override
        public final Element mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.veType = input.readInt32();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
