/*
 * Holds ten optional scalar settings and converts them to and from the protobuf wire format
 * through the nano runtime. writeTo and computeSerializedSize both walk the fields in field-number
 * order and include a field only when its presence bit in bitField0 is set, while mergeFrom sets
 * that bit for each field it reads. A field that is assigned without its bit keeps its value in
 * memory but is never written. The two output methods must stay in step, because the runtime sizes
 * its output buffer from the computed size.
 */
package com.google.android.apps.gsa.shared.searchbox.config;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * The searchbox's suggest settings, sent to a client as client event 15 in a bundle under
 * "SearchboxSuggestConfig" (its wire form). bitField0 holds the presence bits: 1, 2, 4, 8, 0x10 for
 * the first five fields, then 0x20 upwards for the layout fields.
 */
public final class SearchboxSuggestConfig extends MessageNano {
    /**
     * Setting a field needs its bit too: for maxRemoteSuggestions = 5 a caller also does bitField0
     * |= 4, or writeTo skips the field.
     */
    public int bitField0;
    public boolean zeroPrefixEnabled;
    public boolean localSuggestEnabled;
    public int maxRemoteSuggestions;
    public int maxLocalSuggestions;
    public int suggestDelayMillis;
    public boolean flowBasedContainerLayoutEnabled;
    public boolean primaryFlowLayout;
    public int querybuilderIconId;
    public int querybuilderIconColor;
    public int onboardingHeaderTextId;

    public SearchboxSuggestConfig() {
        // -1 marks the size as not yet computed.
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0 & 1) != 0) output.writeBool(1, zeroPrefixEnabled);
        if ((bitField0 & 2) != 0) output.writeBool(2, localSuggestEnabled);
        if ((bitField0 & 4) != 0) output.writeInt32(3, maxRemoteSuggestions);
        if ((bitField0 & 8) != 0) output.writeInt32(4, maxLocalSuggestions);
        if ((bitField0 & 0x10) != 0) output.writeInt32(5, suggestDelayMillis);
        if ((bitField0 & 0x20) != 0) output.writeBool(6, flowBasedContainerLayoutEnabled);
        if ((bitField0 & 0x40) != 0) output.writeBool(7, primaryFlowLayout);
        if ((bitField0 & 0x80) != 0) output.writeInt32(8, querybuilderIconId);
        if ((bitField0 & 0x100) != 0) output.writeInt32(9, querybuilderIconColor);
        if ((bitField0 & 0x200) != 0) output.writeInt32(10, onboardingHeaderTextId);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts at 0, so a message with no bits set is zero bytes long; with only bit 1 set and
        // zeroPrefixEnabled true, the total is 2: one tag byte and one value byte.
        int size = 0;
        if ((bitField0 & 1) != 0) size += CodedOutputByteBufferNano.computeBoolSize(1, zeroPrefixEnabled);
        if ((bitField0 & 2) != 0) size += CodedOutputByteBufferNano.computeBoolSize(2, localSuggestEnabled);
        if ((bitField0 & 4) != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, maxRemoteSuggestions);
        if ((bitField0 & 8) != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, maxLocalSuggestions);
        if ((bitField0 & 0x10) != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, suggestDelayMillis);
        if ((bitField0 & 0x20) != 0) size += CodedOutputByteBufferNano.computeBoolSize(6, flowBasedContainerLayoutEnabled);
        if ((bitField0 & 0x40) != 0) size += CodedOutputByteBufferNano.computeBoolSize(7, primaryFlowLayout);
        if ((bitField0 & 0x80) != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, querybuilderIconId);
        if ((bitField0 & 0x100) != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, querybuilderIconColor);
        if ((bitField0 & 0x200) != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, onboardingHeaderTextId);
        return size;
    }

    @Override
    public SearchboxSuggestConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left three bits plus the wire type, here 0 for
            // varints, so field 3 reads as 24; a tag of 0 means the input has ended.
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Fields missing from the input keep their current values and bits, and a field
                // that occurs twice is overwritten by its later value.
                case 8: zeroPrefixEnabled = input.readBool(); bitField0 |= 1; break;
                case 16: localSuggestEnabled = input.readBool(); bitField0 |= 2; break;
                case 24: maxRemoteSuggestions = input.readInt32(); bitField0 |= 4; break;
                case 32: maxLocalSuggestions = input.readInt32(); bitField0 |= 8; break;
                case 40: suggestDelayMillis = input.readInt32(); bitField0 |= 0x10; break;
                case 48: flowBasedContainerLayoutEnabled = input.readBool(); bitField0 |= 0x20; break;
                case 56: primaryFlowLayout = input.readBool(); bitField0 |= 0x40; break;
                case 64: querybuilderIconId = input.readInt32(); bitField0 |= 0x80; break;
                case 72: querybuilderIconColor = input.readInt32(); bitField0 |= 0x100; break;
                case 80: onboardingHeaderTextId = input.readInt32(); bitField0 |= 0x200; break;
                default:
                    // Unknown fields are skipped; a false result, as for an end-group tag, stops
                    // the merge.
                    if (!input.skipField(tag)) return this;
            }
        }
    }
}
