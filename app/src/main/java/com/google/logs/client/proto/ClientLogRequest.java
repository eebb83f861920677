/*
 * Marks presence by value: strings are written only when non-empty and numbers only when non-zero,
 * and there is no bitField0. After a round trip, an empty string or a 0 cannot be told apart from
 * an unset field. writeTo and computeSerializedSize walk fields 1 to 10 in the same order with the
 * same tests and must stay in step. mergeFrom assigns each field directly, appends one experiment
 * id per tag and merges into an existing clientEvent. Fields it doesn't know are skipped, not
 * kept.
 */
package com.google.logs.client.proto;

import com.google.common.e.a.dg;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * One client event as the asynchronous event logger sends it to Clearcut, with the logging state of
 * its session: 1 device token, 2 timestamp, 3 server experiment ids, 4 the event, 5 source id,
 * 6 experiment name, 7 experiment value, 8 device identifier, 9 logging level, 10 session flags.
 */
public final class ClientLogRequest extends MessageNano {
    public String deviceToken = "";
    public long timestamp;
    /**
     * Null or empty writes nothing; each id is a separate field-3 varint, not a packed list.
     */
    public int[] experimentIds;
    public dg clientEvent;
    public String sourceId = "";
    public String experimentName = "";
    public String experimentValue = "";
    public String deviceIdentifier = "";
    public int loggingLevel;
    public int sessionFlags;

    public ClientLogRequest() {
        this.cachedSize = -1;
    }

    /**
     * Maps null to empty, since writeTo and computeSerializedSize call isEmpty on this field.
     */
    public ClientLogRequest setDeviceToken(String value) {
        this.deviceToken = value != null ? value : "";
        return this;
    }

    public ClientLogRequest setSourceId(String value) {
        this.sourceId = value;
        return this;
    }

    public ClientLogRequest setExperimentName(String value) {
        this.experimentName = value;
        return this;
    }

    public ClientLogRequest setExperimentValue(String value) {
        this.experimentValue = value;
        return this;
    }

    /**
     * Same null-to-empty mapping as setDeviceToken, for the same isEmpty calls.
     */
    public ClientLogRequest setDeviceIdentifier(String value) {
        this.deviceIdentifier = value != null ? value : "";
        return this;
    }

    public ClientLogRequest setLoggingLevel(int value) {
        this.loggingLevel = value;
        return this;
    }

    public ClientLogRequest setSessionFlags(int value) {
        this.sessionFlags = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!deviceToken.isEmpty()) {
            output.writeString(1, deviceToken);
        }
        if (timestamp != 0) {
            output.writeInt64(2, timestamp);
        }
        if (experimentIds != null) {
            for (int id : experimentIds) {
                output.writeInt32(3, id);
            }
        }
        // Sub-message presence is non-null, so an empty clientEvent is still written as a
        // zero-length field 4.
        if (clientEvent != null) {
            output.writeMessage(4, clientEvent);
        }
        if (!sourceId.isEmpty()) {
            output.writeString(5, sourceId);
        }
        if (!experimentName.isEmpty()) {
            output.writeString(6, experimentName);
        }
        if (!experimentValue.isEmpty()) {
            output.writeString(7, experimentValue);
        }
        if (!deviceIdentifier.isEmpty()) {
            output.writeString(8, deviceIdentifier);
        }
        if (loggingLevel != 0) {
            output.writeInt32(9, loggingLevel);
        }
        if (sessionFlags != 0) {
            output.writeInt32(10, sessionFlags);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each term below mirrors one write in writeTo; if they drift apart, the length prefix an
        // enclosing message writes from this size would not match the bytes.
        int size = super.computeSerializedSize();
        if (!deviceToken.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, deviceToken);
        }
        if (timestamp != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
        }
        if (experimentIds != null) {
            for (int id : experimentIds) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, id);
            }
        }
        if (clientEvent != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, clientEvent);
        }
        if (!sourceId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(5, sourceId);
        }
        if (!experimentName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(6, experimentName);
        }
        if (!experimentValue.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(7, experimentValue);
        }
        if (!deviceIdentifier.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(8, deviceIdentifier);
        }
        if (loggingLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, loggingLevel);
        }
        if (sessionFlags != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, sessionFlags);
        }
        return size;
    }

    @Override
    public ClientLogRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags are (field << 3) | wire type: 10 is field 1 as a string, 16 and 24 are
                // fields 2 and 3 as varints, 34 is field 4 as a message, 42, 50, 58 and 66 are
                // fields 5 to 8 as strings, and 72 and 80 are fields 9 and 10 as varints.
                case 10:
                    deviceToken = input.readString();
                    break;
                case 16:
                    timestamp = input.readInt64();
                    break;
                case 24: {
                    // Grows the array by one per tag, keeping wire order: with {4, 9} already read
                    // and a new 7, Arrays.copyOf gives {4, 9, 0} and the last slot becomes 7.
                    int[] ids = experimentIds == null ? new int[0] : experimentIds;
                    ids = Arrays.copyOf(ids, ids.length + 1);
                    ids[ids.length - 1] = input.readInt32();
                    experimentIds = ids;
                    break;
                }
                case 34:
                    // Reuses an existing instance, so a repeated field 4 merges into it instead of
                    // replacing it.
                    if (clientEvent == null) {
                        clientEvent = new dg();
                    }
                    input.readMessage(clientEvent);
                    break;
                case 42:
                    sourceId = input.readString();
                    break;
                case 50:
                    experimentName = input.readString();
                    break;
                case 58:
                    experimentValue = input.readString();
                    break;
                case 66:
                    deviceIdentifier = input.readString();
                    break;
                case 72:
                    loggingLevel = input.readInt32();
                    break;
                case 80:
                    sessionFlags = input.readInt32();
                    break;
                default:
                    // skipField returns false on an end-group tag, which ends parsing; other
                    // unknown fields are dropped and not written back.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
