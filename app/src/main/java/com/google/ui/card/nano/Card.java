/*
 * Holds one optional nested CardExtensions in field 1, with null meaning absent. mergeFrom creates
 * it the first time the field appears and merges later occurrences into it. The shared empty array
 * from emptyArray is what CardList.clear() uses as its initial list of cards.
 */
package com.google.ui.card.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A card as the cards service renders it, with the extensions that it carries. */
public final class Card extends ExtendableMessageNano<Card> {
    /**
     * Shared zero-length array, built at most once under the library's lock; CardList.clear()
     * assigns it to its cards field.
     */
    private static volatile Card[] _emptyArray;

    public static Card[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Card[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Null means absent; writeTo and computeSerializedSize skip it.
     */
    public CardExtensions extensions;

    public Card() {
        clear();
    }

    public Card clear() {
        extensions = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (extensions != null) {
            output.writeMessage(1, extensions);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (extensions != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, extensions);
        }
        return size;
    }

    @Override
    public Card mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is field 1 length-delimited; reusing the existing instance makes repeated
                // occurrences merge.
                case 10: {
                    if (extensions == null) {
                        extensions = new CardExtensions();
                    }
                    input.readMessage(extensions);
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
