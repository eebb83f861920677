/*
 * Combines a FirstPart submessage (field 1) with an IntTriple submessage (field 2), and serves as
 * the header of Envelope. mergeFrom reuses existing submessages, so repeated tags merge into them.
 * Writing and sizing emit field 1 then field 2, each only when non-null, followed by the retained
 * unknown fields.
 */
package app.settings.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Pair2 extends ExtendableMessageNano {
    public FirstPart left;
    public IntTriple right;

    public Pair2() {
        this.left = null;
        this.right = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                // Tags 10 and 18 are fields 1 and 2 with wire type 2 (length-delimited).
                case 10:
                    // Created only on first sight; later occurrences of tag 10 merge into the same
                    // FirstPart.
                    if (this.left == null) {
                        this.left = new FirstPart();
                    }
                    input.readMessage(this.left);
                    continue;
                case 18:
                    if (this.right == null) {
                        this.right = new IntTriple();
                    }
                    input.readMessage(this.right);
                    continue;
                default:
                    if (!super.storeUnknownField(input, tag)) {
                        break;
                    } else {
                        continue;
                    }
            }
            return this;
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.left != null) {
            output.writeMessage(1, this.left);
        }
        if (this.right != null) {
            output.writeMessage(2, this.right);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.left != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.left);
        }
        // computeMessageSize covers the tag, the length prefix and the submessage's own size. An
        // empty IntTriple therefore still costs two bytes: one for the tag and one for the zero
        // length.
        return this.right != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(2, this.right) : computeSerializedSize;
    }
}
