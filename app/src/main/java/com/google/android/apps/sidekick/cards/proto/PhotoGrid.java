/*
 * Holds a list of Photo messages and a square-layout flag as a protobuf nano message. photos
 * starts as the shared empty Photo array. Each run of field-1 entries that mergeFrom reads
 * replaces it with a larger array, with the old photos copied to the front. writeTo and
 * computeSerializedSize skip null entries and write the flag only when it is true.
 */
package com.google.android.apps.sidekick.cards.proto;

import com.google.android.apps.sidekick.proto.cards.Photo;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The photo grid of a card module: its photos, and whether they are laid out as a square.
 */
public final class PhotoGrid extends ExtendableMessageNano<PhotoGrid> {
    public Photo[] photos;
    public boolean squareLayout;

    public PhotoGrid() {
        clear();
    }

    public final PhotoGrid clear() {
        // Photo.emptyArray gives a non-null, zero-length default, so the loops in writeTo and
        // computeSerializedSize can iterate without first checking the array for null.
        this.photos = Photo.emptyArray();
        this.squareLayout = false;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (Photo photo : this.photos) {
            // Null slots are skipped, so an array with gaps still serializes.
            if (photo != null) {
                output.writeMessage(1, photo);
            }
        }
        if (this.squareLayout) {
            output.writeBool(2, this.squareLayout);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (Photo photo : this.photos) {
            if (photo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, photo);
            }
        }
        if (this.squareLayout) {
            // Equals computeBoolSize(2, true): one tag byte for field 2 plus one byte for the
            // encoded true.
            size += CodedOutputByteBufferNano.computeTagSize(2) + 1;
        }
        return size;
    }

    @Override
    public final PhotoGrid mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts how many tag-10 entries follow in a row, starting with this one, so
                    // the array can be grown once instead of once per photo.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.photos.length;
                    Photo[] grown = new Photo[i + count];
                    System.arraycopy(this.photos, 0, grown, 0, i);
                    // Every element but the last is followed by the next tag 10, which readTag
                    // consumes; the last one is read after the loop, leaving the tag after it for
                    // the outer loop. For example, with 3 old photos and count 2, grown has length
                    // 5: index 3 is read in the loop and index 4 after it.
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new Photo();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new Photo();
                    input.readMessage(grown[i]);
                    // photos is replaced only after all reads succeed, so a read that throws
                    // leaves the old array in place.
                    this.photos = grown;
                    break;
                }
                case 16:
                    this.squareLayout = input.readBool();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static PhotoGrid parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PhotoGrid(), data);
    }
}
