/*
 * Describes a trip's arrival as six optional strings, a repeated list of steps and one nested
 * alert, and converts them to and from the protocol buffer wire format. The strings use presence
 * bits in presentFields, set by the setters and by mergeFrom. Each non-null step is written, and
 * so is the alert when non-null. writeTo and computeSerializedSize apply identical conditions in
 * field order 1 to 8. mergeFrom appends steps to those already held and merges a repeated alert
 * into the existing object.
 */
package com.google.android.apps.sidekick.proto.transit;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The arrival of a transit trip: its time (bit 1), the next departure's icon (bit 2), title (bit 4) and subtitle (bit 8), a description (bit 16), the directions link (bit 32), the steps and an alert.
 */
public final class TransitArrival extends ExtendableMessageNano<TransitArrival> {
    private static volatile TransitArrival[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int presentFields;
    public String arrivalTime;
    public String nextIconUrl;
    public String nextTitle;
    public String nextSubtitle;
    public String contentDescription;
    public String directionsUrl;
    public TransitStep[] steps;
    public TransitAlert alert;

    public TransitArrival() {
        clear();
    }

    public static TransitArrival[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TransitArrival[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final TransitArrival clear() {
        this.presentFields = 0;
        this.arrivalTime = "";
        this.nextIconUrl = "";
        this.nextTitle = "";
        this.nextSubtitle = "";
        this.contentDescription = "";
        this.directionsUrl = "";
        // Starting from the shared empty array lets writeTo, computeSerializedSize and mergeFrom
        // read steps.length and iterate without null checks, so steps must stay non-null for those
        // methods.
        this.steps = TransitStep.emptyArray();
        this.alert = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Bits 1, 2, 4, 8, 16 and 32 belong to fields 1 to 6 in order; for example presentFields 37
     * (32 + 4 + 1) means the arrival time, next title and directions link are set.
     */
    public final boolean hasArrivalTime() {
        return (this.presentFields & 1) != 0;
    }

    public final TransitArrival setArrivalTime(String value) {
        this.arrivalTime = value;
        this.presentFields |= 1;
        return this;
    }

    public final boolean hasNextIconUrl() {
        return (this.presentFields & 2) != 0;
    }

    public final TransitArrival setNextIconUrl(String value) {
        this.nextIconUrl = value;
        this.presentFields |= 2;
        return this;
    }

    public final boolean hasNextTitle() {
        return (this.presentFields & 4) != 0;
    }

    public final TransitArrival setNextTitle(String value) {
        this.nextTitle = value;
        this.presentFields |= 4;
        return this;
    }

    public final boolean hasNextSubtitle() {
        return (this.presentFields & 8) != 0;
    }

    public final TransitArrival setNextSubtitle(String value) {
        this.nextSubtitle = value;
        this.presentFields |= 8;
        return this;
    }

    public final boolean hasContentDescription() {
        return (this.presentFields & 16) != 0;
    }

    public final TransitArrival setContentDescription(String value) {
        this.contentDescription = value;
        this.presentFields |= 16;
        return this;
    }

    public final boolean hasDirectionsUrl() {
        return (this.presentFields & 32) != 0;
    }

    public final TransitArrival setDirectionsUrl(String value) {
        this.directionsUrl = value;
        this.presentFields |= 32;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.presentFields & 1) != 0) {
            output.writeString(1, this.arrivalTime);
        }
        if ((this.presentFields & 2) != 0) {
            output.writeString(2, this.nextIconUrl);
        }
        if ((this.presentFields & 4) != 0) {
            output.writeString(3, this.nextTitle);
        }
        if ((this.presentFields & 8) != 0) {
            output.writeString(4, this.nextSubtitle);
        }
        if ((this.presentFields & 16) != 0) {
            output.writeString(5, this.contentDescription);
        }
        if ((this.presentFields & 32) != 0) {
            output.writeString(6, this.directionsUrl);
        }
        // Each non-null step is its own field-7 record; a null element is skipped, so [s1, null,
        // s2] yields two records and a reparse gives a two-element array.
        for (TransitStep item : this.steps) {
            if (item != null) {
                output.writeMessage(7, item);
            }
        }
        // The alert has no presence bit: a non-null object is written even when all its own fields
        // are unset, producing an empty field-8 record of two bytes, tag 66 and length 0.
        if (this.alert != null) {
            output.writeMessage(8, this.alert);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Branches mirror writeTo one for one; the byte count must agree with what writeTo emits,
        // so a change to a condition has to be made in both.
        int size = super.computeSerializedSize();
        if ((this.presentFields & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.arrivalTime);
        }
        if ((this.presentFields & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.nextIconUrl);
        }
        if ((this.presentFields & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.nextTitle);
        }
        if ((this.presentFields & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.nextSubtitle);
        }
        if ((this.presentFields & 16) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.contentDescription);
        }
        if ((this.presentFields & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.directionsUrl);
        }
        for (TransitStep item : this.steps) {
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, item);
            }
        }
        if (this.alert != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.alert);
        }
        return size;
    }

    @Override
    public final TransitArrival mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.arrivalTime = input.readString();
                    this.presentFields |= 1;
                    break;
                case 18:
                    this.nextIconUrl = input.readString();
                    this.presentFields |= 2;
                    break;
                case 26:
                    this.nextTitle = input.readString();
                    this.presentFields |= 4;
                    break;
                case 34:
                    this.nextSubtitle = input.readString();
                    this.presentFields |= 8;
                    break;
                case 42:
                    this.contentDescription = input.readString();
                    this.presentFields |= 16;
                    break;
                case 50:
                    this.directionsUrl = input.readString();
                    this.presentFields |= 32;
                    break;
                case 58: {
                    // Counts consecutive field-7 records, including the one whose tag was just
                    // read, and rewinds so the loop reads them in order.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int start = this.steps.length;
                    TransitStep[] merged = new TransitStep[start + count];
                    System.arraycopy(this.steps, 0, merged, 0, start);
                    // readTag between items consumes the tag of the next record in the run;
                    // skipping it after the last item leaves the following tag for the outer loop.
                    // Example: 1 held step and a run of 2 give merged length 3; slot 0 is copied,
                    // slot 1 is read and followed by readTag, and slot 2 is read alone.
                    for (int i = start; i < merged.length; i++) {
                        merged[i] = new TransitStep();
                        input.readMessage(merged[i]);
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    this.steps = merged;
                    break;
                }
                case 66:
                    // Reusing an existing alert merges a second field-8 record into it, so a later
                    // title overrides while fields absent from the later record keep their earlier
                    // values.
                    if (this.alert == null) {
                        this.alert = new TransitAlert();
                    }
                    input.readMessage(this.alert);
                    break;
                default:
                    // Unrecognised fields are stored for writeTo to emit again; a false return, on
                    // a group-end tag, ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * MessageNano.mergeFrom runs mergeFrom over the whole array and throws
     * InvalidProtocolBufferNanoException for malformed data.
     */
    public static TransitArrival parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TransitArrival(), data);
    }
}
