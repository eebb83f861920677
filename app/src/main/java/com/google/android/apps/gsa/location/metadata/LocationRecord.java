/*
 * Nano protocol buffer message pairing an optional LocationSample (field 1) with an optional
 * LocationQuality (field 2); LocationHistory holds these as its repeated field 2. A field counts
 * as present when non-null, and a repeated occurrence while parsing merges into the existing
 * sub-message.
 */
package com.google.android.apps.gsa.location.metadata;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class LocationRecord extends ExtendableMessageNano {


    /**
     * Shared zero-length array handed out by emptyArray.
     */
    private static volatile LocationRecord[] cachedArray;
    public LocationSample sample = null;
    public LocationQuality status = null;

    public static LocationRecord[] emptyArray() {
        // Double-checked lazy creation: volatile lets the unlocked check see a fully built array,
        // and the lock ensures concurrent first callers create only one.
        if (cachedArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedArray == null) {
                    cachedArray = new LocationRecord[0];
                }
            }
        }

        return cachedArray;
    }

    /**
     * Default Constructor for LocationRecord class
     */
    public LocationRecord() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 and tag 18 field 2, both length-delimited (wire type 2).
                case 10:
                    if (this.sample == null) {
                        this.sample = new LocationSample();
                    }
                    input.readMessage(this.sample);
                    continue;
                case 18:
                    if (this.status == null) {
                        this.status = new LocationQuality();
                    }
                    input.readMessage(this.status);
                    continue;
            }
            // Unknown tags are stored for re-serialization; a false result from storeUnknownField
            // ends parsing.
            if (!super.storeUnknownField(input, tag))
                return this;
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.sample != null) {
            output.writeMessage(1, this.sample);
        }
        if (this.status != null) {
            output.writeMessage(2, this.status);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Must mirror writeTo's null checks so the computed size matches the bytes written.
        int i = super.computeSerializedSize();

        if (this.sample != null) {
            i += CodedOutputByteBufferNano.computeMessageSize(1, this.sample);
        }
        if (this.status != null) {
            i += CodedOutputByteBufferNano.computeMessageSize(2, this.status);
        }
        return i;
    }
}
