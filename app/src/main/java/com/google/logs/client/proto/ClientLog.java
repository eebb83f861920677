/*
 * Gives each of the six header fields and the request id a presence bit in bitField0, set by its
 * setter; configState and event are written when non-null, and each serverExperimentIds element
 * becomes its own unpacked int32 entry. writeTo emits fields 1 to 10 in number order, and
 * computeSerializedSize adds exactly the same terms, so the two must change together. mergeFrom
 * goes through the setters, so every field it reads gets its bit. It grows the id array by one
 * element per tag and skips unknown fields without keeping them.
 */
package com.google.logs.client.proto;

import com.google.common.e.a.dg;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * One client event as EventLoggerService hands it to Clearcut: the client's header (id, version,
 * package, input method count, reporting level), the flag config it ran with, the server's
 * experiment ids, the request id of its batch, and the event itself. The bits of bitField0 mark
 * the optional header fields as set.
 */
public final class ClientLog extends MessageNano {
    /**
     * A field assigned directly without its setter keeps its bit clear and is left out of the
     * output.
     */
    public int bitField0;
    public String clientId = "";          // bit 1, field 1
    public String versionCode = "";       // bit 2, field 2
    public String versionName = "";       // bit 4, field 3
    public String packageName = "";       // bit 8, field 4
    public int inputMethodCount;          // bit 16, field 5
    public int reportingLevel;            // bit 32, field 6
    public ConfigState configState;       // field 7
    /**
     * Null and empty both write nothing; each element becomes a separate field-8 entry, not a
     * packed list.
     */
    public int[] serverExperimentIds;     // field 8
    public String requestId = "";         // bit 64, field 9
    public dg event;                      // field 10

    public ClientLog() {
        this.cachedSize = -1;
    }

    public final ClientLog setClientId(String value) {
        this.clientId = value;
        this.bitField0 |= 1;
        return this;
    }

    public final ClientLog setVersionCode(String value) {
        this.versionCode = value;
        this.bitField0 |= 2;
        return this;
    }

    public final ClientLog setVersionName(String value) {
        this.versionName = value;
        this.bitField0 |= 4;
        return this;
    }

    public final ClientLog setPackageName(String value) {
        this.packageName = value;
        this.bitField0 |= 8;
        return this;
    }

    public final ClientLog setInputMethodCount(int value) {
        this.inputMethodCount = value;
        this.bitField0 |= 16;
        return this;
    }

    public final ClientLog setReportingLevel(int value) {
        this.reportingLevel = value;
        this.bitField0 |= 32;
        return this;
    }

    public final ClientLog setRequestId(String value) {
        this.requestId = value;
        this.bitField0 |= 64;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A string whose bit is set but that was given null is dropped here rather than passed to
        // writeString.
        if ((this.bitField0 & 1) != 0 && this.clientId != null) {
            output.writeString(1, this.clientId);
        }
        if ((this.bitField0 & 2) != 0 && this.versionCode != null) {
            output.writeString(2, this.versionCode);
        }
        if ((this.bitField0 & 4) != 0 && this.versionName != null) {
            output.writeString(3, this.versionName);
        }
        if ((this.bitField0 & 8) != 0 && this.packageName != null) {
            output.writeString(4, this.packageName);
        }
        if ((this.bitField0 & 16) != 0) {
            output.writeInt32(5, this.inputMethodCount);
        }
        if ((this.bitField0 & 32) != 0) {
            output.writeInt32(6, this.reportingLevel);
        }
        // Sub-messages have no presence bit: non-null means present, even if the sub-message
        // itself is empty.
        if (this.configState != null) {
            output.writeMessage(7, this.configState);
        }
        if (this.serverExperimentIds != null) {
            // Each id gets its own tag 64, which is (8 << 3) | 0; for example ids {3, 7} write the
            // bytes 64, 3, 64, 7.
            for (int id : this.serverExperimentIds) {
                output.writeInt32(8, id);
            }
        }
        if ((this.bitField0 & 64) != 0 && this.requestId != null) {
            output.writeString(9, this.requestId);
        }
        if (this.event != null) {
            output.writeMessage(10, this.event);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each term below must match a write in writeTo, or the length prefix an enclosing message
        // writes from this size would not match the bytes.
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0 && this.clientId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.clientId);
        }
        if ((this.bitField0 & 2) != 0 && this.versionCode != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.versionCode);
        }
        if ((this.bitField0 & 4) != 0 && this.versionName != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.versionName);
        }
        if ((this.bitField0 & 8) != 0 && this.packageName != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.packageName);
        }
        if ((this.bitField0 & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.inputMethodCount);
        }
        if ((this.bitField0 & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.reportingLevel);
        }
        if (this.configState != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.configState);
        }
        if (this.serverExperimentIds != null) {
            for (int id : this.serverExperimentIds) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, id);
            }
        }
        if ((this.bitField0 & 64) != 0 && this.requestId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.requestId);
        }
        if (this.event != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, this.event);
        }
        return size;
    }

    @Override
    public ClientLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags are (field << 3) | wire type: 10, 18, 26, 34 and 74 are strings and 58 and
                // 82 sub-messages (type 2), while 40, 48 and 64 are varints (type 0).
                case 10:
                    // Going through the setter sets the presence bit, so the value read is written
                    // back.
                    setClientId(input.readString());
                    break;
                case 18:
                    setVersionCode(input.readString());
                    break;
                case 26:
                    setVersionName(input.readString());
                    break;
                case 34:
                    setPackageName(input.readString());
                    break;
                case 40:
                    setInputMethodCount(input.readInt32());
                    break;
                case 48:
                    setReportingLevel(input.readInt32());
                    break;
                case 58:
                    // Reuses an existing instance, so a repeated field 7 merges into it rather
                    // than replacing it.
                    if (this.configState == null) {
                        this.configState = new ConfigState();
                    }
                    input.readMessage(this.configState);
                    break;
                case 64:
                    // Each field-8 tag adds one id to the end, keeping wire order.
                    this.serverExperimentIds = append(this.serverExperimentIds, input.readInt32());
                    break;
                case 74:
                    setRequestId(input.readString());
                    break;
                case 82:
                    if (this.event == null) {
                        this.event = new dg();
                    }
                    input.readMessage(this.event);
                    break;
                default:
                    // skipField returns false on an end-group tag, which ends parsing; other
                    // unknown fields are dropped.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Returns a new array one longer than values, with value in the last slot, and leaves the
     * input unchanged. Null counts as empty, so append(null, 5) gives {5} and append({1, 2}, 5)
     * gives {1, 2, 5}.
     */
    static int[] append(int[] values, int value) {
        int length = values == null ? 0 : values.length;
        int[] result = new int[length + 1];
        if (length > 0) {
            System.arraycopy(values, 0, result, 0, length);
        }
        result[length] = value;
        return result;
    }
}
