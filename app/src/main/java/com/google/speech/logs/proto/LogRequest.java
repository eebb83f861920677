/*
 * Holds a log upload and converts it to and from the protocol buffer wire format. Optional string
 * and int header fields are tracked by presence bits in bitField0, while the dg entries, extra
 * strings and extra ints are repeated and written once for each entry. writeTo and
 * computeSerializedSize apply the same tests in the same order, so the computed size matches the
 * bytes written. mergeFrom reads tags until the input ends, setting bits and appending to the
 * arrays as it goes. It keeps any other field as unknown data, which writeTo emits last.
 */
package com.google.speech.logs.proto;

import com.google.common.e.a.dg;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * One upload of client log events: the header that describes the client and device, then the
 * events. The bits of bitField0 mark the optional header fields as set; the field number of each
 * is one more than the index of its bit.
 */
public final class LogRequest extends ExtendableMessageNano<LogRequest> {
    /**
     * The presence bit for field number n is 1 << (n - 1); for example locale, field 12, uses 1 <<
     * 11 = 2048. Assigning a public field directly does not set its bit, so that field stays
     * unwritten until the bit is OR-ed in as well.
     */
    public int bitField0;
    public String clientModule;      // bit 2, field 2
    public String packageName;       // bit 8, field 4
    public String platform;          // bit 16, field 5
    public String buildDisplay;      // bit 32, field 6
    public String deviceModel;       // bit 64, field 7
    public String clientInfoName;    // bit 128, field 8
    public String clientInfoValue;   // bit 256, field 9
    public String clientName;        // bit 512, field 10
    public String clientVersion;     // bit 1024, field 11
    public String locale;            // bit 2048, field 12
    public int majorVersion;         // bit 4096, field 13
    public int minorVersion;         // bit 8192, field 14
    public dg[] events;              // field 15
    public String[] extraStrings;    // field 16
    public int[] extraInts;          // field 17

    public LogRequest() {
        clear();
    }

    /**
     * Puts every field back to its default, clears all presence bits and drops kept unknown
     * fields. It sets cachedSize to -1 so the size is computed again, and returns this for
     * chaining.
     */
    public LogRequest clear() {
        bitField0 = 0;
        clientModule = "";
        packageName = "";
        platform = "";
        buildDisplay = "";
        deviceModel = "";
        clientInfoName = "";
        clientInfoValue = "";
        clientName = "";
        clientVersion = "";
        locale = "";
        majorVersion = 0;
        minorVersion = 0;
        events = new dg[0];
        extraStrings = new String[0];
        extraInts = new int[0];
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Maps a field number to its string field so the write and size loops can run over numbers 2
     * to 12. Number 3, and any number that is not a string field, gives null, which those loops
     * skip.
     */
    private String stringField(int number) {
        switch (number) {
            case 2: return clientModule;
            case 4: return packageName;
            case 5: return platform;
            case 6: return buildDisplay;
            case 7: return deviceModel;
            case 8: return clientInfoName;
            case 9: return clientInfoValue;
            case 10: return clientName;
            case 11: return clientVersion;
            case 12: return locale;
            default: return null;
        }
    }

    /**
     * Counterpart of stringField, used by mergeFrom, which calls it only with 2 and with 4 to 12.
     */
    private void setStringField(int number, String value) {
        switch (number) {
            case 2: clientModule = value; break;
            case 4: packageName = value; break;
            case 5: platform = value; break;
            case 6: buildDisplay = value; break;
            case 7: deviceModel = value; break;
            case 8: clientInfoName = value; break;
            case 9: clientInfoValue = value; break;
            case 10: clientName = value; break;
            case 11: clientVersion = value; break;
            case 12: locale = value; break;
            default: break;
        }
        // The bit is set after any read, so a string read from the wire counts as present even
        // when it is empty, and it is written back.
        bitField0 |= 1 << (number - 1);
    }

    private boolean has(int number) {
        return (bitField0 & (1 << (number - 1))) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // String fields go out in field-number order and only when their bit is set, so an empty
        // string whose bit is set is still written.
        for (int number = 2; number <= 12; number++) {
            String value = stringField(number);
            if (value != null && has(number)) {
                output.writeString(number, value);
            }
        }
        if (has(13)) {
            output.writeInt32(13, majorVersion);
        }
        if (has(14)) {
            output.writeInt32(14, minorVersion);
        }
        // Repeated fields need no presence bit: every non-null entry is written under the same
        // field number, in array order, and null entries are left out.
        for (dg event : events) {
            if (event != null) {
                output.writeMessage(15, event);
            }
        }
        for (String value : extraStrings) {
            if (value != null) {
                output.writeString(16, value);
            }
        }
        for (int value : extraInts) {
            output.writeInt32(17, value);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the size of the kept unknown fields. Each test below mirrors one in writeTo;
        // if they differ, the computed size won't match the bytes written.
        int size = super.computeSerializedSize();
        for (int number = 2; number <= 12; number++) {
            String value = stringField(number);
            if (value != null && has(number)) {
                size += CodedOutputByteBufferNano.computeStringSize(number, value);
            }
        }
        if (has(13)) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, majorVersion);
        }
        if (has(14)) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, minorVersion);
        }
        for (dg event : events) {
            if (event != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, event);
            }
        }
        for (String value : extraStrings) {
            if (value != null) {
                size += CodedOutputByteBufferNano.computeStringSize(16, value);
            }
        }
        for (int value : extraInts) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, value);
        }
        return size;
    }

    @Override
    public LogRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // A tag is the field number shifted left by three, over the wire type. For example,
            // tag 34 gives number 4 and wire type 2, so packageName is read and bit 8 is set.
            int number = tag >>> 3;
            if (tag == 0) {
                return this;
            } else if (number >= 2 && number <= 12 && number != 3 && (tag & 7) == 2) {
                // Only wire type 2 (length-delimited) with numbers 2 and 4 to 12 lands here;
                // number 3 and other wire types fall through to the later tests.
                setStringField(number, input.readString());
            } else if (tag == (13 << 3)) {
                majorVersion = input.readInt32();
                // Field 13 uses bit 12, value 4096, the same bit has(13) tests in writeTo.
                bitField0 |= 1 << 12;
            } else if (tag == (14 << 3)) {
                minorVersion = input.readInt32();
                bitField0 |= 1 << 13;
            } else if (tag == (15 << 3 | 2)) {
                dg event = new dg();
                input.readMessage(event);
                // Each occurrence grows the array by one and appends, so events keep wire order
                // and are added after any already held.
                events = Arrays.copyOf(events, events.length + 1);
                events[events.length - 1] = event;
            } else if (tag == (16 << 3 | 2)) {
                extraStrings = Arrays.copyOf(extraStrings, extraStrings.length + 1);
                extraStrings[extraStrings.length - 1] = input.readString();
            } else if (tag == (17 << 3)) {
                extraInts = Arrays.copyOf(extraInts, extraInts.length + 1);
                extraInts[extraInts.length - 1] = input.readInt32();
            } else if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static LogRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses a whole byte array into a fresh message, so the arrays start empty before
        // anything is appended.
        return MessageNano.mergeFrom(new LogRequest(), data);
    }
}
