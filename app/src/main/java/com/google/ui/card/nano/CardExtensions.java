/*
 * Declares no fields of its own. Every tag read, extension or not, goes into the base class's
 * storage through storeUnknownField, and writeTo and computeSerializedSize defer to the base.
 * Extension values are therefore read later through the base class's getExtension, which decodes
 * the stored bytes.
 */
package com.google.ui.card.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The extensions of a rendered card, such as the action cards that it carries (ActionCards.EXTENSION). It has no fields of its own. */
public final class CardExtensions extends ExtendableMessageNano<CardExtensions> {
    /**
     * Shared zero-length array, built at most once under the library's lock.
     */
    private static volatile CardExtensions[] _emptyArray;

    public static CardExtensions[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CardExtensions[0];
                }
            }
        }
        return _emptyArray;
    }


    public CardExtensions() {
        clear();
    }

    /**
     * Clearing unknownFieldData also drops any extensions stored so far.
     */
    public CardExtensions clear() {
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
    }

    @Override
    public CardExtensions mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Returns false only on an end-group tag, which ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
