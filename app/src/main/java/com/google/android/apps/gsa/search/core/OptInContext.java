/*
 * Holds the enabled and disabled opt-in settings as two repeated message fields, numbered 1 and 2,
 * and writes, sizes and reads them in the protocol buffer wire format through the nano runtime.
 * FlagReader.buildOptInContext fills the arrays. writeTo and computeSerializedSize must walk the
 * arrays the same way, skipping null entries, so that the size the runtime caches matches the
 * bytes written. mergeFrom appends what it reads to the arrays already present rather than
 * replacing them.
 */
package com.google.android.apps.gsa.search.core;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * The account settings (FeatureFlag ids) that the user has turned on, and, when asked for, those
 * turned off: sent with search requests so that results use only what the user allowed.
 */
public final class OptInContext extends MessageNano {
    public OptInSetting[] enabledSettings = new OptInSetting[0];
    public OptInSetting[] disabledSettings = new OptInSetting[0];

    public OptInContext() {
        // -1 marks the serialized size as not yet computed, so the runtime computes it before its
        // first use.
        this.cachedSize = -1;
    }

    /** The message's wire bytes. */
    public final byte[] toByteArray() {
        return MessageNano.toByteArray(this);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.enabledSettings != null && this.enabledSettings.length > 0) {
            for (OptInSetting element : this.enabledSettings) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.disabledSettings != null && this.disabledSettings.length > 0) {
            for (OptInSetting element : this.disabledSettings) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.enabledSettings != null && this.enabledSettings.length > 0) {
            for (OptInSetting element : this.enabledSettings) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.disabledSettings != null && this.disabledSettings.length > 0) {
            for (OptInSetting element : this.disabledSettings) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public OptInContext mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input is used up.
                case 0:
                    return this;
                // Tag 10 is field 1 with the length-delimited wire type, (1 << 3) | 2; tag 18
                // below is field 2, (2 << 3) | 2.
                case 10: {
                    // The runtime counts how many entries with this tag follow in a row, starting
                    // with the current one, so the array grows only once. With 1 setting held and
                    // 3 on the wire, grown has 4 slots: the loop fills slots 1 and 2, and the read
                    // after it fills slot 3.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int length = this.enabledSettings == null ? 0 : this.enabledSettings.length;
                    OptInSetting[] grown = new OptInSetting[length + count];
                    if (length != 0) {
                        System.arraycopy(this.enabledSettings, 0, grown, 0, length);
                    }
                    for (; length < grown.length - 1; length++) {
                        grown[length] = new OptInSetting();
                        input.readMessage(grown[length]);
                        // Consumes the tag of the next entry, which the count has already shown to
                        // be this same tag. The last entry skips this step so that the outer
                        // loop's readTag sees whatever follows.
                        input.readTag();
                    }
                    grown[length] = new OptInSetting();
                    input.readMessage(grown[length]);
                    this.enabledSettings = grown;
                    break;
                }
                case 18: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int length = this.disabledSettings == null ? 0 : this.disabledSettings.length;
                    OptInSetting[] grown = new OptInSetting[length + count];
                    if (length != 0) {
                        System.arraycopy(this.disabledSettings, 0, grown, 0, length);
                    }
                    for (; length < grown.length - 1; length++) {
                        grown[length] = new OptInSetting();
                        input.readMessage(grown[length]);
                        input.readTag();
                    }
                    grown[length] = new OptInSetting();
                    input.readMessage(grown[length]);
                    this.disabledSettings = grown;
                    break;
                }
                default:
                    // Unknown fields are skipped; skipField returns false on an end-group tag,
                    // which ends this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
