/*
 * Nano protocol buffer message with repeated LocationSample entries (field 1), repeated
 * LocationRecord entries (field 2) and an optional LocationQuality (field 3). mergeFrom reads tags
 * until the input ends, appending repeated entries after any already held and merging into an
 * existing status, while unknown tags go to the base class. writeTo and computeSerializedSize
 * visit the fields in the same order and skip null slots, so the computed size matches the bytes
 * written.
 */
package com.google.android.apps.gsa.location.metadata;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class LocationHistory extends ExtendableMessageNano {
    /**
     * Both arrays start as the shared empty array, so the first parse copies nothing.
     */
    public LocationSample[] samples = LocationSample.emptyArray();
    public LocationRecord[] items = LocationRecord.emptyArray();
    public LocationQuality status = null;

    public LocationHistory() {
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
                // Tag 10 is field 1 with wire type 2 (1<<3|2); getRepeatedFieldArrayLength counts
                // the run of consecutive field-1 tags from here so the run is read in one pass.
                case 10: {
                    int arrLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    LocationSample[] newArray;
                    int i;
                    if (this.samples == null) {
                        i = 0;
                    } else {
                        i = this.samples.length;
                    }

                    newArray = new LocationSample[arrLength + i];

                    if (i != 0) {
                        System.arraycopy(this.samples, 0, newArray, 0, i);
                    }

                    // Every entry but the last reads the following tag to step over it; the last
                    // does not, so the outer readTag sees whatever comes after the run. Two held
                    // samples and a run of three give an array of five, filled at indexes 2 to 4.
                    while (i < newArray.length - 1) {
                        newArray[i] = new LocationSample();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }

                    newArray[i] = new LocationSample();
                    input.readMessage(newArray[i]);
                    this.samples = newArray;
                    continue;
                }
                // Tag 18 is field 2 (2<<3|2), read with the same append logic.
                case 18: {
                    int a = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    LocationRecord[] array;
                    int i;
                    if (this.items == null) {
                        i = 0;
                    } else {
                        i = this.items.length;
                    }

                    array = new LocationRecord[a + i];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, array, 0, i);
                    }

                    while (i < array.length - 1) {
                        array[i] = new LocationRecord();
                        input.readMessage(array[i]);
                        input.readTag();
                        ++i;
                    }

                    array[i] = new LocationRecord();
                    input.readMessage(array[i]);
                    this.items = array;
                    continue;
                }
                // Tag 26 is field 3; a repeated occurrence merges into the same status object.
                case 26: {
                    if (this.status == null) {
                        this.status = new LocationQuality();
                    }
                    input.readMessage(this.status);
                    continue;
                }
            }
            if (!super.storeUnknownField(input, tag))
                return this;
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        int count = 0;
        // Each non-null sample is written as its own field-1 entry, the form mergeFrom reads as a
        // run.
        if (this.samples != null && this.samples.length > 0) {
            for (int i = 0; i < this.samples.length; ++i) {
                LocationSample sample = this.samples[i];
                if (sample != null)
                    output.writeMessage(1, sample);
            }
        }
        if (this.items != null && this.items.length > 0) {
            int i = count;
            while (i < this.items.length) {
                LocationRecord record = this.items[i];
                if (record != null)
                    output.writeMessage(2, record);
                ++i;
            }
        }
        if (this.status != null)
            output.writeMessage(3, this.status);

        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int count = 0;
        // Starting from the base size counts the stored unknown fields, which writeTo emits last
        // via super.writeTo.
        int i = super.computeSerializedSize();
		int j;

		if (samples != null && samples.length > 0)
			for (j = 0; j < samples.length; ++j) {
				LocationSample sample = samples[j];
				if (sample != null)
					i += CodedOutputByteBufferNano.computeMessageSize(1, sample);
			}
		if (items != null && items.length > 0)
			for (j = count; j < items.length; ++j) {
				LocationRecord record = items[j];
				if (record != null) {
					i += CodedOutputByteBufferNano.computeMessageSize(2, record);
				}
			}
		if (status != null) {
			i += CodedOutputByteBufferNano.computeMessageSize(3, status);
		}
		return i;

    }
}
