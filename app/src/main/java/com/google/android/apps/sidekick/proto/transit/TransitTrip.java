/*
 * Holds one transit trip as a nano protobuf message and converts it to and from the wire form. Its
 * fields are display strings, a repeated list of TransitStep, an optional TransitAlert, a selected
 * flag and a directions link. Fields 1 to 6 track presence with bits 1 to 32 in presentFields and
 * are written whenever their bit is set. Fields 7, 10 and 11 have no bit and are written only when
 * not empty or not false, and field 9 is written only when alert is non-null. writeTo and
 * computeSerializedSize must apply the same tests, since the computed size becomes this trip's
 * length prefix inside TransitTripList.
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
 * One transit trip: its times (bit 1), duration (bit 2), start station (bit 4), fare (bit 8), walking time (bit 16) and interval (bit 32); its steps, alert, description, whether it is the chosen trip, and the directions link.
 */
public final class TransitTrip extends ExtendableMessageNano<TransitTrip> {
    /**
     * Shared zero-length array created lazily by emptyArray and used by TransitTripList.clear().
     */
    private static volatile TransitTrip[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int presentFields;
    public String times;
    public String duration;
    public String startStation;
    public String fare;
    public String walkingTime;
    public String interval;
    /**
     * Has no presence bit, so an empty description cannot be told apart from an absent one and is
     * not written.
     */
    public String contentDescription;
    /**
     * Repeated field 8; null slots are skipped when writing and when sizing.
     */
    public TransitStep[] steps;
    /**
     * Null means absent; mergeFrom creates it on the first field-9 record and merges later records
     * into the same object.
     */
    public TransitAlert alert;
    /**
     * Written only when true, so a parsed trip cannot tell false from unset.
     */
    public boolean selected;
    /**
     * Has no presence bit; written only when it is not the empty string.
     */
    public String directionsUrl;

    public TransitTrip() {
        clear();
    }

    public static TransitTrip[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TransitTrip[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets strings to empty, steps to the shared empty array, alert to null and selected to
     * false. Also clears every presence bit, drops kept unknown fields and marks the cached size
     * as not computed with -1.
     */
    public final TransitTrip clear() {
        this.presentFields = 0;
        this.times = "";
        this.duration = "";
        this.startStation = "";
        this.fare = "";
        this.walkingTime = "";
        this.interval = "";
        this.contentDescription = "";
        this.steps = TransitStep.emptyArray();
        this.alert = null;
        this.selected = false;
        this.directionsUrl = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasTimes() {
        return (this.presentFields & 1) != 0;
    }

    /**
     * Sets bit 1 even for an empty string, so the empty value still goes out as field 1; the other
     * five setters follow the same rule with their own bits.
     */
    public final TransitTrip setTimes(String value) {
        this.times = value;
        this.presentFields |= 1;
        return this;
    }

    public final boolean hasDuration() {
        return (this.presentFields & 2) != 0;
    }

    public final TransitTrip setDuration(String value) {
        this.duration = value;
        this.presentFields |= 2;
        return this;
    }

    public final boolean hasStartStation() {
        return (this.presentFields & 4) != 0;
    }

    public final TransitTrip setStartStation(String value) {
        this.startStation = value;
        this.presentFields |= 4;
        return this;
    }

    public final boolean hasFare() {
        return (this.presentFields & 8) != 0;
    }

    public final TransitTrip setFare(String value) {
        this.fare = value;
        this.presentFields |= 8;
        return this;
    }

    public final boolean hasWalkingTime() {
        return (this.presentFields & 16) != 0;
    }

    public final TransitTrip setWalkingTime(String value) {
        this.walkingTime = value;
        this.presentFields |= 16;
        return this;
    }

    public final boolean hasInterval() {
        return (this.presentFields & 32) != 0;
    }

    public final TransitTrip setInterval(String value) {
        this.interval = value;
        this.presentFields |= 32;
        return this;
    }

    /**
     * Emits fields in number order 1 to 11. Fields 1 to 6 go out by presence bit, 7 and 11 when
     * they are not the empty string, 8 once per non-null step, 9 when alert is set and 10 only
     * when selected is true. super.writeTo then appends the kept unknown fields.
     */
    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.presentFields & 1) != 0) {
            output.writeString(1, this.times);
        }
        if ((this.presentFields & 2) != 0) {
            output.writeString(2, this.duration);
        }
        if ((this.presentFields & 4) != 0) {
            output.writeString(3, this.startStation);
        }
        if ((this.presentFields & 8) != 0) {
            output.writeString(4, this.fare);
        }
        if ((this.presentFields & 16) != 0) {
            output.writeString(5, this.walkingTime);
        }
        if ((this.presentFields & 32) != 0) {
            output.writeString(6, this.interval);
        }
        if (!this.contentDescription.equals("")) {
            output.writeString(7, this.contentDescription);
        }
        for (TransitStep item : this.steps) {
            if (item != null) {
                output.writeMessage(8, item);
            }
        }
        if (this.alert != null) {
            output.writeMessage(9, this.alert);
        }
        if (this.selected) {
            output.writeBool(10, this.selected);
        }
        if (!this.directionsUrl.equals("")) {
            output.writeString(11, this.directionsUrl);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Must add the same fields under the same tests as writeTo. For example, selected = true
        // adds computeBoolSize(10, true) = 2 bytes: one for tag 80 and one for the value.
        int size = super.computeSerializedSize();
        if ((this.presentFields & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.times);
        }
        if ((this.presentFields & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.duration);
        }
        if ((this.presentFields & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.startStation);
        }
        if ((this.presentFields & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.fare);
        }
        if ((this.presentFields & 16) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.walkingTime);
        }
        if ((this.presentFields & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.interval);
        }
        if (!this.contentDescription.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.contentDescription);
        }
        for (TransitStep item : this.steps) {
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, item);
            }
        }
        if (this.alert != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.alert);
        }
        if (this.selected) {
            size += CodedOutputByteBufferNano.computeBoolSize(10, this.selected);
        }
        if (!this.directionsUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.directionsUrl);
        }
        return size;
    }

    @Override
    public final TransitTrip mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Tags are field number << 3 | wire type. 10 to 58 in steps of 8 are the length-delimited
        // strings of fields 1 to 7, 66 is the steps, 74 the alert, 80 the varint bool of field 10
        // and 90 the string of field 11.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.times = input.readString();
                    this.presentFields |= 1;
                    break;
                case 18:
                    this.duration = input.readString();
                    this.presentFields |= 2;
                    break;
                case 26:
                    this.startStation = input.readString();
                    this.presentFields |= 4;
                    break;
                case 34:
                    this.fare = input.readString();
                    this.presentFields |= 8;
                    break;
                case 42:
                    this.walkingTime = input.readString();
                    this.presentFields |= 16;
                    break;
                case 50:
                    this.interval = input.readString();
                    this.presentFields |= 32;
                    break;
                case 58:
                    // Sets no presence bit, matching writeTo, which decides by the value alone.
                    this.contentDescription = input.readString();
                    break;
                // Counts the run of consecutive tag-66 records, grows steps once, parses each
                // record into a new TransitStep and reads the tag between elements but not after
                // the last, which the outer readTag takes. For example, 1 step held plus 2
                // incoming give an array of 3.
                case 66: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    int start = this.steps.length;
                    TransitStep[] merged = new TransitStep[start + count];
                    System.arraycopy(this.steps, 0, merged, 0, start);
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
                case 74:
                    // Reuses an existing alert, so a second field-9 record merges into it instead
                    // of replacing it.
                    if (this.alert == null) {
                        this.alert = new TransitAlert();
                    }
                    input.readMessage(this.alert);
                    break;
                case 80:
                    // Has no presence bit; a later record overwrites an earlier one.
                    this.selected = input.readBool();
                    break;
                case 90:
                    this.directionsUrl = input.readString();
                    break;
                // Unknown tags are stored for super.writeTo to write back; a false return marks an
                // end-group tag and ends this message.
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a new trip; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static TransitTrip parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TransitTrip(), data);
    }
}
