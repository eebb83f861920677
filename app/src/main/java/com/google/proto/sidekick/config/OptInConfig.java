/*
 * Holds the texts and settings list of an opt-in screen and converts them to and from the protocol
 * buffer wire format. Fields 1 through 7 are written only when their bit in hasBits is set, so
 * mergeFrom records presence and a present empty string still round-trips. Fields 9 through 20 are
 * written only when non-zero or non-empty, and their presence is not recorded. writeTo and
 * computeSerializedSize test every field under the same conditions in the same order. Settings
 * rows are nested OptInSettingEntry messages, appended on each merge.
 */
package com.google.proto.sidekick.config;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * What the opt-in screen shows: its header, titles and button texts (flags: 8 moreText, 16 skipText, 32 tutorial link), intro, settings with their prelude and disclaimer, outro and the learn-more page. Bits of hasBits: 1 mode, 2 learn-more html, 128 intro, 256 settings prelude, 512 settings disclaimer, 4096 outro, 262144 whether optional settings hide the list.
 */
public final class OptInConfig extends ExtendableMessageNano {
    /**
     * Shared zero-length array returned by emptyArray, created once on first use.
     */
    private static volatile OptInConfig[] emptyArrayCache;
    public int mode;
    public String learnMoreHtml;
    public String intro;
    public String settingsPrelude;
    public String settingsDisclaimer;
    public String outro;
    public boolean optionalHidesSettings;
    /**
     * Never null after clear, which installs OptInSettingEntry's shared empty array; merging
     * appends rows to it.
     */
    public OptInSettingEntry[] settings;
    /** Which optional texts the screen uses: 8 moreText, 16 skipText, 32 the tutorial link. */
    public int flags;
    public String headerTitle;
    public String headerSubtitle;
    public String contentTitle;
    public String acceptText;
    public String declineText;
    public String skipText;
    public String moreText;
    public String learnMoreText;
    public String uncheckAllText;
    public String tutorialLinkText;
    public String toastMessage;
    /** Presence bits of the fields that have has-methods. */
    public int hasBits;

    public OptInConfig() {
        clear();
    }

    /**
     * Double-checked locking on the library's shared lock; the volatile field makes the single
     * array visible to all threads.
     */
    public static OptInConfig[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new OptInConfig[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final OptInConfig clear() {
        this.mode = 0;
        this.learnMoreHtml = "";
        this.intro = "";
        this.settingsPrelude = "";
        this.settingsDisclaimer = "";
        this.outro = "";
        this.optionalHidesSettings = false;
        // Each clear drops any rows from an earlier parse by installing the shared empty array
        // instead of allocating.
        this.settings = OptInSettingEntry.emptyArray();
        this.flags = 0;
        this.headerTitle = "";
        this.headerSubtitle = "";
        this.contentTitle = "";
        this.acceptText = "";
        this.declineText = "";
        this.skipText = "";
        this.moreText = "";
        this.learnMoreText = "";
        this.uncheckAllText = "";
        this.tutorialLinkText = "";
        this.toastMessage = "";
        // Clearing hasBits makes fields 1 to 7 count as absent again, so writeTo skips them.
        this.hasBits = 0;
        this.unknownFieldData = null;
        // -1 marks the cached size as stale so getSerializedSize recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Presence, not value, decides here. mode 0 with bit 1 set is written, while mode = 5
        // assigned without hasBits |= 1 is dropped from the output.
        if ((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.mode);
        }
        if ((this.hasBits & 2) != 0) {
            output.writeString(2, this.learnMoreHtml);
        }
        if ((this.hasBits & 128) != 0) {
            output.writeString(3, this.intro);
        }
        if ((this.hasBits & 256) != 0) {
            output.writeString(4, this.settingsPrelude);
        }
        if ((this.hasBits & 512) != 0) {
            output.writeString(5, this.settingsDisclaimer);
        }
        if ((this.hasBits & 4096) != 0) {
            output.writeString(6, this.outro);
        }
        if ((this.hasBits & 262144) != 0) {
            output.writeBool(7, this.optionalHidesSettings);
        }
        // Null entries are skipped rather than written, here and in computeSerializedSize alike,
        // so a row set to null simply disappears from the output.
        if (this.settings != null) {
            for (int i = 0; i < this.settings.length; i++) {
                OptInSettingEntry element = this.settings[i];
                if (element != null) {
                    output.writeMessage(8, element);
                }
            }
        }
        // flags has no presence bit: zero is treated as unset and left out.
        if (this.flags != 0) {
            output.writeInt32(9, this.flags);
        }
        // From here on an empty string counts as unset; a blank headerTitle is not written and
        // reads back as the "" default.
        if (!this.headerTitle.isEmpty()) {
            output.writeString(10, this.headerTitle);
        }
        if (!this.headerSubtitle.isEmpty()) {
            output.writeString(11, this.headerSubtitle);
        }
        if (!this.contentTitle.isEmpty()) {
            output.writeString(12, this.contentTitle);
        }
        if (!this.acceptText.isEmpty()) {
            output.writeString(13, this.acceptText);
        }
        if (!this.declineText.isEmpty()) {
            output.writeString(14, this.declineText);
        }
        if (!this.skipText.isEmpty()) {
            output.writeString(15, this.skipText);
        }
        if (!this.moreText.isEmpty()) {
            output.writeString(16, this.moreText);
        }
        if (!this.learnMoreText.isEmpty()) {
            output.writeString(17, this.learnMoreText);
        }
        if (!this.uncheckAllText.isEmpty()) {
            output.writeString(18, this.uncheckAllText);
        }
        if (!this.tutorialLinkText.isEmpty()) {
            output.writeString(19, this.tutorialLinkText);
        }
        if (!this.toastMessage.isEmpty()) {
            output.writeString(20, this.toastMessage);
        }
        // Unknown fields kept by mergeFrom follow the known ones.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Starts from the size of the stored unknown fields. Every branch below must mirror the
        // matching branch of writeTo, or a buffer sized from this total will not fit the written
        // bytes.
        int size = super.computeSerializedSize();
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
        }
        if ((this.hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.learnMoreHtml);
        }
        if ((this.hasBits & 128) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.intro);
        }
        if ((this.hasBits & 256) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.settingsPrelude);
        }
        if ((this.hasBits & 512) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.settingsDisclaimer);
        }
        if ((this.hasBits & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.outro);
        }
        if ((this.hasBits & 262144) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(7, this.optionalHidesSettings);
        }
        if (this.settings != null) {
            for (int i = 0; i < this.settings.length; i++) {
                OptInSettingEntry element = this.settings[i];
                if (element != null) {
                    // computeMessageSize counts the tag, the length prefix and the entry's own
                    // size.
                    size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                }
            }
        }
        if (this.flags != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.flags);
        }
        if (!this.headerTitle.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.headerTitle);
        }
        if (!this.headerSubtitle.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.headerSubtitle);
        }
        if (!this.contentTitle.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.contentTitle);
        }
        if (!this.acceptText.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.acceptText);
        }
        if (!this.declineText.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.declineText);
        }
        if (!this.skipText.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(15, this.skipText);
        }
        if (!this.moreText.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(16, this.moreText);
        }
        if (!this.learnMoreText.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(17, this.learnMoreText);
        }
        if (!this.uncheckAllText.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(18, this.uncheckAllText);
        }
        if (!this.tutorialLinkText.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(19, this.tutorialLinkText);
        }
        if (!this.toastMessage.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(20, this.toastMessage);
        }
        return size;
    }

    @Override
    public final OptInConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is field number << 3 | wire type: 8 is field 1 as a varint, 18 is field 2
            // length-delimited, and 56 is field 7 as a varint.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.mode = input.readInt32();
                    // Recording presence is what lets writeTo emit the field again, even for a
                    // read value of 0.
                    this.hasBits |= 1;
                    break;
                case 18:
                    this.learnMoreHtml = input.readString();
                    this.hasBits |= 2;
                    break;
                case 26:
                    this.intro = input.readString();
                    this.hasBits |= 128;
                    break;
                case 34:
                    this.settingsPrelude = input.readString();
                    this.hasBits |= 256;
                    break;
                case 42:
                    this.settingsDisclaimer = input.readString();
                    this.hasBits |= 512;
                    break;
                case 50:
                    this.outro = input.readString();
                    this.hasBits |= 4096;
                    break;
                case 56:
                    // readBool turns any nonzero varint into true.
                    this.optionalHidesSettings = input.readBool();
                    this.hasBits |= 262144;
                    break;
                case 66: {
                    // Counts consecutive tag-66 fields starting with the one just read. With two
                    // rows held and three in a row on the wire, the array grows to five and the
                    // old two keep their places.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    int i = this.settings == null ? 0 : this.settings.length;
                    OptInSettingEntry[] grown = new OptInSettingEntry[i + count];
                    if (i != 0) {
                        System.arraycopy(this.settings, 0, grown, 0, i);
                    }
                    // Each row but the last is followed by reading the next tag, already known to
                    // be 66; the last row leaves the next tag for the outer loop.
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new OptInSettingEntry();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new OptInSettingEntry();
                    // readMessage reads the length prefix and merges that many bytes into the new
                    // row.
                    input.readMessage(grown[i]);
                    this.settings = grown;
                    break;
                }
                case 72:
                    // No presence bit is set for flags or the strings below; writeTo relies on
                    // their values alone.
                    this.flags = input.readInt32();
                    break;
                case 82:
                    this.headerTitle = input.readString();
                    break;
                case 90:
                    this.headerSubtitle = input.readString();
                    break;
                case 98:
                    this.contentTitle = input.readString();
                    break;
                case 106:
                    this.acceptText = input.readString();
                    break;
                case 114:
                    this.declineText = input.readString();
                    break;
                case 122:
                    this.skipText = input.readString();
                    break;
                // Fields 16 and up need a two-byte tag: 16 << 3 | 2 = 130.
                case 130:
                    this.moreText = input.readString();
                    break;
                case 138:
                    this.learnMoreText = input.readString();
                    break;
                case 146:
                    this.uncheckAllText = input.readString();
                    break;
                case 154:
                    this.tutorialLinkText = input.readString();
                    break;
                case 162:
                    this.toastMessage = input.readString();
                    break;
                default:
                    // Unknown tags are stored for writeTo to emit; a false result, as for an
                    // end-group tag, ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Merges the whole array into a new message; malformed input raises the declared exception.
     */
    public static OptInConfig parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OptInConfig(), data);
    }
}
