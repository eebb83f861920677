/*
 * Holds a repeated list of Element messages as protobuf field 1 and converts it to and from the
 * nano wire format. mergeFrom appends each run of field-1 messages to the existing array. writeTo
 * and computeSerializedSize walk that array in the same order and skip null slots, so the reported
 * size matches the bytes written. Tags it does not know are kept by the base class and written
 * back by super.writeTo.
 */
package app.settings.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ElementList extends ExtendableMessageNano {
    public Element[] elements;

    public ElementList() {
        // Starts from Element.emptyArray() rather than null, so a fresh list writes no field-1
        // entries.
        this.elements = Element.emptyArray();
        this.unknownFieldData = null;
        // -1 means the serialized size has not been computed yet.
        this.cachedSize = -1;
    }

    /**
     * Merges rather than replaces: calling it twice appends the second stream's elements after the
     * first's. It returns on tag 0 (end of input), or when the base class refuses a tag.
     */
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int length;
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                // Tag 10 is field 1 with wire type 2 (length-delimited).
                case 10:
                    // Grow the array by the number of consecutive elements in the stream.
                    tag = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    if (this.elements == null) {
                        length = 0;
                    } else {
                        length = this.elements.length;
                    }
                    Element[] newElements = new Element[(tag + length)];
                    if (length != 0) {
                        System.arraycopy(this.elements, 0, newElements, 0, length);
                    }
                    // Each element but the last is followed by a readTag that consumes the next,
                    // identical field-1 tag. The last is read without one, so the outer loop's
                    // readTag sees whatever follows the run. Example: 2 existing elements and a
                    // run of 3 give an array of 5; indices 2 and 3 take a trailing readTag, index
                    // 4 does not.
                    while (length < newElements.length - 1) {
                        newElements[length] = new Element();
                        input.readMessage(newElements[length]);
                        input.readTag();
                        length++;
                    }
                    newElements[length] = new Element();
                    input.readMessage(newElements[length]);
                    this.elements = newElements;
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
        if (this.elements != null && this.elements.length > 0) {
            for (int i = 0; i < this.elements.length; i++) {
                Element element = this.elements[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.elements != null && this.elements.length > 0) {
            for (int i = 0; i < this.elements.length; i++) {
                Element element = this.elements[i];
                if (element != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return computeSerializedSize;
    }
}
