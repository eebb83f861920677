/*
 * Holds the experiments header as a nano protobuf message and converts it to and from the wire
 * format. A caller fills the public fields, then writeTo emits each field in field-number order
 * and appends any unknown fields kept from parsing; computeSerializedSize tests the same
 * conditions, so the size it reports matches the bytes written. mergeFrom reads tags until the
 * input ends. It appends repeated fields to arrays already held and merges into nested messages
 * already set, so merging twice adds to the message rather than replacing it. Three optional
 * fields count as present only when their bit in bitField0 is set: mergeFrom sets the bit and
 * writeTo checks it.
 */
package com.google.search.client.experiments.header.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The experiments header that requests carry: experiment ids, config timestamp and server token, the app and blob versions, capabilities, device, beacon and feature usage.
 */
public final class ClientExperimentsHeader extends ExtendableMessageNano<ClientExperimentsHeader> {
    /**
     * One zero-length array shared by every caller of emptyArray; it is volatile so that the
     * unlocked read in emptyArray sees a fully built array.
     */
    private static volatile ClientExperimentsHeader[] emptyArrayCache;
    /** Presence bits of the optional fields that callers test. */
    public int bitField0;
    /**
     * Field 1, repeated; writeTo writes each element as its own tag-8 entry, in array order.
     */
    public int[] experimentIds;
    /**
     * Field 2; written only while bit 1 of bitField0 is set. Assigning it without setting that bit
     * leaves it off the wire, and with the bit set even a zero is written.
     */
    public long configTimestamp;
    /**
     * Field 3; present only with bit 2 of bitField0, so an empty token with the bit set is still
     * written.
     */
    public String serverToken;
    /**
     * Field 4; it has no presence bit, so it is written only when not empty, and it must not be
     * null at write time because equals is called on it.
     */
    public String serverExperiments;
    public AppVersionInfo appVersionInfo;
    public DeviceInfo deviceInfo;
    public BlobVersion[] blobVersions;
    public int[] capabilities;
    /**
     * Field 9; tied to bit 4 of bitField0 in the same way as the token.
     */
    public String beacon;
    public com.google.velour.protos.FeatureUsageData featureUsage;

    public ClientExperimentsHeader() {
        clear();
    }

    /**
     * Creates the array at most once. The unlocked null check skips the lock once the array
     * exists, and the second check inside the shared InternalNano lock stops two threads from each
     * creating one.
     */
    public static ClientExperimentsHeader[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ClientExperimentsHeader[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets every field to its unset value and clears the presence bits, so a later writeTo
     * writes only the fields set after this call.
     */
    public final ClientExperimentsHeader clear() {
        this.bitField0 = 0;
        this.experimentIds = WireFormatNano.eVP;
        this.configTimestamp = 0L;
        this.serverToken = "";
        this.serverExperiments = "";
        this.appVersionInfo = null;
        this.deviceInfo = null;
        this.blobVersions = BlobVersion.emptyArray();
        this.capabilities = WireFormatNano.eVP;
        this.beacon = "";
        this.featureUsage = null;
        this.unknownFieldData = null;
        // -1 marks the cached size as stale, so the next size request recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.experimentIds != null && this.experimentIds.length > 0) {
            for (int i = 0; i < this.experimentIds.length; i++) {
                output.writeInt32(1, this.experimentIds[i]);
            }
        }
        if ((this.bitField0 & 1) != 0) {
            output.writeInt64(2, this.configTimestamp);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(3, this.serverToken);
        }
        if (!this.serverExperiments.equals("")) {
            output.writeString(4, this.serverExperiments);
        }
        if (this.appVersionInfo != null) {
            output.writeMessage(5, this.appVersionInfo);
        }
        if (this.deviceInfo != null) {
            output.writeMessage(6, this.deviceInfo);
        }
        // Null entries are skipped, so a null slot drops out of the output instead of being
        // written.
        if (this.blobVersions != null && this.blobVersions.length > 0) {
            for (int i = 0; i < this.blobVersions.length; i++) {
                if (this.blobVersions[i] != null) {
                    output.writeMessage(7, this.blobVersions[i]);
                }
            }
        }
        if (this.capabilities != null && this.capabilities.length > 0) {
            for (int i = 0; i < this.capabilities.length; i++) {
                output.writeInt32(8, this.capabilities[i]);
            }
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeString(9, this.beacon);
        }
        if (this.featureUsage != null) {
            output.writeMessage(10, this.featureUsage);
        }
        // Unknown fields kept by mergeFrom are written last, after all known fields.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Starts from the size of the unknown fields. Each branch below must match its branch in
        // writeTo, or the reported size would differ from the bytes written.
        int size = super.computeSerializedSize();
        if (this.experimentIds != null && this.experimentIds.length > 0) {
            for (int i = 0; i < this.experimentIds.length; i++) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.experimentIds[i]);
            }
        }
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.configTimestamp);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.serverToken);
        }
        if (!this.serverExperiments.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.serverExperiments);
        }
        if (this.appVersionInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.appVersionInfo);
        }
        if (this.deviceInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.deviceInfo);
        }
        if (this.blobVersions != null && this.blobVersions.length > 0) {
            for (int i = 0; i < this.blobVersions.length; i++) {
                if (this.blobVersions[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, this.blobVersions[i]);
                }
            }
        }
        if (this.capabilities != null && this.capabilities.length > 0) {
            for (int i = 0; i < this.capabilities.length; i++) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.capabilities[i]);
            }
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.beacon);
        }
        if (this.featureUsage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, this.featureUsage);
        }
        return size;
    }

    @Override
    public final ClientExperimentsHeader mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is the field number times eight plus the wire type: 8 is field 1 as a
            // varint, 26 is field 3 as length-delimited (3*8+2), and 64 is field 8 as a varint.
            // readTag returns 0 at the end of input, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    // Counts how many tag-8 entries follow back to back, starting with the current
                    // one, so the array is grown once for the whole run.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    int i = this.experimentIds == null ? 0 : this.experimentIds.length;
                    int[] values = new int[i + length];
                    if (i != 0) {
                        System.arraycopy(this.experimentIds, 0, values, 0, i);
                    }
                    // Reads every value but the last and consumes the repeated tag after each one.
                    // The last value is read without its trailing tag, so the outer loop reads the
                    // next field's tag. Example: with 2 ids already held and 3 arriving in a row,
                    // the array holds 5, this loop fills slots 2 and 3, and slot 4 is read below.
                    for (; i < values.length - 1; i++) {
                        values[i] = input.readInt32();
                        input.readTag();
                    }
                    values[i] = input.readInt32();
                    this.experimentIds = values;
                    break;
                }
                case 16: {
                    this.configTimestamp = input.readInt64();
                    this.bitField0 |= 1;
                    break;
                }
                case 26: {
                    this.serverToken = input.readString();
                    this.bitField0 |= 2;
                    break;
                }
                case 34: {
                    this.serverExperiments = input.readString();
                    break;
                }
                case 42: {
                    // A message that is already set is merged into rather than replaced, so a
                    // second field-5 entry updates the same object.
                    if (this.appVersionInfo == null) {
                        this.appVersionInfo = new AppVersionInfo();
                    }
                    input.readMessage(this.appVersionInfo);
                    break;
                }
                case 50: {
                    if (this.deviceInfo == null) {
                        this.deviceInfo = new DeviceInfo();
                    }
                    input.readMessage(this.deviceInfo);
                    break;
                }
                case 58: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int i = this.blobVersions == null ? 0 : this.blobVersions.length;
                    BlobVersion[] values = new BlobVersion[i + length];
                    if (i != 0) {
                        System.arraycopy(this.blobVersions, 0, values, 0, i);
                    }
                    // Reads the run the same way as for experimentIds; a new BlobVersion is
                    // created for each slot before its bytes are read into it.
                    for (; i < values.length - 1; i++) {
                        values[i] = new BlobVersion();
                        input.readMessage(values[i]);
                        input.readTag();
                    }
                    values[i] = new BlobVersion();
                    input.readMessage(values[i]);
                    this.blobVersions = values;
                    break;
                }
                case 64: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 64);
                    int i = this.capabilities == null ? 0 : this.capabilities.length;
                    int[] values = new int[i + length];
                    if (i != 0) {
                        System.arraycopy(this.capabilities, 0, values, 0, i);
                    }
                    for (; i < values.length - 1; i++) {
                        values[i] = input.readInt32();
                        input.readTag();
                    }
                    values[i] = input.readInt32();
                    this.capabilities = values;
                    break;
                }
                case 74: {
                    this.beacon = input.readString();
                    this.bitField0 |= 4;
                    break;
                }
                case 82: {
                    if (this.featureUsage == null) {
                        this.featureUsage = new com.google.velour.protos.FeatureUsageData();
                    }
                    input.readMessage(this.featureUsage);
                    break;
                }
                default:
                    // Any other tag is kept in unknownFieldData so it can be written back. A false
                    // return, which is given for an end-group tag, stops parsing here.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ClientExperimentsHeader parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses a whole byte array into a new header; malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ClientExperimentsHeader(), data);
    }
}
