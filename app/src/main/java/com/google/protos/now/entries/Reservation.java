/*
 * Holds a reservation's title, confirmation number and manage link as a nano protobuf message and
 * converts it to and from wire bytes. None of the three strings has a presence bit: each is
 * written only when non-empty, so an empty string and an absent field both read back as "".
 * computeSerializedSize tests the same conditions as writeTo. Unknown fields seen while parsing
 * are kept and written back.
 */
package com.google.protos.now.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** A booking that a card shows: its title, its confirmation number and where it is managed. */
public final class Reservation extends ExtendableMessageNano<Reservation> {
    public String title;
    public String confirmationNumber;
    public String manageUrl;

    public Reservation() {
        clear();
    }

    /**
     * Uses "" rather than null, because writeTo and computeSerializedSize call isEmpty on each
     * field. Callers that set these fields must also keep them non-null.
     */
    public final Reservation clear() {
        this.title = "";
        this.confirmationNumber = "";
        this.manageUrl = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.title.isEmpty()) {
            output.writeString(1, this.title);
        }
        if (!this.confirmationNumber.isEmpty()) {
            output.writeString(2, this.confirmationNumber);
        }
        if (!this.manageUrl.isEmpty()) {
            output.writeString(3, this.manageUrl);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (!this.confirmationNumber.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.confirmationNumber);
        }
        if (!this.manageUrl.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.manageUrl);
        }
        return size;
    }

    @Override
    public final Reservation mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10, 18 and 26 are fields 1 to 3, length-delimited. A repeated field
                // overwrites the earlier value.
                case 10:
                    this.title = input.readString();
                    break;
                case 18:
                    this.confirmationNumber = input.readString();
                    break;
                case 26:
                    this.manageUrl = input.readString();
                    break;
                default:
                    // Stores the unknown field for writeTo. A false return, at an end-group tag,
                    // ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static Reservation parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Reservation(), data);
    }
}
